/*
 * Holds a web user's type code and name as a mutable value; equality, hashing and text all use
 * these two fields.
 */
package com.solberix.foundation.api.bean.setting;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

/**
 * The kind of web user (from the licence proxy) and the user's name.
 */
public class WebUserBean implements Bean {
    /**
     * Stored as given; nothing here checks its range.
     */
    private int webUserType;
    private String userName;

    public int getWebUserType() {
        return webUserType;
    }

    public void setWebUserType(int webUserType) {
        this.webUserType = webUserType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Fills both fields through the setters without any check, so a null userName is kept.
     */
    public static WebUserBean create(int webUserType, String userName) {
        WebUserBean bean = new WebUserBean();
        bean.setWebUserType(webUserType);
        bean.setUserName(userName);
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebUserBean)) {
            return false;
        }
        WebUserBean that = (WebUserBean) o;
        return Objects.equals(webUserType, that.webUserType) && Objects.equals(userName, that.userName);
    }

    /**
     * Matches equals; changing a field after using the bean as a HashMap key or HashSet entry
     * hides it from lookup.
     */
    @Override
    public int hashCode() {
        return Objects.hash(webUserType, userName);
    }

    @Override
    public String toString() {
        return "WebUserBean{" + "webUserType=" + webUserType + ", " + "userName=" + userName + "}";
    }
}
