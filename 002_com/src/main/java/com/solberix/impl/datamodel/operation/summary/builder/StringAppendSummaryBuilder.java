/*
 * Joins distinct non-empty strings with "/" in first-seen order. For example a, b, a, empty, c
 * gives "a/b/c". The separator logic uses a swappable strategy: the first strategy appends bare
 * and then replaces itself with one that prefixes the separator. This avoids a leading or trailing
 * "/" without checking the builder's length.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.StringSummaryObject;
import com.solberix.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;

public class StringAppendSummaryBuilder extends AbstractSummaryBuilder {

    private static final String SEPARATE = "/";
    private StringBuilder builder = new StringBuilder();
    /**
     * Starts with the strategy that writes no separator; it swaps itself out on first use.
     */
    private StringAppendAssist assist = getFirstStringAppendAssist();
    /**
     * Remembers strings already appended so that repeats are skipped; it is checked before the
     * append and updated after it.
     */
    private Set<String> distinctString = new HashSet<>();

    @Override
    public SummaryBuilder addElement(SummaryObject element) {
        String str = element.getString();
        // Empty and null strings, as judged by StringUtils.isNotEmpty, are never appended, so they
        // never consume the first-element slot.
        if (StringUtils.isNotEmpty(str) && !distinctString.contains(str)) {
            appendString(str);
            distinctString.add(str);
        }
        return this;
    }

    private void appendString(String str) {
        assist.append(builder, str);
    }

    private void setStringAppendAssist(StringAppendAssist assist) {
        this.assist = assist;
    }

    @Override
    protected SummaryObject buildSummaryObject() {
        return new StringSummaryObject(builder.toString());
    }

    private StringAppendAssist getFirstStringAppendAssist() {
        // The lambda's builder parameter shadows the field, but appendString always passes the
        // field.
        return (builder, str) -> {
            builder.append(str);
            setStringAppendAssist(getNotFirstStringAppendAssist());
        };
    }

    private StringAppendAssist getNotFirstStringAppendAssist() {
        return (builder, str) -> {
            // Every element after the first is written as separator plus value.
            builder.append(SEPARATE).append(str);
        };
    }

    private interface StringAppendAssist {

        void append(StringBuilder builder, String str);
    }
}
