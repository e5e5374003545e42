package com.solberix.dashboard.api.bean.chart.style;

/**
 * A field a chart element is drawn from: its id (the column of the data model) and how it is
 * named and typed.
 */
public class Field {
    private String id;
    private String name;
    /**
     * A plain int code; 0 when never set.
     */
    private int type;

    /**
     * Leaves id and name null and type 0 until the setters run.
     */
    public Field() {
    }

    public Field(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
