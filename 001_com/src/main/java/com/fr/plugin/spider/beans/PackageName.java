/*
 * Serializable value pair of a name and an id, whose equality, hash and text form are all based on
 * both parts.
 */
package com.fr.plugin.spider.beans;

import com.fr.stable.AssistUtils;

import java.io.Serializable;

public class PackageName implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -9064533485296954554L;

    private String name;
    private String id;

    public PackageName(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both name and id match, the same pair hashCode combines, so instances
        // behave consistently as map or set keys.
        return obj instanceof PackageName
                && AssistUtils.equals(this.name, ((PackageName) obj).name)
                && AssistUtils.equals(this.id, ((PackageName) obj).id);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{name, id});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
