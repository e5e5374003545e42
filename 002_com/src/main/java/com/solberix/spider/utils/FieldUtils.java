package com.solberix.spider.utils;

import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.utils.CompareUtils;

public class FieldUtils {

    private static final String ALIAS_PREFIX = "T_";
    /**
     * 通过id创建别名 只取其中6位创建别名
     *
     * @param id
     * @return
     */
    public static String createEntityAlias(String id) {
        // A null id gives a null alias instead of throwing.
        if (null != id) {
            if (id.length() > 6) {
                // Only the first 6 characters are kept, so ids sharing those 6 characters get the
                // same alias. Example: "abcdef123" gives "T_ABCDEF".
                return ALIAS_PREFIX + id.substring(0, 6).toUpperCase();
            }
            return ALIAS_PREFIX + id.toUpperCase();
        }
        return null;
    }


    /**
     * 使用别名创建字段
     *
     * @param alias
     * @param field
     * @return
     */
    public static String createFieldNameWithTableAlias(final String alias, final String field) {
        return alias + "." + field;
    }

    /**
     * create a new fieldName by baseEntity and name
     *
     * @param baseEntityAlias baseEntityAlias
     * @param fieldName fieldName
     * @return newFieldName
     */
    public static String createFieldNameByBaseEntity(final String baseEntityAlias, final String fieldName) {
        // Unlike createFieldNameWithTableAlias, this joins with "_" rather than ".", giving one
        // flat name.
        return baseEntityAlias + "_" + fieldName;
    }

    /**
     * 根据名字得到fieldID
     * @param fields    包含字段名和字段数据id的字段信息
     * @param name      给定名称
     * @return          字段ID
     */
	public static String getFieldIDByName(Field[] fields, String name) {
		// The first field whose name matches wins, and null means no match. A null array throws.
		for (Field field : fields) {
			if(CompareUtils.isEqual(field.getName(), name)) {
				return field.getID();
			}
		}
		return null;
	}

	/**
	 * 字段数据类型转换
	 * @param type  字段数据类型
	 * @return
	 */
    public static int translateType(Type type) {
        // Numeric types map to 32, date and time types to 48, and every other type, including ones
        // added to Type later, to 16. A null type throws.
        switch (type) {
            case Double:
            case Float:
            case Int:
            case Long:
            case Decimal:
                return 32;
            case Date:
            case Time:
            case Timestamp:
                return 48;
            default:
                return 16;
        }
    }
}
