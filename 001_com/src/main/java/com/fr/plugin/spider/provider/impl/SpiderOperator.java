/*
 * Answers Spider metadata lookups by delegating to the default SpiderConfigProvider and turning
 * its results into plugin beans. Packages come back sorted by name, tables carry an alias that
 * falls back to the table name, and fields carry an alias looked up by field ID. Calls that need a
 * user take it from the current workspace connection. Engine lookup failures are logged and become
 * null or an empty list instead of propagating.
 */
package com.fr.plugin.spider.provider.impl;

import com.solberix.common.exception.FineEngineException;
import com.solberix.provider.api.bean.PackageInfo;
import com.solberix.provider.api.conf.SpiderConfigProvider;
import com.solberix.provider.impl.config.SpiderConfigProviderFactory;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.spider.beans.PackageName;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableName;
import com.fr.plugin.spider.provider.SpiderOperatorProvider;
import com.fr.stable.StringUtils;
import com.fr.workspace.WorkContext;
import com.fr.workspace.server.WorkspaceServerContext;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpiderOperator implements SpiderOperatorProvider {

    /**
     * Prefers the operator registered in the current WorkContext and falls back to a new local
     * instance when none is registered.
     */
    public static SpiderOperatorProvider getInstance() {
        SpiderOperatorProvider operator = WorkContext.getCurrent().get(SpiderOperatorProvider.class);
        if (operator == null) {
            operator = new SpiderOperator();
        }
        return operator;
    }
    @Override
    public PackageName[] getPackages() {
        return getAllPacks(WorkspaceServerContext.currentConnection().getUserName());

    }

    /**
     * Returns a zero-length array when the provider has no packages for the user; otherwise it
     * wraps each PackageInfo's name and id and sorts the result by name.
     */
    private PackageName[] getAllPacks(String userName) {
        List<PackageInfo> packageList = getSpiderConfigProvider().getAllPackages(userName);
        if(CollectionUtils.isEmpty(packageList)) {
            return new PackageName[0];
        }
        List<PackageName> list = new ArrayList<PackageName>();
        for(PackageInfo p : packageList) {
            list.add(new PackageName(p.getName(), p.getId()));
        }
        PackageName[] packageArray = list.toArray(new PackageName[0]);
        Arrays.sort(packageArray, getPackageComparator());
        return packageArray;
    }

    private Comparator<PackageName> getPackageComparator() {
        return new Comparator<PackageName>() {
            @Override
            public int compare(PackageName p1, PackageName p2) {
                // Uses a Chinese-locale Collator, so names are ordered by that locale's collation
                // rules rather than by raw char values.
                return Collator.getInstance(Locale.CHINA).compare(p1.getName(), p2.getName());
            }
        };
    }

    @Override
    public List<TableName> getAllTables(String packageId) {
        List<String> tableNameList = getSpiderConfigProvider().getTablesInPackage(WorkspaceServerContext.currentConnection().getUserName(), packageId);
        List<TableName> tableNames = new ArrayList<>();
        for(int i = 0; i < tableNameList.size(); i++) {
            String tableName = tableNameList.get(i);
            // An alias that is null or empty falls back to the raw table name; for example, table
            // "t_sales" with no alias becomes TableName("t_sales", "t_sales").
            String tableAlias = getSpiderConfigProvider().getTableAlias(tableName);
            if(tableAlias == null || "".equals(tableAlias)) {
                tableAlias = tableName;
            }
            tableNames.add(new TableName(tableName, tableAlias));
        }
        return tableNames;
    }

    /**
     * 根据表名查询包名
     */
    @Override
    public PackageName getPackageByTableName(String tableName) {
        try {
            // Any FineEngineException is logged and yields null, so callers must handle a null
            // package.
            PackageInfo info = getSpiderConfigProvider().getPackageInfoByTableName(tableName);
            return new PackageName(info.getName(), info.getId());
        } catch (FineEngineException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * 根据表获取表字段
     */
    @Override
    public List<TableDataField> getFieldInfo(String tableName, String username) {
        // An empty user name stands for the user of the current workspace connection.
        if(StringUtils.isEmpty(username)) {
            username = WorkspaceServerContext.currentConnection().getUserName();
        }
        Field[] fields;
        try {
            // On a FineEngineException the error is logged and an empty list is returned before
            // any alias lookup happens.
            fields = getSpiderConfigProvider().getFields(tableName, username);
        } catch (FineEngineException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return Collections.emptyList();
        }
        Map<String, String> aliasMap = getSpiderConfigProvider().getFieldAliasMap(tableName);
        TableDataField[] tableDataFields = new TableDataField[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // The alias map is keyed by field ID, and a field without an alias keeps its own name;
            // for example, ID "f1" named "amount" with alias "Sales" yields
            // TableDataField("Sales", "amount", type, false).
            String filedName = aliasMap.get(fields[i].getID());
            filedName = filedName != null ? filedName : fields[i].getName();

            tableDataFields[i] = new TableDataField(
                    filedName, fields[i].getName(), fields[i].getType().toInt(), false);
        }
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove entries.
        return Arrays.asList(tableDataFields);
    }

    /**
     * The provider is fetched on every call rather than cached, and subclasses can override this
     * method to supply a different provider.
     */
    protected SpiderConfigProvider getSpiderConfigProvider() {
        return SpiderConfigProviderFactory.getDefaultProvider();
    }
}
