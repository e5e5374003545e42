/*
 * Stores one summary setting of a data page in Conf holders: a display and an original column
 * name, a summary type string and an integer column type. The holders round-trip through XML
 * attributes under their own names. getSummaryMeaning turns the type string and column type into
 * text through SpiderOperatorUtil. equals, hashCode and clone each cover all four properties.
 */
package com.fr.plugin.spider.beans;

import com.solberix.constant.Type;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.plugin.spider.util.SpiderOperatorUtil;
import com.fr.stable.AssistUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * @Description: 数据页面的字段设置中的汇总
 */
public class TableDataSummary extends UniqueKey implements XMLable {
    /**
     * 别名名称
     */
    private Conf<String> columnName = Holders.simple("");
    /**
     * 真实名称
     */
    private Conf<String> originColumnName = Holders.simple("");
    /**
     * sum / count
     */
    private Conf<String> summaryType = Holders.simple("");

    /**
     * Integer column type code, converted with Type.fromInt when the summary meaning is built.
     */
    private Conf<Integer> columnType = Holders.simple(0);


    public TableDataSummary() {
    }

    public TableDataSummary(String columnName, String originColumnName, String summaryType, int columnType) {
        setColumnName(columnName);
        setOriginColumnName(originColumnName);
        setSummaryType(summaryType);
        setColumnType(columnType);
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

    public int getColumnType() {
        return this.columnType.get();
    }

    public void setColumnType(int columnType) {
        this.columnType.set(columnType);
    }

    public String getSummaryType() {
        return this.summaryType.get();
    }

    public void setSummaryType(String summaryType) {
        this.summaryType.set(summaryType);
    }

    public String getSummaryMeaning() {
        // Delegates to SpiderOperatorUtil.operator2String with the raw summary type and the column
        // type converted by Type.fromInt, so the resulting text depends on both values.
        return SpiderOperatorUtil.operator2String(summaryType.get(), Type.fromInt(columnType.get()));
    }

    @Override
    public void readXML(XMLableReader reader) {
        setColumnName(reader.getAttrAsString("columnName", ""));
        setOriginColumnName(reader.getAttrAsString("originColumnName", ""));
        setSummaryType(reader.getAttrAsString("summaryType", ""));
        // Missing attributes fall back to empty strings and column type 0, the same values the
        // holders start with.
        setColumnType(reader.getAttrAsInt("columnType", 0));
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.attr("columnName", getColumnName());
        writer.attr("originColumnName", getOriginColumnName());
        writer.attr("summaryType", getSummaryType());
        writer.attr("columnType", getColumnType());
        // end() closes the element once all four attributes are written.
        writer.end();
    }

    @Override
    public int hashCode() {
        // Hashes the four held values in declaration order, matching the properties that equals
        // compares.
        return AssistUtils.hashCode(new Object[]{columnName.get(), originColumnName.get(), summaryType.get(), columnType.get()});
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TableDataSummary
                && AssistUtils.equals(this.columnName, ((TableDataSummary) obj).columnName)
                && AssistUtils.equals(this.originColumnName, ((TableDataSummary) obj).originColumnName)
                && AssistUtils.equals(this.summaryType, ((TableDataSummary) obj).summaryType)
                && AssistUtils.equals(this.columnType, ((TableDataSummary) obj).columnType);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone shares the holders, so each one is replaced by its clone. Without that step,
        // setters on the copy would alter the original.
        TableDataSummary cloned = (TableDataSummary) super.clone();
        cloned.columnName = (Conf<String>) columnName.clone();
        cloned.originColumnName = (Conf<String>) originColumnName.clone();
        cloned.summaryType = (Conf<String>) summaryType.clone();
        cloned.columnType = (Conf<Integer>) columnType.clone();
        return cloned;
    }
}
