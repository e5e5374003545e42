/*
 * Holds one filter condition for a data page and persists it as XML attributes. Each property
 * lives in a Conf holder, so getters and setters read and write the held value, and clone gives
 * the copy its own cloned holders. readXML and writeXML use the same attribute names, except that
 * parameterName is never written and is refilled from the value attribute on read.
 */
package com.fr.plugin.spider.beans;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.AssistUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * @Description: 数据页面的筛选功能
 */
public class TableDataCondition extends UniqueKey implements XMLable {
    private Conf<String> columnName = Holders.simple("");
    private Conf<String> originColumnName = Holders.simple("");

    /**
     * and or 操作
     */
    private Conf<Integer> joinType = Holders.simple(0);

    /**
     * 对比值
     */
    private Conf<String> value = Holders.simple("");
    /**
     * =
     * <>
     * ......
     */
    private Conf<Integer> compare = Holders.simple(0);

    private Conf<Integer> columnType = Holders.simple(0);

    private Conf<Integer> valueType = Holders.simple(0);

    private Conf<String> parameterName = Holders.simple("");

    public TableDataCondition() {
    }

    public TableDataCondition(String columnName, String originColumnName, int joinType, String value, int compare, int columnType, int valueType) {
        setColumnName(columnName);
        setOriginColumnName(originColumnName);
        setJoinType(joinType);
        setValue(value);
        setCompare(compare);
        setColumnType(columnType);
        setValueType(valueType);
        // parameterName is seeded from value, so a condition built here starts with both equal
        // until setParameterName is called separately.
        setParameterName(value);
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

    public void setOriginColumnName(String originColumnName) {
        this.originColumnName.set(originColumnName);
    }

    public int getJoinType() {
        return this.joinType.get();
    }

    public void setJoinType(int joinType) {
        this.joinType.set(joinType);
    }

    public String getValue() {
        return this.value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }

    public int getCompare() {
        return this.compare.get();
    }

    public void setCompare(int compare) {
        this.compare.set(compare);
    }

    public int getColumnType() {
        return this.columnType.get();
    }

    public void setColumnType(int columnType) {
        this.columnType.set(columnType);
    }

    public int getValueType() {
        return this.valueType.get();
    }

    public void setValueType(int valueType) {
        this.valueType.set(valueType);
    }

    public String getParameterName() {
        return this.parameterName.get();
    }

    public void setParameterName(String parameterName) {
        this.parameterName.set(parameterName);
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Missing attributes fall back to an empty string or 0, matching the holders' initial
        // values, so reading an empty element leaves a condition identical to a default one.
        setColumnName(reader.getAttrAsString("columnName", ""));
        setOriginColumnName(reader.getAttrAsString("originColumnName", ""));
        setJoinType(reader.getAttrAsInt("joinType", 0));
        setValue(reader.getAttrAsString("value", ""));
        setCompare(reader.getAttrAsInt("compare", 0));
        setColumnType(reader.getAttrAsInt("columnType", 0));
        setValueType(reader.getAttrAsInt("valueType", 0));
        // parameterName is read from the value attribute rather than one of its own, so after
        // loading it always equals value whatever it was before writing.
        setParameterName(reader.getAttrAsString("value", ""));
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.attr("columnName", getColumnName());
        writer.attr("originColumnName", getOriginColumnName());
        writer.attr("joinType", getJoinType());
        writer.attr("value", getValue());
        writer.attr("compare", getCompare());
        writer.attr("columnType", getColumnType());
        writer.attr("valueType", getValueType());
        // end() closes the element once the seven attributes are written; parameterName is left
        // out because readXML rebuilds it from value.
        writer.end();
    }

    @Override
    public int hashCode() {
        // Combines the held values of every property except originColumnName, so two conditions
        // that differ only in that name get the same hash.
        return AssistUtils.hashCode(new Object[]{columnName.get(), joinType.get(), value.get(), compare.get(), columnType.get(), valueType.get(), parameterName.get()});
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the Conf holders pairwise through AssistUtils.equals, covering the same seven
        // properties that hashCode uses and skipping originColumnName.
        return obj instanceof TableDataCondition
                && AssistUtils.equals(this.columnName, ((TableDataCondition) obj).columnName)
                && AssistUtils.equals(this.joinType, ((TableDataCondition) obj).joinType)
                && AssistUtils.equals(this.value, ((TableDataCondition) obj).value)
                && AssistUtils.equals(this.compare, ((TableDataCondition) obj).compare)
                && AssistUtils.equals(this.columnType, ((TableDataCondition) obj).columnType)
                && AssistUtils.equals(this.valueType, ((TableDataCondition) obj).valueType)
                && AssistUtils.equals(this.parameterName, ((TableDataCondition) obj).parameterName);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the field references, so each holder is then replaced by its
        // clone. Without that step, setters on the copy would change the original too.
        TableDataCondition cloned = (TableDataCondition) super.clone();
        cloned.columnName = (Conf<String>) columnName.clone();
        cloned.originColumnName = (Conf<String>) originColumnName.clone();
        cloned.joinType = (Conf<Integer>) joinType.clone();
        cloned.value = (Conf<String>) value.clone();
        cloned.compare = (Conf<Integer>) compare.clone();
        cloned.columnType = (Conf<Integer>) columnType.clone();
        cloned.valueType = (Conf<Integer>) valueType.clone();
        cloned.parameterName = (Conf<String>) parameterName.clone();
        return cloned;
    }

}
