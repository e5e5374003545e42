/*
 * Mutable implementation of the package group contract, created through the nested Builder. The
 * Builder holds defaults and any values it is given, and build() passes them to the private
 * constructor, which copies both id lists. After that, the plain setters replace fields directly.
 * equals and hashCode both cover all nine fields, so changing any field of an instance already in
 * a hash-based collection changes its hash.
 */
package com.solberix.spider.common.api.structure.group;

import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageGroupInfoImpl implements PackageGroupInfo, Serializable {
    private String id;
    private String pid;
    private String name;
    private String ownerId;
    private boolean myAnalysis;
    private long initTime;
    private long version;
    private List<String> packageIds;
    private List<String> subGroupIds;

    /**
     * Private, so instances come only from Builder.build(). A null list becomes an empty ArrayList
     * and a non-null one is copied, so later changes to the caller's list do not show up here.
     */
    private PackageGroupInfoImpl(String id, String pid, String name, String ownerId, boolean myAnalysis,
                                 long initTime, long version, List<String> packageIds, List<String> subGroupIds) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.myAnalysis = myAnalysis;
        this.initTime = initTime;
        this.version = version;
        this.packageIds = null == packageIds ? new ArrayList<>() : new ArrayList<>(packageIds);
        this.subGroupIds = null == subGroupIds ? new ArrayList<>() : new ArrayList<>(subGroupIds);
        this.ownerId = ownerId;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public boolean isMyAnalysis() {
        return myAnalysis;
    }

    @Override
    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis = myAnalysis;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public long getInitTime() {
        return initTime;
    }

    @Override
    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    /**
     * Returns the held list itself, so a caller's add or remove changes this group and its equals
     * and hash results.
     */
    @Override
    public List<String> getPackageIds() {
        return packageIds;
    }

    /**
     * Stores the given reference as is, with no null check or copy, unlike the constructor; a null
     * here makes getPackageIds return null.
     */
    @Override
    public void setPackageIds(List<String> packageIds) {
        this.packageIds = packageIds;
    }

    @Override
    public List<String> getSubGroupIds() {
        return subGroupIds;
    }

    @Override
    public void setSubGroupIds(List<String> subGroupIds) {
        this.subGroupIds = subGroupIds;
    }

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Equal only to another PackageGroupInfoImpl, not to other implementations of the interface.
     * Primitives are compared with == first, then each reference field pair goes through
     * AssistUtils.equals.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PackageGroupInfoImpl
                && this.myAnalysis == ((PackageGroupInfoImpl) obj).myAnalysis
                && this.initTime == ((PackageGroupInfoImpl) obj).initTime
                && this.version == ((PackageGroupInfoImpl) obj).version

                && AssistUtils.equals(this.id, ((PackageGroupInfoImpl) obj).id)
                && AssistUtils.equals(this.pid, ((PackageGroupInfoImpl) obj).pid)
                && AssistUtils.equals(this.name, ((PackageGroupInfoImpl) obj).name)
                && AssistUtils.equals(this.ownerId, ((PackageGroupInfoImpl) obj).ownerId)
                && AssistUtils.equals(this.packageIds, ((PackageGroupInfoImpl) obj).packageIds)
                && AssistUtils.equals(this.subGroupIds, ((PackageGroupInfoImpl) obj).subGroupIds);
    }

    /**
     * Uses the same nine fields as equals, so instances that are equal by equals give the same
     * hash.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(id, pid, name, ownerId, myAnalysis, initTime, version, packageIds, subGroupIds);
    }

    @Override
    public String toString() {
        return AssistUtils.toString((Object) this);
    }

    /**
     * Collects field values over defaults and produces new instances; each setter returns the
     * builder for chaining.
     */
    public static class Builder {
        private String id = "";
        /**
         * Groups built without setPid get this fixed parent id rather than an empty string.
         */
        private String pid = "__root_group__";
        private String name = "";
        private String ownerId = "";
        private boolean myAnalysis = false;
        /**
         * Read once when the Builder is created, so a builder made at time T and built later still
         * stamps T unless setInitTime is called.
         */
        private long initTime = System.currentTimeMillis();
        private long version = 0;
        private List<String> packageIds = new ArrayList<>();
        private List<String> subGroupIds = new ArrayList<>();

        /**
         * Copies all nine values from an existing group, for example to derive a changed copy.
         * There is no null check, so a null info throws NullPointerException on the first getter.
         */
        public Builder setGroupInfo(PackageGroupInfo info) {
            return setId(info.getId())
                    .setPid(info.getPid())
                    .setName(info.getName())
                    .setOwnerId(info.getOwnerId())
                    .setMyAnalysis(info.isMyAnalysis())
                    .setInitTime(info.getInitTime())
                    .setVersion(info.getVersion())
                    .setPackageIds(info.getPackageIds())
                    .setSubGroups(info.getSubGroupIds());
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setOwnerId(String ownerId) {
            this.ownerId = ownerId;
            return this;
        }

        public Builder setMyAnalysis(boolean myAnalysis) {
            this.myAnalysis = myAnalysis;
            return this;
        }

        public Builder setInitTime(long initTime) {
            this.initTime = initTime;
            return this;
        }

        public Builder setVersion(long version) {
            this.version = version;
            return this;
        }

        public Builder setPackageIds(List<String> packageIds) {
            this.packageIds = packageIds;
            return this;
        }

        public Builder setSubGroups(List<String> subGroupIds) {
            this.subGroupIds = subGroupIds;
            return this;
        }

        /**
         * Each call returns a new instance whose lists are copies of the builder's current lists,
         * so the builder can be reused or changed afterwards without affecting groups already
         * built.
         */
        public PackageGroupInfo build() {
            return new PackageGroupInfoImpl(id, pid, name, ownerId, myAnalysis, initTime,
                    version, packageIds, subGroupIds);
        }
    }

}
