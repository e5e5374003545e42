/*
 * Wraps a single group id as a value object. create() is the factory, equals and hashCode use only
 * groupId, and clone() returns a new instance holding the same id.
 */
package com.solberix.common.api.vo.pack;

import com.fr.stable.AssistUtils;

public class GroupChangeDTO {

    private String groupId;

    /**
     * Any string is accepted, including null. Two DTOs holding null ids compare equal under
     * AssistUtils.equals.
     */
    public static GroupChangeDTO create(String groupId){
        GroupChangeDTO dto = new GroupChangeDTO();
        dto.setGroupId(groupId);
        return dto;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupChangeDTO &&
                AssistUtils.equals(groupId, ((GroupChangeDTO) o).groupId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(groupId);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public GroupChangeDTO clone() {
        GroupChangeDTO dto = new GroupChangeDTO();
        dto.setGroupId(groupId);
        return dto;
    }
}
