/*
 * Holds the JSON key names used when entry infos and their parts are persisted, grouped into
 * nested classes by the structure they belong to. The string values are what appears in stored
 * JSON. If one is changed, data written under the old key is no longer found by the opt getters
 * that read it and silently takes their defaults. Several strings repeat across groups ("id",
 * "name", "beans", "childEntryInfo", the field keys). This works because each group is used at its
 * own nesting level.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils;

public class JsonPersistConstants {

    /**
     * ID and NAME are top-level keys of each entry-info object built by
     * EntryInfoPersistHelper.createJsonByEntryInfo.
     */
    public static final String ID = "id";
    public static final String NAME = "name";

    public static final String CREATOR_NAME = "creatorName";
    /**
     * The constant's name differs from its stored key: the escape map is persisted under
     * "translations".
     */
    public static final String ESCAPE_MAP = "translations";
    /**
     * Maps each parameter name to a nested object keyed by the PARAM constants.
     */
    public static final String DEFAULT_VALUE = "defaultValue";
    public static final String FIELD_USABLE_MAP = "fieldUsableMap";
    public static final String CONFIG_CREATED_TIME = "configCreatedTime";
    public static final String CONFIG_UPDATE_TIME = "configUpdateTime";
    public static final String DATA_UPDATE_TIME = "dataUpdateTime";

    /**
     * Keys inside each default-value parameter object. NAME here is the same string as the
     * top-level NAME but sits one level deeper.
     */
    public static class PARAM {

        public static final String NAME = "name";
        public static final String PARSE_TYPE = "parseType";
        public static final String VALUE = "value";
        public static final String VALUE_TYPE = "valueType";
        public static class DATE {
            public static final String YEAR = "year";
            public static final String MONTH = "month";
            public static final String QUARTER = "quarter";
            public static final String WEEK = "week";
            public static final String DAY = "day";
            public static final String WORKDAY = "workDay";
            public static final String POSITION = "position";
        }
    }

    public static class SQL {
        public static final String SQL = "sql";
        public static final String DATA_LINK_NAME = "dataLinkName";
    }

    public static class DB {
        public static final String SCHEMA = "schema";
        public static final String DB_TABLE_NAME = "dbTableName";
    }

    /**
     * Marked deprecated, so the compiler warns wherever these keys are referenced.
     */
    @Deprecated
    public static class CIRCLE {
        public static final String FLOORS = "floors";
        public static final String SHOW_FIELD_NAME = "showFieldName";
        public static final String CIRCLE_ID_NAME = "circleId";
        public static final String CIRCLE_PARENT_ID_NAME = "circleParentId";
        public static final String SINGLE_CIRCLE_ID = "singleCircleId";
        public static final String EQUAL_LENGTH = "equalLength";
        public static final String ID_LENGTH = "idLength";
        public static final String CHILD_ENTRY_INFO = "childEntryInfo";
        public static final String ID = "id";
        public static final String DIVIDE_LENGTH = "divideLength";
        public static final String BEAN = "bean";
        public static final String ENTRY_INFO_TYPE = "entryInfoType";
    }

    public static class DATAMINING {
        public static final String DM_BEAN_ID = "dmBeanId";
    }

    /**
     * The five field keys are written by EntryInfoPersistHelper.baseFieldToJson and read by
     * parseBaseField; FIELD_TYPE holds the integer from Type.toInt.
     */
    public static class EXCEL {
        public static final String FIELD_NAME = "fieldName";
        public static final String FIELD_ID = "fieldId";
        public static final String FIELD_TYPE = "fieldType";
        public static final String FIELD_GROUP = "fieldGroup";
        public static final String FIELD_USABLE = "fieldUsable";
        public static final String BASE_FIELDS = "baseFields";
        public static final String EXCEL_SOURCE = "excelSource";
        public static final String DATA_ANALYSIS = "dataAnalysis";
    }

    public static class SERVER {
        public static final String SOURCE_TABLE_NAME = "sourceTableName";
    }

    public static class ANALYSIS {
        public static final String INHERIT_PERMISSION_AND_RELATION = "inheritPermissionAndRelation";
        public static final String BEANS = "beans";
        public static final String DATA_ANALYSIS = "dataAnalysis";
        public static final String LIMIT_TYPE = "limitType";
        public static final String RESULT_TO_IDENTIFY_NAME_MAP = "resultToIdentifyNameMap";
    }
    /**
     * Its field keys hold the same strings as EXCEL's, so field objects written under either group
     * have the same shape.
     */
    public static class CONF_ANALYSIS {
        public static final String BEANS = "beans";
        public static final String CHILD_ENTRY_INFO = "childEntryInfo";
        public static final String CHILD_TYPE = "childType";
        public static final String DBFIELDS = "dbFields";
        public static final String ANALYSIS_ESCAPE_MAP = "analysisEscapeMap";
        public static final String FIELD_NAME = "fieldName";
        public static final String FIELD_ID = "fieldId";
        public static final String FIELD_TYPE = "fieldType";
        public static final String FIELD_GROUP = "fieldGroup";
        public static final String FIELD_USABLE = "fieldUsable";
    }

    /**
     * Keys for old ETL entries: each parent list entry carries PARENT_TABLE_TYPE and
     * PARENT_TABLE_VALUE, and field objects use the FIELDS_ keys, all through
     * OldETLEntryInfoPersistHelper.
     */
    public static class OLD_ETL {
        public static final String PARENT_TABLES = "parentTables";
        public static final String PARENT_TABLE_TYPE = "parentType";
        public static final String PARENT_TABLE_VALUE = "parentValue";
        public static final String OPERATOR = "operators";
        public static final String BEFORE_FIELDS = "beforeFields";
        public static final String AFTER_FIELDS = "afterFields";
        //field
        public static final String FIELDS_NAME = "name";
        /**
         * Old ETL field objects use "type" and "name", not EXCEL's "fieldType" and "fieldName", so
         * the two field shapes are not interchangeable.
         */
        public static final String FIELDS_TYPE = "type";
        public static final String FIELDS_ISUSED = "isUsed";
        public static final String FIELDS_ISHIDDEN = "isHidden";
        public static final String FIELDS_GROUPTYPE = "groupType";

        public static final String IS_DUMMY = "isDummy";
        public static final String DUMMY_PARENTID = "dummyParentId";
    }
}
