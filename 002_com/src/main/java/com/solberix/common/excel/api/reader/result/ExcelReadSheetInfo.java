/*
 * Immutable identity of one sheet, made of its index and name. Equality and hashing combine both
 * fields, so two sheets with the same name but different indexes are different. clone only builds
 * a new instance with the same values, because both fields are final and a String cannot change.
 */
package com.solberix.common.excel.api.reader.result;

import com.fr.stable.AssistUtils;

/**
 * 说明：EXCEL表中一个Sheet信息
 */
public class ExcelReadSheetInfo {
    private final int index;
    private final String name;

    public ExcelReadSheetInfo(final int index, final String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof ExcelReadSheetInfo && this.index == ((ExcelReadSheetInfo) obj).index
               && AssistUtils.equals(this.name, ((ExcelReadSheetInfo) obj).name);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.index, this.name);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public ExcelReadSheetInfo clone(){
        return new ExcelReadSheetInfo(this.index, this.name);
    }
}
