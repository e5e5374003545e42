/*
 * Defines the common contract of analysis steps: each reports a numeric type and accepts a visitor
 * that returns a result of the visitor's chosen type. Jackson uses the type property to choose the
 * concrete class when reading JSON, and unknown properties in the input are skipped.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonSubTypes;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import java.io.Serializable;

/**
 * One step of an analysis table. The JSON form names the step by its numeric "type":
 * 2 JoinBean, 3 UnionBean, 4 GroupBean, 5 FilterOperatorBean, 6 SelectFieldBean, 7
 * AddNewColumnBean, 8 FieldSettingBean, 9 SortBean, 10 CirculateOneFieldBean, 11
 * ColumnRowTransBean, 12 ConfSelectBean, 17 ConfTransferBean.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        // EXISTING_PROPERTY makes Jackson write type from getType instead of adding its own, so
        // each getType constant must equal the name listed here. For example, JSON with type 2
        // becomes a JoinBean, and a JoinBean writes type 2 back.
        @JsonSubTypes.Type(value = JoinBean.class, name = "2"),
        @JsonSubTypes.Type(value = UnionBean.class, name = "3"),
        @JsonSubTypes.Type(value = GroupBean.class, name = "4"),
        @JsonSubTypes.Type(value = FilterOperatorBean.class, name = "5"),
        @JsonSubTypes.Type(value = SelectFieldBean.class, name = "6"),
        @JsonSubTypes.Type(value = AddNewColumnBean.class, name = "7"),
        @JsonSubTypes.Type(value = FieldSettingBean.class, name = "8"),
        @JsonSubTypes.Type(value = SortBean.class, name = "9"),
        @JsonSubTypes.Type(value = CirculateOneFieldBean.class, name = "10"),
        @JsonSubTypes.Type(value = ColumnRowTransBean.class, name = "11"),
        @JsonSubTypes.Type(value = ConfSelectBean.class, name = "12"),
        @JsonSubTypes.Type(value = ConfTransferBean.class, name = "17")
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface OperatorBean extends Serializable {

    // Must return the same number the annotation above assigns to the implementing class.
    int getType();

    <T> T accept(OperatorBeanVisitor<T> visitor);
}
