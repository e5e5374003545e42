/*
 * Wraps an existing DataModel, together with the Field array that describes it, as a named ETL
 * step of type DATA_MODEL. getFields hands back the stored array itself, so a caller that writes
 * into it changes this operator. equals and hashCode use all three fields. toString is not
 * overridden, so printing one gives Object's default identity text.
 */
package com.solberix.impl.operator;

import com.solberix.api.criterion.field.Field;
import com.solberix.api.model.DataModel;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.fr.stable.AssistUtils;

public class ETLDataModelOperator implements ETLOperator {
    private String name;
    private DataModel dataModel;
    private Field[] fields;

    public ETLDataModelOperator(String name, DataModel dataModel, Field[] fields) {
        this.name = name;
        this.dataModel = dataModel;
        this.fields = fields;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public Field[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.DATA_MODEL;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLDataModelOperator
                && AssistUtils.equals(name, ((ETLDataModelOperator) o).name)
                && AssistUtils.equals(dataModel, ((ETLDataModelOperator) o).dataModel)
                && AssistUtils.equals(fields, ((ETLDataModelOperator) o).fields);

    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, dataModel, fields);
    }
}
