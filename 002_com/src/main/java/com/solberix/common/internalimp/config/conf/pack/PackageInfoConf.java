/*
 * Keeps one business package as config holders: text ids for the package, its owner name and its
 * parent group, a list of table ids, two long values, a flag and the pack type as an int. Each
 * getter reads its holder and each setter replaces the value. The primitive getters unbox, and
 * because the setters take primitives, this class passes no null into those holders, which start
 * at 0L, false and 0.
 */
package com.solberix.common.internalimp.config.conf.pack;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stored form of a business package: its id, name, owner, parent group, tables and pack type
 * (kept as the pack type's int value).
 */
public class PackageInfoConf extends UniqueKey {
    private Conf<String> packId = Holders.simple((String) null);
    private Conf<String> name = Holders.simple((String) null);
    private Conf<String> userName = Holders.simple((String) null);
    /**
     * Id of the parent group, kept as a bare string; nothing here checks that the group exists.
     */
    private Conf<String> groupPid = Holders.simple((String) null);
    private ObjectColConf<Collection<String>> tableIds = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private Conf<Long> createTime = Holders.simple(0L);
    private Conf<Long> version = Holders.simple(0L);
    private Conf<Boolean> myAnalysis = Holders.simple(false);
    private Conf<Integer> packType = Holders.simple(0);

    public String getPackId() {
        return packId.get();
    }

    public void setPackId(String packId) {
        this.packId.set(packId);
    }

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public String getUserName() {
        return userName.get();
    }

    public void setUserName(String userName) {
        this.userName.set(userName);
    }

    public String getGroupPid() {
        return groupPid.get();
    }

    public void setGroupPid(String groupPid) {
        this.groupPid.set(groupPid);
    }

    /**
     * Returns a new ArrayList copy, so a caller that adds a table id must pass the changed list
     * back through setTableIds.
     */
    public List<String> getTableIds() {
        Collection<String> stored = tableIds.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setTableIds(List<String> tableIds) {
        this.tableIds.set(tableIds);
    }

    public long getCreateTime() {
        return createTime.get();
    }

    public void setCreateTime(long createTime) {
        this.createTime.set(createTime);
    }

    public long getVersion() {
        return version.get();
    }

    public void setVersion(long version) {
        this.version.set(version);
    }

    public boolean isMyAnalysis() {
        return myAnalysis.get();
    }

    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis.set(myAnalysis);
    }

    /**
     * Reads the pack type as its int value; turning that int back into a pack type is left to the
     * caller.
     */
    public int getPackType() {
        return packType.get();
    }

    public void setPackType(int packType) {
        this.packType.set(packType);
    }
}
