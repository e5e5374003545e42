/*
 * Lists summary kinds, each bound to an integer code, with fromInt turning a code into a constant
 * and accept dispatching a constant to the matching SummaryTypeVisitor method. Codes run from 3 to
 * 11 and then jump to 27, so they match neither the ordinals nor a contiguous range.
 */
package com.solberix.dashboard.impl.widget.target;

import com.solberix.dashboard.impl.widget.visitor.SummaryTypeVisitor;
import com.solberix.exception.RuntimeEngineException;

public enum SummaryType {
    SUM(3),
    MAX(4),
    MIN(5),
    AVG(6),
    MIDDLE_VALUE(7),
    STANDARD_DEVIATION(8),
    VARIANCE(9),
    DISTINCT_COUNT(10),
    RECORD_COUNT(11),
    /**
     * PERCENTILE has code 27 but ordinal 9, and SUM has code 3 but ordinal 0, so stored values
     * must come from getType.
     */
    PERCENTILE(27);
    private int type;

    SummaryType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns whatever the visitor's method for this constant returns; the default is reached only
     * by a constant that has no case here.
     */
    public <T> T accept(SummaryTypeVisitor<T> visitor) {
        switch (this) {
            case SUM:
                return visitor.visitSUM();
            case MAX:
                return visitor.visitMAX();
            case MIN:
                return visitor.visitMIN();
            case AVG:
                return visitor.visitAVG();
            case MIDDLE_VALUE:
                return visitor.visitMIDDLE_VALUE();
            case STANDARD_DEVIATION:
                return visitor.visitSTANDARD_DEVIATION();
            case VARIANCE:
                return visitor.visitVARIANCE();
            case DISTINCT_COUNT:
                return visitor.visitDISTINCT_COUNT();
            case RECORD_COUNT:
                return visitor.visitRECORD_COUNT();
            case PERCENTILE:
                return visitor.visitPERCENTILE();
            default:
                throw new RuntimeEngineException();
        }
    }

    public static SummaryType fromInt(int type) {
        switch (type) {
            case 3:
                return SUM;
            case 4:
                return MAX;
            case 5:
                return MIN;
            case 6:
                return AVG;
            case 7:
                return MIDDLE_VALUE;
            case 8:
                return STANDARD_DEVIATION;
            case 9:
                return VARIANCE;
            case 10:
                return DISTINCT_COUNT;
            case 11:
                return RECORD_COUNT;
            case 27:
                return PERCENTILE;
            // Codes 0 to 2, 12 to 26 and anything above 27 have no constant and raise
            // RuntimeEngineException, so fromInt(0) fails rather than giving SUM.
            default:
                throw new RuntimeEngineException();
        }
    }
}
