/*
 * Describes one grouping column by its origin and shown field names, with an optional
 * CustomGroupColumn. The private constructor leaves two factories as the only way to build one:
 * createCustomGroup sets needCustomGroup true with the given column, and createSimple sets it
 * false with a null column. getCustomGroupColumnInfo wraps the three values in a new
 * CustomGroupColumnInfo on each call, so for a simple bean that info carries a null column.
 */
package com.solberix.impl.operator.group;

import com.solberix.api.criterion.group.CustomGroupColumn;

public class GroupColumnBean {
    private CustomGroupColumn customCol;
    private String fieldShownName;
    private String fieldOriginName;
    private boolean needCustomGroup;

    private GroupColumnBean(String fieldOriginName, String fieldShownName, boolean needCustomGroup, CustomGroupColumn customCol) {
        this.customCol = customCol;
        this.fieldOriginName = fieldOriginName;
        this.needCustomGroup = needCustomGroup;
        this.fieldShownName = fieldShownName;
    }

    public static GroupColumnBean createCustomGroup(String fieldOriginName,
                                                    String fieldShownName,
                                                    CustomGroupColumn customCol) {
        // Nothing rejects a null customCol here, so a bean can report needCustomGroup true yet
        // hold no column.
        return new GroupColumnBean(fieldOriginName, fieldShownName, true, customCol);
    }

    public static GroupColumnBean createSimple(String fieldOriginName, String fieldShownName) {
        return new GroupColumnBean(fieldOriginName, fieldShownName, false, null);
    }

    public boolean isNeedCustomGroup() {
        return needCustomGroup;
    }

    public CustomGroupColumnInfo getCustomGroupColumnInfo() {
        return new CustomGroupColumnInfo(customCol, fieldOriginName, fieldShownName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test, unlike the instanceof test in CustomGroupColumnInfo, keeps subclass
        // instances from ever equaling an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        GroupColumnBean that = (GroupColumnBean) o;

        if (needCustomGroup != that.needCustomGroup) return false;
        if (customCol != null ? !customCol.equals(that.customCol) : that.customCol != null)
            return false;
        if (fieldShownName != null ? !fieldShownName.equals(that.fieldShownName) : that.fieldShownName != null)
            return false;
        return fieldOriginName != null ? fieldOriginName.equals(that.fieldOriginName) : that.fieldOriginName == null;
    }

    @Override
    public int hashCode() {
        // Folds the four values that equals compares using multiplier 31, with nulls as 0 and the
        // flag as 1 or 0; a null column and null names with a true flag give 1.
        int result = customCol != null ? customCol.hashCode() : 0;
        result = 31 * result + (fieldShownName != null ? fieldShownName.hashCode() : 0);
        result = 31 * result + (fieldOriginName != null ? fieldOriginName.hashCode() : 0);
        result = 31 * result + (needCustomGroup ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shown and origin names are quoted, while customCol is printed bare through its own
        // toString.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"customCol\":").append(customCol);
        sb.append(",\"fieldShownName\":\"").append(fieldShownName).append('\"');
        sb.append(",\"fieldOriginName\":\"").append(fieldOriginName).append('\"');
        sb.append(",\"needCustomGroup\":").append(needCustomGroup);
        sb.append('}');
        return sb.toString();
    }
}
