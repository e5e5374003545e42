/*
 * Stores one sort setting of a data page (column name, direction code and column type) in Conf
 * holders that persist as XML attributes. parseSortType turns the direction code into an
 * OrderType, and equals, hashCode and clone cover all three properties.
 */
package com.fr.plugin.spider.beans;

import com.solberix.api.criterion.order.OrderType;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.AssistUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * @Description: 数据页面的字段设置中的排序
 */
public class TableDataSort extends UniqueKey implements XMLable {
    private Conf<String> columnName = Holders.simple("");

    /**
     * 0:正序 1:倒序
     */
    private Conf<Integer> sortType = Holders.simple(0);

    private Conf<Integer> columnType = Holders.simple(0);

    public TableDataSort() {
    }

    public TableDataSort(String columnName, int sortType, int columnType) {
        setColumnName(columnName);
        setSortType(sortType);
        setColumnType(columnType);
    }

    public String getColumnName() {
        return this.columnName.get();
    }

    public void setColumnName(String columnName) {
        this.columnName.set(columnName);
    }

    public int getSortType() {
        return this.sortType.get();
    }

    public void setSortType(int sortType) {
        this.sortType.set(sortType);
    }

    public int getColumnType() {
        return this.columnType.get();
    }

    public void setColumnType(int columnType) {
        this.columnType.set(columnType);
    }

    /**
     * Only 0 maps to ASC. Any other code gives DESC: 1 does, and so would an unexpected code such
     * as 2 or -1.
     */
    public OrderType parseSortType() {
        if (sortType.get() == 0) {
            return OrderType.ASC;
        } else {
            return OrderType.DESC;
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        setColumnName(reader.getAttrAsString("columnName", ""));
        // Absent attributes read as an empty name and codes of 0, so an incomplete entry parses as
        // ascending.
        setSortType(reader.getAttrAsInt("sortType", 0));
        setColumnType(reader.getAttrAsInt("columnType", 0));
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.attr("columnName", getColumnName());
        writer.attr("sortType", getSortType());
        writer.attr("columnType", getColumnType());
        // end() closes the element after the three attributes have been written.
        writer.end();
    }

    @Override
    public int hashCode() {
        // Hashes the three held values; equals compares the same three holders.
        return AssistUtils.hashCode(new Object[]{columnName.get(), sortType.get(), columnType.get()});
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TableDataSort
                && AssistUtils.equals(this.columnName, ((TableDataSort) obj).columnName)
                && AssistUtils.equals(this.sortType, ((TableDataSort) obj).sortType)
                && AssistUtils.equals(this.columnType, ((TableDataSort) obj).columnType);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Each holder is replaced by its clone after super.clone, so changing the copy's sort
        // direction leaves the original's holder untouched.
        TableDataSort cloned = (TableDataSort) super.clone();
        cloned.columnName = (Conf<String>) columnName.clone();
        cloned.sortType = (Conf<Integer>) sortType.clone();
        cloned.columnType = (Conf<Integer>) columnType.clone();
        return cloned;
    }
}
