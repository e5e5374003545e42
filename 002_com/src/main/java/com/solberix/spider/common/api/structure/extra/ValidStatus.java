/*
 * Maps status strings to a fixed set of validity states, falling back to DEFAULT for any string
 * that matches no known name.
 */
package com.solberix.spider.common.api.structure.extra;

import com.solberix.utils.CompareUtils;

import java.util.Arrays;

public enum ValidStatus {
    VALID("valid"),
    INVALID("invalid"),
    DEFAULT("default");


    private String name;

    ValidStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static ValidStatus getByString(String status) {
        // Scans all constants for one whose name equals the input; for example "invalid" gives
        // INVALID, while "unknown" matches nothing and gives DEFAULT.
        return Arrays.stream(ValidStatus.values()).filter(validStatus -> CompareUtils.isEqual(validStatus.getName(), status)).findAny().orElse(DEFAULT);
    }

    public boolean match(String validStr) {
        // Because unmatched strings become DEFAULT, DEFAULT.match("unknown") returns true while
        // VALID.match("unknown") returns false.
        return match(ValidStatus.getByString(validStr));
    }

    public boolean match(ValidStatus validStatus) {
        return CompareUtils.isEqual(validStatus, this);
    }

    @Override
    public String toString() {
        return "ValidStatus{" +
                "name='" + name + '\'' +
                '}';
    }
}
