/*
 * Declares every tunable the program reads through one object: cache sizes and lifetimes, thread
 * counts, row and cell limits, and feature switches. Most settings come as a getter and setter
 * pair. The rest are read-only, so code that holds only a SystemConfig cannot change them. Callers
 * get the active implementation from SystemConfigManager, which starts with
 * SystemDefaultConfig.INSTANCE. Every read goes to whichever implementation is installed at that
 * moment.
 */
package com.solberix.config;

import com.solberix.timer.monitor.TimerMonitorState;

public interface SystemConfig {
    boolean isUseChinesePinyinOrder();
    void setUseChinesePinyinOrder(boolean useChinesePinyinOrder);

    boolean isGroupUseColumnarCompress();
    void setGroupUseColumnarCompress(boolean groupUseColumnarCompress);

    boolean isDetailUseColumnarCompress();
    void setDetailUseColumnarCompress(boolean detailUseColumnarCompress);

    boolean isUseColumnarCompress();
    void setUseColumnarCompress(boolean useColumnarCompress);

    boolean isUseDistinctCount();
    void setUseDistinctCount(boolean useDistinctCount);

    boolean isRelatedNullExpanding();
    void setRelatedNullExpanding(boolean relatedNullExpanding);
    
    String getFieldInfoLimitType();
    void setFieldInfoLimitType(String fieldInfoLimitType);


    boolean isUseCache();
    void setUseCache(boolean useCache);
    boolean isUsePagingCache();
    void setUsePagingCache(boolean userUsePagingCache);

    /**
     * Of the cache entries, only the heap size and, further down, the lifetime in seconds have
     * setters. The strategy text, the three memory fractions and the idle time are read-only.
     */
    int getCacheHeap();
    String getCacheStrategy();
    double getCacheSmallMemPercent();
    double getCacheMiddleMemPercent();
    double getCacheLargeMemPercent();
    void setCacheHeap(int cacheHeap);

    long getCacheSeconds();
    long getCacheIdleSeconds();
    void setCacheSeconds(long cacheSeconds);

    int getDataModelLargeSize();
    void setDataModelLargeSize(int dataModelCacheSeconds);

    long getDataModelCacheSeconds();
    void setDataModelCacheSeconds(long dataModelCacheSeconds);
    
    int getDataModelCacheHeap();
    void setDataModelCacheHeap(int dataModelCacheHeap);

    long getTreeCacheSeconds();
    void setTreeCacheSeconds(long treeCacheSeconds);
    
    int getTreeCacheHeap();
    void setTreeCacheHeap(int treeCacheHeap);
    
    int getResultSetRowLimit();
    void setResultSetRowLimit(int resultSetRowLimit);
    
    long getFieldInfoTimeoutSeconds();
    void setFieldInfoTimeoutSeconds(long fieldInfoTimeout);

    /**
     * Takes and returns the TimerMonitorState enum, while the default implementation keeps the
     * value as text and parses it back on each read.
     */
    TimerMonitorState getTimerMonitorState();
    void setTimerMonitorState(TimerMonitorState timerMonitorState);
    
    boolean isBindParameterEffectiveWithFilter();
    void setBindParameterEffectiveWithFilter(boolean useBindParameterWithFilter);

    int getMultiTargetThreadNumber();
    void setMultiTargetThreadNumber(int multiTargetThreadNumber);
    
    boolean isUseNumberType();
    void setUseNumberType(boolean useNumberType);
    
    boolean isUseTreeFunction();
    void setUseTreeFunction(boolean useTreeFunction);

    boolean isInheritPermissionAndRelation();
    void setInheritPermissionAndRelation(boolean inheritPermissionAndRelation);
    
    boolean isInheritSwitchOpen();
    void setInheritSwitchOpen(boolean isInheritSwitchOpen);

    boolean isNeedTreatRedMark();
    void setNeedTreatRedMark(boolean isNeedTreatRedMark);

    /**
     * The matching setter keeps the lowercase "is" in setisDirectAnalysisWithAllDirect.
     * Implementations must override that exact spelling, and JavaBeans introspection will not pair
     * it with this getter as one property.
     */
    boolean  isDirectAnalysisWithAllDirect();
    void setisDirectAnalysisWithAllDirect(boolean isDirectAnalysisCanUseData);

    int getFirstDayOfWeek();
    void setFirstDayOfWeek(int firstDayOfWeek);

    /**
     * This period, the pool settings and the other entries below that have no setter can be
     * changed only by installing a different implementation.
     */
    long getCacheEvictExpiredPeriod();


    int getTableLoadThreadPoolNum();
    String getThreadPoolStrategy();

    /**
     * A boolean read with a get prefix rather than is, as getOptimizeSqlAlias also does, so
     * implementations must use these exact names.
     */
    void setDirectUseAllData(boolean useAllData);
    boolean getDirectUseAllData();

    void setUseFRExpression(boolean useFRExpression);
    boolean isUseFRExpression();

    String getBiClusterMasterNodeHostName();
    void setUseTreeAuthority(boolean useAuthority);
    boolean isUseTreeAuthority();

    double getMemManagerPercent();
    int getSchedulerMergeTimeSeconds();

    int getChartDataThreadPoolNum();
    int getChartBigDataNum();

    long getMemoryWarningSize();

    int getDashboardEditLimit();

    boolean isReadRelationFromDbSource();

    long getConfLockTimeoutTime();

    int getReportShareType();

    void setReportShareType(int shareType);

    /**
     * An identity rather than a tunable: the default implementation asks the cluster view for the
     * current id on each call instead of returning a constant.
     */
    String getClientMasterId();

    int getSwiftMaxLength();
    boolean isExcelExtractDataBase();

    void setExcelExtractDataBase(boolean isExtract);

    int getExportExcelDataLimitCell();
    void setExportExcelDataLimitCell(int exportExcelDataLimitCell);
    int getExportDetailTableThreadsLimit();
    void setExportDetailTableThreadsLimit(int exportDetailTableThreadsLimit);
    int getExcelExtractMaxLimitRows();
    void setExcelExtractMaxLimitRows(int maxLimitRows);
    
    int getDirectMemoryEngineLimitRows();

    void setDirectMemoryEngineLimitRows(int directMemoryEngineLimitRows);

    int getDirectMemoryEngineCores();

    void setDirectMemoryEngineCores(int directMemoryEngineCores);

    boolean getOptimizeSqlAlias();

    void setOptimizeSqlAlias(boolean optimizeSqlAlias);

    int getQueryConditionCountRestriction();

}
