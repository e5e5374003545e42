/*
 * Identifies a role by its id together with its kind, department or character, and is built only
 * through the two factories.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.structure.Role;
import com.fr.stable.AssistUtils;

public class PlatformRole implements Role {
    private String roleId;
    private Type type;

    private PlatformRole(String roleId, Type type) {
        this.roleId = roleId;
        this.type = type;
    }

    public static PlatformRole character(String roleId) {
        return new PlatformRole(roleId, Type.CHAR);
    }

    public static PlatformRole department(String roleId) {
        return new PlatformRole(roleId, Type.DEP);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use both id and type, so a department and a character sharing an id
        // are different roles, for example as map keys.
        return o instanceof PlatformRole
                && AssistUtils.equals(this.roleId, ((PlatformRole) o).roleId)
                && AssistUtils.equals(this.type, ((PlatformRole) o).type);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.roleId, this.type);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public PlatformRole clone() {
        // Returns a new instance carrying the same id and type.
        return new PlatformRole(roleId, type);
    }

    /**
     * DEP is set by department() and CHAR by character().
     */
    enum Type {
        DEP,
        CHAR,
    }
}
