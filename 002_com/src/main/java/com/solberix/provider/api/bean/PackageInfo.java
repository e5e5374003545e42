/*
 * Holds a package's name and id as a serializable value whose equality, hash code and text form
 * all come from both fields through AssistUtils, so two instances with the same name and id
 * compare equal and hash alike.
 */
package com.solberix.provider.api.bean;

import com.fr.stable.AssistUtils;

import java.io.Serializable;

/**
 * A business package as the report platform sees it: its name and id.
 */
public class PackageInfo implements Serializable {
    private static final long serialVersionUID = -6470311187466101738L;
    private String name;
    private String id;

    public PackageInfo() {
    }

    public PackageInfo(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another PackageInfo, or a subclass instance, whose name and id both match
        // through AssistUtils.
        return o instanceof PackageInfo &&
                AssistUtils.equals(name, ((PackageInfo) o).name) &&
                AssistUtils.equals(id, ((PackageInfo) o).id);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, id);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
