/*
 * Static registry that answers identity questions across every registered IdentityCell. Set
 * queries merge each cell's results into one new set, so a name reported by two cells appears
 * once. Existence checks are true as soon as any cell reports true. With no cells registered, sets
 * come back empty and checks return false. Queries only reflect cells added before the call, and
 * clear empties the registry for later calls.
 */
package com.solberix.common.api.cell;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class IdentityCells {
    /**
     * Plain list shared by all static methods; adding the same cell twice keeps both entries, so
     * it is queried twice, though the merged sets are unchanged.
     */
    private static List<IdentityCell> identityCells = new ArrayList<>();

    public static Set<String> tableNames() {
        return identityCells.stream().flatMap(
                identityCell -> identityCell.tableNames().stream()
        ).collect(Collectors.toSet());
    }

    public static Set<String> tableTransferName() {
        return identityCells.stream().flatMap(
                identityCell -> identityCell.tableTransferName().stream()
        ).collect(Collectors.toSet());
    }

    /**
     * anyMatch stops at the first cell that reports the name.
     */
    public static boolean isTableNameExist(String tableName) {
        return identityCells.stream().anyMatch(identityCell -> identityCell.isTableNameExist(tableName));
    }

    public static boolean isTransNameExist(String transferName) {
        return identityCells.stream().anyMatch(identityCell -> identityCell.isTransNameExist(transferName));
    }

    public static Set<String> tableIds() {
        return identityCells.stream().flatMap(
                identityCell -> identityCell.tableIds().stream()
        ).collect(Collectors.toSet());
    }

    public static Set<String> packageIds() {
        return identityCells.stream().flatMap(
                identityCell -> identityCell.packageIds().stream()
        ).collect(Collectors.toSet());
    }

    public static Set<String> groupIds() {
        return identityCells.stream().flatMap(
                identityCell -> identityCell.groupIds().stream()
        ).collect(Collectors.toSet());
    }


    public static void add(IdentityCell identityCell) {
        identityCells.add(identityCell);
    }

    public static void clear() {
        identityCells.clear();
    }
}
