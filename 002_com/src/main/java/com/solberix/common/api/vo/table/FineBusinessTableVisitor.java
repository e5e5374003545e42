/*
 * Each table class's accept calls visitor.visit(this), so the overload is chosen at compile time
 * from that class's own type, and the checked Exception reaches accept's caller.
 */
package com.solberix.common.api.vo.table;

public interface FineBusinessTableVisitor<T> {
    T visit(FineAnalysisTable analysisTable) throws Exception;

    T visit(FineDBBusinessTable dbBusinessTable) throws Exception;

    T visit(FineSQLBusinessTable sqlBusinessTable) throws Exception;

    T visit(FineServerBusinessTable fineServerBusinessTable) throws Exception;

    T visit(FineExcelBusinessTable fineExcelBusinessTable) throws Exception;

    T visit(FineOldETLTable fineOldETLTable) throws Exception;
}
