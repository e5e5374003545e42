/*
 * Empty marker interface; RoleRowFilterResult stores it and compares it in equality.
 */
package com.solberix.common.api.cell.user.authority.structure;

public interface Role {
}
