/*
 * Base for all queryable tables: fields, alias and driver type. Field and type lookups go by exact
 * name. The table name falls back to the alias.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.Immutable;
import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.field.Field;
import com.solberix.base.driver.DriverType;
import com.solberix.constant.Type;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

/**
 * @description table的基类，OLAP中所有数据表基类，包括sql表，直连表，excel等BI自己可以进行连接管理的表
 */
public interface Entity extends Table, Serializable, Immutable {

    default Type getType(String name) {
        return Optional.ofNullable(getField(name)).map(Field::getType).orElse(null);
    }

    @Override
    default Field getField(String name) {
        // Linear scan with case-sensitive equals; a missing name gives null, and duplicate names
        // may return any match. Optional.of throws if getFields returns null.
        return Optional.of(getFields())
                .flatMap(fs -> fs.stream().filter(f -> f.getName().equals(name)).findAny())
                .orElse(null);
    }

    @Override
    List<Field> getFields();

    String getAlias();

    DriverType getEntityType();

    @Override
    default String getTableName() {
        return this.getAlias();
    }
}
