/*
 * Holds string key constants, grouped by nested holder classes, plus one integer type code. Every
 * member is a compile-time constant. Their values are therefore inlined into callers at compile
 * time, and a changed value needs those callers recompiled.
 */
package com.solberix.api.datamodel.circle.constant;

public class CircleConstants {
    public static class Table {
        public static final String ID = "id";
        public static final String PACKAGE_ID = "packageId";
        public static final String TABLE_NAME = "tableName";
        public static final String FIELDS = "fields";
        public static final String RELATIONS = "relations";
        public static final String OPERATOR = "operator";
        public static final String TRANSLATIONS = "translations";
        public static final String IS_BIG_TABLE = "isBigTable";
        public static final String ETL_VALUE = "etlValue";

    }

    /**
     * Holds a single int code. Because it is a compile-time constant, it can be used as a switch
     * case label.
     */
    public static class CircleType {
        public static final int ETLTYPE = 8;
    }

    public static class Floor {
        public static final String CIRCLE = "circle";
        public static final String LENGTH = "length";
        public static final String IDS = "ids";
        public static final String NAME = "name";

    }

    public static class ChildEntryInfoType {
        public static final String ENTRY_INFO_TYPE = "entryInfoType";
    }

    /**
     * ID has the same value as Table.ID, so the two constants are interchangeable wherever only
     * the string matters.
     */
    public static class EntryInfo {
        public static final String ID = "id";
        public static final String CHILD_ENTRY_INFO = "childEntryInfo";
        public static final String ID_LENGTH = "idLength";
        public static final String EQUAL_LENGTH = "equalLength";
        public static final String SINGLE_CIRCLE_ID = "singleCircleId";
        public static final String CIRCLE_PARENT_ID_NAME = "circleParentId";
        public static final String CIRCLE_ID_NAME = "circleId";
        public static final String SHOW_FIELD_NAME = "showFieldName";
        public static final String FIELD_INDEX_MAP = "fieldIndexMap";
        public static final String FLOORS = "floors";
        public static final String DIVIDE_LENGTH = "divideLength";
    }
}
