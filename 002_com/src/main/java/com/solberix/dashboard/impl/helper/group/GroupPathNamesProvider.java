/*
 * Contract for turning a table name or a business package into a slash-separated location string,
 * with or without the package name as the last segment; lookups may fail with FineEngineException.
 */
package com.solberix.dashboard.impl.helper.group;

import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.exception.FineEngineException;

public interface GroupPathNamesProvider {

    String getPathNamesByTableName(String tableName) throws FineEngineException;

    String getPathNamesByPackageWithoutPackName(FineBusinessPackage businessPackage) throws FineEngineException;

    String getPathNamesByPackage(FineBusinessPackage businessPackage) throws FineEngineException;

}
