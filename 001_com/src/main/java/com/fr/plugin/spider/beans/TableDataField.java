/*
 * Describes one column of a table data set: a display name, an original name, an integer type and
 * a group flag, each kept in a Conf holder. All four properties are written and read back under
 * their own attribute names. Reading falls back to an empty string, 0 or false when an attribute
 * is missing. equals, hashCode and clone each cover all four properties.
 */
package com.fr.plugin.spider.beans;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.AssistUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

public class TableDataField extends UniqueKey implements XMLable {
    private Conf<String> columnName = Holders.simple("");
    /**
     * 真实名称，xml中需要保存
     */
    private Conf<String> originColumnName = Holders.simple("");
    private Conf<Integer> type = Holders.simple(0);
    private Conf<Boolean> group = Holders.simple(false);

    public TableDataField() {
    }

    public TableDataField(String columnName, String originColumnName, int type, boolean group) {
        setColumnName(columnName);
        setOriginColumnName(originColumnName);
        setType(type);
        setGroup(group);
    }

    public String getColumnName() {
        return this.columnName.get();
    }

    public void setColumnName(String columnName) {
        this.columnName.set(columnName);
    }

    public String getOriginColumnName() {
        return this.originColumnName.get();
    }

    /**
     * The parameter is named trueColumnName but sets originColumnName, the property that writeXML
     * saves.
     */
    public void setOriginColumnName(String trueColumnName) {
        this.originColumnName.set(trueColumnName);
    }

    public int getType() {
        return this.type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public boolean isGroup() {
        return this.group.get();
    }

    public void setGroup(boolean group) {
        this.group.set(group);
    }

    @Override
    public void readXML(XMLableReader reader) {
        setColumnName(reader.getAttrAsString("columnName", ""));
        setOriginColumnName(reader.getAttrAsString("originColumnName", ""));
        setType(reader.getAttrAsInt("type", 0));
        setGroup(reader.getAttrAsBoolean("group", false));
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.attr("columnName", getColumnName());
        writer.attr("originColumnName", getOriginColumnName());
        writer.attr("type", getType());
        writer.attr("group", isGroup());
        // end() closes the element after the four attributes have been written.
        writer.end();
    }

    @Override
    public int hashCode() {
        // Combines the held values in a fixed order; equals compares the same four holders, so
        // both cover identical properties.
        return AssistUtils.hashCode(new Object[]{columnName.get(), originColumnName.get(), type.get(), group.get()});
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TableDataField
                && AssistUtils.equals(this.columnName, ((TableDataField) obj).columnName)
                && AssistUtils.equals(this.originColumnName, ((TableDataField) obj).originColumnName)
                && AssistUtils.equals(this.type, ((TableDataField) obj).type)
                && AssistUtils.equals(this.group, ((TableDataField) obj).group);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After super.clone each holder is swapped for its clone, so the copy and the original do
        // not share holder objects.
        TableDataField cloned = (TableDataField) super.clone();
        cloned.columnName = (Conf<String>) columnName.clone();
        cloned.originColumnName = (Conf<String>) originColumnName.clone();
        cloned.type = (Conf<Integer>) type.clone();
        cloned.group = (Conf<Boolean>) group.clone();
        return cloned;
    }
}
