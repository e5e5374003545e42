package com.solberix.foundation.utils;

/**
 * Field ids of the service layer: the table name and the field name joined by "_". The table
 * name is stored encoded, with every "_" written as "[5f]", so the first "_" of an id always ends
 * the table name and a field name may itself contain "_" (the layout FieldIdUtils splits).
 */
public class ServiceFieldIdUtils {
    private static final String SEPARATOR = "_";
    private static final String SEPARATOR_STRING = "[5f]";

    private ServiceFieldIdUtils() {
    }

    /**
     * Builds the id of a field from its table name and field name; the table name is encoded.
     */
    public static String createFineFieldId(String tableName, String fieldName) {
        // For example, table "a_b" and field "c_d" give "a[5f]b_c_d".
        return encodeTableName(tableName) + SEPARATOR + fieldName;
    }

    /**
     * The table name of a field id, decoded back to its plain form; an id without a separator is
     * taken whole as the table name. A null id gives null.
     */
    public static String getFineTableNameFromFineFieldId(String fineFieldId) {
        if (fineFieldId == null) {
            return null;
        }
        // The first "_" ends the table name, since the encoded table name holds none.
        int index = fineFieldId.indexOf(SEPARATOR);
        return decodeTableName(index < 0 ? fineFieldId : fineFieldId.substring(0, index));
    }

    /**
     * The field name of a field id: everything after the first separator, decoded. An id without a
     * separator is taken whole as the field name. A null id gives null.
     */
    public static String getDecodeFieldNameFromFineFieldId(String fineFieldId) {
        if (fineFieldId == null) {
            return null;
        }
        int index = fineFieldId.indexOf(SEPARATOR);
        // The field name is decoded as well. "a[5f]b_c_d" gives the field "c_d" and the table
        // "a_b".
        return decodeTableName(index < 0 ? fineFieldId : fineFieldId.substring(index + 1));
    }

    /**
     * Writes every "_" of the name as "[5f]"; an encoded name is left as it is. Null stays null.
     */
    public static String encodeTableName(String tableName) {
        return tableName == null ? null : tableName.replace(SEPARATOR, SEPARATOR_STRING);
    }

    /**
     * The reverse of encodeTableName: every "[5f]" becomes "_" again. Null stays null.
     */
    public static String decodeTableName(String tableName) {
        // Any literal "[5f]" turns into "_", so a plain name that already held "[5f]" comes back
        // with "_" in its place.
        return tableName == null ? null : tableName.replace(SEPARATOR_STRING, SEPARATOR);
    }
}
