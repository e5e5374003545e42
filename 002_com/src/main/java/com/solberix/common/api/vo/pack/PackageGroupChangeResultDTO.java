/*
 * Reports the outcome of a package or group change. It holds a success flag, the set of updated
 * table names, and lists of group, package and table change records. The three factories differ
 * only in the flag they set, and every collection starts empty. Callers fill the collections
 * through the getters or replace them with the setters. equals and hashCode use all five fields,
 * and clone() copies each container.
 */
package com.solberix.common.api.vo.pack;

import com.solberix.common.api.vo.table.TableChangeDTO;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageGroupChangeResultDTO {

    private boolean success;

    /**
     * A set, so a table name recorded more than once appears only once.
     */
    private Set<String> tableNamesUpdated = new HashSet<String>();

    private List<GroupChangeDTO> groupChangeDTOs = new ArrayList<GroupChangeDTO>();

    private List<PackageChangeDTO> packageChangeDTOs = new ArrayList<PackageChangeDTO>();

    private List<TableChangeDTO> tableChangeDTOs = new ArrayList<TableChangeDTO>();

    /**
     * Equivalent to success() when passed true and to fail() when passed false.
     */
    public static PackageGroupChangeResultDTO create(boolean success){
        PackageGroupChangeResultDTO dto = new PackageGroupChangeResultDTO();
        dto.setSuccess(success);
        return dto;
    }

    public static PackageGroupChangeResultDTO success(){
        PackageGroupChangeResultDTO dto = new PackageGroupChangeResultDTO();
        dto.setSuccess(true);
        return dto;
    }

    public static PackageGroupChangeResultDTO fail(){
        PackageGroupChangeResultDTO dto = new PackageGroupChangeResultDTO();
        dto.setSuccess(false);
        return dto;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the live set, so callers can add names directly. The same holds for the three list
     * getters.
     */
    public Set<String> getTableNamesUpdated() {
        return tableNamesUpdated;
    }

    public void setTableNamesUpdated(Set<String> tableNamesUpdated) {
        this.tableNamesUpdated = tableNamesUpdated;
    }

    public List<TableChangeDTO> getTableChangeDTOs() {
        return tableChangeDTOs;
    }

    public void setTableChangeDTOs(List<TableChangeDTO> tableChangeDTOs) {
        this.tableChangeDTOs = tableChangeDTOs;
    }

    public List<GroupChangeDTO> getGroupChangeDTOs() {
        return groupChangeDTOs;
    }

    public void setGroupChangeDTOs(List<GroupChangeDTO> groupChangeDTOs) {
        this.groupChangeDTOs = groupChangeDTOs;
    }

    public List<PackageChangeDTO> getPackageChangeDTOs() {
        return packageChangeDTOs;
    }

    public void setPackageChangeDTOs(List<PackageChangeDTO> packageChangeDTOs) {
        this.packageChangeDTOs = packageChangeDTOs;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageGroupChangeResultDTO &&
                success == ((PackageGroupChangeResultDTO) o).success &&
                AssistUtils.equals(tableNamesUpdated, ((PackageGroupChangeResultDTO) o).tableNamesUpdated) &&
                AssistUtils.equals(groupChangeDTOs, ((PackageGroupChangeResultDTO) o).groupChangeDTOs) &&
                AssistUtils.equals(packageChangeDTOs, ((PackageGroupChangeResultDTO) o).packageChangeDTOs) &&
                AssistUtils.equals(tableChangeDTOs, ((PackageGroupChangeResultDTO) o).tableChangeDTOs);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(success, tableNamesUpdated, groupChangeDTOs, packageChangeDTOs, tableChangeDTOs);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public PackageGroupChangeResultDTO clone() {
        PackageGroupChangeResultDTO dto = new PackageGroupChangeResultDTO();
        dto.setSuccess(success);
        // Each container is copied into a new HashSet or ArrayList, but the element objects are
        // the same instances as in this result. A null container stays null in the copy instead of
        // becoming empty.
        dto.setTableNamesUpdated(null == tableNamesUpdated ? null : new HashSet<String>(tableNamesUpdated));
        dto.setTableChangeDTOs(null == tableChangeDTOs ? null : new ArrayList<TableChangeDTO>(tableChangeDTOs));
        dto.setPackageChangeDTOs(null == packageChangeDTOs ? null : new ArrayList<PackageChangeDTO>(packageChangeDTOs));
        dto.setGroupChangeDTOs(null == groupChangeDTOs ? null : new ArrayList<GroupChangeDTO>(groupChangeDTOs));
        return dto;
    }
}
