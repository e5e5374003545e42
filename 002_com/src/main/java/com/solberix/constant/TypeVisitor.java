package com.solberix.constant;

/**
 * The result of a type's accept: one method per type, Decimal excepted.
 */
public interface TypeVisitor<T> {
    /**
     * Adding a type here means every implementor must add its method.
     */
    T visitBool();

    T visitInt();

    T visitFloat();

    T visitLong();

    T visitDouble();

    T visitString();

    T visitDate();

    T visitTime();

    T visitTimestamp();
}
