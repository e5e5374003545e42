/*
 * Holds one process-wide DirectTableNameHelper in a static field and forwards every name
 * translation to it. Callers must call register before any transfer method; until then each
 * transfer logs a warning and throws EngineException. A later register replaces the helper for all
 * later calls.
 */
package com.solberix.config;

import com.solberix.api.transfer.DirectTableNameHelper;
import com.solberix.exception.EngineException;
import com.solberix.exception.NoSuchEntryInfoException;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

import java.util.Collection;
import java.util.Map;

public class DirectTableNameToDistributedFactory {
    /**
     * Shared by every static method here, starts null and is assigned only by register.
     */
    private static DirectTableNameHelper directTableNameHelper;


    public static void register(DirectTableNameHelper helper) {
        directTableNameHelper = helper;
    }

    public static String transferToDistributedTableName(String directTableAlias) throws NoSuchEntryInfoException {
        return getTableNameHelper().transferToDistributedTableName(directTableAlias);
    }

    public static String transferToDummyTableName(String directTableAlias) throws NoSuchEntryInfoException {
        return getTableNameHelper().transferToDummyTableName(directTableAlias);
    }

    public static Map<String, String> transferTableNames(Collection<String> directTableAliasSet){
        return getTableNameHelper().transferTableNames(directTableAliasSet);
    }

    public static Map<String, String> transferToDummyTableNames(Collection<String> directTableAliasSet){
        return getTableNameHelper().transferToDummyTableNames(directTableAliasSet);
    }

    public static Map<String, String> transferAllToDirectTableName() {
        return getTableNameHelper().transferAllToDirectTableNames();
    }

    /**
     * Fetches the whole map from transferAllToDirectTableNames on every call and looks up the
     * distributed name as its key, so repeated lookups rebuild that map each time.
     */
    public static String transferDistributedNameToDirectTableName(String distributedName) {
        return getTableNameHelper().transferAllToDirectTableNames().get(distributedName);
    }

    /**
     * Gate for every forwarding method: returns the registered helper, or logs and throws when
     * NullUtils.isNull reports it missing.
     */
    private static DirectTableNameHelper getTableNameHelper() {
        if (!NullUtils.isNull(directTableNameHelper)) {
            return directTableNameHelper;
        } else {
            FineLoggerFactory.getLogger().warn("directTableNameHelper has not register !");
            throw new EngineException("directTableNameHelper has not register");
        }
    }

}
