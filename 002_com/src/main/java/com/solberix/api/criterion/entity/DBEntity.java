/*
 * Entity backed by a database connection, supplying its SQL FROM text and a way to open
 * connections.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.Fromable;
import com.solberix.base.datasource.ConnectionCreator;

import java.sql.Connection;

/**
 * @description 类似table的基类
 */
public interface DBEntity extends Entity, Fromable {
    ConnectionCreator getCreator();

    Connection createConnection();

}
