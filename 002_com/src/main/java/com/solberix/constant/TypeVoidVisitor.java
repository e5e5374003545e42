package com.solberix.constant;

/**
 * Runs type-specific work through a type's acceptVoid: one method per type, Decimal excepted.
 */
public interface TypeVoidVisitor {
    /**
     * Mirrors TypeVisitor method for method, with no result.
     */
    void visitBool();

    void visitInt();

    void visitFloat();

    void visitLong();

    void visitDouble();

    void visitString();

    void visitDate();

    void visitTime();

    void visitTimestamp();
}
