/*
 * Reads a stored table in full through TableOperateFactory and maps it onto this entity's field
 * order. Each field's column is found by name in the stored column list, after the alias prefix is
 * stripped. A column that is missing becomes null in every row. getRowIterator wraps the same
 * in-memory model. getField falls back to the unprefixed name. Equality and hashing use the alias,
 * location and fields, but not driverType.
 */
package com.solberix.common.impl.datasource.entity;

import com.solberix.api.criterion.entity.SourceEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.model.DataModel;
import com.solberix.api.model.RowIterator;
import com.solberix.base.driver.DriverType;
import com.solberix.exception.EngineException;
import com.solberix.impl.datamodel.DirectDataModelRowIterator;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.spider.client.TableLocation;
import com.solberix.spider.client.TableOperateFactory;
import com.solberix.utils.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A business table read from the extracted store, as its last update wrote it: each field is read
 * from the stored column of its name.
 */
public class ExtractedTableEntity implements SourceEntity {
    private static final long serialVersionUID = 4469043587563725013L;

    private final String alias;
    private final List<Field> fields;
    private final DriverType driverType;
    private final TableLocation location;

    public ExtractedTableEntity(String alias, List<Field> fields, DriverType driverType, TableLocation location) {
        this.alias = alias;
        // The list is copied, so later changes to the caller's list do not alter this entity's
        // fields.
        this.fields = new ArrayList<>(fields);
        this.driverType = driverType;
        this.location = location;
    }

    @Override
    public DataModel getDataModel() {
        try {
            // The whole table is read on each call; nothing is cached between calls.
            TableOperateFactory.TableData data = TableOperateFactory.create().read(location);
            int[] columns = new int[fields.size()];
            for (int i = 0; i < columns.length; i++) {
                // indexOf gives -1 when the stored table lacks the column. For example, alias "t"
                // with field "t.amount" looks up the column "amount".
                columns[i] = data.getColumns().indexOf(getColumnName(alias, fields.get(i).getName()));
            }
            Object[][] rows = new Object[data.getRows().size()][];
            for (int r = 0; r < rows.length; r++) {
                rows[r] = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // A field whose column was not found (-1) gets null in every row instead of
                    // failing the read.
                    rows[r][i] = columns[i] < 0 ? null : data.getRows().get(r)[columns[i]];
                }
            }
            return new ObjectDataModel(rows);
        } catch (IOException e) {
            // An I/O failure becomes an unchecked EngineException that carries the alias and the
            // cause.
            throw new EngineException("read extracted table " + alias + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * The stored column of a field: its name without the "alias." of a table's own fields.
     */
    public static String getColumnName(String alias, String fieldName) {
        // Only an exact "alias." prefix is stripped. With alias "t", "t.price" becomes "price",
        // while "tx.price" and "price" come back unchanged.
        return fieldName.startsWith(alias + ".") ? fieldName.substring(alias.length() + 1) : fieldName;
    }

    @Override
    public RowIterator getRowIterator() {
        // The full data model is built first and then iterated in memory, with the field types
        // taken from this entity through EntityUtils.
        return new DirectDataModelRowIterator(getDataModel(), EntityUtils.getTypes(this));
    }

    /**
     * A field by its name, else by its name without this entity's "alias.", as the fields of a table
     * run from its steps are named.
     */
    @Override
    public Field getField(String name) {
        Field field = SourceEntity.super.getField(name);
        // The exact name wins. With alias "t", asking for "t.price" returns a field named "price"
        // only when no field named "t.price" exists.
        return field != null ? field : SourceEntity.super.getField(getColumnName(alias, name));
    }

    @Override
    public List<Field> getFields() {
        return new ArrayList<>(fields);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public DriverType getEntityType() {
        return driverType;
    }

    @Override
    public boolean equals(Object o) {
        // driverType is left out, so two entities with the same alias, location and fields are
        // equal whatever their driver type.
        return o instanceof ExtractedTableEntity
                && Objects.equals(alias, ((ExtractedTableEntity) o).alias)
                && Objects.equals(location, ((ExtractedTableEntity) o).location)
                && Objects.equals(fields, ((ExtractedTableEntity) o).fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(alias, location, fields);
    }

    @Override
    public String toString() {
        return "ExtractedTableEntity{" + alias + ": " + location + "}";
    }
}
