/*
 * Shared base for custom groups that holds a group name and a flag saying whether null values
 * count as members, and gives value equality on those two fields.
 */
package com.solberix.impl.criterion.group;

import com.solberix.api.criterion.group.CustomGroup;
import com.fr.stable.AssistUtils;

public abstract class AbstractCustomGroup implements CustomGroup {
    private final boolean containNull;
    private final String groupName;

    public AbstractCustomGroup(String groupName, boolean containNull) {
        this.groupName = groupName;
        this.containNull = containNull;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public boolean isContainNull() {
        return containNull;
    }

    @Override
    public boolean equals(Object o) {
        // Any two subclasses with the same name and null flag compare equal at this level, so each
        // subclass adds its own instanceof check and fields on top.
        return o instanceof AbstractCustomGroup
                && AssistUtils.equals(groupName, ((AbstractCustomGroup) o).groupName)
                && AssistUtils.equals(containNull, ((AbstractCustomGroup) o).containNull);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(groupName, containNull);
    }
}
