/*
 * Static entry point to the configuration layer, routing every lookup and change through one
 * shared ConfigBundleFacade. Each call first resolves the current bundle through configBundle(),
 * which installs a fresh PlatformConfigBundle when the facade holds none. Read methods return
 * business objects taken from that bundle, and write methods build a BO from an info object or id
 * and call its own add, update, delete, move or rename operation. setConfigBundle and clear swap
 * the bundle, and every later static call then works against the new one.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.exception.ConfigException;
import com.solberix.spider.conf.exception.PackageConfigAbsentException;
import com.solberix.spider.conf.exception.TableConfigAbsentException;
import com.solberix.spider.conf.internalimp.bo.bundle.ConfigBundleFacade;
import com.solberix.spider.conf.internalimp.bo.bundle.PlatformConfigBundle;
import com.solberix.spider.conf.structure.bo.ConfigBundle;
import com.solberix.spider.conf.structure.bo.field.FieldsBO;
import com.solberix.spider.conf.structure.bo.field.TableFieldsBO;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.group.GroupsBO;
import com.solberix.spider.conf.structure.bo.label.LabelsBO;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.pack.PackagesBO;
import com.solberix.spider.conf.structure.bo.path.PathsBO;
import com.solberix.spider.conf.structure.bo.relation.RelationsBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.conf.structure.bo.table.TablesBO;
import com.solberix.utils.CompareUtils;
import com.fr.log.FineLoggerFactory;

import java.util.Optional;

/**
 * 配置管理器，整个配置层管理的对外接口
 *
 */
public class ConfManager {
    /**
     * Single facade shared by all static methods; it holds the bundle they read, so swapping it
     * here affects every caller in the process.
     */
    private static ConfigBundleFacade configBundleFacade = new ConfigBundleFacade();

    /**
     * Builds a new bundle on each call, so configBundle() and clear() each get their own instance
     * rather than a shared one.
     */
    private static ConfigBundle defaultConfigBundle() {
        return new PlatformConfigBundle();
    }

    /**
     * Lazily installs the default bundle when the facade reports none, then reads it back from the
     * facade; so after setConfigBundle(null) the next call installs a new default instead of
     * returning null.
     */
    public static ConfigBundle configBundle() {
        if (configBundleFacade.getConfigBundle() == null) {
            configBundleFacade.setConfigBundle(defaultConfigBundle());
        }
        return configBundleFacade.getConfigBundle();
    }

    public static ConfigBundleFacade configBundleFacade() {
        return configBundleFacade;
    }

    public static void setConfigBundle(ConfigBundle bundle) {
        configBundleFacade.setConfigBundle(bundle);
    }

    /**
     * Replaces the bundle with a new default instead of null, so the accessors keep working after
     * clearing but no longer see anything held by the previous bundle.
     */
    public static void clear() {
        configBundleFacade.setConfigBundle(defaultConfigBundle());
    }

    /**
     * This accessor and the ones below look the bundle up again on every call rather than caching
     * it, so they follow any bundle set later through setConfigBundle or clear.
     */
    public static TablesBO tables() {
        return configBundle().tables();
    }

    public static TableBO table(String tableId) {
        return configBundle().table(tableId);
    }

    public static TableBO table(EntryInfo entryInfo) {
        return configBundle().table(entryInfo);
    }

    /**
     * Searches by display name through the tables collection rather than by id, and returns an
     * Optional instead of throwing when no table matches.
     */
    public static Optional<TableBO> tableOfName(String tableName) {
        return configBundle().tables().tableOfName(tableName);
    }

    public static PackageBO pack(String packageId) {
        return configBundle().pack(packageId);
    }

    public static PackageBO pack(PackageInfo packageInfo) {
        return configBundle().pack(packageInfo);
    }


    public static PackagesBO packs() {
        return configBundle().packs();
    }

    public static GroupsBO groups() {
        return configBundle().groups();
    }

    public static GroupBO group(String groupId) {
        return configBundle().group(groupId);
    }

    public static GroupBO group(PackageGroupInfo group) {
        return configBundle().group(group);
    }

    public static RelationsBO relations() {
        return configBundle().relations();
    }

    public static PathsBO paths() {
        return configBundle().paths();
    }

    public static FieldsBO fields() {
        return configBundle().fields();
    }

    public static LabelsBO labels() {
        return configBundle().labels();
    }

    public static void registerTablesBO(TablesBO tablesBO) {
        configBundle().registerTablesBO(tablesBO);
    }


    public static boolean addGroup(PackageGroupInfo packageGroupInfo) throws ConfigException {
        return group(packageGroupInfo).addTo();
    }

    public static boolean updateGroup(PackageGroupInfo packageGroupInfo) throws ConfigException {
        return group(packageGroupInfo).update();
    }

    public static boolean deleteGroup(PackageGroupInfo packageGroupInfo) throws ConfigException {
        return group(packageGroupInfo).deleteOnlyGroup();
    }

    public static boolean deleteGroup(String groupId) throws ConfigException {
        return group(groupId).deleteOnlyGroup();
    }

    /**
     * Builds the table BO from the entry first and then resolves the target package by id; the
     * returned flag is whatever the table BO's addTo reports.
     */
    public static boolean addTable(EntryInfo entryInfo, String packageId) throws ConfigException {
        TableBO tableBO = table(entryInfo);
        return tableBO.addTo(pack(packageId));
    }

    public static boolean deleteTable(String tableId) throws ConfigException {
        TableBO tableBO = table(tableId);
        return tableBO.delete();
    }

    /**
     * Fetches the field collection for the given field info and saves it; unlike updateFieldInfo
     * this path declares no ConfigException.
     */
    public static void addFieldInfo(FieldInfo fieldInfo) {
        TableFieldsBO tableFieldsBO = configBundle().fields().tableFields(fieldInfo);
        tableFieldsBO.save();
    }

    public static void updateTable(EntryInfo entryInfo) throws ConfigException {
        TableBO tableBO = table(entryInfo);
        tableBO.update();
    }

    public static void updateFieldInfo(FieldInfo fieldInfo) throws ConfigException {
        TableFieldsBO tableFieldsBO = configBundle().fields().tableFields(fieldInfo);
        tableFieldsBO.update();
    }


    public static boolean addPackage(PackageInfo packageInfo, GroupBO groupBO) throws ConfigException {
        PackageBO packageBO = pack(packageInfo);
        return packageBO.addTo(groupBO);
    }

    /**
     * Never throws: a missing package is logged with its own message, any other failure with a
     * fixed message, and both return false. The specific catch has to precede the catch of
     * Exception or it could not be reached.
     */
    public static boolean deletePackage(String packageId) {
        PackageBO packageBO = pack(packageId);
        try {
            return packageBO.delete();
        } catch (PackageConfigAbsentException e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "failed to delete package");
        }
        return false;
    }

    /**
     * Refuses to move unless the table currently sits in nowPackageId. For example, a table in
     * package "p1" with nowPackageId "p2", or a table with no package at all, throws before the
     * move is attempted.
     */
    public static boolean moveTable(String tableName, String nowPackageId, String newPackageId) throws ConfigException {
        TableBO tableBO = tables().getTableBOByName(tableName);
        Optional<PackageBO> nowPackageBO = tableBO.getPackageBO();
        if (!nowPackageBO.isPresent() || !CompareUtils.isEqual(nowPackageId, nowPackageBO.get().getPackageId())) {
            throw new PackageConfigAbsentException("table is not in a correct package");
        }
        return tableBO.moveToAnotherPackage(pack(newPackageId));
    }

    public static void renamePackage(String packageId, String newName) throws ConfigException {
        PackageBO packageBO = pack(packageId);
        packageBO.rename(newName);
    }

    public static void renameTable(String tableName, String newName) throws TableConfigAbsentException {
        tables().getTableBOByName(tableName).rename(newName);
    }

    public static void setTableExtract(String tableId, boolean extract) throws ConfigException {
        table(tableId).setExtractData(extract);
    }

    public static void setExtractDataSetting(String tableId, int extractDataSetting) throws ConfigException {
        table(tableId).setExtractDataSetting(extractDataSetting);
    }

    /**
     * True only when the table is not marked for data extraction, so after setTableExtract(id,
     * true) this returns false for that table.
     */
    public static boolean isAnalysisAvailable(String entryId) {
        return !table(entryId).isExtractData();
    }
}
