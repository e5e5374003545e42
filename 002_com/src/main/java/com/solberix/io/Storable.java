/*
 * Objects that write their state to an Output and restore it from an Input.
 */
package com.solberix.io;

import java.io.IOException;
import java.io.Serializable;

public interface Storable extends Serializable{

    public void serialize (Output output)throws IOException;
    public void deserialize (Input input)throws IOException;
}
