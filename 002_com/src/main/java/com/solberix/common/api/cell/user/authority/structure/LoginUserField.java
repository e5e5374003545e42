/*
 * Immutable pair of table id and field id that identifies a login-user field; equals and hashCode
 * cover both ids, so it can serve as a map or set key.
 */
package com.solberix.common.api.cell.user.authority.structure;

import com.fr.stable.AssistUtils;

/**
 * describe:
 * 用户登录字段信息
 */
public class LoginUserField {

    private final String fineFieldId;

    private final String fineTableId;

    /**
     * Arguments come table first, then field, the reverse of the field declaration order; swapping
     * them yields a different key without any error.
     */
    public LoginUserField(final String fineTableId, final String fineFieldId) {
        this.fineFieldId = fineFieldId;
        this.fineTableId = fineTableId;
    }

    public String getFineFieldId() {
        return fineFieldId;
    }

    public String getFineTableId() {
        return fineTableId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoginUserField
                && AssistUtils.equals(fineFieldId, ((LoginUserField) o).fineFieldId)
                && AssistUtils.equals(fineTableId, ((LoginUserField) o).fineTableId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fineFieldId, fineTableId);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
