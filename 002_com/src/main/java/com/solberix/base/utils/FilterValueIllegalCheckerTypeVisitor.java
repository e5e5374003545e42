package com.solberix.base.utils;

import com.solberix.constant.TypeVisitor;

import java.util.Optional;

/**
 * Tells whether a numeric filter value can be compared with a column of the visited type: true when
 * it is null or fits the type (a whole number within range for Int and Long), false when it does
 * not, and empty for types that are not numbers.
 */
public class FilterValueIllegalCheckerTypeVisitor implements TypeVisitor<Optional<Boolean>> {
    private final Double filterValue;

    public FilterValueIllegalCheckerTypeVisitor(Double filterValue) {
        this.filterValue = filterValue;
    }

    /**
     * Dereferences the value, so callers test for null first.
     */
    private boolean isWhole() {
        return !filterValue.isInfinite() && !filterValue.isNaN() && filterValue == Math.rint(filterValue);
    }

    @Override
    public Optional<Boolean> visitBool() {
        return Optional.empty();
    }

    @Override
    public Optional<Boolean> visitInt() {
        // Whole values from Integer.MIN_VALUE to Integer.MAX_VALUE pass; 2147483648.0 and 1.5
        // fail.
        return Optional.of(filterValue == null
                || (isWhole() && filterValue >= Integer.MIN_VALUE && filterValue <= Integer.MAX_VALUE));
    }

    @Override
    public Optional<Boolean> visitFloat() {
        // Fractions pass. Infinity and values beyond the float range fail, since their magnitude
        // exceeds Float.MAX_VALUE.
        return Optional.of(filterValue == null
                || (!filterValue.isNaN() && Math.abs(filterValue) <= Float.MAX_VALUE));
    }

    @Override
    public Optional<Boolean> visitLong() {
        return Optional.of(filterValue == null
                || (isWhole() && filterValue >= Long.MIN_VALUE && filterValue <= Long.MAX_VALUE));
    }

    @Override
    public Optional<Boolean> visitDouble() {
        // Infinity passes, and only NaN fails.
        return Optional.of(filterValue == null || !filterValue.isNaN());
    }

    @Override
    public Optional<Boolean> visitString() {
        return Optional.empty();
    }

    @Override
    public Optional<Boolean> visitDate() {
        return Optional.empty();
    }

    @Override
    public Optional<Boolean> visitTime() {
        return Optional.empty();
    }

    @Override
    public Optional<Boolean> visitTimestamp() {
        return Optional.empty();
    }
}
