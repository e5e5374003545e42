package com.solberix.base.driver;

/**
 * The driver types the engine knows itself; further ones are made with {@link DriverTypeFactory}.
 */
public enum DefaultDriverTypes implements DriverType {
    DATABASE("database"),
    SQL("sql"),
    ANALYSIS("analysis"),
    CONF_ANALYSIS("conf_analysis"),
    SERVER("server"),
    OLD_ETL("old_etl"),
    EXCEL("excel"),
    CIRCLE("circle"),
    DATA_MINING("data_mining");

    /**
     * The name is kept apart from the constant, so renaming a constant leaves getName as it is.
     */
    private final String name;

    DefaultDriverTypes(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
