/*
 * Builds the separate maps that make up a report pool from one FineReportPoolBean: configuration
 * and styles, system info, login-user row data, display names for tables and fields, table data
 * with relations, and the tables and fields the user may not see. The constructor copies the
 * bean's fields and creates the authority user once, and the data, auth and login-user pools all
 * read it. Each pool method builds a new map per call. Several methods catch failures per table or
 * per provider, so one failing source drops out instead of failing that pool.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.burger.api.response.dashboard.DashboardTableInfoResponseBean;
import com.solberix.common.exception.common.FineUnknownEngineException;
import com.solberix.config.platform.PlatformOptimizationManager;
import com.solberix.dashboard.api.UserTypeManager;
import com.solberix.dashboard.impl.service.FineDashboardRelationService;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.io.FileUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.conf.TableWithCommonAnalysisConfWidgetCell;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.decision.authority.data.User;
import com.fr.decision.copyright.CopyrightFactory;
import com.fr.decision.solberix.config.BiStyleConfig;
import com.fr.decision.webservice.bean.security.WatermarkBean;
import com.fr.decision.webservice.utils.controller.data.LoginField;
import com.fr.io.utils.ResourceIOUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.security.SecurityConfig;
import com.fr.stable.StableUtils;
import com.fr.web.utils.WebUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FineReportPoolHelper {
    private final User user;
    private final WatermarkBean watermarkBean;
    private final Locale locale;
    private final String ip;
    private final List<String> tables;
    /**
     * Not final because init assigns it after the fields are copied. It is made from user by
     * AuthorityUserCreator and is used for table access and for login-field lookups.
     */
    private FineAuthorityUser authorityUser;

    public FineReportPoolHelper(FineReportPoolBean bean) {
        this.user = bean.getUser();
        this.watermarkBean = bean.getWatermarkBean();
        this.locale = bean.getLocale();
        this.ip = bean.getIp();
        this.tables = bean.getTables();
        init();
    }

    /**
     * Raw offset of the server's default zone in milliseconds, ignoring daylight saving; for UTC+8
     * it is 28800000.
     */
    public static int getTimeZone() {
        return TimeZone.getDefault().getRawOffset();
    }

    /**
     * Returns a new mutable HashMap, so getBasicConfPool and the export pool can add keys to it.
     */
    public static Map<String, Object> getBasicStaticConfPool() {
        Map<String, Object> confPool = new HashMap<>();
        confPool.put("timeZone", getTimeZone());
        confPool.put("startOfWeek", PlatformOptimizationManager.INSTANCE.getFirstDayOfWeek().getConf());
        confPool.put("holiday", createHolidayMap());
        return confPool;
    }

    /**
     * Each line of assets/extdata/holiday.csv becomes a key mapped to true. The merge function
     * keeps the first value, so repeated lines do not make toMap throw IllegalStateException; for
     * example, lines a, b, a give {a=true, b=true}. A missing file gives an immutable empty map.
     */
    public static Map<String, Boolean> createHolidayMap() {
        String path = StableUtils.pathJoin("assets", "extdata", "holiday.csv");
        return ResourceIOUtils.exist(path) ? FileUtils.readDataByLine(path).stream().collect(Collectors.toMap(str -> str, str -> true, (oldValue, newValue) -> oldValue)) : Collections.emptyMap();
    }

    /**
     * Picks the cell provider that handles the given table, so each abnormal-table check goes
     * through the provider that owns that table.
     */
    private TableWithCommonAnalysisConfWidgetCell getDashBoardConfManager(String tableName) throws FineUnknownEngineException {
        return WidgetCellCreator.getCellProviderByTable(tableName).tableWithCommonAnalysisConfWidgetCell();
    }

    /**
     * Tables and relations are computed for authorityUser, so they follow this user's access.
     * Failures there are not caught and reach the caller.
     */
    public Map<String, Object> getCustomDataPool() throws Exception {
        Map<String, Object> dataPool = new HashMap<>();

        Map<String, DashboardTableInfoResponseBean> tablesBeanWithAuth = FineDashBoardTableHelper.getTablesBeanWithAuth(tables, authorityUser);
        dataPool.put("tables", tablesBeanWithAuth);
        dataPool.put("relations", FineDashboardRelationService.getTableRelations(tables, authorityUser));
        dataPool.put("abnormalTables", getAbnormalTables());
        return dataPool;
    }

    /**
     * A null or empty table list gives an empty mutable list. Each table is checked on its own: a
     * table whose provider lookup or check throws is skipped without logging, and null entries are
     * dropped.
     */
    private List<String> getAbnormalTables() {
        if (CollectionUtils.isEmpty(tables)) {
            return new ArrayList<>();
        }
        return tables.stream().flatMap(table -> {
            try {
                return getDashBoardConfManager(table).getAbnormalTables(CollectionUtils.list(table)).stream();
            } catch (Exception e) {
                return Stream.empty();
            }
        }).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * tables must not be null here, unlike in getAbnormalTables. Field names from all tables go
     * into one flat map, so a key shared by two tables keeps the later table's value. The result
     * has two keys, fields and tables.
     */
    public Map<String, Object> getCustomUsedTransferNamesPool() {
        Map<String, String> fieldTransferNameMap = new HashMap<>();
        Map<String, String> tableTransferNameMap = new HashMap<>();
        for (String tableName : tables) {
            Map<String, String> fieldNameMap = getFieldTransferNameMapWithoutAuth(tableName);
            if (CollectionUtils.isNotEmptyMap(fieldNameMap)) {
                fieldTransferNameMap.putAll(fieldNameMap);
            }
            tableTransferNameMap.putAll(getTransferNameWithoutAuth(tableName));
        }
        Map<String, Object> transferNames = new HashMap<>();
        transferNames.put("fields", fieldTransferNameMap);
        transferNames.put("tables", tableTransferNameMap);
        return transferNames;
    }

    /**
     * Asks every registered provider, and a later provider with a non-empty name overwrites an
     * earlier one. Failing providers are logged at debug level and skipped. The result is an empty
     * map if no provider knows the table.
     */
    private Map<String, String> getTransferNameWithoutAuth(String tableName) {
        Map<String, String> tableTransferNameMap = new HashMap<>();
        List<WidgetCellProvider> cellProviders = WidgetCellCreator.getCellProviders();
        for (WidgetCellProvider cellProvider : cellProviders) {
            try {
                Optional<String> transferName = cellProvider.tableCell().getTransferNameWithoutAuth(tableName);
                if (transferName.isPresent() && StringUtils.isNotEmpty(transferName.get())) {
                    tableTransferNameMap.put(tableName, transferName.get());
                }
            } catch (Exception e) {
                FineLoggerFactory.getLogger().debug(cellProvider.getClass().getName() + " is error ! ", e);
            }
        }
        return tableTransferNameMap;
    }

    /**
     * Merges each provider's field map, and later providers win on equal keys. Failures are logged
     * at debug level and skipped.
     */
    private Map<String, String> getFieldTransferNameMapWithoutAuth(String tableName) {
        List<WidgetCellProvider> cellProviders = WidgetCellCreator.getCellProviders();
        Map<String, String> fieldTransfers = new HashMap<>();
        for (WidgetCellProvider cellProvider : cellProviders) {
            try {
                fieldTransfers.putAll(cellProvider.tableCell().getFieldTransferNameMapWithoutAuth(tableName));
            } catch (Exception e) {
                FineLoggerFactory.getLogger().debug(cellProvider.getClass().getName() + " is error ! ", e);
            }
        }
        return fieldTransfers;
    }

    /**
     * Starts from the static conf pool and adds styles, watermark, user type info and front seed.
     * user must be non-null because its id is read directly.
     */
    public Map<String, Object> getBasicConfPool() {
        Map<String, Object> confPool = getBasicStaticConfPool();
        confPool.put("plateConfig", BiStyleConfig.getInstance().getSelectStyle());
        confPool.put("plateChartColor", FineTemplateStyleUtils.getPlateChartColors());
        confPool.put("plateStyleList", FineTemplateStyleUtils.getPlateStyleList());
        confPool.put("templateConfig", FineTemplateStyleUtils.getBISelectStyle());
        confPool.put("templateStyleList", FineTemplateStyleUtils.getGlobalTemplateStyleList());
        confPool.put("userStyleList", FineTemplateStyleUtils.getUserStyleList(user.getId()));
        confPool.put("watermark", watermarkBean);
        confPool.put("userInfo", UserTypeManager.INSTANCE.getProxy().getUserTypeBean(user));
        confPool.put("frontSeed", SecurityConfig.getInstance().getFrontSeed());
        return confPool;
    }

    public Map<String, Object> getCustomSystemPool() {
        Map<String, Object> systemMap = new HashMap<>();
        try {
            systemMap.put("copyright", CopyrightFactory.getCopyrightInfoByLocale(locale));
            systemMap.put("isLocalHost", WebUtils.isLocalHost(ip));
        } catch (Exception ignored) {
        }
        return systemMap;
    }

    /**
     * Admins get an empty map. For other users, duplicate table names are removed through a set
     * before the tables and fields this user cannot access are computed.
     */
    public Map<String, Object> customReportAuthPool() throws Exception {
        Map<String, Object> authFieldPool = new HashMap<>();
        if (!AuthorityUserCreator.isAdmin(authorityUser.getUserId())) {
            Set<String> allTables = new HashSet<>(this.tables);
            authFieldPool.put("noAuthTables", FineDashBoardUtils.getDashBoardNoAuthTablesByUser(authorityUser, allTables));
            authFieldPool.put("noAuthFields", FineDashBoardUtils.getDashBoardNoAuthFieldsByUser(authorityUser, allTables));
        }
        return authFieldPool;
    }

    /**
     * tableName starts as an empty string. For each provider, a login field with a non-empty table
     * name is resolved by its table id to the business table name. Only if that table exists is
     * tableName set and that provider's row values merged in. A later matching provider overwrites
     * tableName, and row entries with the same key are replaced. Provider errors are logged and
     * skipped.
     */
    public Map<String, Object> getLoginUserInfoPool() {
        Map<String, Object> userInfoPool = new HashMap<>();
        Map<String, List<Object>> rowValue = new HashMap<>();
        userInfoPool.put("data", new HashMap<>());
        userInfoPool.put("tableName", "");
        for (WidgetCellProvider cellProvider : WidgetCellCreator.getCellProviders()) {
            try {
                LoginField currentLogin = cellProvider.getAuthorityWidgetCell().getCurrentLogin(authorityUser.getUserId());
                if (currentLogin != null && StringUtils.isNotEmpty(currentLogin.getTableName())) {
                    String belongTableId = currentLogin.getTableId();
                    String belongTableName = FineDashBoardTableHelper.getCommonBusinessTable(belongTableId).getName();
                    if (FineDashBoardTableHelper.isTableExistWithoutAuth(belongTableName)) {
                        userInfoPool.put("tableName", belongTableName);
                        // Row values are read for the plain user, while the login field was looked
                        // up by the authority user's id.
                        Map<String, List<Object>> rowValueByUserAuthority = cellProvider.etlDataCell().getRowValueByUserAuthority(user);
                        rowValue.putAll(rowValueByUserAuthority);
                    }
                }
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, "{} is error ! ", cellProvider.getClass().getName());
            }
        }
        userInfoPool.put("data", rowValue);
        return userInfoPool;
    }

    /**
     * Must run in the constructor before any pool method, because the data, auth and login-user
     * pools read authorityUser.
     */
    private void init() {
        this.authorityUser = AuthorityUserCreator.create(user);
    }
}
