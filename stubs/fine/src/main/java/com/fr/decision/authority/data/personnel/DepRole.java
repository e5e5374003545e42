// Stand-in for the decision platform's com.fr.decision.authority.data.personnel.DepRole: the role of
// a department, or of a post inside a department when postId is set.
package com.fr.decision.authority.data.personnel;

import java.io.Serializable;

public class DepRole implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String departmentId;
    private String postId;

    public DepRole id(String id) {
        this.id = id;
        return this;
    }

    public DepRole departmentId(String departmentId) {
        this.departmentId = departmentId;
        return this;
    }

    public DepRole postId(String postId) {
        this.postId = postId;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getPostId() {
        return postId;
    }
}
