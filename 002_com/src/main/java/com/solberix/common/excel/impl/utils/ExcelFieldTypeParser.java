/*
 * Guesses a column type for tabular data by letting sample cells vote. Each column has a vote box
 * holding counts for the codes 32, 48 and 16 that ExcelUtils.parseExcelValueType returns. addData
 * feeds rows into those boxes until the row limit is reached, and getResult reads the winning code
 * of every box in column order. The row count is kept between addData calls, so several iterators
 * can be fed in turn and still share one limit.
 */
package com.solberix.common.excel.impl.utils;

import com.solberix.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;

public class ExcelFieldTypeParser {
    /**
     * Total number of rows examined over all addData calls; rows past it are left unread in the
     * iterator.
     */
    private final int limit;
    private int rowCount;
    private final List<FieldTypeVoteBox> fieldTypeVoteBoxList;

    /**
     * columnSize only sets the starting number of boxes; wider rows add more later.
     */
    public ExcelFieldTypeParser(int columnSize, int limit) {
        this.limit = limit;
        this.fieldTypeVoteBoxList = IntStream.range(0, columnSize)
                .mapToObj(i -> new FieldTypeVoteBox())
                .collect(Collectors.toList());
    }

    public ExcelFieldTypeParser addData(Iterator<Object[]> rowIterator) {
        while (rowCount < limit && rowIterator.hasNext()) {
            Object[] row = rowIterator.next();
            for (int i = 0; i < row.length; i++) {
                // Index i grows by one per cell, so add places the new box exactly at position i.
                if (fieldTypeVoteBoxList.size() <= i) {
                    fieldTypeVoteBoxList.add(new FieldTypeVoteBox());
                }
                FieldTypeVoteBox voteBox = fieldTypeVoteBoxList.get(i);
                Object valueObj = row[i];
                String value = "";
                if (valueObj != null) {
                    value = valueObj.toString().trim();
                }
                // Null and blank cells cast no vote, so empty cells never pull a column toward a
                // type.
                if (StringUtils.isNotEmpty(value)) {
                    int type = ExcelUtils.parseExcelValueType(value);
                    voteBox.voteFor(type);
                }
            }
            rowCount++;
        }
        return this;
    }

    public int[] getResult() {
        return fieldTypeVoteBoxList.stream()
                .map(FieldTypeVoteBox::getResult)
                .mapToInt(type -> type)
                .toArray();
    }


    private static class FieldTypeVoteBox {
        private Map<Integer, FieldTypeVoteItem> voteItemMap = new HashMap<>();

        private FieldTypeVoteBox() {
            // parseExcelValueType returns only these three codes, so the lookup in voteFor always
            // finds an item.
            initType(32);
            initType(48);
            initType(16);
            voteItemMap= Collections.unmodifiableMap(voteItemMap);
        }

        private void initType(int type) {
            voteItemMap.put(type, new FieldTypeVoteItem(type));
        }

        public void voteFor(int type) {
            voteItemMap.get(type).vote();
        }

        /**
         * The map always has three items, so get never meets an empty Optional; with no votes at
         * all the tie-break yields 16.
         */
        public int getResult() {
            return voteItemMap.values().stream().sorted()
                    .findFirst()
                    .map(FieldTypeVoteItem::getType)
                    .get();
        }

        private static class FieldTypeVoteItem implements Comparable<FieldTypeVoteItem> {
            private int voteCount;
            private final int type;

            public FieldTypeVoteItem(int type) {
                this.type = type;
            }

            public void vote() {
                this.voteCount++;
            }

            public int getType() {
                return type;
            }

            @Override
            public int compareTo(@NotNull FieldTypeVoteItem o) {
                // Reversed subtraction puts the item with more votes first in an ascending sort.
                if (o.voteCount != this.voteCount) {
                    return o.voteCount - this.voteCount;
                }
                return compareType(this.type, o.type);
            }

            private int compareType(int typeThis, int typeThat) {
                int mappedTypeThis = mapType(typeThis);
                int mappedTypeThat = mapType(typeThat);
                // The higher mapped rank sorts first, so ties go to 16, then 48, then 32; for
                // example, 3 votes each for 32 and 16 returns 16.
                return mappedTypeThat - mappedTypeThis;
            }

            private int mapType(int type) {
                switch (type) {
                    case 32: {
                        return 1;
                    }
                    case 48: {
                        return 2;
                    }
                    default: {
                        return 3;
                    }
                }
            }
        }
    }
}
