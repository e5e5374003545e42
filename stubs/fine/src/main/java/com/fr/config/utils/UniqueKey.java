// Stand-in for the report platform's com.fr.config.utils.UniqueKey: base of configuration beans, cloneable.
package com.fr.config.utils;

public class UniqueKey implements Cloneable, java.io.Serializable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
