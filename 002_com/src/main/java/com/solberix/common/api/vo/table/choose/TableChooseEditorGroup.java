/*
 * Builds a tree node for a table-choosing editor: a group with an id, a name, an init time and a
 * flag, holding child groups and TableChooseEditorPackage entries. The six-argument create fills
 * everything. The four-argument create leaves both lists as the empty defaults, ready for addPack
 * or for adding to getSubGroups(). Because both lists take part in equality, equals and hashCode
 * recurse through the whole subtree.
 */
package com.solberix.common.api.vo.table.choose;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class TableChooseEditorGroup implements VO {
    private String id;
    private String name;
    private long initTime;
    /**
     * Sub-groups are of this same type, so groups can nest to any depth.
     */
    private List<TableChooseEditorGroup> subGroups = new ArrayList<TableChooseEditorGroup>();
    private List<TableChooseEditorPackage> packs = new ArrayList<TableChooseEditorPackage>();

    /**
     * Unlike the other fields this one is package-private, so code in this package can read or set
     * it directly.
     */
    boolean myAnalysis;

    /**
     * The two lists are stored as given rather than copied, so the caller's later changes show up
     * in this group. Passing null for packages makes a later addPack throw a NullPointerException.
     */
    public static TableChooseEditorGroup create(String id, String name, long initTime, List<TableChooseEditorPackage> packages, List<TableChooseEditorGroup> subGroups, boolean myAnalysis) {
        TableChooseEditorGroup currentGroup = new TableChooseEditorGroup();
        currentGroup.setId(id);
        currentGroup.setInitTime(initTime);
        currentGroup.setName(name);
        currentGroup.setPacks(packages);
        currentGroup.setSubGroups(subGroups);
        currentGroup.setMyAnalysis(myAnalysis);
        return currentGroup;
    }

    /**
     * Suits building a group step by step, since both lists stay as the empty ArrayLists created
     * with the object.
     */
    public static TableChooseEditorGroup create(String id, String name, long initTime, boolean myAnalysis) {
        TableChooseEditorGroup currentGroup = new TableChooseEditorGroup();
        currentGroup.setId(id);
        currentGroup.setInitTime(initTime);
        currentGroup.setName(name);
        currentGroup.setMyAnalysis(myAnalysis);
        return currentGroup;
    }

    public List<TableChooseEditorGroup> getSubGroups() {
        return subGroups;
    }

    public void setSubGroups(List<TableChooseEditorGroup> subGroups) {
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

    public void setName(String name) {
        this.name = name;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public List<TableChooseEditorPackage> getPacks() {
        return packs;
    }

    public void setPacks(List<TableChooseEditorPackage> packs) {
        this.packs = packs;
    }

    /**
     * Appends to whatever list is stored at the time, including one supplied through create or
     * setPacks.
     */
    public void addPack(TableChooseEditorPackage pack) {
        packs.add(pack);
    }

    public boolean isMyAnalysis() {
        return myAnalysis;
    }

    public void setMyAnalysis(boolean myAnalysis) {
        this.myAnalysis = myAnalysis;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TableChooseEditorGroup && AssistUtils.equals(id, ((TableChooseEditorGroup) obj).id)
                && AssistUtils.equals(name, ((TableChooseEditorGroup) obj).name)
                && AssistUtils.equals(initTime, ((TableChooseEditorGroup) obj).initTime)
                && AssistUtils.equals(subGroups, ((TableChooseEditorGroup) obj).subGroups)
                && AssistUtils.equals(packs, ((TableChooseEditorGroup) obj).packs)
                && AssistUtils.equals(myAnalysis, ((TableChooseEditorGroup) obj).myAnalysis);
    }

    @Override
    public int hashCode() {
        // Lists packs before subGroups, unlike equals, but hashes the same six fields, so equal
        // groups still get the same hash.
        return AssistUtils.hashCode(id, name, initTime, packs, subGroups, myAnalysis);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
