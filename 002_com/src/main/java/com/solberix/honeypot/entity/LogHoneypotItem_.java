/*
 * JPA static metamodel for LogHoneypotItem, one typed attribute per persisted field, filled in by
 * the persistence provider for type-checked criteria queries.
 */
package com.solberix.honeypot.entity;

import com.fr.third.javax.persistence.metamodel.SingularAttribute;
import com.fr.third.javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(LogHoneypotItem.class)
public abstract class LogHoneypotItem_ {
    public static volatile SingularAttribute<LogHoneypotItem, String> errorCode;
    public static volatile SingularAttribute<LogHoneypotItem, Long> startTime;
    public static volatile SingularAttribute<LogHoneypotItem, String> id;
}
