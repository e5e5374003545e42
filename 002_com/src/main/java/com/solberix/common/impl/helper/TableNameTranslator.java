/*
 * Declares lookups between table names and table ids, each answer wrapped in an Optional.
 */
package com.solberix.common.impl.helper;

import java.util.Optional;

public interface TableNameTranslator {

    Optional<String> getTableIdByName(String tableName);

    Optional<String> getTableNameById(String tableId);


}
