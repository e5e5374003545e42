/*
 * Exposes distributed tuning settings as one configuration object obtained from ConfigContext.
 * Free-form key/value settings live in a static MapConf shared by every instance; updateConfig and
 * remove change it inside a Configurations.update worker whose targets are this object's runtime
 * class, while reset clears it directly. The typed settings are separate Conf holders seeded from
 * SystemDefaultConfig, except the log level, which starts from the literal INFO. Each carries an
 * Identifier, and the spiderConfig ones also carry BISystemParam level, mode and bounds. Their
 * getters and setters read and write those holders directly.
 */
package com.solberix.config;

import com.fr.config.ConfigContext;
import com.fr.config.Configuration;
import com.fr.config.DefaultConfiguration;
import com.fr.config.Identifier;
import com.fr.config.Status;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.third.guava.annotations.VisibleForTesting;
import com.fr.transaction.Configurations;
import com.fr.transaction.Worker;

import java.util.HashMap;
import java.util.Map;

public class DistributedOptimizationConfig extends DefaultConfiguration {

    /**
     * Cached result of the first ConfigContext lookup; volatile so a reference written by one
     * thread is seen by others calling getInstance.
     */
    private static volatile DistributedOptimizationConfig instance = null;

    /**
     * Static, so one map backs the free-form settings of every instance; Holders.map types both
     * keys and values as String.
     */
    private static MapConf<Map<String,String>> spiderConfig = Holders.map(new HashMap<>(),String.class,String.class);

    /**
     * Runtime class captured once and returned from every worker's targets, so a subclass instance
     * names its own class rather than this one.
     */
    private Class clazz = getClass();

    public static DistributedOptimizationConfig getInstance () {
        if(instance == null){
            instance = ConfigContext.getConfigInstance(DistributedOptimizationConfig.class);
        }
        return instance;
    }

    /**
     * Returns whatever spiderConfig.get() gives for the whole map; this method makes no copy of
     * its own.
     */
    public Map<String,String> getPropertiesMap(){
        return spiderConfig.get();
    }
    /**
     * Looks up one key and converts a non-null result with toString; a null lookup result is
     * returned as null rather than causing an exception.
     */
    public String getValue(String key) {
        Object value = spiderConfig.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Wraps the put in a Worker handed to Configurations.update with clazz as its only target. A
     * null key is ignored inside run, so the update still happens but nothing is stored; a null
     * value is passed to the holder as is.
     */
    public void updateConfig(String key,String value){
        Configurations.update(new Worker() {
            @Override
            public void run() {
                if(key != null){
                    spiderConfig.put(key,value);
                }
            }
            @Override
            public Class<? extends Configuration>[] targets() {
                return new Class[]{clazz};
            }
        });
    }

    /**
     * Applies every entry of propertiesMap inside a single update worker, one put per entry, and
     * an empty map stores nothing. A null propertiesMap would throw NullPointerException at size()
     * once run executes.
     */
    public void updateConfig(Map<String,String> propertiesMap){
        Configurations.update(new Worker() {
            @Override
            public void run() {
                if(propertiesMap.size() > 0){
                    propertiesMap.forEach((key,value) -> spiderConfig.put(key,value));
                }
            }
            @Override
            public Class<? extends Configuration>[] targets() {
                return new Class[]{clazz};
            }
        });
    }

    /**
     * Checks containsKey first, so removing an absent key returns at once and never reaches
     * Configurations.update.
     */
    public void remove(String configKey) {
        if (spiderConfig.containsKey(configKey)) {
            Configurations.update(new Worker() {
                @Override
                public void run() {
                    spiderConfig.remove(configKey);
                }
                @Override
                public Class<? extends Configuration>[] targets() {
                    return new Class[]{clazz};
                }
            });
        }
    }

    /**
     * Clears the shared map directly, outside any update worker; because the map is static this
     * empties it for every instance.
     */
    @VisibleForTesting
    public void reset() {
        spiderConfig.clear();
    }

    /**
     * Each setting below pairs an Identifier value of the form spiderConfig.<name> with
     * BISystemParam metadata. Here min and max bound the value from 1 to Integer.MAX_VALUE,
     * although the holder itself is a Long.
     */
    @Identifier(value = "spiderConfig.spider_update_fast_compute_limit_cell" , restart = true, status = Status.SHOW, name = "BI-Spider_Update_Fast_Compute_Limit_Cell", description = "BI-Spider_Update_Fast_Compute_Limit_Cell_Tip")
    /*
         spider参数
      */
    @BISystemParam(mode = BISystemParamMode.BOTH, max = Integer.MAX_VALUE, min = 1)
    private Conf<Long> fastComputeUpdateUnitLimit = Holders.simple(SystemDefaultConfig.fastComputeUpdateUnitLimit);


    /**
     * Range limits for thread counts, queue size and ports refer to SystemDefaultConfig constants
     * with _Min and _Max suffixes. Changing an allowed range means changing those constants, not
     * these annotations.
     */
    @Identifier(value = "spiderConfig.spider_compress_slice_thread_count", restart = true, status = Status.SHOW, name = "BI-Spider_Compress_Slice_Thread_Count", description = "BI-Spider_Compress_Slice_Thread_Count_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGH, mode = BISystemParamMode.BOTH, max = SystemDefaultConfig.spiderCompressSliceThreadCount_Max, min = SystemDefaultConfig.spiderCompressSliceThreadCount_Min)
    private Conf<Integer> spiderCompressSliceThreadCount = Holders.simple(SystemDefaultConfig.spiderCompressSliceThreadCount);

    /**
     * The only typed setting with a literal default rather than a SystemDefaultConfig value; its
     * BISystemParam type is given as a class-name string and it has no bounds.
     */
    @Identifier(value = "spiderConfig.spider_spark_log_level", restart = true, status = Status.SHOW, name = "BI-Spider_Spark_Log_Level", description = "BI-Spider_Spark_Log_Level_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGH, type = "com.fr.engine.config.ComboText",mode = BISystemParamMode.BOTH)
    private Conf<String> spiderSparkLogLevel = Holders.simple("INFO");

    @Identifier(value = "spiderConfig.spider_compress_slice_queue_size", restart = true, status = Status.SHOW, name = "BI-Spider_Compress_Slice_Queue_Size", description = "BI-Spider_Compress_Slice_Queue_Size_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGH, mode = BISystemParamMode.BOTH, max = SystemDefaultConfig.spiderCompressSliceQueueSize_Max, min = SystemDefaultConfig.spiderCompressSliceQueueSize_Min)
    private Conf<Integer> spiderCompressSliceQueueSize = Holders.simple(SystemDefaultConfig.spiderCompressSliceQueueSize);

    @Identifier(value = "spiderConfig.spider_asyn_append_service_thread_count", restart = true, status = Status.SHOW, name = "BI-Spider_Asyn_Append_Service_Thread_Count", description = "BI-Spider_Asyn_Append_Service_Thread_Count_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGH, mode = BISystemParamMode.BOTH, max = SystemDefaultConfig.spiderAsynAppendServiceThreadCount_Max, min = SystemDefaultConfig.spiderAsynAppendServiceThreadCount_Min)
    private Conf<Integer> spiderAsynAppendServiceThreadCount = Holders.simple(SystemDefaultConfig.spiderAsynAppendServiceThreadCount);

    @Identifier(value = "spiderConfig.spider_date_column_simple_load_mode", restart = true, status = Status.SHOW, name = "BI-Spider_Date_Column_Simple_Load_Mode", description = "BI-Spider_Date_Column_Simple_Load_Mode_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGH, mode = BISystemParamMode.BOTH)
    private Conf<Boolean> spiderDateColumnSimpleLoadMode = Holders.simple(SystemDefaultConfig.spiderDateColumnSimpleLoadMode);

    /**
     * Its name after the spiderConfig. prefix, spark_driver_port, matches the property name of
     * SparkKey.SPARK_DRIVER_PORT, as the block manager port, local dir and adaptive flags also
     * match their SparkKey names.
     */
    @Identifier(value = "spiderConfig.spark_driver_port", restart = true, status = Status.SHOW, name = "BI-Spark_Driver_Port", description = "BI-Spark_Driver_Port_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGHEST, mode = BISystemParamMode.BOTH, max = SystemDefaultConfig.sparkDriverPort_Max, min = SystemDefaultConfig.sparkDriverPort_Min)
    private Conf<Integer> sparkDriverPort = Holders.simple(SystemDefaultConfig.sparkDriverPort);

    @Identifier(value = "spiderConfig.spark_blockManager_port", restart = true, status = Status.SHOW, name = "BI-Spark_BlockManager_Port", description = "BI-Spark_BlockManager_Port_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGHEST, mode = BISystemParamMode.BOTH, max = SystemDefaultConfig.sparkBlockManagerPort_Max, min = SystemDefaultConfig.sparkBlockManagerPort_Min)
    private Conf<Integer> sparkBlockManagerPort = Holders.simple(SystemDefaultConfig.sparkBlockManagerPort);

    /**
     * The only setting with mode LOCAL instead of BOTH; it is a plain string with no bounds.
     */
    @Identifier(value = "spiderConfig.spark_local_dir", restart = true, status = Status.SHOW, name = "BI-Spark_Local_Dir", description = "BI-Spark_Local_Dir_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGHEST, type = "java.lang.String",mode = BISystemParamMode.LOCAL)
    private Conf<String> sparkLocalDir = Holders.simple(SystemDefaultConfig.sparkLocalDir);

    @Identifier(value = "spiderConfig.spider_distinct_use_spark_sql", restart = true, status = Status.SHOW, name = "BI-Spider_Spark_Sql_Prioritize_Distinct_Count", description = "BI-Spider_Spark_Sql_Prioritize_Distinct_Count_Top")
    @BISystemParam(level = BISystemParamLevel.HIGHEST, mode = BISystemParamMode.BOTH)
    private Conf<Boolean> spiderSparkSqlPrioritizeDistinctCount = Holders.simple(SystemDefaultConfig.spiderSparkSqlPrioritizeDistinctCount);

    @Identifier(value = "spiderConfig.spark_sql_adaptive_enabled", restart = true, status = Status.SHOW, name = "BI-Spark_Sql_Adaptive_Enabled", description = "BI-Spark_Sql_Adaptive_Enabled_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGHEST, mode = BISystemParamMode.BOTH)
    private Conf<Boolean> sparkSqlAdaptiveEnabled = Holders.simple(SystemDefaultConfig.sparkSqlAdaptiveEnabled);


    /**
     * Stored as free text; its BISystemParam type names a TimeInterval class, and no format is
     * checked anywhere in this class.
     */
    @Identifier(value = "spiderConfig.spider_merge_forbidden_time", restart = true, status = Status.SHOW, name = "BI-Spider_Merge_Forbidden_Time", description = "BI-Spider_Merge_Forbidden_Time_Tip")
    @BISystemParam(level = BISystemParamLevel.HIGHEST, type = "com.fr.engine.config.TimeInterval", mode = BISystemParamMode.BOTH)
    private Conf<String> spiderMergeForbiddenTime = Holders.simple(SystemDefaultConfig.spiderMergeForbiddenTime);

    /**
     * These four limits carry only an Identifier without the spiderConfig. prefix and no
     * BISystemParam, so they have no level, mode or bounds metadata.
     */
    @Identifier(value = "fastComputeMemoryLimit")
    private Conf<Long> fastComputeMemoryLimit = Holders.simple(SystemDefaultConfig.fastComputeMemoryLimit);

    @Identifier(value = "fastComputeUnitLimit")
    private Conf<Long> fastComputeUnitLimit = Holders.simple(SystemDefaultConfig.fastComputeUnitLimit);

    @Identifier(value = "fastComputeRowLimit")
    private Conf<Integer> fastComputeRowLimit = Holders.simple(SystemDefaultConfig.fastComputeRowLimit);

    @Identifier(value = "fastComputeUpdateRowLimit")
    private Conf<Integer> fastComputeUpdateRowLimit = Holders.simple(SystemDefaultConfig.fastComputeUpdateRowLimit);

    /**
     * Unboxes the holder's Long, so a null stored value would throw NullPointerException; the same
     * applies to every primitive getter below.
     */
    public long getFastComputeMemoryLimit() {
        return fastComputeMemoryLimit.get();
    }

    /**
     * Boxes the argument and sets the holder directly; unlike updateConfig, none of the setters in
     * this class go through Configurations.update.
     */
    public void setFastComputeMemoryLimit(long fastComputeMemoryLimit) {
        this.fastComputeMemoryLimit.set(fastComputeMemoryLimit);
    }

    public long getFastComputeUnitLimit() {
        return fastComputeUnitLimit.get();
    }

    public void setFastComputeUnitLimit(long fastComputeUnitLimit) {
        this.fastComputeUnitLimit.set(fastComputeUnitLimit);
    }

    public int getFastComputeRowLimit() {
        return fastComputeRowLimit.get();
    }

    public void setFastComputeRowLimit(int fastComputeRowLimit) {
        this.fastComputeRowLimit.set(fastComputeRowLimit);
    }

    public int getFastComputeUpdateRowLimit() {
        return fastComputeUpdateRowLimit.get();
    }

    public void setFastComputeUpdateRowLimit(int fastComputeUpdateRowLimit) {
        this.fastComputeUpdateRowLimit.set(fastComputeUpdateRowLimit);
    }

    public long getFastComputeUpdateUnitLimit() {
        return fastComputeUpdateUnitLimit.get();
    }

    public void setFastComputeUpdateUnitLimit(long fastComputeUpdateUnitLimit) {
        this.fastComputeUpdateUnitLimit.set(fastComputeUpdateUnitLimit);
    }

    public int getSpiderCompressSliceThreadCount() {
        return spiderCompressSliceThreadCount.get();
    }

    public void setSpiderCompressSliceThreadCount(int spiderCompressSliceThreadCount) {
        this.spiderCompressSliceThreadCount.set(spiderCompressSliceThreadCount);
    }

    public String getSpiderSparkLogLevel() {
        return spiderSparkLogLevel.get();
    }

    public void setSpiderSparkLogLevel(String spiderSparkLogLevel) {
        this.spiderSparkLogLevel.set(spiderSparkLogLevel);
    }

    public int getSpiderCompressSliceQueueSize() {
        return spiderCompressSliceQueueSize.get();
    }

    public void setSpiderCompressSliceQueueSize(int spiderCompressSliceQueueSize) {
        this.spiderCompressSliceQueueSize.set(spiderCompressSliceQueueSize);
    }


    public int getSpiderAsynAppendServiceThreadCount() {
        return spiderAsynAppendServiceThreadCount.get();
    }

    public void setSpiderAsynAppendServiceThreadCount(int spiderAsynAppendServiceThreadCount) {
        this.spiderAsynAppendServiceThreadCount.set(spiderAsynAppendServiceThreadCount);
    }


    /**
     * Boolean settings use is-prefixed getters and likewise unbox the stored Boolean.
     */
    public boolean isSpiderDateColumnSimpleLoadMode() {
        return spiderDateColumnSimpleLoadMode.get();
    }

    public void setSpiderDateColumnSimpleLoadMode(boolean spiderDateColumnSimpleLoadMode) {
        this.spiderDateColumnSimpleLoadMode.set(spiderDateColumnSimpleLoadMode);
    }

    public int getSparkDriverPort() {
        return sparkDriverPort.get();
    }

    public void setSparkDriverPort(int sparkDriverPort) {
        this.sparkDriverPort.set(sparkDriverPort);
    }

    public int getSparkBlockManagerPort() {
        return sparkBlockManagerPort.get();
    }

    public void setSparkBlockManagerPort(int sparkBlockManagerPort) {
        this.sparkBlockManagerPort.set(sparkBlockManagerPort);
    }

    public String getSparkLocalDir() {
        return sparkLocalDir.get();
    }

    public void setSparkLocalDir(String sparkLocalDir) {
        this.sparkLocalDir.set(sparkLocalDir);
    }

    public boolean isSpiderSparkSqlPrioritizeDistinctCount() {
        return spiderSparkSqlPrioritizeDistinctCount.get();
    }

    public void setSpiderSparkSqlPrioritizeDistinctCount(boolean spiderSparkSqlPrioritizeDistinctCount) {
        this.spiderSparkSqlPrioritizeDistinctCount.set(spiderSparkSqlPrioritizeDistinctCount);
    }

    public boolean isSparkSqlAdaptiveEnabled() {
        return sparkSqlAdaptiveEnabled.get();
    }

    public void setSparkSqlAdaptiveEnabled(boolean sparkSqlAdaptiveEnabled) {
        this.sparkSqlAdaptiveEnabled.set(sparkSqlAdaptiveEnabled);
    }

    /**
     * Returns the interval text exactly as stored; no parsing happens here.
     */
    public String getSpiderMergeForbiddenTime() {
        return spiderMergeForbiddenTime.get();
    }

    public void setSpiderMergeForbiddenTime(String spiderMergeForbiddenTime) {
        this.spiderMergeForbiddenTime.set(spiderMergeForbiddenTime);
    }



}
