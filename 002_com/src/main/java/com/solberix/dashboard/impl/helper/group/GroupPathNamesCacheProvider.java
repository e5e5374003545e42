/*
 * Wraps another GroupPathNamesProvider with two per-instance HashMaps: one maps a table name to
 * its package, the other maps a package id to its group path without the package name. Only the
 * group path is delegated; table lookup uses this class's own PackageWidgetCell, and the package
 * name is appended here. Neither map is ever cleared or evicted within this class, and both are
 * plain HashMaps with no synchronization.
 */
package com.solberix.dashboard.impl.helper.group;

import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.constant.Constants;
import com.solberix.utils.data.NullUtils;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.conf.PackageWidgetCell;
import com.fr.log.FineLoggerFactory;

import java.util.HashMap;
import java.util.Optional;

public class GroupPathNamesCacheProvider implements GroupPathNamesProvider {

    private HashMap<String, FineBusinessPackage> tableNamePackMapCache;
    private HashMap<String, String> packIdGroupPathMapCache;
    private GroupPathNamesProvider delegate;
    private PackageWidgetCell packageWidgetCell;
    private static final String FORWARD_SLASH = "/";

    public GroupPathNamesCacheProvider(GroupPathNamesProvider delegate, WidgetCellProvider cellProvider) {
        this.delegate = delegate;
        this.tableNamePackMapCache = new HashMap<>();
        this.packIdGroupPathMapCache = new HashMap<>();
        this.packageWidgetCell = cellProvider.packageCell();
    }

    @Override
    public String getPathNamesByTableName(String tableName) throws FineEngineException {
        // A hit skips the package lookup. A table with no package is not cached, so every call for
        // it queries again and throws again.
        if (tableNamePackMapCache.containsKey(tableName)) {
            return getPathNamesByPackage(tableNamePackMapCache.get(tableName));
        }
        Optional<FineBusinessPackage> businessPackageOptional = packageWidgetCell.getPackageByTableNameWithoutAuth(tableName);
        if (!businessPackageOptional.isPresent()) {
            throw new FinePackageAbsentException("package absent for table: " + tableName);
        }
        FineBusinessPackage businessPackage = businessPackageOptional.get();
        tableNamePackMapCache.put(tableName, businessPackage);
        return getPathNamesByPackage(businessPackage);
    }

    @Override
    public String getPathNamesByPackageWithoutPackName(FineBusinessPackage businessPackage) {
        String packId = businessPackage.getId();
        if (packIdGroupPathMapCache.containsKey(packId)) {
            return packIdGroupPathMapCache.get(packId);
        }
        // Failures are cached as Constants.Null.STRING as well, so this instance never retries a
        // package whose path failed once, and later calls return that same value.
        String pathName = Constants.Null.STRING;
        try {
            pathName = delegate.getPathNamesByPackageWithoutPackName(businessPackage);
            packIdGroupPathMapCache.put(packId, pathName);
        } catch (FineEngineException e) {
            packIdGroupPathMapCache.put(packId, Constants.Null.STRING);
            FineLoggerFactory.getLogger().warn("get path name fail, package id is {}", packId);
        }
        return pathName;
    }

    @Override
    public String getPathNamesByPackage(FineBusinessPackage businessPackage) {
        String pathNameWithoutPackName = getPathNamesByPackageWithoutPackName(businessPackage);
        // When NullUtils.isNull reports the prefix as null, the package name is not appended and
        // Constants.Null.STRING is returned instead of a partial path.
        if (!NullUtils.isNull(pathNameWithoutPackName)) {
            StringBuffer positionBuffer = new StringBuffer(pathNameWithoutPackName);
            positionBuffer.append(FORWARD_SLASH).append(businessPackage.getName());
            return positionBuffer.toString();
        } else {
            return Constants.Null.STRING;
        }
    }
}
