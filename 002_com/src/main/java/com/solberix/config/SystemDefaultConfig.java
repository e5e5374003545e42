/*
 * Supplies the built-in value of every SystemConfig setting through one enum singleton, INSTANCE,
 * which SystemConfigManager holds until another implementation replaces it. Values live in static
 * constants: a package-private block backs most getters, and a public block can be read directly
 * as class constants, some of them with _Max and _Min bounds beside them. Most getters just return
 * their constant, unboxing the boxed ones. getTimerMonitorState parses stored text, and
 * getClientMasterId asks the cluster view at call time. Every setter has an empty body, so writes
 * through this instance are dropped and the constant-backed reads never change.
 */
package com.solberix.config;

import com.solberix.timer.monitor.TimerMonitorState;
import com.fr.cluster.ClusterBridge;
import com.fr.config.DayOfWeek;

/**
 * A single enum constant gives exactly one instance per class loader. Serialisation and reflection
 * cannot create a second one, so identity checks against INSTANCE hold.
 */
public enum SystemDefaultConfig implements SystemConfig {
    INSTANCE;

    /**
     * Package-private defaults behind most getters. The Boolean, Integer and Long ones are unboxed
     * on return, so each must stay non-null or its getter throws NullPointerException. Java builds
     * INSTANCE before these fields are assigned and rejects an enum constructor that reads a
     * non-constant static field, so any constructor added here must not read them.
     */
    final static Boolean useNumberType = false;
    /**
     * The default of 1000000 rows lies inside the paired bounds of 1 to 100000000.
     * getResultSetRowLimit returns the default without comparing it to those bounds.
     */
    final static Integer resultSetRowLimit = 1000000;
    final static long resultSetRowLimit_Max = 100000000;
    final static long resultSetRowLimit_Min = 1;
    final static Boolean useCache = true;
    final static Boolean excelExtractDataBase = false;
    final static Integer excelExtractMaxLimitRows = 10_000;
    final static Integer directMemoryEngineLimitRows = 100_000;
    final static Integer directMemoryEngineCores = 20;
    final static Boolean optimizeSqlAlias = true;
    /**
     * The lifetime default of 600 seconds, ten minutes, sits inside the bounds of 1 to 86400
     * seconds (one day). The idle time of 300 below has no bound pair.
     */
    final static Long cacheSeconds = 600L;
    final static long cacheSeconds_Max = 86400;
    final static long cacheSeconds_Min = 1;
    final static Long cacheIdleSeconds = 300l;
    final static Integer cacheHeap = 100;
    final static Boolean bindParameterEffectiveWithFilter = false;
    final static Integer multiTargetThreadNumber = 20;
    final static long multiTargetThreadNumber_Max = 2000;
    final static long multiTargetThreadNumber_Min = 1;
    final static Boolean useChinesePinyinOrder = false;
    final static Boolean usePagingCache = true;
    final static Boolean readRelationFromDbSource = true;
    final static Long confLockTimeOutTime = 30L;
    final static Boolean groupUseColumnarCompress = true;
    final static Boolean detailUseColumnarCompress = true;
    final static Boolean useColumnarCompress = true;
    final static Boolean useDistinctCount = true;
    final static Boolean relatedNullExpanding = true;
    final static String fieldInfoLimitType = "";
    final static Long dataModelCacheSeconds = -1L;
    final static Integer dataModelCacheHeap = -1;
    final static Long treeCacheSeconds = -1L;
    final static Integer treeCacheHeap = -1;
    final static Integer dataModelLargeSize = 1000000;
    final static Long fieldInfoTimeoutSeconds = -1L;
    /**
     * Stored as the text of TimerMonitorState.OFF rather than as the enum value itself.
     * getTimerMonitorState converts it back with TimerMonitorState.parse each time it is called.
     */
    final static String timerMonitorState = TimerMonitorState.OFF.toText();
    final static Boolean useTreeFunction = true;
    final static Boolean inheritPermissionAndRelation = true;
    final static Boolean inheritSwitchOpen = true;
    final static Boolean needTreatRedMark = false;
    final static Boolean isDirectAnalysisWithAllDirect = false;
    /**
     * Evaluated once, when the enum class initialises, from DayOfWeek.MONDAY.getConf() rather than
     * from a literal. The field name has a lowercase "o" in "Dayof".
     */
    final static Integer firstDayofWeek = DayOfWeek.MONDAY.getConf();
    final static Long cacheEvictExpiredPeriod = 15L;
    final static Integer tableLoadThreadPoolNum = 20;
    final static Integer chartDataThreadPoolNum = 8;
    final static Integer chartBigDataNum = 3;
    final static String tableLoadThreadPoolStrategy = "dynamic";
    final static long memoryWarningSize = 100000000;

    /**
     * Public defaults, readable as SystemDefaultConfig constants. Those with no getter in
     * SystemConfig can be reached only this way, so changing one changes nothing returned through
     * the interface.
     */
    public static final Integer spiderRestrictionsMaxDataArea = 1000000;
    public static final Boolean spiderUsePinyinSort = false;
    public static final String sparkExecutorMemory = "6g";
    public static final Integer sparkExecutorCores = 12;
    public static final Integer sparkCoresMax = 36;
    public static final Integer spiderFastMedianDistinctMemoryInverseRate = 200;
    public static final Integer spiderFastComputeLimitCell = 1000000;
    /**
     * Fractions, not whole percentages: 0.01, 0.05 and 0.2 are 1%, 5% and 20%. They are returned
     * as-is by getCacheSmallMemPercent, getCacheMiddleMemPercent and getCacheLargeMemPercent.
     */
    public static final double spiderCacheSmallMemPercent = 0.01;
    public static final double spiderCacheMiddleMemPercent = 0.05;
    public static final double spiderCacheLargeMemPercent = 0.2;
    // count, mem
    public static final String spiderCacheStrategy = "mem";

    /**
     * getCacheStrategy returns this value, "count", and not the "mem" held in spiderCacheStrategy,
     * so editing that one does not change what the getter reports.
     */
    public static final String defaultCacheStrategy = "count";

    public static final long fastComputeMemoryLimit = 500000000;
    public static final long fastComputeUnitLimit = 10000000;
    public static final int fastComputeRowLimit = 10000000;
    public static final int fastComputeUpdateRowLimit = 10000000;
    public static final Integer spiderPromoteTriggerTimes = 10;
    /**
     * The product 2 * 60 * 1000 evaluates to 120000 at compile time, which fits easily in an
     * Integer.
     */
    public static final Integer spiderPromoteFrequentTime = 2 * 60 * 1000;
    public static final Boolean spiderSparkSqlPrioritizeDistinctCount = false;
    /**
     * Null by default, as are sparkLocalDir and sparkDriverHost further down. Any code reading
     * these three must handle null.
     */
    public static final String spiderMergeForbiddenTime = null;
    public static final Boolean spiderPageSummaryAlwaysConcurrently = true;
    public static final Boolean spiderDatamodelComputeUseTree = true;

    public static final Integer sparkMasterPort = 7077;
    public static final Integer sparkDriverPort = 17777;
    /**
     * Each port default sits inside its bounds: 17777 for the driver and 17778 for the block
     * manager both fall between 1001 and 65535.
     */
    public static final long sparkDriverPort_Max = 65535;
    public static final long sparkDriverPort_Min = 1001;
    public static final Integer sparkBlockManagerPort = 17778;
    public static final long sparkBlockManagerPort_Max = 65535;
    public static final long sparkBlockManagerPort_Min = 1001;
    public static final String sparkLocalDir = null;
    public static final String sparkDriverMaxResultSize = "1g";
    public static final Boolean sparkSqlAdaptiveEnabled = true;
    public static final Integer alluxioMasterPort = 19998;
    public static final String alluxioRootPath = "/ROOT";


    public static final Integer exportExcelDataLimitCell = -1;
    public static final long exportExcelDataLimitCell_Max = 2000000000;
    public static final long exportExcelDataLimitCell_Min = 0;

    /**
     * The default of 3 lies within the bounds of 1 to 10, and getExportDetailTableThreadsLimit
     * returns it unchecked.
     */
    public static final Integer exportDetailTableThreadsLimit = 3;
    public static final long exportDetailTableThreadsLimit_Max = 10;
    public static final long exportDetailTableThreadsLimit_Min = 1;

    /**
     * Thread count 8 here and queue size 200 below each fall inside their own bounds of 1 to 2000.
     */
    public static final Integer spiderCompressSliceThreadCount = 8;
    public static final long spiderCompressSliceThreadCount_Max = 2000;
    public static final long spiderCompressSliceThreadCount_Min = 1;

    public static final Integer spiderCompressSliceQueueSize = 200;
    public static final long spiderCompressSliceQueueSize_Max = 2000;
    public static final long spiderCompressSliceQueueSize_Min = 1;
    public static final String spiderSparkLogLevel = "INFO";

    /**
     * The default of 5 is within 1 to 30. Like the other bounded public values, no getter in this
     * class reads it.
     */
    public static final Integer spiderAsynAppendServiceThreadCount = 5;
    public static final long spiderAsynAppendServiceThreadCount_Max = 30;
    public static final long spiderAsynAppendServiceThreadCount_Min = 1;

    public static final String sparkDriverHost = null;

    public static final Boolean spiderDateColumnSimpleLoadMode = false;
    public static final String threadPoolStrategy = "dynamic";

    public static final Boolean directUseAllData = true;
    public static final Boolean useFRExpression = false;
    public static final String biClusterMasterNodeHostName = "";
    public static final boolean useTreeAuthority = true;

    public static final double mamManagerPercent = 0.6D;
    public static final int schedulerMergeTimeSeconds = 5;

    public static final long fastComputeUpdateUnitLimit = 50000000;
    /**
     * 2147483647 equals Integer.MAX_VALUE, so this upper bound is the largest int even though the
     * bound itself is declared long.
     */
    public static final long fastComputeUpdateUnitLimit_Max = 2147483647;
    public static final long fastComputeUpdateUnitLimit_Min = 1;

    public static final int queryConditionCountRestriction = -1;

    public static final int reportShareType = 0;

    public static final int dashboardEditLimit = 10000;

    public static final int swiftTableMaxLength = 100;


    @Override
    public boolean isUseChinesePinyinOrder() {
        return useChinesePinyinOrder;
    }

    /**
     * Like every setter in this enum, the body is empty: the argument is ignored and later reads
     * still return the constant. To change a setting at run time, install another SystemConfig
     * through SystemConfigManager.setSystemConfig.
     */
    @Override
    public void setUseChinesePinyinOrder(boolean useChinesePinyinOrder) {

    }

    @Override
    public boolean isGroupUseColumnarCompress() {
        return groupUseColumnarCompress;
    }

    @Override
    public void setGroupUseColumnarCompress(boolean groupUseColumnarCompress) {
    }

    @Override
    public boolean isDetailUseColumnarCompress() {
        return detailUseColumnarCompress;
    }

    @Override
    public void setDetailUseColumnarCompress(boolean detailUseColumnarCompress) {
    }

    @Override
    public boolean isUseColumnarCompress() {
        return useColumnarCompress;
    }

    @Override
    public void setUseColumnarCompress(boolean useColumnarCompress) {
    }

    @Override
    public boolean isUseDistinctCount() {
        return useDistinctCount;
    }

    @Override
    public void setUseDistinctCount(boolean useDistinctCount) {

    }

    @Override
    public boolean isRelatedNullExpanding() {
        return relatedNullExpanding;
    }

    @Override
    public void setRelatedNullExpanding(boolean relatedNullExpanding) {
    }

    @Override
    public boolean isUseCache() {
        return useCache;
    }

    @Override
    public boolean isUsePagingCache() {
        return usePagingCache;
    }

    @Override
    public void setUseCache(boolean useCache) {

    }

    @Override
    public void setUsePagingCache(boolean usePagingCache) {

    }

    @Override
    public int getCacheHeap() {
        return cacheHeap;
    }

    /**
     * Takes its value from the public block rather than a package-private constant, as the three
     * memory fraction getters below also do.
     */
    @Override
    public String getCacheStrategy() {
        return defaultCacheStrategy;
    }

    @Override
    public double getCacheSmallMemPercent() {
        return spiderCacheSmallMemPercent;
    }

    @Override
    public double getCacheMiddleMemPercent() {
        return spiderCacheMiddleMemPercent;
    }

    @Override
    public double getCacheLargeMemPercent() {
        return spiderCacheLargeMemPercent;
    }

    @Override
    public void setCacheHeap(int cacheHeap) {
    }

    /**
     * Unboxes the Long 600. getCacheIdleSeconds below unboxes 300, so with the defaults the idle
     * time is half the lifetime.
     */
    @Override
    public long getCacheSeconds() {
        return cacheSeconds;
    }

    @Override
    public long getCacheIdleSeconds() {
        return cacheIdleSeconds;
    }

    @Override
    public void setCacheSeconds(long cacheSeconds) {
    }

    @Override
    public int getDataModelLargeSize() {
        return dataModelLargeSize;
    }

    @Override
    public void setDataModelLargeSize(int dataModelLargeSize) {

    }

    @Override
    public long getDataModelCacheSeconds() {
        return dataModelCacheSeconds;
    }

    @Override
    public void setDataModelCacheSeconds(long dataModelCacheSeconds) {
    }

    @Override
    public int getDataModelCacheHeap() {
        return dataModelCacheHeap;
    }

    @Override
    public void setDataModelCacheHeap(int dataModelCacheHeap) {

    }

    @Override
    public long getTreeCacheSeconds() {
        return treeCacheSeconds;
    }

    @Override
    public void setTreeCacheSeconds(long treeCacheSeconds) {

    }

    @Override
    public int getTreeCacheHeap() {
        return treeCacheHeap;
    }

    @Override
    public void setTreeCacheHeap(int treeCacheHeap) {

    }

    @Override
    public String getFieldInfoLimitType() {
        return fieldInfoLimitType;
    }

    @Override
    public void setFieldInfoLimitType(String fieldInfoLimitType) {

    }

    /**
     * Unboxes the Integer constant, so with the default this returns 1000000.
     */
    @Override
    public int getResultSetRowLimit() {
        return resultSetRowLimit;
    }

    @Override
    public void setResultSetRowLimit(int resultSetRowLimit) {
    }

    @Override
    public long getFieldInfoTimeoutSeconds() {
        return fieldInfoTimeoutSeconds;
    }

    @Override
    public void setFieldInfoTimeoutSeconds(long fieldInfoTimeout) {
    }

    /**
     * Parses on every call instead of caching an enum, so each call returns whatever
     * TimerMonitorState.parse yields for the stored text of OFF.
     */
    @Override
    public TimerMonitorState getTimerMonitorState() {
        return TimerMonitorState.parse(timerMonitorState);
    }

    @Override
    public void setTimerMonitorState(TimerMonitorState timerMonitorState) {

    }

    @Override
    public boolean isBindParameterEffectiveWithFilter() {
        return bindParameterEffectiveWithFilter;
    }

    @Override
    public void setBindParameterEffectiveWithFilter(boolean useBindParameterWithFilter) {
    }

    @Override
    public int getMultiTargetThreadNumber() {
        return multiTargetThreadNumber;
    }

    @Override
    public void setMultiTargetThreadNumber(int multiTargetThreadNumber) {

    }

    @Override
    public boolean isUseNumberType() {
        return useNumberType;
    }

    @Override
    public void setUseNumberType(boolean useNumberType) {
    }

    @Override
    public boolean isUseTreeFunction() {
        return useTreeFunction;
    }

    @Override
    public void setUseTreeFunction(boolean useTreeFunction) {

    }

    @Override
    public boolean isInheritPermissionAndRelation() {
        return inheritPermissionAndRelation;
    }

    @Override
    public void setInheritPermissionAndRelation(boolean inheritPermissionAndRelation) {

    }

    @Override
    public boolean isInheritSwitchOpen() {
        return inheritSwitchOpen;
    }

    @Override
    public void setInheritSwitchOpen(boolean inheritPermissionAndRelation) {

    }

    @Override
    public boolean isNeedTreatRedMark() {
        return needTreatRedMark;
    }

    @Override
    public void setNeedTreatRedMark(boolean needTreatRedMark) {

    }

    @Override
    public boolean isDirectAnalysisWithAllDirect() {
        return isDirectAnalysisWithAllDirect;
    }

    @Override
    public void setisDirectAnalysisWithAllDirect(boolean isDirectAnalysisWithAllDirect) {
    }

    /**
     * Returns the int computed from DayOfWeek when the class initialised, not a literal written in
     * this file.
     */
    @Override
    public int getFirstDayOfWeek() {
        return firstDayofWeek;
    }

    @Override
    public void setFirstDayOfWeek(int firstDayOfWeek) {

    }

    @Override
    public long getCacheEvictExpiredPeriod() {
        return cacheEvictExpiredPeriod;
    }

    @Override
    public int getTableLoadThreadPoolNum() {
        return tableLoadThreadPoolNum;
    }

    /**
     * Reads tableLoadThreadPoolStrategy, not the public threadPoolStrategy. Both hold "dynamic",
     * but only an edit to tableLoadThreadPoolStrategy changes what this returns.
     */
    @Override
    public String getThreadPoolStrategy() {
        return tableLoadThreadPoolStrategy;
    }

    @Override
    public void setDirectUseAllData(boolean useAllData) {
    }

    /**
     * Returns the public directUseAllData, true, unboxed from its Boolean.
     */
    @Override
    public boolean getDirectUseAllData() {
        return directUseAllData;
    }

    @Override
    public void setUseFRExpression(boolean useFRExpression) {

    }

    @Override
    public boolean isUseFRExpression() {
        return useFRExpression;
    }

    @Override
    public String getBiClusterMasterNodeHostName() {
        return biClusterMasterNodeHostName;
    }

    @Override
    public void setUseTreeAuthority(boolean useAuthority) {

    }

    @Override
    public boolean isUseTreeAuthority() {
        return useTreeAuthority;
    }

    /**
     * Backed by the constant spelled mamManagerPercent, a double of 0.6, so search for that
     * spelling when changing this value.
     */
    @Override
    public double getMemManagerPercent() {
        return mamManagerPercent;
    }

    @Override
    public int getSchedulerMergeTimeSeconds() {
        return schedulerMergeTimeSeconds;
    }

    @Override
    public int getChartDataThreadPoolNum() {
        return chartDataThreadPoolNum;
    }

    @Override
    public int getChartBigDataNum() {
        return chartBigDataNum;
    }

    @Override
    public long getMemoryWarningSize() {
        return memoryWarningSize;
    }

    @Override
    public int getDashboardEditLimit() {
        return dashboardEditLimit;
    }

    @Override
    public boolean isReadRelationFromDbSource() {
        return readRelationFromDbSource;
    }

    @Override
    public long getConfLockTimeoutTime() {
        return confLockTimeOutTime;
    }

    @Override
    public int getReportShareType() {
        return reportShareType;
    }

    @Override
    public void setReportShareType(int shareType) {

    }

    /**
     * Unlike the constant-backed getters, this asks ClusterBridge for its view and returns that
     * view's current id on every call. The result is whatever the view reports at that moment, not
     * a value fixed in this class.
     */
    @Override
    public String getClientMasterId() {
        return ClusterBridge.getView().getCurrentId();
    }

    /**
     * Backed by swiftTableMaxLength, 100, whose name differs from the getter's.
     */
    @Override
    public int getSwiftMaxLength() {
        return swiftTableMaxLength;
    }

    @Override
    public boolean isExcelExtractDataBase() {
        return excelExtractDataBase;
    }

    @Override
    public void setExcelExtractDataBase(boolean isExtract) {

    }

    /**
     * Unboxes the public Integer default, -1. Like every bounded getter here, it does not compare
     * the value against the matching _Max and _Min constants.
     */
    @Override
    public int getExportExcelDataLimitCell() {
        return exportExcelDataLimitCell;
    }

    @Override
    public void setExportExcelDataLimitCell(int exportExcelDataLimitCell) {

    }

    @Override
    public int getExportDetailTableThreadsLimit() {
        return exportDetailTableThreadsLimit;
    }

    @Override
    public void setExportDetailTableThreadsLimit(int exportDetailTableThreadsLimit) {

    }

    @Override
    public int getExcelExtractMaxLimitRows() {
        return excelExtractMaxLimitRows;
    }

    @Override
    public void setExcelExtractMaxLimitRows(int maxLimitRows) {

    }

    @Override
    public int getDirectMemoryEngineLimitRows() {
        return directMemoryEngineLimitRows;
    }

    @Override
    public void setDirectMemoryEngineLimitRows(int directMemoryEngineLimitRows) {

    }

    @Override
    public int getDirectMemoryEngineCores() {
        return directMemoryEngineCores;
    }

    @Override
    public void setDirectMemoryEngineCores(int directMemoryEngineCores) {

    }

    /**
     * Returns the Boolean true unboxed, through a get-prefixed name fixed by SystemConfig.
     */
    @Override
    public boolean getOptimizeSqlAlias() {
        return optimizeSqlAlias;
    }

    @Override
    public void setOptimizeSqlAlias(boolean optimizeSqlAlias) {

    }

    /**
     * Returns the primitive int -1 directly, so no unboxing happens and no null case exists.
     */
    @Override
    public int getQueryConditionCountRestriction() {
        return queryConditionCountRestriction;
    }

}
