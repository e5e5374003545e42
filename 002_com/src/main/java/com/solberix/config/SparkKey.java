/*
 * Lists Spark-related property names with defaults as an enum implementing ConfigKey. Each
 * constant stores its name and its default rendered to a String.
 * DistributedConfigManager.scanProperties turns every constant with a non-null default into a map
 * entry keyed by that name.
 */
package com.solberix.config;

/**
 * Of the 28 constants, 7 have a null default, for example spark_master_host and spark_jars, so
 * they are left out of the scanned defaults.
 */
public enum SparkKey implements ConfigKey {
    SPARK_MASTER_HOST("spark_master_host", null),
    SPARK_MASTER_PORT("spark_master_port", 7077),
    SPARK_EXECUTOR_MEMORY("spark_executor_memory", "6g"),
    SPARK_EXECUTOR_CORES("spark_executor_cores", 12),
    SPARK_SCHEDULER_MODE("spark_scheduler_mode", "CAPACITY"),
    SPARK_SCHEDULER_ALLOCATION_FILE("spark_scheduler_allocation_file", null),
    SPARK_DRIVER_HOST("spark_driver_host", null),
    SPARK_DRIVER_PORT("spark_driver_port", 17777),
    SPARK_BLOCK_MANAGER_PORT("spark_blockManager_port", 17778),
    SPARK_LOCAL_DIR("spark_local_dir", null),
    SPARK_DRIVER_MAX_RESULT_SIZE("spark_driver_maxResultSize", "1g"),
    SPARK_CORES_MAX("spark_cores_max", 36),
    SPARK_LOCALITY_WAIT("spark_locality_wait",600000),
    SPARK_APP_NAME("spark_app_name", "SpiderSQL"),
    SPARK_JARS("spark_jars", null),
    SPARK_RPC_MESSAGE_MAX_SIZE("spark_rpc_message_maxSize", null),
    SPARK_SQL_WAREHOUSE_DIR("spark_sql_warehouse_dir", "spark_warehouse"),
    SPARK_SQL_SHUFFLE_PARTITIONS("spark_sql_shuffle_partitions", null),
    SPARK_SHUFFLE_SERVICE_ENABLED("spark_shuffle_service_enabled",true),
    SPARK_SHUFFLE_DETECT_CORRUPT("spark_shuffle_detectCorrupt",false),
    SPARK_SQL_ADAPTIVE("spark_sql_adaptive_enabled",true),
    SPARK_SQL_ADAPTIVE_PARTITION_SIZE("spark_sql_adaptive_shuffle_targetPostShuffleInputSize","200M"),
    SPARK_SQL_RETAIN_GROUP_COLUMNS("spark_sql_retainGroupColumns",false),
    SPARK_SQL_SORT_MERGE_JOIN_BUFFER_IN_MEMORY_THRESHOLD("spark_sql_sortMergeJoinExec_buffer_in_memory_threshold", "100000"),
    SPARK_SQL_SORT_MERGE_JOIN_BUFFER_SPILL_THRESHOLD("spark_sql_sortMergeJoinExec_buffer_spill_threshold", "100000"),
    SPARK_SQL_BROADCAST_TIMEOUT("spark_sql_broadcastTimeout", "12000"),
    SPARK_SQL_VARIABLE_SUBSTITUTE("spark_sql_variable_substitute", false),
    SPARK_MAX_REMOTE_BLOCK_SIZE_FETCH_TO_MEM("spark_maxRemoteBlockSizeFetchToMem","2000m")
    ;

    private final String propertyName;
    private final String defaultValue;

    /**
     * Accepts any Object so integers, booleans and strings can be mixed. toString turns 7077 into
     * 7077 text and true into true text, while null stays null instead of becoming the word null.
     */
    SparkKey(String property, Object defaultValue) {
        this.propertyName = property;
        if (defaultValue == null) {
            this.defaultValue = null;
        } else {
            this.defaultValue = defaultValue.toString();

        }
    }

    /**
     * Returns the property name, not the constant name, so SPARK_DRIVER_PORT prints as
     * spark_driver_port; scanProperties builds its keys from this.
     */
    @Override
    public String toString() {
        return propertyName;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

}
