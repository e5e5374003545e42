/*
 * One named bucket that decides whether a value belongs to it and reports whether it holds null.
 */
package com.solberix.api.criterion.group;

import java.io.Serializable;

public interface CustomGroup extends Serializable{
    boolean belongToGroup(Object value);

    String getGroupName();

    boolean isContainNull();
}
