/*
 * Describes who is told about a result and how: an id, two boolean switches, three lists of
 * recipient ids (users, departments, roles) and one flag object per delivery channel. Every field
 * is a plain property, and equals and hashCode both cover all nine fields, so changing any of
 * them, including a list's contents, changes equality.
 */
package com.solberix.update.impl.notify;

import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultNotify {
    private String id;
    private boolean open;
    private boolean errorNotify;
    /**
     * Starts as an empty list rather than null, so a freshly built instance can be appended to
     * through the getter; the same holds for the other two id lists.
     */
    private List<String> userIds = new ArrayList<String>();
    private List<String> departmentIds = new ArrayList<String>();
    private List<String> roleIds = new ArrayList<String>();
    /**
     * Each channel object starts with its flag false, so a new instance has every channel off
     * until a setter or that channel's setCheck turns it on.
     */
    private PlatformNotify platformNotify = new PlatformNotify();
    private EmailNotify emailNotify = new EmailNotify();
    private SmsNotify smsNotify = new SmsNotify();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isErrorNotify() {
        return errorNotify;
    }

    public void setErrorNotify(boolean errorNotify) {
        this.errorNotify = errorNotify;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * object and alter its equality and hash code; passing null replaces the empty default.
     */
    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public List<String> getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(List<String> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }

    public PlatformNotify getPlatformNotify() {
        return platformNotify;
    }

    public void setPlatformNotify(PlatformNotify platformNotify) {
        this.platformNotify = platformNotify;
    }

    public EmailNotify getEmailNotify() {
        return emailNotify;
    }

    public void setEmailNotify(EmailNotify emailNotify) {
        this.emailNotify = emailNotify;
    }

    public SmsNotify getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(SmsNotify smsNotify) {
        this.smsNotify = smsNotify;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof ResultNotify
                && AssistUtils.equals(open, ((ResultNotify) o).open)
                && AssistUtils.equals(errorNotify, ((ResultNotify) o).errorNotify)
                && AssistUtils.equals(id, ((ResultNotify) o).id)
                && AssistUtils.equals(userIds, ((ResultNotify) o).userIds)
                && AssistUtils.equals(departmentIds, ((ResultNotify) o).departmentIds)
                && AssistUtils.equals(roleIds, ((ResultNotify) o).roleIds)
                && AssistUtils.equals(platformNotify, ((ResultNotify) o).platformNotify)
                && AssistUtils.equals(emailNotify, ((ResultNotify) o).emailNotify)
                && AssistUtils.equals(smsNotify, ((ResultNotify) o).smsNotify);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(id, open, errorNotify, userIds, departmentIds, roleIds, platformNotify, emailNotify, smsNotify);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
