/*
 * Common contract for added column definitions, which Jackson deserializes polymorphically. The
 * existing "type" property selects the concrete class, and with EXISTING_PROPERTY no extra id is
 * written on output. Each class's getType() must therefore return the same number it is registered
 * under here, or a round trip yields a different class. A JSON object with no type, or with a type
 * that is not listed, becomes an EmptyAddNewColumnBean. Callers then branch on the concrete kind
 * through accept and AddNewColumnValueBeanVisitor.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonSubTypes;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllAccumulativeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllValueColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.expression.AddExpressionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddAutoGroupColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddNumberCustomGroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddStringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.time.GetFieldTimeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueBean;
import java.io.Serializable;

/**
 * How an added column is computed. The JSON form names the kind by its numeric "type":
 * 0 EmptyAddNewColumnBean, 1 AddExpressionValueBean, 2 GetFieldTimeValueBean, 3 TimeDiffValueBean,
 * 4 AddFieldRankColumnBean, 5 AddAllValueColumnBean, 6 AddAllAccumulativeValueBean, 7
 * AddAutoGroupColumnBean, 8 AddNumberCustomGroupBean, 9 AddStringCustomGroupValueBean.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = EmptyAddNewColumnBean.class)
@JsonSubTypes({
        // Adding a kind needs three things: an entry in this list, a visit method in
        // AddNewColumnValueBeanVisitor, and a getType that returns the same name as a number.
        @JsonSubTypes.Type(value = EmptyAddNewColumnBean.class, name = "0"),
        @JsonSubTypes.Type(value = AddExpressionValueBean.class, name = "1"),
        @JsonSubTypes.Type(value = GetFieldTimeValueBean.class, name = "2"),
        @JsonSubTypes.Type(value = TimeDiffValueBean.class, name = "3"),
        @JsonSubTypes.Type(value = AddFieldRankColumnBean.class, name = "4"),
        @JsonSubTypes.Type(value = AddAllValueColumnBean.class, name = "5"),
        @JsonSubTypes.Type(value = AddAllAccumulativeValueBean.class, name = "6"),
        @JsonSubTypes.Type(value = AddAutoGroupColumnBean.class, name = "7"),
        @JsonSubTypes.Type(value = AddNumberCustomGroupBean.class, name = "8"),
        @JsonSubTypes.Type(value = AddStringCustomGroupValueBean.class, name = "9")
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface AddNewColumnValueBean extends Serializable {

    // Written out as the ordinary type property, which is also the id Jackson reads back to choose
    // the class.
    int getType();

    // In every implementation shown, this comes from AbstractAddNewColumnValueBean.
    String getName();

    String getFieldId();

    <T> T accept(AddNewColumnValueBeanVisitor<T> visitor);
}
