/*
 * Converts table names and entry ids into distributed, dummy or direct table names, one at a time
 * or in bulk, and the single-name conversions declare NoSuchEntryInfoException.
 */
package com.solberix.api.transfer;

import com.solberix.exception.NoSuchEntryInfoException;

import java.util.Collection;
import java.util.Map;

public interface DirectTableNameHelper {

	String transferToDistributedTableName(String tableName)
			throws NoSuchEntryInfoException;

	String transferToDummyTableName(String entryId)
			throws NoSuchEntryInfoException;

	Map<String, String> transferTableNames(Collection<String> tableNames);

	Map<String, String> transferAllToDirectTableNames();

	Map<String, String> transferToDummyTableNames(Collection<String> tableNames);
}
