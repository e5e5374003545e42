package com.solberix.constant;

/**
 * The ETL engines of the product: the plain one and the fast one.
 */
public enum SpiderETLEngineType implements ETLEngineType {
    /**
     * The string name is the engine's id and is kept apart from the constant name.
     */
    ETL("etl"),
    FAST_ETL("fast_etl");

    private final String name;

    SpiderETLEngineType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
