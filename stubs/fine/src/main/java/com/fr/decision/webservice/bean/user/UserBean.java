// Stand-in for the decision platform's com.fr.decision.webservice.bean.user.UserBean: a user as the
// platform's web services hand it out.
package com.fr.decision.webservice.bean.user;

import java.io.Serializable;

public class UserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String username;
    private String realName;

    public UserBean() {
    }

    public UserBean(String id, String username, String realName) {
        this.id = id;
        this.username = username;
        this.realName = realName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
