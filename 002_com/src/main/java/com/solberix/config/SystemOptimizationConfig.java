/*
 * Holds a set of system settings as one configuration object, each value kept in a Conf holder
 * made by Holders.simple and keyed by its @Identifier value. The holders are seeded from a
 * SystemDefaultConfig constant, a SystemDefaultConfig.INSTANCE getter or a literal. Callers reach
 * the shared object through getInstance, which asks ConfigContext for it and caches it. Each
 * accessor then reads or writes its holder with get or set. Most accessors pass values straight
 * through, but a few convert. The field-info limit type comes back lower-cased, and the timer
 * monitor state is stored as text and parsed on read. The Excel export cell limit falls back to
 * its default when the holder is null. Several settings have a getter here but no setter.
 */
package com.solberix.config;

import com.solberix.timer.monitor.TimerMonitorState;
import com.fr.config.ConfigContext;
import com.fr.config.DefaultConfiguration;
import com.fr.config.Identifier;
import com.fr.config.Status;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

public class SystemOptimizationConfig extends DefaultConfiguration implements SystemConfig {
	
	/**
	 * Starts null and is filled by the first getInstance call; volatile makes a stored reference
	 * visible to other threads that read the field.
	 */
	private static volatile SystemOptimizationConfig instance = null;
	
	/**
	 * Returns the cached instance when one is stored; otherwise asks ConfigContext for the
	 * configuration object of this class and stores it. Once a non-null result is stored, later
	 * calls skip ConfigContext entirely. Nothing here constructs the class with new.
	 */
	public static SystemOptimizationConfig getInstance(){
		if(instance == null){
			instance = ConfigContext.getConfigInstance(SystemOptimizationConfig.class);
		}
		return instance;
	}
	
	/**
	 * The annotated entries in this first group add display attributes to the key: status SHOW or
	 * HIDE, plus name and description keys. restart = true is set on most of them, but useCache,
	 * bindParameterEffectiveWithFilter, usePagingCache and the Excel cell limit leave it out.
	 */
	@Identifier(value = "useNumberType", restart = true, status = Status.SHOW, name = "BI-Use_Number_Type", description = "BI-Use_Number_Type_Tip")
	private final Conf<Boolean> useNumberType = Holders.simple(SystemDefaultConfig.useNumberType);
	
	@Identifier(value = "resultSetRowLimit", restart = true, status = Status.SHOW, name = "BI-Result_Set_Row_Limit", description = "BI-Result_Set_Row_Limit_Tip")
    @BISystemParam(max = SystemDefaultConfig.resultSetRowLimit_Max, min = SystemDefaultConfig.resultSetRowLimit_Min)
	private final Conf<Integer> resultSetRowLimit = Holders.simple(SystemDefaultConfig.resultSetRowLimit);

	@Identifier(value = "useCache", status = Status.SHOW, name = "BI-Use_Cache", description = "BI-Use_Cache_Tip")
	private final Conf<Boolean> useCache = Holders.simple(SystemDefaultConfig.useCache);

	@Identifier(value = "cacheSeconds", restart = true, status = Status.SHOW, name = "BI-Cache_Seconds", description = "BI-Cache_Seconds_Tip")
	@BISystemParam(type = "com.fr.engine.config.UnsignedInteger", max = SystemDefaultConfig.cacheSeconds_Max, min = SystemDefaultConfig.cacheSeconds_Min)
	private final Conf<Long> cacheSeconds = Holders.simple(SystemDefaultConfig.cacheSeconds);

	@Identifier(value = "cacheHeap", restart = true, status = Status.HIDE, name = "BI-Cache_Heap", description = "BI-Cache_Heap_Tip")
	@BISystemParam(type = "com.fr.engine.config.UnsignedInteger")
	private final Conf<Integer> cacheHeap = Holders.simple(SystemDefaultConfig.cacheHeap);

    /**
     * Carries no restart attribute, unlike multiTargetThreadNumber just below.
     */
    @Identifier(value = "bindParameterEffectiveWithFilter", status = Status.SHOW, name = "BI-Parameter_Effective_With_Filter", description = "BI-Parameter_Effective_With_Filter_Tip")
    private final Conf<Boolean> bindParameterEffectiveWithFilter = Holders.simple(SystemDefaultConfig.bindParameterEffectiveWithFilter);

    @Identifier(value = "multiTargetThreadNumber", restart = true, status = Status.SHOW, name = "BI-Multi_Target_Thread_Number", description = "BI-Multi_Target_Thread_Number_Tip")
    @BISystemParam(max = SystemDefaultConfig.multiTargetThreadNumber_Max, min = SystemDefaultConfig.multiTargetThreadNumber_Min)
    private final Conf<Integer> multiTargetThreadNumber = Holders.simple(SystemDefaultConfig.multiTargetThreadNumber);
	
	@Identifier(value = "useChinesePinyinOrder", restart = true, status = Status.SHOW, name = "BI-Use_Chinese_Pinyin_Order", description = "BI-Use_Chinese_Pinyin_Order_Tip")
    private final Conf<Boolean> useChinesePinyinOrder = Holders.simple(SystemDefaultConfig.useChinesePinyinOrder);

	@Identifier(value = "usePagingCache", status = Status.HIDE, name = "BI-Use_Paging_Cache", description = "BI-Use_Paging_Cache_Tip")
	private final Conf<Boolean> usePagingCache = Holders.simple(SystemDefaultConfig.usePagingCache);

	/**
	 * Unlike the fields above, this holder and the next are not final, and this one is declared
	 * nullable = true; getExportExcelDataLimitCell covers that by substituting the default for a
	 * null value. The key carries a "spiderConfig." prefix rather than matching the field name.
	 */
	@Identifier(value = "spiderConfig.export_excel_data_limit_cell", status = Status.SHOW, name = "BI-Export_Excel_Data_Limit_Cell", description = "BI-Export_Excel_Data_Limit_Cell_Tip")
	@BISystemParam(type = "com.fr.engine.config.UnsignedInteger", nullable = true, max = SystemDefaultConfig.exportExcelDataLimitCell_Max, min = SystemDefaultConfig.exportExcelDataLimitCell_Min)
	private Conf<Integer> exportExcelDataLimitCell = Holders.simple(SystemDefaultConfig.exportExcelDataLimitCell);

	/**
	 * Also non-final and keyed with a "spiderConfig." prefix; its getter unboxes with no null
	 * fallback, unlike the cell limit above.
	 */
	@Identifier(value = "spiderConfig.export_detail_table_threads_limit", restart = true, status = Status.SHOW, name = "BI-Export_Detail_Table_Threads_Limit", description = "BI-Export_Detail_Table_Threads_Limit_Tip")
	@BISystemParam(max = SystemDefaultConfig.exportDetailTableThreadsLimit_Max, min = SystemDefaultConfig.exportDetailTableThreadsLimit_Min)
	private Conf<Integer> exportDetailTableThreadsLimit = Holders.simple(SystemDefaultConfig.exportDetailTableThreadsLimit);

	//cacheIdleSeconds
	@Identifier("cacheIdleSeconds")
	private final Conf<Long> cacheIdleSeconds = Holders.simple(SystemDefaultConfig.cacheIdleSeconds);

	//memManagerPercent
	@Identifier("memManagerPercent")
	private final Conf<Double> memManagerPercent = Holders.simple(SystemDefaultConfig.mamManagerPercent);

	//cacheStrategy
	@Identifier("cacheStrategy")
	private final Conf<String> cacheStrategy = Holders.simple("mem");

	//cacheSmallMemPercent
	@Identifier("cacheSmallMemPercent")
	private final Conf<Double> cacheSmallMemPercent = Holders.simple(SystemDefaultConfig.spiderCacheSmallMemPercent);

	//cacheMiddleMemPercent
	@Identifier("cacheMiddleMemPercent")
	private final Conf<Double> cacheMiddleMemPercent = Holders.simple(SystemDefaultConfig.spiderCacheMiddleMemPercent);

	//cacheLargeMemPercent
	@Identifier("cacheLargeMemPercent")
	private final Conf<Double> cacheLargeMemPercent = Holders.simple(SystemDefaultConfig.spiderCacheLargeMemPercent);

	//groupUseColumnarCompress
	@Identifier("groupUseColumnarCompress")
	private final Conf<Boolean> groupUseColumnarCompress = Holders.simple(SystemDefaultConfig.groupUseColumnarCompress);

	//detailUseColumnarCompress
	@Identifier("detailUseColumnarCompress")
	private final Conf<Boolean> detailUseColumnarCompress = Holders.simple(SystemDefaultConfig.detailUseColumnarCompress);

	//useColumnarCompress
	@Identifier("useColumnarCompress")
	private final Conf<Boolean> useColumnarCompress = Holders.simple(SystemDefaultConfig.useColumnarCompress);

	//useDistinctCount
	@Identifier("useDistinctCount")
	private final Conf<Boolean> useDistinctCount = Holders.simple(SystemDefaultConfig.useDistinctCount);

	//relatedNullExpanding
	@Identifier("relatedNullExpanding")
	private final Conf<Boolean> relatedNullExpanding = Holders.simple(SystemDefaultConfig.relatedNullExpanding);

	//fieldInfoLimitType
	@Identifier("fieldInfoLimitType")
	private final Conf<String> fieldInfoLimitType = Holders.simple("");

	//dataModelCacheSeconds
	@Identifier("dataModelCacheSeconds")
	private final Conf<Long> dataModelCacheSeconds = Holders.simple(SystemDefaultConfig.dataModelCacheSeconds);

	//dataModelCacheHeap
	@Identifier("dataModelCacheHeap")
	private final Conf<Integer> dataModelCacheHeap = Holders.simple(SystemDefaultConfig.dataModelCacheHeap);

	//treeCacheSeconds
	@Identifier("treeCacheSeconds")
	private final Conf<Long> treeCacheSeconds = Holders.simple(SystemDefaultConfig.treeCacheSeconds);

	//treeCacheHeap
	@Identifier("treeCacheHeap")
	private final Conf<Integer> treeCacheHeap = Holders.simple(SystemDefaultConfig.treeCacheHeap);

	//dataModelLargeSize
	@Identifier("dataModelLargeSize")
	private final Conf<Integer> dataModelLargeSize = Holders.simple(SystemDefaultConfig.dataModelLargeSize);

	//FieldInfoTimeoutSeconds
	@Identifier("fieldInfoTimeoutSeconds")
	private final Conf<Long> fieldInfoTimeoutSeconds = Holders.simple(SystemDefaultConfig.fieldInfoTimeoutSeconds);

	//timerMonitorState
	@Identifier("timerMonitorState")
	private final Conf<String> timerMonitorState = Holders.simple(SystemDefaultConfig.timerMonitorState);

	//useTreeFunction
	@Identifier("useTreeFunction")
	private final Conf<Boolean> useTreeFunction = Holders.simple(SystemDefaultConfig.useTreeFunction);

	//inheritPermissionAndRelation
	@Identifier("inheritPermissionAndRelation")
	private final Conf<Boolean> inheritPermissionAndRelation = Holders.simple(SystemDefaultConfig.inheritPermissionAndRelation);

	//inheritSwitchOpen
	@Identifier("inheritSwitchOpen")
	private final Conf<Boolean> inheritSwitchOpen = Holders.simple(SystemDefaultConfig.inheritSwitchOpen);

	//needTreatRedMark
	@Identifier("needTreatRedMark")
	private final Conf<Boolean> needTreatRedMark = Holders.simple(SystemDefaultConfig.needTreatRedMark);

	//isWithAllDirect
	@Identifier("isDirectAnalysisWithAllDirect")
	private final Conf<Boolean> isDirectAnalysisWithAllDirect = Holders.simple(SystemDefaultConfig.isDirectAnalysisWithAllDirect);

	//firstDayofWeek
	@Identifier("firstDayofWeek")
	private final Conf<Integer> firstDayofWeek = Holders.simple(SystemDefaultConfig.firstDayofWeek);

	//cacheEvictExpiredPeriod
	@Identifier("cacheEvictExpiredPeriod")
	private final Conf<Long> cacheEvictExpiredPeriod = Holders.simple(SystemDefaultConfig.cacheEvictExpiredPeriod);

	//tableLoadThreadPoolNum
	@Identifier("tableLoadThreadPoolNum")
	private final Conf<Integer> tableLoadThreadPoolNum = Holders.simple(SystemDefaultConfig.tableLoadThreadPoolNum);

	//threadPoolStrategy
	@Identifier("threadPoolStrategy")
	private final Conf<String> threadPoolStrategy = Holders.simple("dynamic");

	//directUseAllData
	@Identifier("directUseAllData")
	private final Conf<Boolean> directUseAllData = Holders.simple(SystemDefaultConfig.directUseAllData);

	//useFRExpression
	@Identifier("useFRExpression")
	private final Conf<Boolean> useFRExpression = Holders.simple(SystemDefaultConfig.useFRExpression);

	//biClusterMasterNodeHostName
	@Identifier("biClusterMasterNodeHostName")
	private final Conf<String> biClusterMasterNodeHostName = Holders.simple("");


	//useTreeAuthority
	@Identifier("useTreeAuthority")
	private final Conf<Boolean> useTreeAuthority = Holders.simple(true);

	//用于调度日志表的全量和增量的同步数Merge间隔时间(秒)
	@Identifier("schedulerMergeTimeSeconds")
	private final Conf<Integer> schedulerMergeTimeSeconds = Holders.simple(SystemDefaultConfig.schedulerMergeTimeSeconds);

	//chartDataThreadPoolNum
	@Identifier("chartDataThreadPoolNum")
	private final Conf<Integer> chartDataThreadPoolNum = Holders.simple(SystemDefaultConfig.chartDataThreadPoolNum);

	//chartBigDataNum
	@Identifier("chartBigDataNum")
	private final Conf<Integer> chartBigDataNum = Holders.simple(SystemDefaultConfig.chartBigDataNum);

	// 数据查询在供数层根据查询结果判断是否启用推拉结合查询的记录行数标准时，所用到的更新速度
	@Identifier("fastComputeUpdateUnitLimit")
	private final Conf<Long> fastComputeUpdateUnitLimit = Holders.simple(SystemDefaultConfig.fastComputeUpdateUnitLimit);

	//warning size for memory
	@Identifier("memoryWarningSize")
	private final Conf<Long> memoryWarningSize = Holders.simple(100000000L);

	// Dashboard 可编辑/设计的组件最大数量
	@Identifier("dashboardEditLimit")
	private final Conf<Integer> dashboardEditLimit = Holders.simple(SystemDefaultConfig.dashboardEditLimit);

	//readRelationFromDbSource
	@Identifier("readRelationFromDbSource")
	private final Conf<Boolean> readRelationFromDbSource = Holders.simple(SystemDefaultConfig.readRelationFromDbSource);

    // 线程等待超时时间，超过配置时间，线程自动释放
	@Identifier("confLockTimeOutTime")
	private final Conf<Long> confLockTimeOutTime = Holders.simple(SystemDefaultConfig.confLockTimeOutTime);
	
	@Identifier("reportShareType")
	private final Conf<Integer> reportShareType = Holders.simple(SystemDefaultConfig.reportShareType);
	
	/**
	 * The key is "ClientMasterId" with a capital C, so it differs from the field name. The default
	 * is fetched from SystemDefaultConfig.INSTANCE when this object is constructed, not taken from
	 * a static constant.
	 */
	@Identifier("ClientMasterId")
	private final Conf<String> clientMasterId = Holders.simple(SystemDefaultConfig.INSTANCE.getClientMasterId());

	/**
	 * Key and field say swiftTableMaxLength while the accessor is getSwiftMaxLength; the default
	 * also comes from a SystemDefaultConfig.INSTANCE call at construction.
	 */
	@Identifier("swiftTableMaxLength")
	private final Conf<Integer> swiftTableMaxLength = Holders.simple(SystemDefaultConfig.INSTANCE.getSwiftMaxLength());

	//excel文件导入时是否使用抽取库，true是false否
	@Identifier("excelExtractDataBase")
	private final Conf<Boolean> excelExtractDataBase = Holders.simple(SystemDefaultConfig.excelExtractDataBase);

	//excel文件执行更新的最大行
	@Identifier("excelExtractMaxLimitRows")
	private final Conf<Integer> excelExtractMaxLimitRows = Holders.simple(SystemDefaultConfig.excelExtractMaxLimitRows);

	//本地内存引擎更新上限，数据更新的时候，如果更新量如果小于该上限则进行本地计算，否则进行抽取库计算
	@Identifier("directMemoryEngineLimitRows")
	private final Conf<Integer> directMemoryEngineLimitRows = Holders.simple(SystemDefaultConfig.directMemoryEngineLimitRows);

	//本地内存引擎计算线程数上限
	@Identifier("directMemoryEngineCores")
	private final Conf<Integer> directMemoryEngineCores = Holders.simple(SystemDefaultConfig.directMemoryEngineCores);

	/**
	 * Seeded from a static SystemDefaultConfig constant; it is read through getOptimizeSqlAlias
	 * and written through setOptimizeSqlAlias at the end of the class.
	 */
	@Identifier("optimizeSqlAlias")
	private final Conf<Boolean> optimizeSqlAlias = Holders.simple(SystemDefaultConfig.optimizeSqlAlias);

	/**
	 * The default comes from SystemDefaultConfig.INSTANCE; the class offers only a getter for it.
	 */
	@Identifier("queryConditionCountRestriction")
	private final Conf<Integer> queryConditionCountRestriction = Holders.simple(SystemDefaultConfig.INSTANCE.getQueryConditionCountRestriction());

	/**
	 * The field and its key are spelled firstDayofWeek with a lowercase o, while this accessor
	 * pair uses FirstDayOfWeek.
	 */
	@Override
	public int getFirstDayOfWeek() {
		return firstDayofWeek.get();
	}

	@Override
	public void setFirstDayOfWeek(int firstDayOfWeek) {
		this.firstDayofWeek.set(firstDayOfWeek);
	}

	/**
	 * Read-only here, like tableLoadThreadPoolNum below; both unbox the holder's value to a
	 * primitive.
	 */
	@Override
	public long getCacheEvictExpiredPeriod() {
		return cacheEvictExpiredPeriod.get();
	}

	@Override
	public int getTableLoadThreadPoolNum() {
		return tableLoadThreadPoolNum.get();
	}

	/**
	 * Pairs with getDirectUseAllData, which uses a get prefix rather than is for a boolean.
	 */
	@Override
	public void setDirectUseAllData(boolean directUseAllData){
		this.directUseAllData.set(directUseAllData);
	}

	@Override
	public boolean getDirectUseAllData(){
		return  this.directUseAllData.get();
	}

	@Override
	public void setUseFRExpression(boolean useFRExpression) {
		this.useFRExpression.set(useFRExpression);
	}

	@Override
	public boolean isUseFRExpression() {
		return this.useFRExpression.get();
	}

	/**
	 * The pinyin-order holder is flagged restart = true, whereas useCache and
	 * bindParameterEffectiveWithFilter are not.
	 */
	@Override
	public boolean isUseChinesePinyinOrder() {
		return this.useChinesePinyinOrder.get();
	}

	@Override
	public void setUseChinesePinyinOrder(boolean useChinesePinyinOrder) {
		this.useChinesePinyinOrder.set(useChinesePinyinOrder);
	}

	/**
	 * The group, detail and general columnar-compression flags live in three separate holders;
	 * setting one leaves the other two untouched.
	 */
	@Override
	public boolean isGroupUseColumnarCompress() {
		return this.groupUseColumnarCompress.get();
	}

	@Override
	public void setGroupUseColumnarCompress(boolean groupUseColumnarCompress) {
		this.groupUseColumnarCompress.set(groupUseColumnarCompress);
	}

	@Override
	public boolean isDetailUseColumnarCompress() {
		return this.detailUseColumnarCompress.get();
	}

	@Override
	public void setDetailUseColumnarCompress(boolean detailUseColumnarCompress) {
		this.detailUseColumnarCompress.set(detailUseColumnarCompress);
	}

	@Override
	public boolean isUseColumnarCompress() {
		return this.useColumnarCompress.get();
	}

	@Override
	public void setUseColumnarCompress(boolean useColumnarCompress) {
		this.useColumnarCompress.set(useColumnarCompress);
	}

	@Override
	public boolean isUseDistinctCount() {
		return this.useDistinctCount.get();
	}

	@Override
	public void setUseDistinctCount(boolean useDistinctCount) {
		this.useDistinctCount.set(useDistinctCount);
	}

	@Override
	public boolean isRelatedNullExpanding() {
		return this.relatedNullExpanding.get();
	}

	@Override
	public void setRelatedNullExpanding(boolean relatedNullExpanding) {
		this.relatedNullExpanding.set(relatedNullExpanding);
	}

	/**
	 * Lower-cases on every read using the default locale, while the setter stores the text as
	 * given, so setting "Size" makes this return "size". The default is the empty string, which
	 * comes back unchanged; a stored null would throw NullPointerException here.
	 */
	@Override
	public String getFieldInfoLimitType() {
		return this.fieldInfoLimitType.get().toLowerCase();
	}

	/**
	 * Stores the argument without case conversion; lower-casing happens only in
	 * getFieldInfoLimitType.
	 */
	@Override
	public void setFieldInfoLimitType(String fieldInfoLimitType) {
		this.fieldInfoLimitType.set(fieldInfoLimitType);
	}

	@Override
	public boolean isUseCache() {
		return this.useCache.get();
	}

	@Override
	public void setUseCache(boolean useCache) {
		this.useCache.set(useCache);
	}

	@Override
	public boolean isUsePagingCache() {
		return this.usePagingCache.get();
	}

	@Override
	public void setUsePagingCache(boolean usePagingCache) {
		this.usePagingCache.set(usePagingCache);
	}

	/**
	 * cacheHeap is the HIDE entry; its setter sits below getCacheStrategy rather than next to this
	 * getter.
	 */
	@Override
	public int getCacheHeap() {
		return this.cacheHeap.get();
	}

	/**
	 * Read-only; the holder starts as the literal "mem" rather than a SystemDefaultConfig value.
	 */
	@Override
	public String getCacheStrategy() {
		return this.cacheStrategy.get();
	}

	@Override
	public void setCacheHeap(int cacheHeap) {
		this.cacheHeap.set(cacheHeap);
	}

    @Override
    public long getCacheSeconds() {
        return this.cacheSeconds.get();
    }
    
    /**
     * Read-only; the class offers no setter for the idle-seconds holder.
     */
    @Override
	public long getCacheIdleSeconds() {
		return this.cacheIdleSeconds.get();
	}

	@Override
	public void setCacheSeconds(long cacheSeconds) {
        this.cacheSeconds.set(cacheSeconds);
    }
    
	/**
	 * The data-model and tree cache accessors that follow each read and write their own holder; no
	 * value is checked against another, such as seconds against heap.
	 */
	@Override
	public int getDataModelLargeSize() {
		return this.dataModelLargeSize.get();
	}

	@Override
	public void setDataModelLargeSize(int dataModelLargeSize) {
		this.dataModelLargeSize.set(dataModelLargeSize);
	}

	@Override
	public long getDataModelCacheSeconds() {
		return this.dataModelCacheSeconds.get();
	}

	@Override
	public void setDataModelCacheSeconds(long dataModelCacheSeconds) {
		this.dataModelCacheSeconds.set(dataModelCacheSeconds);
	}

	@Override
	public int getDataModelCacheHeap() {
		return this.dataModelCacheHeap.get();
	}

	@Override
	public void setDataModelCacheHeap(int dataModelCacheHeap) {
		this.dataModelCacheHeap.set(dataModelCacheHeap);
	}

	@Override
	public long getTreeCacheSeconds() {
		return this.treeCacheSeconds.get();
	}

	@Override
	public void setTreeCacheSeconds(long treeCacheSeconds) {
		this.treeCacheSeconds.set(treeCacheSeconds);
	}

	@Override
	public int getTreeCacheHeap() {
		return this.treeCacheHeap.get();
	}

	@Override
	public void setTreeCacheHeap(int treeCacheHeap) {
		this.treeCacheHeap.set(treeCacheHeap);
	}

	@Override
	public int getResultSetRowLimit() {
        return this.resultSetRowLimit.get();
    }
    
    @Override
    public void setResultSetRowLimit(int resultSetRowLimit) {
        this.resultSetRowLimit.set(resultSetRowLimit);
    }
    
    /**
     * The setter's parameter is named fieldInfoTimeout but writes the fieldInfoTimeoutSeconds
     * holder, so it takes the same unit this getter returns.
     */
    @Override
    public long getFieldInfoTimeoutSeconds() {
    	return this.fieldInfoTimeoutSeconds.get();
    }
    
    @Override
    public void setFieldInfoTimeoutSeconds(long fieldInfoTimeout) {
    	this.fieldInfoTimeoutSeconds.set(fieldInfoTimeout);
    }
    
    /**
     * The holder keeps text, and each read passes it through TimerMonitorState.parse, so no parsed
     * value is cached in this class.
     */
    @Override
    public TimerMonitorState getTimerMonitorState() {
		return TimerMonitorState.parse(this.timerMonitorState.get());
	}

	/**
	 * Writes timerMonitorState.toText() into the holder; a null argument throws
	 * NullPointerException before anything is stored.
	 */
	@Override
	public void setTimerMonitorState(TimerMonitorState timerMonitorState) {
		this.timerMonitorState.set(timerMonitorState.toText());
	}

    @Override
    public boolean isBindParameterEffectiveWithFilter() {
        return this.bindParameterEffectiveWithFilter.get();
    }
    
    @Override
    public void setBindParameterEffectiveWithFilter(boolean bindParameterEffectiveWithFilter) {
        this.bindParameterEffectiveWithFilter.set(bindParameterEffectiveWithFilter);
    }

    @Override
    public int getMultiTargetThreadNumber() {
        return this.multiTargetThreadNumber.get();
    }

    @Override
    public void setMultiTargetThreadNumber(int multiTargetThreadNumber) {
        this.multiTargetThreadNumber.set(multiTargetThreadNumber);
    }
    
	@Override
	public boolean isUseNumberType() {
		return useNumberType.get();
	}

	@Override
	public void setUseNumberType(boolean useNumberType) {
		this.useNumberType.set(useNumberType);
	}

	@Override
	public boolean isUseTreeFunction() {
		return this.useTreeFunction.get();
	}

	@Override
	public void setUseTreeFunction(boolean useTreeFunction) {
		this.useTreeFunction.set(useTreeFunction);
	}

	@Override
	public boolean isInheritPermissionAndRelation() {
		return this.inheritPermissionAndRelation.get();
	}

	@Override
	public void setInheritPermissionAndRelation(boolean inheritPermissionAndRelation) {
		this.inheritPermissionAndRelation.set(inheritPermissionAndRelation);
	}

	@Override
	public boolean isInheritSwitchOpen() {
		return this.inheritSwitchOpen.get();
	}

	/**
	 * The parameter is named inheritInheritSwitchOpen but simply sets the inheritSwitchOpen
	 * holder.
	 */
	@Override
	public void setInheritSwitchOpen(boolean inheritInheritSwitchOpen) {
		this.inheritSwitchOpen.set(inheritInheritSwitchOpen);
	}

	@Override
	public boolean isNeedTreatRedMark() {
		return this.needTreatRedMark.get();
	}

	@Override
	public void setNeedTreatRedMark(boolean needTreatRedMark) {
		this.needTreatRedMark.set(needTreatRedMark);
	}

	/**
	 * The key is isDirectAnalysisWithAllDirect, and the setter is named
	 * setisDirectAnalysisWithAllDirect with a lowercase i, so both spellings must be kept when
	 * calling through SystemConfig.
	 */
	@Override
	public boolean isDirectAnalysisWithAllDirect() {
		return this.isDirectAnalysisWithAllDirect.get();
	}

	@Override
	public void setisDirectAnalysisWithAllDirect(boolean isWithAllDirect) {
		this.isDirectAnalysisWithAllDirect.set(isWithAllDirect);
	}

	/**
	 * Read-only; the holder starts as the literal "dynamic".
	 */
	@Override
	public String getThreadPoolStrategy() {
		return this.threadPoolStrategy.get();
	}

	/**
	 * The small, middle and large cache percentages are read-only doubles seeded from
	 * SystemDefaultConfig; nothing here checks how they relate to each other.
	 */
	@Override
	public double getCacheSmallMemPercent() {
		return this.cacheSmallMemPercent.get();
	}

	@Override
	public double getCacheMiddleMemPercent() {
		return this.cacheMiddleMemPercent.get();
	}

	@Override
	public double getCacheLargeMemPercent() {
		return this.cacheLargeMemPercent.get();
	}

	@Override
	public String getBiClusterMasterNodeHostName() {
		return this.biClusterMasterNodeHostName.get();
	}

	/**
	 * The holder's default is the literal true rather than a SystemDefaultConfig constant.
	 */
	@Override
	public void setUseTreeAuthority(boolean useTreeAuthority){
		this.useTreeAuthority.set(useTreeAuthority);
	}

	@Override
	public boolean isUseTreeAuthority(){
		return this.useTreeAuthority.get();
	}

	/**
	 * Read-only; the holder is seeded from SystemDefaultConfig.mamManagerPercent, spelled with
	 * "mam".
	 */
	@Override
	public double getMemManagerPercent() {
		return this.memManagerPercent.get();
	}

	/**
	 * 用于调度日志表的全量和增量的同步数Merge间隔时间(秒)
	 */
	@Override
	public int getSchedulerMergeTimeSeconds() {
		return this.schedulerMergeTimeSeconds.get();
	}

	/**
	 * The chart thread-pool and big-data counts are read-only; each unboxes its holder's Integer.
	 */
	@Override
	public int getChartDataThreadPoolNum() {
		return chartDataThreadPoolNum.get();
	}

	@Override
	public int getChartBigDataNum() {
		return chartBigDataNum.get();
	}

	/**
	 * The default is the literal 100000000L set on the field, not a SystemDefaultConfig value, and
	 * there is no setter.
	 */
	@Override
	public long getMemoryWarningSize() {
		return memoryWarningSize.get();
	}

	@Override
	public int getDashboardEditLimit() {
		return dashboardEditLimit.get();
	}

	@Override
	public boolean isReadRelationFromDbSource() {
		return readRelationFromDbSource.get();
	}

	/**
	 * The accessor is spelled Timeout while the field and key use confLockTimeOutTime.
	 */
	@Override
	public long getConfLockTimeoutTime() {
		return confLockTimeOutTime.get();
	}
	
	@Override
	public int getReportShareType() {
		return this.reportShareType.get();
	}

	@Override
	public void setReportShareType(int shareType) {
		this.reportShareType.set(shareType);
	}

	/**
	 * Read-only; unless the stored value is replaced, it is what
	 * SystemDefaultConfig.INSTANCE.getClientMasterId() returned when the holder was created.
	 */
	@Override
	public String getClientMasterId() {
		return this.clientMasterId.get();
	}

	@Override
	public int getSwiftMaxLength() {
		return this.swiftTableMaxLength.get();
	}

	@Override
	public boolean isExcelExtractDataBase() {
		return this.excelExtractDataBase.get();
	}

	@Override
	public void setExcelExtractDataBase(boolean isExtract) {
		this.excelExtractDataBase.set(isExtract);
	}

	/**
	 * Takes the boxed Integer first so a null can be detected before unboxing; the holder is
	 * declared nullable, and unboxing a null here would throw.
	 */
	@Override
	public int getExportExcelDataLimitCell() {
		Integer limit = this.exportExcelDataLimitCell.get();
		// Falls back to the SystemDefaultConfig.exportExcelDataLimitCell constant, the same value
		// the holder is seeded with; a stored 0 is returned as 0, not replaced.
		return limit != null ? limit : SystemDefaultConfig.exportExcelDataLimitCell;
	}

	/**
	 * Takes a primitive int, so this setter itself never stores null.
	 */
	@Override
	public void setExportExcelDataLimitCell(int exportExcelDataLimitCell) {
		this.exportExcelDataLimitCell.set(exportExcelDataLimitCell);
	}

	/**
	 * Unlike the Excel cell limit, this getter unboxes directly with no fallback.
	 */
	@Override
	public int getExportDetailTableThreadsLimit() {
		return this.exportDetailTableThreadsLimit.get();
	}

	@Override
	public void setExportDetailTableThreadsLimit(int exportDetailTableThreadsLimit) {
		this.exportDetailTableThreadsLimit.set(exportDetailTableThreadsLimit);
	}

	@Override
	public int getExcelExtractMaxLimitRows(){
		return this.excelExtractMaxLimitRows.get();
	}

	@Override
	public void setExcelExtractMaxLimitRows(int maxLimitRows){
		this.excelExtractMaxLimitRows.set(maxLimitRows);
	}

	@Override
	public int getDirectMemoryEngineLimitRows(){
		return this.directMemoryEngineLimitRows.get();
	}

	@Override
	public void setDirectMemoryEngineLimitRows(int directMemoryEngineLimitRows){
		this.directMemoryEngineLimitRows.set(directMemoryEngineLimitRows);
	}

	/**
	 * Read and written as a plain int with no bounds check in this class.
	 */
	@Override
	public int getDirectMemoryEngineCores(){
		return this.directMemoryEngineCores.get();
	}

	@Override
	public void setDirectMemoryEngineCores(int directMemoryEngineCores){
		this.directMemoryEngineCores.set(directMemoryEngineCores);
	}

	/**
	 * Read-only; returns the holder's Integer unboxed.
	 */
	@Override
	public int getQueryConditionCountRestriction() {
		return queryConditionCountRestriction.get();
	}
	
	/**
	 * This boolean getter uses a get prefix, as getDirectUseAllData does.
	 */
	@Override
	public boolean getOptimizeSqlAlias(){
		return this.optimizeSqlAlias.get();
	}

	@Override
	public void setOptimizeSqlAlias(boolean optimizeSqlAlias){
		this.optimizeSqlAlias.set(optimizeSqlAlias);
	}
}
