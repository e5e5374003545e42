/*
 * Holds a business package's id, name, owner, creation time, version, pack type, a boolean flag
 * and the ids of its tables, as a mutable value object. The nested Builder mirrors every field and
 * passes them to the private all-fields constructor, which both build() and clone() use.
 * setFineBusinessPackage loads an existing package into a builder field by field. Equality and
 * hash cover all eight fields, so two packages with the same content but different initTime values
 * are not equal.
 */
package com.solberix.common.api.vo.pack;

import com.solberix.common.api.vo.VO;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.solberix.spider.common.api.structure.pack.PackType;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务包
 */
public class FineBusinessPackage implements VO {

    private String id;
    private String name;
    private String owner;
    /**
     * Set to the current time when the object is created, so two default-constructed packages made
     * in different milliseconds compare unequal.
     */
    private long initTime = System.currentTimeMillis();
    private long version = 0;
    private boolean myAnalysis = false;
    private PackType packType = PackType.NORMAL;

    /**
     * Starts as an empty list, but setTables and the builder can replace it with null; addTable
     * handles that case.
     */
    private List<String> tables = new ArrayList<String>();

    public FineBusinessPackage() {
    }

    /**
     * Stores the given tables reference as is. clone() passes it through BeanCloneUtils.clone
     * first, while Builder.build() passes the builder's reference directly.
     */
    private FineBusinessPackage(String id, String name, String owner, long initTime, long version, boolean myAnalysis, List<String> tables, PackType packType) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.initTime = initTime;
        this.version = version;
        this.myAnalysis = myAnalysis;
        this.tables = tables;
        this.packType = packType;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    /**
     * Returns the live list. Changing it changes this package's equals and hashCode results, so
     * avoid doing that while the package is a key in a hash structure.
     */
    public List<String> getTables() {
        return tables;
    }

    public String getName() {
        return name;
    }

    /**
     * 添加一张表
     *
     * @param tableId 表id
     */
    @Deprecated
    public void addTable(String tableId) {
        // Recreates the list when setTables(null) or a builder left it null. Without this, add
        // would throw a NullPointerException.
        if (tables == null) {
            tables = new ArrayList<String>();
        }
        // There is no duplicate check: adding the same id twice stores it twice.
        tables.add(tableId);
    }

    public void setTables(List<String> tables) {
        this.tables = tables;
    }

    public boolean isMyAnalysis() {
        return myAnalysis;
    }

    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis = myAnalysis;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PackType getPackType() {
        return packType;
    }

    public void setPackType(PackType packType) {
        this.packType = packType;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all eight fields, including initTime and the tables list, through
        // AssistUtils.equals.
        return o instanceof FineBusinessPackage &&
                AssistUtils.equals(initTime, ((FineBusinessPackage) o).initTime)
                &&
                AssistUtils.equals(version, ((FineBusinessPackage) o).version)
                &&
                AssistUtils.equals(myAnalysis, ((FineBusinessPackage) o).myAnalysis)
                &&
                AssistUtils.equals(id, ((FineBusinessPackage) o).id)
                &&
                AssistUtils.equals(name, ((FineBusinessPackage) o).name)
                &&
                AssistUtils.equals(owner, ((FineBusinessPackage) o).owner)
                &&
                AssistUtils.equals(packType, ((FineBusinessPackage) o).packType)
                &&
                AssistUtils.equals(tables, ((FineBusinessPackage) o).tables);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(id, name, owner, initTime, version, myAnalysis
                , tables, packType);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FineBusinessPackage clone() {
        // The tables list goes through BeanCloneUtils.clone. The other fields are strings,
        // primitives or the pack-type value, and are handed over unchanged.
        FineBusinessPackage pack = new FineBusinessPackage(id
                , name, owner, initTime, version, myAnalysis, BeanCloneUtils.clone(tables), packType);
        return pack;
    }

    /**
     * Fluent builder whose defaults match the no-argument constructor: current time, version 0,
     * flag false, NORMAL type and an empty tables list.
     */
    public static class Builder {

        private String id;
        /**
         * Becomes the package's name field in build().
         */
        private String packageName;
        private String owner;
        private long initTime = System.currentTimeMillis();
        private long version = 0;
        private boolean myAnalysis = false;
        private PackType packType = PackType.NORMAL;

        private List<String> tables = new ArrayList<String>();

        public Builder() {
        }

        public Builder setFineBusinessPackage(FineBusinessPackage pack) {
            // Copies the source's getTables() reference, not its contents. A package built from
            // this builder therefore shares its tables list with the source package.
            return setId(pack.getId()).setPackageName(pack.getName()).setTables(pack.getTables()).setPackType(pack.getPackType()).setMyAnalysis(pack.isMyAnalysis())
                    .setVersion(pack.getVersion()).setOwner(pack.getOwner()).setInitTime(pack.getInitTime());
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setOwner(String owner) {
            this.owner = owner;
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

        public Builder setMyAnalysis(boolean myAnalysis) {
            this.myAnalysis = myAnalysis;
            return this;
        }

        public Builder setPackType(PackType packType) {
            this.packType = packType;
            return this;
        }

        public Builder setTables(List<String> tables) {
            this.tables = tables;
            return this;
        }

        /**
         * Each call returns a new package, but packages built from the same builder share its
         * tables list reference.
         */
        public FineBusinessPackage build() {
            return new FineBusinessPackage(id, packageName, owner, initTime, version, myAnalysis, tables, packType);
        }


    }
}
