/*
 * One visit method per AddColumnType constant, eleven each, returning T; none take arguments, so
 * implementations must hold their own settings.
 */
package com.solberix.api.operator.addcolumn;

public interface ETLAddColumnVisitor<T> {

    T visitAddExpression();

    T visitTime();

    T visitCurrentTimeDiff();

    T visitTimeDiff();

    T visitCustomGroup();

    T visitRankInAll();

    T visitRankInGroup();

    T visitSumInAll();

    T visitSumInGroup();

    T visitCumulativeInAll();

    T visitCumulativeInGroup();
}
