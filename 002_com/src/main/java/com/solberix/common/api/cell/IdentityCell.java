/*
 * Declares the identifier sets one provider exposes, plus name existence checks.
 */
package com.solberix.common.api.cell;

import java.util.Set;

public interface IdentityCell {
    Set<String> tableNames();

    Set<String> tableIds();

    Set<String> packageIds();

    Set<String> groupIds();

    Set<String> tableTransferName();

    boolean isTableNameExist(String tableName);

    boolean isTransNameExist(String transferName);
}
