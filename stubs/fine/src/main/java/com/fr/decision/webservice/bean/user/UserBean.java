// Stand-in for the decision platform's com.fr.decision.webservice.bean.user.UserBean: a user as the
// platform's web services hand it out.
package com.fr.decision.webservice.bean.user;

import java.io.Serializable;

public class UserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String username;
    private String realName;
    private String email;
    private String mobile;
    private boolean enable;

    public UserBean() {
    }

    public UserBean(String id, String username, String realName, String email, String mobile, boolean enable) {
        this.id = id;
        this.username = username;
        this.realName = realName;
        this.email = email;
        this.mobile = mobile;
        this.enable = enable;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
