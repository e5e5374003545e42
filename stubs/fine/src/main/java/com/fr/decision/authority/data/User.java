// Stand-in for the decision platform's com.fr.decision.authority.data.User: a user record of the
// platform (kept by UserService).
package com.fr.decision.authority.data;

import com.fr.decision.authority.data.extra.ExtraPropertyKey;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userName;
    private String realName;
    private String password;
    private boolean enable = true;
    private Map<ExtraPropertyKey, Object> extraPropertyMap = new LinkedHashMap<ExtraPropertyKey, Object>();

    public User id(String id) {
        this.id = id;
        return this;
    }

    public User userName(String userName) {
        this.userName = userName;
        return this;
    }

    public User realName(String realName) {
        this.realName = realName;
        return this;
    }

    public User password(String password) {
        this.password = password;
        return this;
    }

    public User enable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public User extraProperty(ExtraPropertyKey key, Object value) {
        this.extraPropertyMap.put(key, value);
        return this;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isEnable() {
        return enable;
    }

    public Map<ExtraPropertyKey, Object> getExtraPropertyMap() {
        return extraPropertyMap;
    }

    public void setExtraPropertyMap(Map<ExtraPropertyKey, Object> extraPropertyMap) {
        this.extraPropertyMap = extraPropertyMap == null ? new LinkedHashMap<ExtraPropertyKey, Object>() : extraPropertyMap;
    }

    /**
     * "realName(userName)", or the user name alone when there is no real name or it is the same.
     */
    public String getDisplayName() {
        if (realName == null || realName.isEmpty() || realName.equals(userName)) {
            return userName;
        }
        return realName + "(" + userName + ")";
    }

    /**
     * A copy whose changes do not reach this record.
     */
    public User copy() {
        User user = new User().id(id).userName(userName).realName(realName).password(password).enable(enable);
        user.extraPropertyMap.putAll(extraPropertyMap);
        return user;
    }

    @Override
    public String toString() {
        return "User{id=" + id + ", userName=" + userName + "}";
    }
}
