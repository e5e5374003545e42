/*
 * Stands in for the system configuration by answering most reads from the SystemDefaultConfig
 * singleton, so it keeps no settings of its own. Most setters have empty bodies, so a write is
 * dropped and the paired getter keeps returning the delegate's value. Three setters
 * (direct-use-all-data, FR-expression and report-share-type) forward to the singleton instead, so
 * those writes change state that every other holder of SystemDefaultConfig.INSTANCE also sees.
 * Many getters from getMemManagerPercent onward ignore the delegate and return fixed constants.
 */
package com.solberix.mock;

import com.solberix.config.SystemConfig;
import com.solberix.config.SystemDefaultConfig;
import com.solberix.timer.monitor.TimerMonitorState;

public class MockSystemConfig implements SystemConfig {

    /**
     * Holds a reference to the shared singleton itself, so reads reflect its current state,
     * including writes made through the three forwarding setters.
     */
    private final SystemConfig delegate = SystemDefaultConfig.INSTANCE;

    @Override
    public boolean isUseChinesePinyinOrder() {
        return delegate.isUseChinesePinyinOrder();
    }

    /**
     * The argument is discarded, so isUseChinesePinyinOrder still returns the delegate's value;
     * the other empty setters below behave the same way.
     */
    @Override
    public void setUseChinesePinyinOrder(boolean isUseChinesPinyinOrder) {

    }

    /**
     * The group, detail and overall columnar-compress flags are each read separately from the
     * delegate; none is derived from another here.
     */
    @Override
    public boolean isGroupUseColumnarCompress() {
        return delegate.isGroupUseColumnarCompress();
    }

    @Override
    public void setGroupUseColumnarCompress(boolean isGroupUseColumnarCompress) {

    }

    @Override
    public boolean isDetailUseColumnarCompress() {
        return delegate.isDetailUseColumnarCompress();
    }

    @Override
    public void setDetailUseColumnarCompress(boolean isDetailUseColumnarCompress) {
        

    }

    @Override
    public boolean isUseColumnarCompress() {
        return delegate.isUseColumnarCompress();
    }

    @Override
    public void setUseColumnarCompress(boolean useColumnarCompress) {
        

    }

    @Override
    public boolean isUseDistinctCount() {
        return delegate.isUseDistinctCount();
    }

    @Override
    public void setUseDistinctCount(boolean useDistinctCount) {
        

    }

    @Override
    public boolean isRelatedNullExpanding() {
        return delegate.isRelatedNullExpanding();
    }

    @Override
    public void setRelatedNullExpanding(boolean relateNullExpanding) {
        

    }

    @Override
    public String getFieldInfoLimitType() {
        return delegate.getFieldInfoLimitType();
    }

    @Override
    public void setFieldInfoLimitType(String fieldInfoLimitType) {

    }

    /**
     * isUseCache and isUsePagingCache are separate delegate reads; setUseCache(false) followed by
     * isUseCache() still returns the delegate's value, because the setter stores nothing.
     */
    @Override
    public boolean isUseCache() {
        return delegate.isUseCache();
    }

    @Override
    public boolean isUsePagingCache() {
        return delegate.isUsePagingCache();
    }

    @Override
    public void setUseCache(boolean useCache) {

    }

    @Override
    public void setUsePagingCache(boolean usePagingCache) {

    }

    /**
     * Heap size and the small, middle and large memory percentages are passed through unchanged;
     * this class neither combines nor checks them.
     */
    @Override
    public int getCacheHeap() {
        return delegate.getCacheHeap();
    }

    @Override
    public String getCacheStrategy() {

        return delegate.getCacheStrategy();
    }

    @Override
    public double getCacheSmallMemPercent() {
        return delegate.getCacheSmallMemPercent();
    }

    @Override
    public double getCacheMiddleMemPercent() {
        return delegate.getCacheMiddleMemPercent();
    }

    @Override
    public double getCacheLargeMemPercent() {
        return delegate.getCacheLargeMemPercent();
    }

    @Override
    public void setCacheHeap(int cacheHeap) {

    }

    /**
     * Cache lifetime and idle time are separate delegate values; only the lifetime has a setter,
     * and that setter does nothing.
     */
    @Override
    public long getCacheSeconds() {
        return delegate.getCacheSeconds();
    }

    @Override
    public long getCacheIdleSeconds() {
        return delegate.getCacheIdleSeconds();
    }

    @Override
    public void setCacheSeconds(long cacheTime) {

    }

    /**
     * The data-model large-size threshold, cache seconds and cache heap each pass through, and
     * their setters drop the argument.
     */
    @Override
    public int getDataModelLargeSize() {
        return delegate.getDataModelLargeSize();
    }

    @Override
    public void setDataModelLargeSize(int dataModelLargeSize) {

    }

    @Override
    public long getDataModelCacheSeconds() {
        return delegate.getDataModelCacheSeconds();
    }

    @Override
    public void setDataModelCacheSeconds(long dataModelCacheSeconds) {

    }

    @Override
    public int getDataModelCacheHeap() {
        return delegate.getDataModelCacheHeap();
    }

    @Override
    public void setDataModelCacheHeap(int dataModelCacheHeap) {

    }

    /**
     * Tree cache settings work like the data-model ones: reads go to the delegate and writes do
     * nothing.
     */
    @Override
    public long getTreeCacheSeconds() {
        return delegate.getTreeCacheSeconds();
    }

    @Override
    public void setTreeCacheSeconds(long treeCacheSeconds) {

    }

    @Override
    public int getTreeCacheHeap() {
        return delegate.getTreeCacheHeap();
    }

    @Override
    public void setTreeCacheHeap(int treeCacheHeap) {

    }

    /**
     * The row limit is whatever the delegate reports; setResultSetRowLimit cannot change it for
     * this instance.
     */
    @Override
    public int getResultSetRowLimit() {
        return delegate.getResultSetRowLimit();
    }

    @Override
    public void setResultSetRowLimit(int resultSetRowLimit) {

    }

    @Override
    public long getFieldInfoTimeoutSeconds() {
        return delegate.getFieldInfoTimeoutSeconds();

    }

    @Override
    public void setFieldInfoTimeoutSeconds(long fieldInfoTimeout) {
        

    }

    /**
     * Returns the delegate's result directly; this method makes no copy of the state object.
     */
    @Override
    public TimerMonitorState getTimerMonitorState() {

        return delegate.getTimerMonitorState();
    }

    @Override
    public void setTimerMonitorState(TimerMonitorState timerMonitorState) {

    }

    @Override
    public boolean isBindParameterEffectiveWithFilter() {
        return delegate.isBindParameterEffectiveWithFilter();
    }

    @Override
    public void setBindParameterEffectiveWithFilter(boolean bindParameterEffectiveWithFilter) {

    }

    @Override
    public int getMultiTargetThreadNumber() {
        return delegate.getMultiTargetThreadNumber();
    }

    @Override
    public void setMultiTargetThreadNumber(int multiTargetThreadNumber) {

    }

    @Override
    public boolean isUseNumberType() {
        return delegate.isUseNumberType();
    }

    @Override
    public void setUseNumberType(boolean useNumberType) {
        

    }

    @Override
    public boolean isUseTreeFunction() {
        return delegate.isUseTreeFunction();
    }

    @Override
    public void setUseTreeFunction(boolean useTreeFunction) {

    }

    @Override
    public boolean isInheritPermissionAndRelation() {
        return delegate.isInheritPermissionAndRelation();
    }

    @Override
    public void setInheritPermissionAndRelation(boolean inheritPermissionAndRelation) {
        

    }

    @Override
    public boolean isInheritSwitchOpen() {
        return delegate.isInheritSwitchOpen();
    }

    @Override
    public void setInheritSwitchOpen(boolean inheritInheritSwitchOpen) {

    }

    @Override
    public boolean isNeedTreatRedMark() {

        return delegate.isNeedTreatRedMark();
    }

    @Override
    public void setNeedTreatRedMark(boolean needTreatRedMark) {
        

    }

    @Override
    public boolean isDirectAnalysisWithAllDirect() {
        return delegate.isDirectAnalysisWithAllDirect();
    }

    @Override
    public void setisDirectAnalysisWithAllDirect(boolean isDirectAnalysisWithAllDirect) {
        

    }

    @Override
    public int getFirstDayOfWeek() {
        return delegate.getFirstDayOfWeek();
    }

    @Override
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        

    }

    /**
     * The evict period, table-load pool size, thread-pool strategy and master host name have no
     * setters in this class.
     */
    @Override
    public long getCacheEvictExpiredPeriod() {
        return delegate.getCacheEvictExpiredPeriod();
    }

    @Override
    public int getTableLoadThreadPoolNum() {
        return delegate.getTableLoadThreadPoolNum();
    }

    @Override
    public String getThreadPoolStrategy() {
        return delegate.getThreadPoolStrategy();
    }

    /**
     * Unlike the setters around it, this one forwards to the singleton, so getDirectUseAllData and
     * any other code using SystemDefaultConfig.INSTANCE see the new value.
     */
    @Override
    public void setDirectUseAllData(boolean directUseAllData) {
        delegate.setDirectUseAllData(directUseAllData);
    }

    @Override
    public boolean getDirectUseAllData() {
        return delegate.getDirectUseAllData();
    }

    /**
     * Also forwards, with the same shared effect as setDirectUseAllData.
     */
    @Override
    public void setUseFRExpression(boolean useFRExpression) {
        delegate.setUseFRExpression(useFRExpression);
    }

    @Override
    public boolean isUseFRExpression() {
        return delegate.isUseFRExpression();
    }

    @Override
    public String getBiClusterMasterNodeHostName() {
        return delegate.getBiClusterMasterNodeHostName();
    }

    @Override
    public void setUseTreeAuthority(boolean useTreeAuthority) {

    }

    @Override
    public boolean isUseTreeAuthority() {
        return delegate.isUseTreeAuthority();
    }

    /**
     * From here most getters return fixed values; 0.1 is returned whatever the default
     * configuration holds.
     */
    @Override
    public double getMemManagerPercent() {
        return 0.1;
    }

    @Override
    public int getSchedulerMergeTimeSeconds() {
        return 0;
    }

    /**
     * Fixed at 8, and the chart big-data count below is fixed at 3.
     */
    @Override
    public int getChartDataThreadPoolNum() {
        return 8;
    }

    @Override
    public int getChartBigDataNum() {
        return 3;
    }

    /**
     * An exception inside the fixed-value block: the memory warning size is still delegated.
     */
    @Override
    public long getMemoryWarningSize() {
        return delegate.getMemoryWarningSize();
    }

    /**
     * The dashboard edit limit is pinned at 10000, and reading relations from the db source is
     * pinned to true.
     */
    @Override
    public int getDashboardEditLimit() {
        return 10000;
    }

    @Override
    public boolean isReadRelationFromDbSource() {
        return true;
    }

    /**
     * Pinned at 30, whatever the delegate holds.
     */
    @Override
    public long getConfLockTimeoutTime() {
        return 30;
    }

    /**
     * Reads from and writes to the delegate, making this one of the three settings this class can
     * change.
     */
    @Override
    public int getReportShareType() {
        return delegate.getReportShareType();
    }

    @Override
    public void setReportShareType(int shareType) {
        delegate.setReportShareType(shareType);
    }

    /**
     * Returns null, so callers must handle a missing master id.
     */
    @Override
    public String getClientMasterId() {
        return null;
    }

    @Override
    public int getSwiftMaxLength() {
        return 100;
    }

    /**
     * A delegated read, while setExcelExtractDataBase below drops its argument.
     */
    @Override
    public boolean isExcelExtractDataBase() {
        return delegate.isExcelExtractDataBase();
    }

    @Override
    public void setExcelExtractDataBase(boolean isExtract) {

    }

    /**
     * Pinned at -1, and the empty setter cannot change it, so every read gives -1.
     */
    @Override
    public int getExportExcelDataLimitCell() {
        return -1;
    }

    @Override
    public void setExportExcelDataLimitCell(int exportExcelDataLimitCell) {

    }

    /**
     * Pinned at 3, and the setter ignores its input.
     */
    @Override
    public int getExportDetailTableThreadsLimit() {
        return 3;
    }

    @Override
    public void setExportDetailTableThreadsLimit(int exportDetailTableThreadsLimit) {

    }

    /**
     * This Excel extract row limit, and the direct-memory row limit and core count below, are
     * pinned at 0 with empty setters.
     */
    @Override
    public int getExcelExtractMaxLimitRows() {
        return 0;
    }

    @Override
    public void setExcelExtractMaxLimitRows(int maxLimitRows) {

    }

    @Override
    public int getDirectMemoryEngineLimitRows() {
        return 0;
    }

    @Override
    public void setDirectMemoryEngineLimitRows(int directMemoryEngineLimitRows) {

    }

    @Override
    public int getDirectMemoryEngineCores() {
        return 0;
    }

    @Override
    public void setDirectMemoryEngineCores(int directMemoryEngineCores) {

    }

    /**
     * Always false; setOptimizeSqlAlias cannot turn it on.
     */
    @Override
    public boolean getOptimizeSqlAlias() {
        return false;
    }

    @Override
    public void setOptimizeSqlAlias(boolean optimizeSqlAlias) {

    }

    /**
     * Pinned at -1, with no setter in this class.
     */
    @Override
    public int getQueryConditionCountRestriction() {
        return -1;
    }
}
