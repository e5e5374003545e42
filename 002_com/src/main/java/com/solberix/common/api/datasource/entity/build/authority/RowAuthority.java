/*
 * Declares an empty interface with no members, usable only as a marker type.
 */
package com.solberix.common.api.datasource.entity.build.authority;

public interface RowAuthority {
}
