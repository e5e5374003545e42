/*
 * Limit-exceeded exception built only through static factories. Each factory pairs a code and a
 * localized message with a RestrictionInfo that holds the row and column counts that hit the
 * limit. Because the constructor is package-private, outside code gets instances only through
 * these factories. Handlers read the counts back with getRestrictionInfo and the code with
 * getErrorCode.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public class OutOfBoundsException extends StandardSpiderException {
    public static final int UNIT_OVER_LIMIT = 61300417;
    public static final int ROW_OVER_LIMIT = 61300423;
    public static final int MEM_OVER_LIMIT = 61300424;
    public static final int UPDATE_FAST_ETL_CELL_LIMIT = 61300421;
    public static final int MAXSIZE_ROW_LIMIT = 62400006;
    private static final String msgTag = InterProviderFactory.getProvider().getLocText("BI-Spider-OutOfLimit");
    private static final String unitLimitMsg = InterProviderFactory.getProvider().getLocText("BI-Spider-Unit_OutOfLimit");
    private static final String rowLimitMsg = InterProviderFactory.getProvider().getLocText("BI-Spider-Row_OutOfLimit");
    private static final String memLimitMsg = InterProviderFactory.getProvider().getLocText("BI-Spider-Mem_OutOfLimit");
    /**
     * The groups capture the code, the row count and the column count. For example, "61300417 Data
     * volume exceeding limit, row: 10, col: 3" yields 61300417, 10 and 3. Only codes starting with
     * 613 match, so MAXSIZE_ROW_LIMIT does not.
     */
    public static String REG = "(613\\d+) Data volume exceeding limit, row: (\\d+), col: (\\d+)";

    private RestrictionInfo restrictionInfo;

    OutOfBoundsException(int errorCode, String msg, RestrictionInfo restrictionInfo) {
        super(errorCode, msg);
        this.restrictionInfo = restrictionInfo;
        // This call is needed because the superclass constructor only writes the code into the
        // message and leaves the stored code at 62400001.
        this.setErrorCode(errorCode);
    }

    /**
     * Uses the generic limit message rather than one of the specific unit, row or memory texts.
     */
    public static OutOfBoundsException buildUpdateFastETLUnitOutOfBounds(int rowSize, int colSize) {
        return new OutOfBoundsException(UPDATE_FAST_ETL_CELL_LIMIT, msgTag, new RestrictionInfoImpl(rowSize, colSize));
    }

    public static OutOfBoundsException buildFastETLUnitOutOfBounds(int rowSize, int colSize) {
        return new OutOfBoundsException(UNIT_OVER_LIMIT, unitLimitMsg, new RestrictionInfoImpl(rowSize, colSize));
    }

    public static OutOfBoundsException buildFastETLMemoryOutOfBounds(int rowSize, int colSize) {
        return new OutOfBoundsException(MEM_OVER_LIMIT, memLimitMsg, new RestrictionInfoImpl(rowSize, colSize));
    }

    public static OutOfBoundsException buildFastETLRowOutOfBoundsOnlyForJoin(int rowSize, int colSize) {
        return new OutOfBoundsException(ROW_OVER_LIMIT, rowLimitMsg, new RestrictionInfoImpl(rowSize, colSize));
    }

    public static OutOfBoundsException buildRowOutOfMaxSize(int rowSize, int colSize) {
        return new OutOfBoundsException(MAXSIZE_ROW_LIMIT, msgTag, new RestrictionInfoImpl(rowSize, colSize));
    }

    /**
     * Accepts any code and always uses the generic message. Nothing checks errorCode against the
     * constants above.
     */
    public static OutOfBoundsException buildOutOfBoundsExceptionOnlyForOutOfBoundsHandler(int errorCode, int rowSize, int colSize) {
        return new OutOfBoundsException(errorCode, msgTag, new RestrictionInfoImpl(rowSize, colSize));
    }

    public RestrictionInfo getRestrictionInfo() {
        return restrictionInfo;
    }
}
