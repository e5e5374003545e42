/*
 * Wraps a single package id as a value object. create() is the factory, equality and hash depend
 * only on packageId, and clone() builds a new instance with the same id.
 */
package com.solberix.common.api.vo.pack;

import com.fr.stable.AssistUtils;

public class PackageChangeDTO {

    private String packageId;

    /**
     * No validation is done: a null or duplicate id is stored as given. DTOs with equal ids are
     * equal, so a set of these collapses repeated packages.
     */
    public static PackageChangeDTO create(String packageId) {
        PackageChangeDTO dto = new PackageChangeDTO();
        dto.setPackageId(packageId);
        return dto;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageChangeDTO &&
                AssistUtils.equals(packageId, ((PackageChangeDTO) o).packageId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(packageId);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public PackageChangeDTO clone() {
        PackageChangeDTO dto = new PackageChangeDTO();
        dto.setPackageId(packageId);
        return dto;
    }
}
