/*
 * Read-side contract for a query's parts: projections, where and having conditions, groups,
 * orders, limit, custom grouping and source entity. Because it also extends Entity, one criteria
 * can act as the entity of another, and the default methods build that view: fields come from the
 * projections, while table name and entity type default to null.
 */
package com.solberix.api.criterion;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.group.CustomGroupInfo;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.base.driver.DriverType;
import com.solberix.impl.criterion.field.SimpleField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public interface BaseCriteria extends Serializable, Immutable, Entity {
    List<Projection> getProjections();

    List<Condition> getConditions();

    List<Condition> getHavingConditions();

    List<Group> getGroups();

    List<Order> getOrders();

    Limit getLimit();

    CustomGroupInfo getCustomGroupInfo();

    Entity getEntity();

    @Override
    default String getTableName() {
        return null;
    }

    @Override
    default List<Field> getFields() {
        List<Projection> projections = getProjections();
        List<Field> fields = new ArrayList<Field>();
        for (Projection projection : projections) {
            // Each field takes the projection's alias when there is one, else its name; an alias
            // "total" over the name "amount" gives a field named "total".
            String nameWithAlias = projection.getAlias();
            if (nameWithAlias == null) {
                nameWithAlias = projection.getName();
            }
            fields.add(new SimpleField(nameWithAlias, projection.getType()));
        }
        return fields;
    }

    @Override
    default DriverType getEntityType() {
        return null;
    }

    @Override
    default String getAlias() {
        // Follows getTableName, so an implementation that overrides only the table name gets the
        // same value as its alias.
        return getTableName();
    }
}
