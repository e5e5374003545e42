// Stand-in for the decision platform's com.fr.decision.authority.data.CustomRole: a role record
// (kept by CustomRoleController).
package com.fr.decision.authority.data;

import java.io.Serializable;

public class CustomRole implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String description;

    public CustomRole id(String id) {
        this.id = id;
        return this;
    }

    public CustomRole name(String name) {
        this.name = name;
        return this;
    }

    public CustomRole description(String description) {
        this.description = description;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
