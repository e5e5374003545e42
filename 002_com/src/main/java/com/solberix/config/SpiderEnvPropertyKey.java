/*
 * Defines threshold, environment-check, web UI port and temporary-file property names with
 * defaults, rendering each default to a String the same way SparkKey does. The names come from the
 * nested Name class. scanProperties adds all 14 constants, because none has a null default.
 */
package com.solberix.config;

public enum SpiderEnvPropertyKey implements ConfigKey {
    /**
     * Double defaults render through Double.toString, so 0.9 is stored as the text 0.9, and
     * integer defaults such as 300 as 300.
     */
    ALLUXIO_HDD_THRESHOLD(Name.ALLUXIO_HDD_THRESHOLD, 0.9),
    ALLUXIO_SSD_THRESHOLD(Name.ALLUXIO_SSD_THRESHOLD, 0.9),
    ALLUXIO_MEM_THRESHOLD(Name.ALLUXIO_MEM_THRESHOLD, 0.9),
    HDFS_HDD_THRESHOLD(Name.HDFS_HDD_THRESHOLD, 0.9),
    WORKER_LOST_TOLERANCE(Name.WORKER_LOST_TOLERANCE, 0),
    SPIDER_ENV_CHECK_INITIAL_DELAY(Name.SPIDER_ENV_CHECK_INITIAL_DELAY, 60),
    SPIDER_ENV_CHECK_PERIOD(Name.SPIDER_ENV_CHECK_PERIOD, 300),
    SPIDER_ENV_CHECK_ENABLE(Name.SPIDER_ENV_CHECK_ENABLE, true),
    ALLUXIO_WEBUI_PORT(Name.ALLUXIO_WEBUI_PORT, 19999),
    HDFS_WEBUI_PORT(Name.HDFS_WEBUI_PORT, 50070),
    SPARK_WEBUI_PORT(Name.SPARK_WEBUI_PORT, 7877),
    WEBUI_PORT_REUERY_TIMEOUT(Name.WEBUI_PORT_REUERY_TIMEOUT, 5000),
    SPARK_TEMP_EXPIRED_TIME(Name.SPARK_TEMP_EXPIRED_TIME, 3600),
    /**
     * The default pattern matches names beginning with blockmgr- or beginning with spark-; each
     * alternative carries its own start anchor.
     */
    SPARK_TEMP_FILTER(Name.SPARK_TEMP_FILTER, "^blockmgr-.*|^spark-.*"),
    ;
    private final String propertyName;
    private final String defaultValue;

    /**
     * The null branch keeps a null default from becoming text; no current constant passes null.
     */
    SpiderEnvPropertyKey(String property, Object defaultValue) {
        this.propertyName = property;
        if (defaultValue == null) {
            this.defaultValue = null;
        } else {
            this.defaultValue = defaultValue.toString();

        }
    }

    @Override
    public String toString() {
        return propertyName;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * The names are static final String literals, which makes them compile-time constants that
     * other code can use in annotations or switch labels, unlike an enum's toString result. The
     * enum constants take their names from here, so each name is written once.
     */
    public static final class Name {
        public static final String ALLUXIO_HDD_THRESHOLD = "spider_alluxio_hdd_threshold";
        public static final String ALLUXIO_SSD_THRESHOLD = "spider_alluxio_ssd_threshold";
        public static final String ALLUXIO_MEM_THRESHOLD = "spider_alluxio_mem_threshold";
        public static final String HDFS_HDD_THRESHOLD = "spider_hdfs_hdd_threshold";
        public static final String WORKER_LOST_TOLERANCE = "spider_worker_lost_tolerance";
        public static final String SPIDER_ENV_CHECK_INITIAL_DELAY = "spider_env_check_intial_delay";
        public static final String SPIDER_ENV_CHECK_PERIOD = "spider_env_check_period";
        public static final String SPIDER_ENV_CHECK_ENABLE = "spider_env_check_enable";
        public static final String ALLUXIO_WEBUI_PORT = "spider_alluxio_webui_port";
        public static final String HDFS_WEBUI_PORT = "spider_hdfs_webui_port";
        public static final String SPARK_WEBUI_PORT = "spider_spark_webui_port";
        public static final String SPARK_TEMP_EXPIRED_TIME = "spark_temp_expired_time";
        public static final String SPARK_TEMP_FILTER = "spark_temp_filter";
        public static final String WEBUI_PORT_REUERY_TIMEOUT = "spider_webui_port_query_timeout";

    }

}
