/*
 * Holds a table's fields, its rows and, optionally, the page those rows came from.
 * EngineDataCalculator.getTableInfo fills fields and data, keeping each row's values aligned with
 * the kept fields, and leaves pageInfo null until a caller sets it.
 */
package com.solberix.burger.api.response.configuration.table;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Rows of a table, each holding one value per field in fields' order.
 */
public class SimpleTableInfoBean implements Serializable {

    private List<FineBusinessField> fields;
    /**
     * The cell at position i of a row belongs to fields.get(i); a cell may be null where the
     * source row had no value for that column.
     */
    private List<List<Object>> data;
    private SimplePageInfoBean pageInfo;

    public List<FineBusinessField> getFields() {
        return fields;
    }

    public void setFields(List<FineBusinessField> fields) {
        this.fields = fields;
    }

    public List<List<Object>> getData() {
        return data;
    }

    public void setData(List<List<Object>> data) {
        this.data = data;
    }

    public SimplePageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(SimplePageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleTableInfoBean that = (SimpleTableInfoBean) o;
        return Objects.equals(fields, that.fields)
                && Objects.equals(data, that.data)
                && Objects.equals(pageInfo, that.pageInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fields, data, pageInfo);
    }
}
