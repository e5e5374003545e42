/*
 * Defines the two kinds of row cap and the checks a reader makes against an ExcelReadRowCount
 * before it takes another row or opens another sheet. AllRowLimit caps data rows across the whole
 * read. SheetRowLimit caps rows inside each sheet and never blocks moving to the next sheet. Both
 * static checks dispatch through Visitor, so a new limit kind needs a visit method and an answer
 * in both checks. A negative value means unlimited for either kind.
 */
package com.solberix.common.excel.api.reader.context;

import com.fr.stable.AssistUtils;

import java.io.Serializable;

public interface ExcelReadLimit extends Serializable {

    /**
     * The check is a strict less-than. With AllRowLimit(100), 99 counted data rows gives true and
     * 100 gives false. AllRowLimit compares the running total, while SheetRowLimit compares the
     * current sheet's count.
     */
    static boolean isNextRowInLimit(ExcelReadRowCount rowCount, ExcelReadLimit limit) {
        return limit.accept(new Visitor<Boolean>() {
            @Override
            public Boolean visit(AllRowLimit allRowLimit) {
                return allRowLimit.getLimit() < 0 || rowCount.getDataRowCount() < allRowLimit.getLimit();
            }

            @Override
            public Boolean visit(SheetRowLimit sheetRowLimit) {
                return sheetRowLimit.getSheetLimit() < 0 || rowCount.getSheetRowCount() < sheetRowLimit.getSheetLimit();
            }
        });
    }

    /**
     * For AllRowLimit, a new sheet is worth opening only while the total is still under the cap.
     * SheetRowLimit always allows it because its count restarts on each sheet.
     */
    static boolean isNextSheetInLimit(ExcelReadRowCount rowCount, ExcelReadLimit limit) {
        return limit.accept(new Visitor<Boolean>() {
            @Override
            public Boolean visit(AllRowLimit allRowLimit) {
                return allRowLimit.getLimit() < 0 || rowCount.getDataRowCount() < allRowLimit.getLimit();
            }

            @Override
            public Boolean visit(SheetRowLimit sheetRowLimit) {
                return true;
            }
        });
    }

    <T> T accept(Visitor<T> visitor);

    ExcelReadLimit clone();

    class AllRowLimit implements ExcelReadLimit {
        private final int limit;

        public AllRowLimit(int limit) {
            this.limit = limit;
        }

        public int getLimit() {
            return limit;
        }

        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visit(this);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof AllRowLimit
                    && limit == ((AllRowLimit) o).limit;
        }

        @Override
        public int hashCode() {
            return AssistUtils.hashCode(limit);
        }

        @Override
        public String toString() {
            return AssistUtils.toString(this);
        }

        @Override
        public AllRowLimit clone() {
            return new AllRowLimit(limit);
        }
    }

    /**
     * sheetLimit is a row count per sheet, not a number of sheets.
     */
    class SheetRowLimit implements ExcelReadLimit {
        private final int sheetLimit;

        public SheetRowLimit(int sheetLimit) {
            this.sheetLimit = sheetLimit;
        }

        public int getSheetLimit() {
            return sheetLimit;
        }

        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visit(this);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SheetRowLimit
                    && sheetLimit == ((SheetRowLimit) o).sheetLimit;
        }

        @Override
        public int hashCode() {
            return AssistUtils.hashCode(sheetLimit);
        }

        @Override
        public String toString() {
            return AssistUtils.toString(this);
        }

        @Override
        public SheetRowLimit clone() {
            return new SheetRowLimit(sheetLimit);
        }
    }

    interface Visitor<T> {
        T visit(AllRowLimit allRowLimit);

        T visit(SheetRowLimit sheetLimit);
    }
}
