/*
 * Declares one visit method per summary type, so an implementation can map each aggregation, such
 * as sum or variance, to a value of type T.
 */
package com.solberix.dashboard.impl.widget.visitor;

public interface SummaryTypeVisitor<T> {
    T visitSUM();


    T visitMAX();

    T visitMIN();

    T visitAVG();

    /**
     * 中位值
     */
    T visitMIDDLE_VALUE();

    /**
     * 标准差
     */
    T visitSTANDARD_DEVIATION();

    /**
     * 方差
     */
    T visitVARIANCE();

    T visitDISTINCT_COUNT();


    T visitRECORD_COUNT();


    T visitPERCENTILE();
}
