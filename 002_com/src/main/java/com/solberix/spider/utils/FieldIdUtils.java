/*
 * Builds field ids by joining a table or entry id and a field name with an underscore, and splits
 * such ids back into those two parts. Ids without an underscore are read in a fixed layout where
 * the first 16 characters are the table id and the rest is the field name. A null id makes the
 * lookup methods throw NullPointerException from contains.
 */
package com.solberix.spider.utils;

public class FieldIdUtils {


    private static final String SEPARATOR = "_";
    private static final String SEPARATOR_STRING = "[5f]";
    /**
     * 从guid通知获取真实字段名（android端）
     *
     * @param realFieldId
     * @return
     */
    public static String getFieldNameFromRealFieldId(final String realFieldId) {
        return getFieldNameByFieldID(realFieldId);
    }


    /**
     * 从fieldID获取字段名
     *
     * @param fieldID
     * @return
     */
    private static String getFieldNameByFieldID(String fieldID) {
        //首先判断fieldID中是否有分隔符，若有，则根据分隔符进行分割
        if(fieldID.contains(SEPARATOR)) {
            // Splits at the first underscore only, so "t1_a_b" gives "a_b". An entry id that holds
            // an underscore therefore does not come back intact from the id createRealFieldId
            // builds.
            return fieldID.substring(fieldID.indexOf(SEPARATOR) + 1);
        } else {
            //若fieldID中没有分隔符，使用原来的方式：前16位为表id
            String fieldName = fieldID;
            // Ids of 16 characters or fewer have no name part after the table id, so they are
            // returned whole.
            if (fieldID.length() > 16) {
                fieldName = fieldID.substring(16);
            }
            return fieldName;
        }
    }


    /**
     * 根据真实数据表entryId和字段名生成真实字段Id
     *
     * @param entryId
     * @param fieldName
     * @return
     */
    public static String createRealFieldId(final String entryId, final String fieldName) {
        return createFieldIdByPrefixAndFieldName(entryId, fieldName);
    }

    /**
     * 根据表id前缀和字段名生成字段id
     *
     * @param tablePrefix
     * @param fieldName
     * @return
     */
    private static String createFieldIdByPrefixAndFieldName(final String tablePrefix, final String fieldName) {
        return tablePrefix + SEPARATOR + fieldName;
    }

    /**
     * android端通过fieldID 获取entryID
     * @param fieldID
     * @return
     */
    public static String getTableIdByFieldID(String fieldID) {
        if(fieldID.contains(SEPARATOR)) {
            return fieldID.substring(0,fieldID.indexOf(SEPARATOR));
        }
        if(fieldID.length() <= 16) {
            return fieldID;
        }
        return fieldID.substring(0, 16);
    }
}
