package com.solberix.api.criterion.condition;

/**
 * How a value is compared with a given one: ordering or text matching.
 */
public enum Comparator {
    EQUALS("="),
    NOT_EQUALS("!="),
    GREATER(">"),
    GREATER_OR_EQUALS(">="),
    LESS("<"),
    LESS_OR_EQUALS("<="),
    BEGIN_WITH("begin_with"),
    END_WITH("end_with"),
    CONTAINS("contains"),
    NOT_BEGIN_WITH("not_begin_with"),
    NOT_END_WITH("not_end_with"),
    NOT_CONTAINS("not_contains");

    private final String symbol;

    Comparator(String symbol) {
        this.symbol = symbol;
    }

    public String getValue() {
        return symbol;
    }

    /**
     * Finds the comparator by its symbol (e.g. ">=") or its constant name, case ignored; null if none.
     */
    public static Comparator get(String text) {
        if (text == null) {
            return null;
        }
        // Blanks around the text are ignored, so " >= " finds GREATER_OR_EQUALS.
        String trimmed = text.trim();
        for (Comparator comparator : values()) {
            // Either form matches: ">=" and "greater_or_equals" both find GREATER_OR_EQUALS.
            if (comparator.symbol.equalsIgnoreCase(trimmed) || comparator.name().equalsIgnoreCase(trimmed)) {
                return comparator;
            }
        }
        // These spellings are no constant's symbol, so they are mapped by hand after the loop.
        if ("==".equals(trimmed)) {
            return EQUALS;
        }
        if ("<>".equals(trimmed)) {
            return NOT_EQUALS;
        }
        return null;
    }
}
