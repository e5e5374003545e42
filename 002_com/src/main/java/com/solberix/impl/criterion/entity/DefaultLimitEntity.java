/*
 * Restricts a source entity to a window of rows given by offset and limit. Its data model is a
 * LimitDataModel over the delegate's data model, and rows are read through a
 * DirectDataModelRowIterator over it. Fields, types, alias and entity type are all taken from the
 * delegate.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.entity.LimitEntity;
import com.solberix.api.criterion.entity.SourceEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.model.DataModel;
import com.solberix.api.model.RowIterator;
import com.solberix.base.driver.DriverType;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.limit.LimitImpl;
import com.solberix.impl.datamodel.DirectDataModelRowIterator;
import com.solberix.impl.datamodel.LimitDataModel;
import com.solberix.utils.EntityUtils;
import com.fr.stable.AssistUtils;

import java.util.List;

public class DefaultLimitEntity implements LimitEntity {
    private SourceEntity delegate;
    private int limit;
    private int offset;

    /**
     * The constructor takes offset before limit, while LimitDataModel.create and LimitImpl take
     * limit before offset; keep the order straight when editing.
     */
    public DefaultLimitEntity(SourceEntity delegate, int offset, int limit) {
        this.delegate = delegate;
        this.limit = limit;
        this.offset = offset;
    }

    public SourceEntity getDelegate() {
        return delegate;
    }

    @Override
    public DataModel getDataModel() {
        // Each call wraps the delegate's current data model in a new LimitDataModel.
        return LimitDataModel.create(delegate.getDataModel(), limit, offset);
    }

    @Override
    public RowIterator getRowIterator() {
        // Column types come from EntityUtils over this entity, whose fields are the delegate's.
        return new DirectDataModelRowIterator(getDataModel(), EntityUtils.getTypes(this));
    }

    @Override
    public Type getType(String name) {
        return delegate.getType(name);
    }

    @Override
    public Field getField(String name) {
        return delegate.getField(name);
    }

    @Override
    public List<Field> getFields() {
        return delegate.getFields();
    }

    @Override
    public String getAlias() {
        return delegate.getAlias();
    }

    @Override
    public DriverType getEntityType() {
        // The delegate's type is reported, so the limit wrapper has no driver type of its own.
        return delegate.getEntityType();
    }

    @Override
    public Limit getLimit() {
        // A new LimitImpl is built from the stored values on each call.
        return new LimitImpl(limit, offset);
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the same limit, offset and delegate.
        return o instanceof DefaultLimitEntity && AssistUtils.equals(this.limit, ((DefaultLimitEntity) o).limit)
                && AssistUtils.equals(this.offset, ((DefaultLimitEntity) o).offset)
                && AssistUtils.equals(this.delegate, ((DefaultLimitEntity) o).delegate);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(delegate, limit, offset);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"delegate\":").append(delegate);
        sb.append(",\"type\":").append(getEntityType());
        sb.append(",\"limit\":").append(limit);
        sb.append(",\"offset\":").append(offset);
        sb.append('}');
        return sb.toString();
    }
}
