/*
 * Keeps a package group as config holders, one per property, so reads and writes go through the
 * platform's Conf objects. The group links to other entries only by id strings: its parent through
 * groupPid, its packages through packageId and its children through subGroupIds. The list getters
 * hand out fresh ArrayList copies, so a caller must pass a changed list back through the matching
 * setter to store it.
 */
package com.solberix.common.internalimp.config.conf.group;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stored form of a package group: its id, name, parent, owner, packages and sub groups.
 */
public class SerializeGroup extends UniqueKey {
    private Conf<String> groupId = Holders.simple((String) null);
    private Conf<String> groupName = Holders.simple((String) null);
    private Conf<String> groupPid = Holders.simple((String) null);
    private Conf<Boolean> myAnalysis = Holders.simple(false);
    /**
     * Both longs start at 0L; the setters take primitives, so this class never passes null into
     * these holders.
     */
    private Conf<Long> initTime = Holders.simple(0L);
    private Conf<Long> version = Holders.simple(0L);
    /**
     * Starts as an empty list, and the ids are plain strings, so nothing here checks that a
     * package with an id exists.
     */
    private ObjectColConf<Collection<String>> packageId = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private ObjectColConf<Collection<String>> subGroupIds = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private Conf<String> ownerId = Holders.simple((String) null);

    public String getGroupId() {
        return groupId.get();
    }

    public void setGroupId(String groupId) {
        this.groupId.set(groupId);
    }

    public String getGroupName() {
        return groupName.get();
    }

    public void setGroupName(String groupName) {
        this.groupName.set(groupName);
    }

    public String getGroupPid() {
        return groupPid.get();
    }

    public void setGroupPid(String groupPid) {
        this.groupPid.set(groupPid);
    }

    public boolean getMyAnalysis() {
        return myAnalysis.get();
    }

    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis.set(myAnalysis);
    }

    public long getInitTime() {
        return initTime.get();
    }

    public void setInitTime(long initTime) {
        this.initTime.set(initTime);
    }

    public long getVersion() {
        return version.get();
    }

    public void setVersion(long version) {
        this.version.set(version);
    }

    /**
     * Copies the stored collection into a new list, so adding to the result leaves the stored ids
     * unchanged; it returns null only if the holder yields null.
     */
    public List<String> getPackageId() {
        Collection<String> stored = packageId.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setPackageId(List<String> packageId) {
        this.packageId.set(packageId);
    }

    public List<String> getSubGroupIds() {
        Collection<String> stored = subGroupIds.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setSubGroupIds(List<String> subGroupIds) {
        this.subGroupIds.set(subGroupIds);
    }

    public String getOwnerId() {
        return ownerId.get();
    }

    public void setOwnerId(String ownerId) {
        this.ownerId.set(ownerId);
    }
}
