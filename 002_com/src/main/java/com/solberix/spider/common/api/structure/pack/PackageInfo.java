/*
 * Mutable record of one package: its id, name, owning user, parent group id, table ids, creation
 * time, version, a flag and its PackType. Instances come from the nested Builder, which starts
 * from defaults, can be filled from another PackageInfo, and passes its values to the private
 * constructor. equals and hashCode cover the same nine fields.
 */
package com.solberix.spider.common.api.structure.pack;

import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageInfo implements Serializable {
    private String id;
    private String name;
    private String userId;
    private String groupPid;
    private long createTime;
    private long version;
    private boolean myAnalysis;
    private PackType packType;
    private List<String> tableIds;

    /**
     * Stores tableIds without copying. The copy is made earlier, in Builder.setTableIds, so the
     * instance receives the builder's list object.
     */
    private PackageInfo(String id, String name, String userId, String groupPid, List<String> tableIds,
                        long createTime, long version, boolean myAnalysis,PackType packType) {
        this.id = id;
        this.name = name;
        this.userId = userId;
        this.groupPid = groupPid;
        this.tableIds = tableIds;
        this.createTime = createTime;
        this.version = version;
        this.myAnalysis = myAnalysis;
        this.packType = packType;
    }

    public PackType getPackType() {
        return packType;
    }

    public void setPackType(PackType packType) {
        this.packType = packType;
    }

    public String getGroupPid() {
        return groupPid;
    }

    public void setGroupPid(String groupPid) {
        this.groupPid = groupPid;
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

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isMyAnalysis() {
        return myAnalysis;
    }

    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis = myAnalysis;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the held list itself, so changes made through it alter this package's equals and
     * hash results.
     */
    public List<String> getTableIds() {
        return tableIds;
    }

    /**
     * Stores the reference directly with no copy or null check, unlike Builder.setTableIds.
     */
    public void setTableIds(List<String> tableIds) {
        this.tableIds = tableIds;
    }

    /**
     * Equal only to another PackageInfo with matching values in all nine fields. The three
     * primitives are compared first, then each reference pair, packType included, goes through
     * AssistUtils.equals.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PackageInfo
                && (this.createTime == ((PackageInfo) obj).createTime)
                && (this.version == ((PackageInfo) obj).version)
                && (this.myAnalysis == ((PackageInfo) obj).myAnalysis)
                && AssistUtils.equals(this.id, ((PackageInfo) obj).id)
                && AssistUtils.equals(this.name, ((PackageInfo) obj).name)
                && AssistUtils.equals(this.userId, ((PackageInfo) obj).userId)
                && AssistUtils.equals(this.groupPid, ((PackageInfo) obj).groupPid)
                && AssistUtils.equals(this.packType, ((PackageInfo) obj).packType)
                && AssistUtils.equals(this.tableIds, ((PackageInfo) obj).tableIds);
    }

    /**
     * Hashes the same nine fields that equals compares, so equal instances get equal hashes.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.id, this.name, this.userId, this.groupPid, this.createTime, this.version, this
                .myAnalysis, this.packType, this.tableIds);
    }

    @Override
    public String toString() {
        return AssistUtils.toString((Object) this);
    }

    public static class Builder {
        private String id = "";
        private String name = "";
        private String userId = "";
        /**
         * Defaults to an empty string, not the fixed marker the group builder uses for its parent
         * id.
         */
        private String groupPid = "";
        /**
         * Taken when the Builder is created, not when build() runs.
         */
        private long createTime = System.currentTimeMillis();
        private long version = 0;
        private boolean myAnalysis = false;
        /**
         * Without a setPackType call, packages are NORMAL, the same kind PackType.getPackType
         * falls back to for unknown codes.
         */
        private PackType packType = PackType.NORMAL;
        private List<String> tableIds = new ArrayList<>();

        public Builder setPackageInfo(PackageInfo packageInfo) {
            // A null source leaves every current builder value unchanged instead of throwing.
            if (null == packageInfo) {
                return this;
            }
            // Copies all nine values. The table ids pass through setTableIds, so the builder holds
            // its own copy of the source's list.
            return setId(packageInfo.getId())
                    .setName(packageInfo.getName())
                    .setUserId(packageInfo.getUserId())
                    .setGroupPid(packageInfo.getGroupPid())
                    .setCreateTime(packageInfo.getCreateTime())
                    .setVersion(packageInfo.getVersion())
                    .setMyAnalysis(packageInfo.isMyAnalysis())
                    .setPackType(packageInfo.getPackType())
                    .setTableIds(packageInfo.getTableIds());
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setVersion(long version) {
            this.version = version;
            return this;
        }

        public Builder setMyAnalysis(boolean myAnalysis) {
            this.myAnalysis = myAnalysis;
            return this;
        }

        public Builder setPackType(PackType packType) {
            this.packType = packType;
            return this;
        }

        public Builder setTableIds(List<String> tableIds) {
            // A null argument becomes an empty list and any other list is copied, so later edits
            // to the caller's list do not reach the builder.
            this.tableIds = null == tableIds ? new ArrayList<>() : new ArrayList<>(tableIds);
            return this;
        }

        public Builder setGroupPid(String groupPid) {
            this.groupPid = groupPid;
            return this;
        }

        public PackageInfo build() {
            // Passes the builder's current list through as is, so calling build() twice without a
            // new setTableIds in between gives both packages the same list object.
            return new PackageInfo(id, name, userId, groupPid, tableIds, createTime, version, myAnalysis,packType);
        }
    }

}
