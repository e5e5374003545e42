// Stand-in for the decision platform's com.fr.decision.authority.data.Department: a department
// record; fullPath lists the ids from the top department down to this one, joined by "-_-".
package com.fr.decision.authority.data;

import java.io.Serializable;

public class Department implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String PATH_SEPARATOR = "-_-";

    private String id;
    private String name;
    private String fullPath;

    public Department id(String id) {
        this.id = id;
        return this;
    }

    public Department name(String name) {
        this.name = name;
        return this;
    }

    public Department fullPath(String fullPath) {
        this.fullPath = fullPath;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullPath() {
        return fullPath;
    }
}
