/*
 * Stored notification of update results: an id, an on switch, an errors-only switch, the users,
 * departments and roles to notify, and one config per channel (platform message, e-mail and SMS).
 * The boolean getters read a null holder value as false. The three id lists are copied both on the
 * way in and on the way out, so the stored collections change only through the setters. The
 * channel configs start as null.
 */
package com.fr.engine.bi.config.scheduler.notify.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stored update result notification: whether it is on, whether only errors are sent, to whom, and through which channels.
 */
public class ResultNotifyConf extends UniqueKey {
    private Conf<String> primaryId = Holders.simple((String) null);
    private Conf<Boolean> open = Holders.simple(false);
    private Conf<Boolean> errorNotify = Holders.simple(false);
    /**
     * Starts as an empty list of String ids; the department and role holders below are set up the
     * same way.
     */
    private ObjectColConf<Collection<String>> userIds = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private ObjectColConf<Collection<String>> departmentIds = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private ObjectColConf<Collection<String>> roleIds = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private Conf<PlatformNotifyConf> platformConf = Holders.obj(null, PlatformNotifyConf.class);
    private Conf<EmailNotifyConf> emailConf = Holders.obj(null, EmailNotifyConf.class);
    private Conf<SmsNotifyConf> smsConf = Holders.obj(null, SmsNotifyConf.class);

    public String getPrimaryId() {
        return primaryId.get();
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId.set(primaryId);
    }

    public boolean getOpen() {
        // A null from the holder reads as false instead of failing when unboxed.
        Boolean value = open.get();
        return value == null ? false : value;
    }

    public void setOpen(boolean open) {
        this.open.set(open);
    }

    public boolean getErrorNotify() {
        Boolean value = errorNotify.get();
        return value == null ? false : value;
    }

    public void setErrorNotify(boolean errorNotify) {
        this.errorNotify.set(errorNotify);
    }

    public List<String> getUserIds() {
        Collection<String> values = userIds.get();
        // Returns a fresh copy, so adding to it changes nothing stored; to change the ids, call
        // setUserIds with the changed list. A null stored value yields an empty list.
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public void setUserIds(List<String> userIds) {
        // Null stores an empty list, and a non-null list is copied, so later changes to the
        // caller's list do not reach the config.
        this.userIds.set(userIds == null ? new ArrayList<>() : new ArrayList<>(userIds));
    }

    public List<String> getDepartmentIds() {
        Collection<String> values = departmentIds.get();
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public void setDepartmentIds(List<String> departmentIds) {
        this.departmentIds.set(departmentIds == null ? new ArrayList<>() : new ArrayList<>(departmentIds));
    }

    public List<String> getRoleIds() {
        Collection<String> values = roleIds.get();
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds.set(roleIds == null ? new ArrayList<>() : new ArrayList<>(roleIds));
    }

    public PlatformNotifyConf getPlatformConf() {
        // Null until set, so callers check for null before calling getCheck on this channel.
        return platformConf.get();
    }

    public void setPlatformConf(PlatformNotifyConf platformConf) {
        this.platformConf.set(platformConf);
    }

    public EmailNotifyConf getEmailConf() {
        return emailConf.get();
    }

    public void setEmailConf(EmailNotifyConf emailConf) {
        this.emailConf.set(emailConf);
    }

    public SmsNotifyConf getSmsConf() {
        return smsConf.get();
    }

    public void setSmsConf(SmsNotifyConf smsConf) {
        this.smsConf.set(smsConf);
    }
}
