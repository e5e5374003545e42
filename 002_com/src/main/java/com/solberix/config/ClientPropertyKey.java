/*
 * Defines the client-side configuration keys, each pairing a property name string from the nested
 * Name class with a default value. The constructor keeps only the string form of each default and
 * leaves a null default as null, so getDefaultValue always returns text or null, whatever type the
 * constant was declared with. toString returns the property name, so a key printed or concatenated
 * appears as the name that identifies the setting. Through the ConfigKey interface, other code can
 * ask any of these keys for its default without knowing this enum. Both fields are final and are
 * set once per constant when the enum is loaded.
 */
package com.solberix.config;

import com.fr.config.DayOfWeek;

/**
 * The order of the constants fixes only ordinal() and the order of values(); nothing in this enum
 * depends on it, because each constant carries its own name and default.
 */
public enum ClientPropertyKey implements ConfigKey {
    /**
     * Each constant passes a Name string and a default of any type, and only the string form of
     * the default is kept, so 8 becomes "8" and later readers get text rather than an int.
     */
    COMPRESS_SLICE_THREAD_COUNT(Name.COMPRESS_SLICE_THREAD_COUNT, 8),
    COMPRESS_SLICE_QUEUE_SIZE(Name.COMPRESS_SLICE_QUEUE_SIZE, 200),
    COMPRESS_SLICE_SIZE(Name.COMPRESS_SLICE_SIZE, 100000),
    PARTITION_SLICE_SIZE(Name.PARTITION_SLICE_SIZE, 5000),
    /**
     * The default here is a numeric size, stored as the string "10000", the same as the other
     * dictionary key sizes.
     */
    NUMBER_SET_DICTIONARY_MAX_KEY_SIZE(Name.NUMBER_SET_DICTIONARY_MAX_KEY_SIZE, 10000),
    /**
     * Each dictionary type has its own constant and property name, so tuning the limit for one
     * type leaves the others at their defaults, even though all of them start at 10000.
     */
    INT_DICTIONARY_MAX_KEY_SIZE(Name.INT_DICTIONARY_MAX_KEY_SIZE, 10000),
    FLOAT_DICTIONARY_MAX_KEY_SIZE(Name.FLOAT_DICTIONARY_MAX_KEY_SIZE, 10000),
    LONG_DICTIONARY_MAX_KEY_SIZE(Name.LONG_DICTIONARY_MAX_KEY_SIZE, 10000),
    DOUBLE_DICTIONARY_MAX_KEY_SIZE(Name.DOUBLE_DICTIONARY_MAX_KEY_SIZE, 10000),
    STREAM_MAX_LOAD_DICTIONARY_KEY_SIZE(Name.STREAM_MAX_LOAD_DICTIONARY_KEY_SIZE, 10000),
    COLUMN_MAX_LOAD_DICTIONARY_KEY_SIZE(Name.COLUMN_MAX_LOAD_DICTIONARY_KEY_SIZE, 10000),
    /**
     * The double literal 1D is stored through Double.toString as "1.0" rather than "1", so it must
     * be parsed as a decimal; Integer.parseInt would reject "1.0".
     */
    REDUCE_ROW_KEY_RATIO(Name.REDUCE_ROW_KEY_RATIO, 1D),
    PARTITION_ROW_SIZE(Name.PARTITION_ROW_SIZE, 10000000),
    /**
     * 单次增量更新允许的最大表个数
     */
    UPDATED_PARTITION_NUM(Name.UPDATED_PARTITION_NUM, 2),
    /**
     * 是否后台更新
     */
    UPDATED_BACKGROUND(Name.UPDATED_BACKGROUND, false),
    /**
     * 是否支持spark集群部署
     */
    CLUSTER_MODE(Name.CLUSTER_MODE, false),
    /**
     * spark初始化等待
     */
    SPARK_INIT_EXECUTOR_WAIT(Name.SPARK_INIT_EXECUTOR_WAIT, 5000),
    /**
     * spark日志级别
     */
    SPARK_LOG_LEVEL(Name.SPARK_LOG_LEVEL, "INFO"),
    /**
     * 是否启用filter pushdown
     */
    SPARK_SQL_FILTER_PUSH_DOWN(Name.SPARK_SQL_FILTER_PUSHDOWN, true),
    /**
     * 本地模式下，计算的线程数
     */
    LOCAL_COMPUTE_CORES(Name.LOCAL_COMPUTE_CORES, null),
    /**
     * 增量建索引占用的核心数
     */
    BUILD_INDEX_CORES(Name.BUILD_INDEX_CORES, 4),
    /**
     * 增量建关联字段索引占用的核心数
     */
    BUILD_FILED_INDEX_CORES(Name.BUILD_FILED_INDEX_CORES, 8),
    /**
     * 数据存储有关
     */
    LOCAL_ROOT_PATH(Name.LOCAL_ROOT_PATH, "ROOT"),
    /**
     * 数据存储db名字
     */
    LOCAL_DEFAULT_DB(Name.LOCAL_DEFAULT_DB, "db"),
    /**
     * 锁等待时间
     */
    LOCK_WAIT_TIME(Name.LOCK_WAIT_TIME, 1000),
    /**
     * join默认优先使用关联关系
     */
    JOIN_USE_RELATION(Name.JOIN_USE_RELATION, true),
    /**
     * join默认进行建索引
     */
    JOIN_BUILD_INDEX(Name.JOIN_BUILD_INDEX, true),
    /**
     * join大表的阈值
     */
    JOIN_HUGE_TABLE_SIZE(Name.JOIN_HUGE_TABLE_SIZE, 0),
    /**
     * join缓存库名简化
     */
    JOIN_NAME_SIMPLE(Name.JOIN_NAME_SIMPLE, false),
    /**
     * 缓存表
     */
    JOIN_DOT_CONSTANT(Name.JOIN_DOT_CONSTANT, "."),
    /**
     * These six keys default to single punctuation characters (dot, square brackets, equals sign
     * and round brackets) held as configurable strings rather than literals; because the defaults
     * are already strings, toString leaves them unchanged.
     */
    JOIN_LEFT_SQUARE_BRACKET_CONSTANT(Name.JOIN_LEFT_SQUARE_BRACKET_CONSTANT, "["),
    JOIN_RIGHT_SQUARE_BRACKET_CONSTANT(Name.JOIN_RIGHT_SQUARE_BRACKET_CONSTANT, "]"),
    JOIN_EQUAL_CONSTANT(Name.JOIN_EQUAL_CONSTANT, "="),
    JOIN_LEFT_BRACKET_CONSTANT(Name.JOIN_LEFT_BRACKET_CONSTANT, "("),
    JOIN_RIGHT_BRACKET_CONSTANT(Name.JOIN_RIGHT_BRACKET_CONSTANT, ")"),
    /**
     * 关联字段总是用sql
     */
    JOIN_ALWAYS_USE_SQL(Name.JOIN_ALWAYS_USE_SQL, false),
    /**
     * join缓存表依赖的基础表被删除了缓存时是否立马删除缓存
     */
    JOIN_CACHE_DELETE_DIRECT(Name.JOIN_CACHE_DELETE_DIRECT, true),
    /**
     * 分区数上限
     */
    MAX_PARTITION_LIMIT(Name.MAX_PARTITION_LIMIT, 1000),
    /**
     * 关联产生中间表的步长
     */
    SATELLITE_CREATION_STEP(Name.SATELLITE_CREATION_STEP, 10000000L),
    /**
     * spark运行产生的临时文件夹的路径
     */
    TEMP_FOLDER_PATH_FOR_SPARK(Name.TEMP_FOLDER_PATH_FOR_SPARK, "/root/temp/spark"),
    /**
     * 构建索引时,是否使用bitmap外存
     */
    BUILD_BITMAP_EXTERNAL(Name.BUILD_BITMAP_EXTERNAL, true),
    /**
     * 构建索引时,是否使用bitmap数据集
     */
    BUILD_BITMAP_DATASET(Name.BUILD_BITMAP_DATASET, false),
    /**
     * 构建索引时,bitmap外存的缓冲区大小
     */
    BUILD_BITMAP_EXTERNAL_BUFFER_SIZE(Name.BUILD_BITMAP_EXTERNAL_BUFFER_SIZE, 100000),
    /**
     * 构建索引时,bitmap外存的缓冲区路径
     */
    BUILD_BITMAP_EXTERNAL_TEMP_PATH(Name.BUILD_BITMAP_EXTERNAL_TEMP_PATH, "distributed/external"),
    /**
     * 加载数据时,是否使用bitmap的流程
     */
    LOAD_USE_BITMAP(Name.LOAD_USE_BITMAP, true),
    /**
     * 低性能方式查询(包括内存详细查询和效率优先的表分析和索引预览的线程池大小)
     */
    SPIDER_LOW_PERFORMANCE_SMALL_POOL_SIZE(Name.SPIDER_LOW_PERFORMANCE_SMALL_POOL_SIZE, 4),
    SPIDER_LOW_PERFORMANCE_BACKGROUND_POOL_SIZE(Name.SPIDER_LOW_PERFORMANCE_BACKGROUND_POOL_SIZE, 4),
    /**
     * 高性能方式查询(主要east)
     */
    SPIDER_HIGH_PERFORMANCE_POOL_SIZE(Name.SPIDER_HIGH_PERFORMANCE_POOL_SIZE, 1000),
    /**
     * ETL中间输出,是否使用bitmap的方式
     */
    ETL_OUTPUT_USE_BITMAP(Name.ETL_OUTPUT_USE_BITMAP, true),
    /**
     * 引擎模式下,查询是否使用分页查询
     */
    ENGINE_USE_PAGE(Name.ENGINE_USE_PAGE, true),
    /**
     * 卫星表创建异步执行
     */
    CREATE_SATELLITE_ASYNC(Name.CREATE_SATELLITE_ASYNC, true),
    /**
     * 是否使用拼音来排序
     */
    USE_PIN_YIN_SORT(Name.USE_PIN_YIN_SORT, false),
    /**
     * 周开始日的配置
     */
    FIRST_DAY_OF_WEEK(Name.FIRST_DAY_OF_WEEK, DayOfWeek.MONDAY),
    /**
     * 分区合并策略
     */
    PARTITION_MERGE_POLICY(Name.PARTITION_MERGE_POLICY, null),
    /**
     * 分区合并时段合并策略
     */
    SECTION_MERGE_POLICY(Name.SECTION_MERGE_POLICY, "grouping"),
    /**
     * 分区合并段合并时,分区存储总量因子
     */
    SECTION_MERGE_ROW_COUNT_THRESHOLD(Name.SECTION_MERGE_ROW_COUNT_THRESHOLD, 1000000),
    /**
     * 分区合并段合并时,大段的数目
     */
    SECTION_MERGE_LARGE_SECTION_COUNT(Name.SECTION_MERGE_LARGE_SECTION_COUNT, 6),
    /**
     * 分区合并段合并时,各个小段最大数目
     */
    SECTION_MERGE_SMALL_SECTION_COUNT(Name.SECTION_MERGE_SMALL_SECTION_COUNT, 4),
    /**
     * 分区合并禁止开始时间
     */
    MERGE_FORBIDDEN_TIME(Name.MERGE_FORBIDDEN_TIME, null),
    /**
     * 高性能方式查询 east 的资源紧张时间段 关联性能
     */
    SPIDER_HIGH_PERFORMANCE_RESOURCE_TIME(Name.SPIDER_HIGH_PERFORMANCE_RESOURCE_TIME, null),
    /**
     * 自动删除每个批次删除条件行数上限
     */
    DELETION_CRITERIA_SIZE_PER_EXECUTION(Name.DELETION_CRITERIA_SIZE_PER_EXECUTION, "128m"),
    // 数据加载缓冲队列的大小
    LOAD_DATA_BUFFER_QUEUE_SIZE(Name.LOAD_DATA_BUFFER_QUEUE_SIZE, 100),
    // 每次加入队列的数据行数
    LOAD_DATA_BUFFER_ROW_SIZE(Name.LOAD_DATA_BUFFER_ROW_SIZE, 1000),
    /**
     * 异步数据提交线程池大小
     */
    ASYN_APPEND_SERVICE_THREAD_COUNT(Name.ASYN_APPEND_SERVICE_THREAD_COUNT, 5),
    /**
     * mmap文件,指定一次映射的最大大小,默认1G
     */
    FILE_MMAP_BYTES(Name.FILE_MMAP_BYTES, (1 << 30) - 1),
    /**
     * mmap文件,指定一次映射的最大大小, 默认Integer.MAX_VALUE
     */
    FILE_MAX_MMAP_BYTES(Name.FILE_MAX_MMAP_BYTES, Integer.MAX_VALUE),

    /**
     * 计算下推的计算的并发线程数
     */
    PAGE_SUMMARY_CONCURRENT_THREADS(Name.PAGE_SUMMARY_CONCURRENT_THREADS, null),
    /**
     * This fraction is given as the string "0.67", so it is stored exactly as written, while a
     * double default such as the 0.3 of MEM_FILTER_MODEL_RATIO goes through Double.toString.
     */
    SPARK_CORE_LIMIT_FRACTION(Name.SPARK_CORE_LIMIT_FRACTION, "0.67"),
    /**
     * ETL保存时是否执行CoreLimit
     */
    ETL_CORE_LIMIT(Name.ETL_CORE_LIMIT, false),
    /**
     * 表输出的分区数
     */
    ETL_SAVE_COALESCE_SIZE(Name.ETL_SAVE_COALESCE_SIZE, 10),
    /**
     * 表迭代器的partition数
     */
    ETL_ITERATOR_REPARTITION_SIZE(Name.ETL_ITERATOR_REPARTITION_SIZE, 20),
    /**
     * 估计流分区在spark中占用的字节数
     */
    STREAM_PARTITION_ESTIMATED_BYTE(Name.STREAM_PARTITION_ESTIMATED_BYTE, 300000000),
    /**
     * fastetl 先进行缓存
     */
    FAST_ETL_CACHE(Name.FAST_ETL_CACHE, true),

    /**
     * spark执行任务时使用的core数目
     */
    SPARK_LOCAL_THREADS(Name.SPARK_LOCAL_THREADS, null),
    /**
     * 是否在分析表时生成关联缓存
     */
    GEN_JOIN_CACHE_IN_QUERY(Name.GEN_JOIN_CACHE_IN_QUERY, true),
    /**
     * 预览数据时标签展示的数据行数
     */
    ETL_PREVIEW_ROW(Name.ETL_PREVIEW_ROW, "5000 5000"),
    /**
     * 表合并请求是否使用新的接口
     */
    SPIDER_SQL_MERGE_TABLE(Name.SPIDER_SQL_MERGE_TABLE, true),
    /**
     * 表合并请求是否使用新的接口，不再进行排序
     */
    ETL_NO_ORDER(Name.ETL_NO_ORDER, false),
    /**
     * ETL工程直接写表获取表的写锁的超时时间(单位ms)，默认60S
     */
    ETL_WRITER_LOCK_WAIT(Name.ETL_WRITER_LOCK_WAIT, 60000),
    /**
     * 日期列是否使用简单加载模式
     */
    SPIDER_DATE_COLUMN_SIMPLE_LOAD_MODE(Name.SPIDER_DATE_COLUMN_SIMPLE_LOAD_MODE, false),
    /**
     * 内存过滤重写的阈值(数据量/总内存)
     */
    MEM_FILTER_MODEL_RATIO(Name.SPIDER_MEM_FILTER_MODEL_RATIO, 0.3),
    // spider重试的最大次数
    SPIDER_RETRY_MAX_TIMES(Name.SPIDER_RETRY_MAX_TIMES, 2),
    /**
     * fast计算判定内存上限
     */
    SPIDER_FAST_COMPUTE_LIMIT_MEMORY(Name.SPIDER_FAST_COMPUTE_LIMIT_MEMORY, 500000000),
    /**
     * fast计算判定行数上限
     */
    SPIDER_FAST_COMPUTE_LIMIT_ROW(Name.SPIDER_FAST_COMPUTE_LIMIT_ROW, 10000000),
    /**
     * fast计算判定计算量上限
     */
    SPIDER_FAST_COMPUTE_LIMIT_UNIT(Name.SPIDER_FAST_COMPUTE_LIMIT_UNIT, 10000000),
    /**
     * 使用分页查询细节数据
     */
    SPIDER_DETAIL_FORMULA_USE_PAGE(Name.SPIDER_DETAIL_FORMULA_USE_PAGE, true),
    /**
     * 使用spark查询计算列的distinct
     */
    SPIDER_DISTINCT_USE_SPARK_SQL(Name.SPIDER_DISTINCT_USE_SPARK_SQL, false),

      /**
     * 使用spark查询计算列的中位数
     */
    SPIDER_MEDIAN_USE_SPARK_SQL(Name.SPIDER_MEDIAN_USE_SPARK_SQL, false),
    /**
     * distinct和中位数使用内存计算的阈值
     */
    SPIDER_DISTINCT_MEDIAN_MEMORY_THRESHOLD(Name.SPIDER_DISTINCT_MEDIAN_MEMORY_THRESHOLD, 100),
    /**
     * 关联策略选择
     */
    SPIDER_RELATION_COLUMN_STRATEGY(Name.SPIDER_RELATION_COLUMN_STRATEGY, "SectionShrink"),
    /**
     * 表关联计算行数评估策略
     */
    SPIDER_TABLE_ESTIMATE_STRATEGY(Name.SPIDER_TABLE_ESTIMATE_STRATEGY, "SAMPLE"),
    /**
     * 是否构建行索引
     */
    SPIDER_ROW_INDEX_STRATEGY(Name.SPIDER_ROW_INDEX_STRATEGY, false),

    /**
     * 多表关联时的表的匹配策略
     */
    SPIDER_RELATION_MATCHER_POLICY(Name.SPIDER_RELATION_MATCHER_POLICY, "HeadTail"),
    /**
     * 是否使用ETL本地优化
     */
    SPIDER_USE_FAST_ETL_LOCAL_OPTIMIZE(Name.SPIDER_USE_FAST_ETL_LOCAL_OPTIMIZE, true),
    /**
     * 是否在获取spark driver host 端口时使用随机策略
     */
    SPIDER_SPARK_DRIVER_USE_RANDOM_PORT(Name.SPIDER_SPARK_DRIVER_USE_RANDOM_PORT, false),
    /**
     * 数组与组的置换的阈值
     */
    SPIDER_ARRAY_GROUP_MAP_FUNCTION_THRESHOLD(Name.SPIDER_ARRAY_GROUP_MAP_FUNCTION_THRESHOLD, 5000000),
    /**
     * 内存检查频率
     */
    SPIDER_MEMORY_CHECK_FREQUENCY_GROUP(Name.SPIDER_MEMORY_CHECK_FREQUENCY_GROUP, 100000),
    /**
     * 更新上限
     */
    SPIDER_UPDATE_FAST_COMPUTE_LIMIT_CELL(Name.SPIDER_UPDATE_FAST_COMPUTE_LIMIT_CELL, 100000000),
    /**
     * slice内存限制
     */
    MAX_SLICE_MEMORY_SIZE(Name.MAX_SLICE_MEMORY_SIZE, 50 * 1024 * 1024),
    /**
     * 指标内存的限制
     */
    MAX_ROWSTREAM_MEMORY_SIZE(Name.MAX_ROWSTREAM_MEMORY_SIZE, 50 * 1024 * 1024),
    /**
     * 数据加工计算下推判定
     */
    SPIDER_ETL_COMPUTE_LIMIT_UNIT(Name.SPIDER_ETL_COMPUTE_LIMIT_UNIT, 50000000),
    /**
     * 可排序的最大行列个数
     */
    RESTRICTIONS_RESULT_SET_ROW_LIMIT(Name.RESTRICTIONS_RESULT_SET_ROW_LIMIT, 1000000),
    /**
     * 可排序的字符串的列的长度
     */
    RESTRICTIONS_COLUMN_LONG_TEXT(Name.RESTRICTIONS_COLUMN_LONG_TEXT, 1000),
    /**
     * 是否抛弃基础业务更新
     */
    IGNORE_BASE_UPDATE(Name.IGNORE_BASE_UPDATE, false),
    /**
     * 提交spark的线程数
     */
    SUBMIT_SPARK_THREAD_COUNT(Name.SUBMIT_SPARK_THREAD_COUNT, 5),
    /**
     * 主节点基础业务更新线程数 所占比例
     */
    BASE_UPDATE_THREAD_PROPORTION(Name.BASE_UPDATE_THREAD_PROPORTION, 30),
    /**
     * 文件资源删除失败是否开启重试模式
     */
    LOCAL_FILE_DELETE_RETRY_MODE(Name.LOCAL_FILE_DELETE_RETRY_MODE, true),
    /**
     * 文件资源删除失败重试次数 本地模式开启重试模式后生效
     */
    LOCAL_FILE_DELETE_RETRY_TIME(Name.LOCAL_FILE_DELETE_RETRY_TIME, 3),
    /**
     * 文件资源删除失败重试周期 本地模式开启重试模式后生效
     */
    LOCAL_FILE_DELETE_RETRY_PERIOD(Name.LOCAL_FILE_DELETE_RETRY_PERIOD, 10),
    /**
     * This is the last constant, and the semicolon on the next line closes the list, so a new
     * constant added after it needs a comma here; its default of -1 is stored as "-1".
     */
    QUERY_CONDITION_COUNT_RESTRICTION(Name.QUERY_CONDITION_COUNT_RESTRICTION, -1)
    ;
    /**
     * Property name returned by toString, set once in the constructor from a Name constant.
     */
    private final String mName;
    /**
     * Default in string form, or null when the constant was declared with null, as for
     * LOCAL_COMPUTE_CORES, PARTITION_MERGE_POLICY and MERGE_FORBIDDEN_TIME; getDefaultValue then
     * returns null.
     */
    private final String mDefaultValue;

    /**
     * The parameter is an Object so that one constructor covers ints, longs, doubles, booleans,
     * strings and a DayOfWeek constant; the type of the value is not kept.
     */
    ClientPropertyKey(String property, Object defaultValue) {
        mName = property;
        // The null check comes first because calling toString on null throws NullPointerException;
        // it also keeps a null default as null instead of turning it into the text "null".
        if (defaultValue == null) {
            mDefaultValue = null;
        } else {
            // For example, FILE_MMAP_BYTES passes (1 << 30) - 1, which evaluates as an int to
            // 1073741823 and is stored as "1073741823"; SATELLITE_CREATION_STEP passes the long
            // 10000000L, giving "10000000" with no L suffix; and true becomes "true".
            mDefaultValue = defaultValue.toString();
        }
    }

    /**
     * Overrides the enum's built-in toString, which would give the constant name such as
     * CLUSTER_MODE; this version gives the property name instead, such as spider_cluster_mode.
     */
    @Override
    public String toString() {
        return mName;
    }

    /**
     * 获得缺省值
     */
    @Override
    public String getDefaultValue() {
        // Returns the string fixed at construction and never consults any stored or user-set
        // value, so it gives only the declared default.
        return mDefaultValue;
    }

    /**
     * 客户端配置字段
     */
    public final static class Name {
        /**
         * These are the property name strings that the constants above refer to. As compile-time
         * constants they are inlined where they are used, so it does not matter that they are
         * declared after the constants. Most names start with spider_, but the three
         * local_file_delete_retry names and max_slice_memory_size do not, so search for a key by
         * its full string.
         */
        public static final String COMPRESS_SLICE_THREAD_COUNT = "spider_compress_slice_thread_count";
        public static final String COMPRESS_SLICE_QUEUE_SIZE = "spider_compress_slice_queue_size";
        public static final String COMPRESS_SLICE_SIZE = "spider_compress_slice_size";
        public static final String PARTITION_SLICE_SIZE = "spider_partition_slice_size";
        public static final String NUMBER_SET_DICTIONARY_MAX_KEY_SIZE = "spider_number_set_dictionary_max_key_size";
        public static final String INT_DICTIONARY_MAX_KEY_SIZE = "spider_int_dictionary_max_key_size";
        public static final String FLOAT_DICTIONARY_MAX_KEY_SIZE = "spider_float_dictionary_max_key_size";
        public static final String LONG_DICTIONARY_MAX_KEY_SIZE = "spider_long_dictionary_max_key_size";
        public static final String DOUBLE_DICTIONARY_MAX_KEY_SIZE = "spider_double_dictionary_max_key_size";
        public static final String STREAM_MAX_LOAD_DICTIONARY_KEY_SIZE = "spider_stream_max_load_dictionary_key_size";
        public static final String COLUMN_MAX_LOAD_DICTIONARY_KEY_SIZE = "spider_column_max_load_dictionary_key_size";
        public static final String REDUCE_ROW_KEY_RATIO = "spider_reduce_row_key_ratio";
        public static final String PARTITION_ROW_SIZE = "spider_partition_row_size";
        public static final String UPDATED_PARTITION_NUM = "spider_updated_partition_num";
        public static final String UPDATED_BACKGROUND = "spider_updated_background";
        public static final String CLUSTER_MODE = "spider_cluster_mode";
        public static final String SPARK_LOG_LEVEL = "spider_spark_log_level";
        public static final String SPARK_INIT_EXECUTOR_WAIT = "spider_spark_init_executor_wait";
        /**
         * The property name here is spider_sparksql_filter_pushdown, with no underscore between
         * spark and sql, while the enum constant is SPARK_SQL_FILTER_PUSH_DOWN; configuration must
         * use the string form.
         */
        public static final String SPARK_SQL_FILTER_PUSHDOWN = "spider_sparksql_filter_pushdown";
        public static final String LOCAL_COMPUTE_CORES = "spider_local_compute_cores";
        public static final String BUILD_INDEX_CORES = "spider_build_index_cores";
        public static final String BUILD_FILED_INDEX_CORES = "spider_build_field_index_cores";
        public static final String LOCAL_ROOT_PATH = "spider_local_root_path";
        public static final String LOCAL_DEFAULT_DB = "spider_local_default_db";
        public static final String LOCK_WAIT_TIME = "spider_lock_wait_time";
        public static final String JOIN_USE_RELATION = "spider_join_use_relation";
        public static final String JOIN_BUILD_INDEX = "spider_join_build_index";
        public static final String JOIN_ALWAYS_USE_SQL = "spider_join_always_use_sql";
        /**
         * The default of 0 for JOIN_HUGE_TABLE_SIZE is stored as "0", not as null, so a reader
         * always gets a number to parse.
         */
        public static final String JOIN_HUGE_TABLE_SIZE = "spider_join_huge_table_size";
        public static final String JOIN_CACHE_DELETE_DIRECT = "spider_join_cache_delete_direct";
        public static final String JOIN_NAME_SIMPLE = "spider_join_name_simple";
        public static final String JOIN_DOT_CONSTANT = "spider_join_dot_constant";
        public static final String JOIN_LEFT_SQUARE_BRACKET_CONSTANT = "spider_join_left_square_bracket_constant";
        public static final String JOIN_RIGHT_SQUARE_BRACKET_CONSTANT = "spider_join_right_square_bracket_constant";
        public static final String JOIN_EQUAL_CONSTANT = "spider_join_equal_constant";
        public static final String JOIN_LEFT_BRACKET_CONSTANT = "spider_join_left_bracket_constant";
        public static final String JOIN_RIGHT_BRACKET_CONSTANT = "spider_join_right_bracket_constant";
        /**
         * MAX_PARTITION_LIMIT maps to spider_partition_limitation, a name that does not follow the
         * wording of the constant, so search for the string when looking for this setting.
         */
        public static final String MAX_PARTITION_LIMIT = "spider_partition_limitation";
        public static final String SATELLITE_CREATION_STEP = "spider_satellite_creation_step";
        public static final String TEMP_FOLDER_PATH_FOR_SPARK = "spider_temp_folder_path_for_spark";
        public static final String CREATE_SATELLITE_ASYNC = "spider_create_satellite_async";
        public static final String BUILD_BITMAP_EXTERNAL = "spider_index_build_bitmap_external";
        public static final String BUILD_BITMAP_DATASET = "spider_index_build_bitmap_dataset";
        public static final String BUILD_BITMAP_EXTERNAL_BUFFER_SIZE = "spider_index_build_bitmap_external_buffer_size";
        /**
         * The property name for the temp-path key ends in _buffer_path, not _temp_path.
         */
        public static final String BUILD_BITMAP_EXTERNAL_TEMP_PATH = "spider_index_build_bitmap_external_buffer_path";
        public static final String LOAD_USE_BITMAP = "spider_load_use_bitmap";
        public static final String SPIDER_LOW_PERFORMANCE_SMALL_POOL_SIZE = "spider_low_performance_small_pool_size";
        public static final String SPIDER_LOW_PERFORMANCE_BACKGROUND_POOL_SIZE = "spider_low_performance_small_pool_size";
        public static final String SPIDER_HIGH_PERFORMANCE_POOL_SIZE = "spider_high_performance_pool_size";
        public static final String ETL_OUTPUT_USE_BITMAP = "spider_etl_output_use_bitmap";
        public static final String ENGINE_USE_PAGE = "spider_engine_use_page";
        public static final String USE_PIN_YIN_SORT = "spider_use_pin_yin_sort";
        /**
         * FIRST_DAY_OF_WEEK has a DayOfWeek constant as its default, so its stored text is
         * whatever that type's toString returns.
         */
        public static final String FIRST_DAY_OF_WEEK = "spider_first_day_of_week";
        public static final String PARTITION_MERGE_POLICY = "spider_partition_merge_policy";
        public static final String SECTION_MERGE_POLICY = "spider_section_merge_policy";
        /**
         * The row-count threshold is read under spider_section_merge_row_threshold_factor; its
         * default of 1000000 is stored as "1000000".
         */
        public static final String SECTION_MERGE_ROW_COUNT_THRESHOLD = "spider_section_merge_row_threshold_factor";
        public static final String SECTION_MERGE_SMALL_SECTION_COUNT = "spider_section_merge_small_section_count";
        public static final String SECTION_MERGE_LARGE_SECTION_COUNT = "spider_section_merge_large_section_count";
        public static final String MERGE_FORBIDDEN_TIME = "spider_merge_forbidden_time";
        public static final String SPIDER_HIGH_PERFORMANCE_RESOURCE_TIME = "spider_high_performance_resource_time";
        /**
         * The default for DELETION_CRITERIA_SIZE_PER_EXECUTION is the text "128m", a number with a
         * unit letter, so a plain integer parse cannot read it.
         */
        public static final String DELETION_CRITERIA_SIZE_PER_EXECUTION = "spider_deletion_criteria_size_per_execution";
        public static final String LOAD_DATA_BUFFER_QUEUE_SIZE = "spider_load_data_buffer_queue_size";
        public static final String LOAD_DATA_BUFFER_ROW_SIZE = "spider_load_data_buffer_row_size";
        public static final String ASYN_APPEND_SERVICE_THREAD_COUNT = "spider_asyn_append_service_thread_count";
        public static final String FILE_MMAP_BYTES = "spider_file_mmap_size";
        public static final String FILE_MAX_MMAP_BYTES = "spider_file_max_mmap_size";
        public static final String PAGE_SUMMARY_CONCURRENT_THREADS = "spider_page_summary_concurrent_threads";
        public static final String STREAM_PARTITION_ESTIMATED_BYTE = "spider_stream_partition_estimated_byte";
        public static final String SPARK_CORE_LIMIT_FRACTION = "spider_core_limit_fraction";
        public static final String ETL_CORE_LIMIT = "spider_etl_core_limit";
        public static final String ETL_SAVE_COALESCE_SIZE = "spider_etl_coalesce_size";
        public static final String ETL_ITERATOR_REPARTITION_SIZE = "spider_etl_iterator_repartition_size";
        public static final String FAST_ETL_CACHE = "spider_fast_etl_cache";
        public static final String SPARK_LOCAL_THREADS = "spider_spark_local_threads";
        // 是否在查询过程中生成缓存
        public static final String GEN_JOIN_CACHE_IN_QUERY = "spider_generate_join_cache_in_query";
        /**
         * The default for ETL_PREVIEW_ROW is the single string "5000 5000", two numbers separated
         * by a space and held as one value, stored unchanged.
         */
        public static final String ETL_PREVIEW_ROW = "spider_etl_preview_row_count";
        public static final String SPIDER_SQL_MERGE_TABLE = "spider_sql_merge_table";
        public static final String ETL_NO_ORDER = "spider_etl_no_order";
        public static final String ETL_WRITER_LOCK_WAIT = "spider_etl_writer_lock_wait";
        /**
         * The enum constant MEM_FILTER_MODEL_RATIO uses this field even though the prefixes
         * differ; its default of 0.3 is stored through Double.toString as "0.3".
         */
        public static final String SPIDER_MEM_FILTER_MODEL_RATIO = "spider_mem_filer_datamodel_ratio";
        public static final String SPIDER_RETRY_MAX_TIMES = "spider_retry_max_times";
        public static final String SPIDER_FAST_COMPUTE_LIMIT_MEMORY = "spider_fast_compute_limit_memory";
        public static final String SPIDER_FAST_COMPUTE_LIMIT_ROW = "spider_fast_compute_limit_row";
        public static final String SPIDER_FAST_COMPUTE_LIMIT_UNIT = "spider_fast_compute_limit_unit";
        public static final String SPIDER_DATE_COLUMN_SIMPLE_LOAD_MODE = "spider_date_column_simple_load_mode";
        public static final String SPIDER_DETAIL_FORMULA_USE_PAGE = "spider_detail_formula_use_page";
        public static final String SPIDER_DISTINCT_USE_SPARK_SQL = "spider_distinct_use_spark_sql";

        public static final String SPIDER_MEDIAN_USE_SPARK_SQL = "spider_median_use_spark_sql";
        public static final String SPIDER_DISTINCT_MEDIAN_MEMORY_THRESHOLD = "spider_distinct_median_threshold";
        public static final String SPIDER_RELATION_COLUMN_STRATEGY = "spider_relation_column_strategy";
        public static final String SPIDER_TABLE_ESTIMATE_STRATEGY = "spider_table_estimate_strategy";
        public static final String SPIDER_ROW_INDEX_STRATEGY = "spider_row_index_strategy";
        public static final String SPIDER_RELATION_MATCHER_POLICY = "spider_relation_matcher_policy";
        public static final String SPIDER_USE_FAST_ETL_LOCAL_OPTIMIZE = "spider_use_fast_etl_local_optimize";
        public static final String SPIDER_SPARK_DRIVER_USE_RANDOM_PORT = "spider_spark_driver_use_random_port";
        public static final String SPIDER_ARRAY_GROUP_MAP_FUNCTION_THRESHOLD = "spider_array_group_map_function_threshold";
        public static final String SPIDER_MEMORY_CHECK_FREQUENCY_GROUP = "spider_memory_check_frequency_group";
        public static final String SPIDER_UPDATE_FAST_COMPUTE_LIMIT_CELL = "spider_update_fast_compute_limit_cell";
        public static final String SPIDER_UPDATE_FAST_COMPUTE_LIMIT_ROW = "spider_update_fast_compute_limit_row";
        /**
         * Unlike most names here, this one has no spider_ prefix; the default of its key, 50 *
         * 1024 * 1024, evaluates to 52428800 and is stored as "52428800".
         */
        public static final String MAX_SLICE_MEMORY_SIZE = "max_slice_memory_size";
        public static final String MAX_ROWSTREAM_MEMORY_SIZE = "spider_max_rowstream_memory_size";
        public static final String SPIDER_ETL_COMPUTE_LIMIT_UNIT = "spider_etl_compute_limit_unit";
        public static final String RESTRICTIONS_RESULT_SET_ROW_LIMIT = "spider_restrictions_result_set_row_limit";
        public static final String RESTRICTIONS_COLUMN_LONG_TEXT = "spider_restrictions_column_long_text";
        public static final String IGNORE_BASE_UPDATE = "spider_ignore_base_update";
        public static final String BASE_UPDATE_THREAD_PROPORTION = "spider_base_update_thread_proportion";
        /**
         * The three file-deletion retry names also have no spider_ prefix; their defaults true, 3
         * and 10 are stored as "true", "3" and "10".
         */
        public static final String LOCAL_FILE_DELETE_RETRY_MODE = "local_file_delete_retry_mode";
        public static final String LOCAL_FILE_DELETE_RETRY_TIME = "local_file_delete_retry_time";
        public static final String LOCAL_FILE_DELETE_RETRY_PERIOD = "local_file_delete_retry_period";
        /**
         * 提交spark的线程数
         */
        public static final String SUBMIT_SPARK_THREAD_COUNT = "spider_submit_spark_thread_count";
        public static final String QUERY_CONDITION_COUNT_RESTRICTION = "spider_query_condition_count_restriction";
    }
}
