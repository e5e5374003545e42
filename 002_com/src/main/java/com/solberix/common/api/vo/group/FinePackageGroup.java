/*
 * Models a data group that links to its parent group by pid and lists the ids of its child groups
 * and of the packages it holds, along with an owner, a name, a "my data" flag, a creation time and
 * a version number. The constructor is package-private, so code outside this package gets
 * instances through the nested Builder or through clone. Builder fills unset fields with defaults
 * and can be seeded from an existing group, while clone passes both id lists through
 * BeanCloneUtils.clone.
 */
package com.solberix.common.api.vo.group;

import com.solberix.common.api.vo.VO;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据分组
 */
public class FinePackageGroup implements VO {
    /**
     * 分组ID
     */
    private String id;

    /**
     * 上级分组ID
     */
    private String pid;

    /**
     * 分组名称
     */
    private String name;

    /**
     * 拥有者ID
     */
    private String ownerId;

    /**
     * 是否是“我的数据”分组
     */
    private boolean myAnalysis;

    /**
     * 初始化时间, 当时创建该分组的时间
     */
    private long initTime = 0L;

    /**
     * 版本号
     */
    private long version = 1;

    /**
     * 在该分组下的包ID
     */
    private List<String> packageIds;

    /**
     * 子分组
     */
    private List<String> subGroups;

    /**
     * Takes every field in one call, and the initTime and version arguments always overwrite the
     * field initializers, so the field default version of 1 never survives; a built group starts
     * at the Builder's 0 unless setVersion is called.
     */
    FinePackageGroup(String groupId, String groupPid, String name, String ownerId, boolean myAnalysis, long initTime, long version, List<String> packageIds, List<String> subGroups) {
        this.id = groupId;
        this.name = name;
        this.ownerId = ownerId;
        this.myAnalysis = myAnalysis;
        this.pid = groupPid;
        this.initTime = initTime;
        this.version = version;
        this.packageIds = packageIds;
        this.subGroups = subGroups;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMyAnalysis() {
        return myAnalysis;
    }

    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis = myAnalysis;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<String> getPackageIds() {
        return packageIds;
    }

    public void setPackageIds(List<String> packageIds) {
        this.packageIds = packageIds;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<String> getSubGroups() {
        return subGroups;
    }

    public void setSubGroups(List<String> subGroups) {
        this.subGroups = subGroups;
    }

    /**
     * ownerId is left out here and in hashCode, so groups that differ only by owner compare equal
     * and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FinePackageGroup
                && AssistUtils.equals(this.initTime, ((FinePackageGroup) o).initTime)
                && AssistUtils.equals(this.version, ((FinePackageGroup) o).version)
                && AssistUtils.equals(this.id, ((FinePackageGroup) o).id)
                && AssistUtils.equals(this.pid, ((FinePackageGroup) o).pid)
                && AssistUtils.equals(this.name, ((FinePackageGroup) o).name)
                && AssistUtils.equals(this.myAnalysis, ((FinePackageGroup) o).myAnalysis)
                && AssistUtils.equals(this.packageIds, ((FinePackageGroup) o).packageIds)
                && AssistUtils.equals(this.subGroups, ((FinePackageGroup) o).subGroups);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(id, pid, myAnalysis, name, initTime, version, packageIds, subGroups);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * Copies scalar fields directly and runs both lists through BeanCloneUtils.clone, unlike
     * Builder.setFinePackageGroup, which reuses the source's list references.
     */
    @Override
    public FinePackageGroup clone() {
        return new FinePackageGroup(id, pid, name, ownerId, myAnalysis, initTime, version, BeanCloneUtils.clone(packageIds), BeanCloneUtils.clone(subGroups));
    }

    /**
     * Collects the fields for a new group; each setter returns the builder so calls chain, and
     * build can run at any point because every field starts with a default.
     */
    public static class Builder {
        private String id = "";
        /**
         * New groups get the parent id "__root_group__" unless setPid is called.
         */
        private String pid = "__root_group__";
        private String name = "";
        private boolean myAnalysis = false;
        /**
         * Taken when the builder is created, not when build runs, so a builder kept for a while
         * stamps its own creation time.
         */
        private long initTime = System.currentTimeMillis();
        private long version = 0;
        /**
         * Each builder gets fresh empty lists, but build hands these same instances to the group,
         * so two groups built from one builder share their lists.
         */
        private List<String> packageIds = new ArrayList<>();
        private List<String> subGroups = new ArrayList<>();
        private String ownerId = "";

        /**
         * Copies every field from expect, including ownerId, but takes the two lists by reference,
         * so the built group shares them with expect. A null expect fails with a
         * NullPointerException on the first getter.
         */
        public Builder setFinePackageGroup(FinePackageGroup expect) {
            return setId(expect.getId())
                    .setPid(expect.getPid())
                    .setName(expect.getName())
                    .setMyAnalysis(expect.isMyAnalysis())
                    .setInitTime(expect.getInitTime())
                    .setVersion(expect.getVersion())
                    .setPackageIds(expect.getPackageIds())
                    .setSubGroups(expect.getSubGroups())
                    .setOwnerId(expect.getOwnerId());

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

        public Builder setOwnerId(String ownerId) {
            this.ownerId = ownerId;
            return this;
        }

        public Builder setSubGroups(List<String> subGroups) {
            this.subGroups = subGroups;
            return this;
        }

        /**
         * Passes the builder's values straight to the constructor without checks, so any null ids
         * or lists set by the caller are kept.
         */
        public FinePackageGroup build() {
            return new FinePackageGroup(id, pid, name, ownerId, myAnalysis, initTime, version, packageIds, subGroups);
        }
    }
}
