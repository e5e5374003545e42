/*
 * Defines integer error and warning codes as compile-time constants, grouped into nested classes
 * by where a failure arises: spider log, engine, adapter, entry, runtime, warnings and timeout.
 * Many codes share one value, so a code alone often cannot tell its cause apart; NULL_CODE marks
 * the absence of a code.
 */
package com.solberix.constant;

/**
 * 错误码Constant
 */
public class ErrorCodeConstant {
    /**
     * Equal to ENGINE_CODE.ROOT and the other ROOT values of 62400001. Because these are static
     * final ints they are copied into calling classes at compile time, so changing a value needs
     * those callers recompiled.
     */
    public final static int REALTIME_ERROR_CODE = 62400001;
    /**
     * Same value as RUNTIME_SPIDER_LOG_ERROR_CODE.ROOT.
     */
    public final static int LOG_ERROR_CODE = 61300000;

    //error code for spider log
    public final static class RUNTIME_SPIDER_LOG_ERROR_CODE{
        /**
         * Every code in this group differs from the others in it, so they can serve as case labels
         * of one switch.
         */
        public final static int ROOT                                =  61300000;
        public final static int UNKNOWHOST                          =  61300101;
        public final static int SPARK_PORT_ERROR                    =  61300102;
        public final static int SPARK_TMP_ERROR                     =  61300107;
        public final static int SPARK_INIT_ERROR                    =  61300110;
        public final static int SPARK_TOO_MANY_ARGUMENTS_ERROR      =  61300419;
        public final static int BI_MEMORY_ERROR                     =  61300111;
        public final static int BI_DISK_SPACE_ERROR                 =  61300401;
        public final static int BI_OPEN_FILE_ERROR                  =  61300403;
        public final static int BI_OUT_OF_UNIT_ERROR                =  61300417;

        public final static int BI_FAST_DISTINCT_MEDIAN_ERROR      = 61300418;
        public final static int BI_DASHBOARD_DISTINCT_MEDIAN_ERROR = 61300420;

        public final static int UPDATE_FAST_ETL_OUT_OF_CELL_ERROR  = 61300421;
        public final static int FAST_ETL_OUT_OF_ROW_ERROR  = 61300423;
        public final static int FAST_ETL_OUT_OF_MEM_ERROR  = 61300424;

        public final static int RELATION_NOT_GENERATED_ERROR = 61300425;
        public final static int RELATION_IS_GENERATING_ERROR = 61300426;
    }

    //引擎本身问题 62400XXX
    public final static class ENGINE_CODE{
        public final static int ROOT                                =  62400001;
    }

    //准备引擎错误码 62400XXX
    public final static class ADAPTER_ENGINE_CODE{
        /**
         * DATAMODEL_OVERFLOW, JSON_PARSE_FAILURE and WRONG_TYPE all equal ROOT; only
         * NO_PACKAGE_PERMISSION differs, so equality tests cannot separate the other three from
         * the root.
         */
        public final static int ROOT                                =  62400001;
        public final static int DATAMODEL_OVERFLOW                  = 62400001;
        public final static int JSON_PARSE_FAILURE                  = 62400001;
        public final static int NO_PACKAGE_PERMISSION               = 62400003;
        public final static int WRONG_TYPE                          = 62400001;

    }

    //入口 62400XXX
    public final static class ENTRY_CODE{
        public final static int ROOT                                =  62400001;

    }

    //运行 62400XXX
    public final static class RUNTIME_ENGINE_CODE{
        /**
         * Nine of these, ROOT included, share 62400001; putting two of them as case labels in one
         * switch fails to compile as duplicate labels.
         */
        public final static int ROOT                                =  62400001;
        public final static int ILLEGAL_ARGU                        =  62400001;
        public final static int INCORRECT_TYPE                      =  62400001;
        public final static int MERGE_DATA_ENGINE                   =  62400001;
        public final static int NO_FIELD_FOUND                      =  62400001;
        public final static int NO_SUCH_ENTRYINFO                   =  62400001;
        public final static int OUT_OF_MAXSIZE                      =  62400006;
        public final static int SQL_ERROR                           =  62400001;
        /**
         * DATABASE_ERROR, DISCONNECTED, RELATION_FIELD_ABSENT and the three license and shutdown
         * codes below lie outside the 62400XXX range the group comment gives.
         */
        public final static int DATABASE_ERROR                      = 61200401;
        public final static int FUNCTION_NOT_SUPPORTED              =  62400001;
        public final static int NOT_SUPPORTED                       =  62400001;
        public final static int DISCONNECTED                        = 61300400;
        public final static int RELATION_FIELD_DISTINCT             = 62400405;
        public final static int RELATION_FIELD_ABSENT               = 61300404;
        public final static int NO_CHART_LICENSE_EXCEPTION          = 61100004;
        public final static int NO_MAP_LICENSE_EXCEPTION            = 61100005;
        public final static int SHUT_DOWN_CRASH_EXCEPTION           = 61100006;
    }


    /**
     * Warning codes occupy 62400401 to 62400404, each distinct, next to RELATION_FIELD_DISTINCT at
     * 62400405.
     */
    public final static class RUNTIME_ENGINE_WARNING_CODE{
        public final static int RELATION_CREATE_WARNING = 62400401;
        public final static int CURRENT_TABLE_MODIFY = 62400403;
        public final static int ANCESTOR_TABLE_MODIFY = 62400404;
        public final static int TABLE_REALTIME_MODIFY = 62400402;
    }





    //计时 62400XXX
    public final static class TIMEOUT_CODE{
        public final static int ROOT                                =  62400001;
    }



    /**
     * Negative, so it cannot equal any of the positive codes above.
     */
    public final static int NULL_CODE = -1;


}
