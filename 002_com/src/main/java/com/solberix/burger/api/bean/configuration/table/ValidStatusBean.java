package com.solberix.burger.api.bean.configuration.table;

import com.fr.third.fasterxml.jackson.annotation.JsonCreator;
import com.fr.third.fasterxml.jackson.annotation.JsonValue;

/**
 * Validity of an analysis table, written by its lower-case name.
 */
public enum ValidStatusBean {

    VALID("valid"),
    INVALID("invalid"),
    DEFAULT("default");

    private final String name;

    ValidStatusBean(String name) {
        this.name = name;
    }

    /**
     * Writes the lower-case name, which getByString reads back.
     */
    @JsonValue
    public String getName() {
        return name;
    }

    /**
     * An unknown or null name gives DEFAULT.
     */
    @JsonCreator
    public static ValidStatusBean getByString(String name) {
        for (ValidStatusBean status : values()) {
            // Case-sensitive match on the written name, not the constant name: "VALID" gives
            // DEFAULT.
            if (status.name.equals(name)) {
                return status;
            }
        }
        return DEFAULT;
    }
}
