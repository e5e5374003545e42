/*
 * Holds one catalogue entry with value semantics: equals compares every field, hashCode uses a
 * subset of them, clone gives a copy that owns its mounted-directory list and public link, and
 * compareTo sets the listing order. The setters keep the hangout state and the mounted-directory
 * list non-null, so readers need no null checks for them. The public link starts as an empty
 * ReportPublicLink, but its setter accepts null. The class holds no locking of its own.
 */
package com.fr.decision.solberix.data.report;

import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dashboard, or a folder of dashboards, in the catalogue: where it lies (its parent id, or its
 * creator's id at the creator's root), who made it and when, whether and where it is mounted on
 * the platform's directory, its public link and its watermark and share flags.
 */
public class ReportIndex implements Serializable, Cloneable, Comparable<ReportIndex> {
    private static final long serialVersionUID = 7364160983127052913L;
    private String id;
    private String pId;
    private String name;
    private String createBy;
    private boolean folder;
    private FineHangoutType hangout = FineHangoutType.NORMAL;
    private long initTime;
    private long lastUpdateTime;
    private long applyTime;
    /**
     * Mutable, and the getter hands it out as is, so adding to the returned list changes this
     * index; clone gives the copy a list of its own.
     */
    private List<String> mountedDirIds = new ArrayList<>();
    /**
     * Starts as an empty link rather than null, but setPublicLink can still store null here, and
     * both clone and equals allow for that.
     */
    private ReportPublicLink publicLink = new ReportPublicLink();
    private boolean watermark;
    private boolean shared;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public FineHangoutType getHangout() {
        return hangout;
    }

    public void setHangout(FineHangoutType hangout) {
        // Null falls back to NORMAL, so getHangout never returns null after this setter; equals
        // can compare it with == because enum constants are singletons.
        this.hangout = hangout == null ? FineHangoutType.NORMAL : hangout;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public List<String> getMountedDirIds() {
        return mountedDirIds;
    }

    public void setMountedDirIds(List<String> mountedDirIds) {
        // Null becomes a fresh empty list, so getMountedDirIds and clone can use the list without
        // a null check; a non-null list is kept as the same object, not copied.
        this.mountedDirIds = mountedDirIds == null ? new ArrayList<>() : mountedDirIds;
    }

    public ReportPublicLink getPublicLink() {
        return publicLink;
    }

    public void setPublicLink(ReportPublicLink publicLink) {
        this.publicLink = publicLink;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * A copy that shares nothing changeable with this index: the mounted directories and the
     * public link are copied too.
     */
    @Override
    public ReportIndex clone() {
        try {
            // super.clone copies every field by reference. Sharing the Strings, primitives and
            // enum is harmless because they are immutable, but the list and the link need their
            // own copies below.
            ReportIndex clone = (ReportIndex) super.clone();
            clone.mountedDirIds = new ArrayList<>(mountedDirIds);
            // Guarded because setPublicLink accepts null; a null link stays null in the copy.
            if (publicLink != null) {
                clone.publicLink = publicLink.clone();
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because this class implements Cloneable; the exception is wrapped so
            // that clone declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Catalogue order: folders before dashboards, then by name, then by id.
     */
    @Override
    public int compareTo(ReportIndex o) {
        // Example: a folder named Zeta sorts before a dashboard named Alpha, because the folder
        // flag is compared before the name.
        if (folder != o.folder) {
            return folder ? -1 : 1;
        }
        // Ties on the folder flag fall to name, then to id. Entries equal on all three compare as
        // 0 even when their parent, creator or other fields differ, so a sorted set keeps only one
        // of them.
        int byName = compare(name, o.name);
        return byName != 0 ? byName : compare(id, o.id);
    }

    /**
     * Orders strings while allowing null: null sorts before any non-null string and two nulls are
     * equal. For example, compare(null, "a") is -1 and compare("a", null) is 1.
     */
    private static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }

    @Override
    public boolean equals(Object o) {
        // Compares all thirteen instance fields, so two indexes that differ only in a timestamp, a
        // flag or a mounted directory are not equal.
        return o instanceof ReportIndex
                && AssistUtils.equals(id, ((ReportIndex) o).id)
                && AssistUtils.equals(pId, ((ReportIndex) o).pId)
                && AssistUtils.equals(name, ((ReportIndex) o).name)
                && AssistUtils.equals(createBy, ((ReportIndex) o).createBy)
                && folder == ((ReportIndex) o).folder
                && hangout == ((ReportIndex) o).hangout
                && initTime == ((ReportIndex) o).initTime
                && lastUpdateTime == ((ReportIndex) o).lastUpdateTime
                && applyTime == ((ReportIndex) o).applyTime
                && AssistUtils.equals(mountedDirIds, ((ReportIndex) o).mountedDirIds)
                && AssistUtils.equals(publicLink, ((ReportIndex) o).publicLink)
                && watermark == ((ReportIndex) o).watermark
                && shared == ((ReportIndex) o).shared;
    }

    @Override
    public int hashCode() {
        // Hashes only id, pId, name, createBy, folder and hangout, all of which equals also
        // compares, so equal indexes get equal hashes. Changing any of these six while the index
        // is in a hash set, or is a map key, changes its hash.
        return AssistUtils.hashCode(id, pId, name, createBy, folder, hangout);
    }

    @Override
    public String toString() {
        // Prints only the id, parent, name and folder flag; the public link and its password are
        // left out.
        return "ReportIndex{id='" + id + "', pId='" + pId + "', name='" + name + "', folder=" + folder + '}';
    }
}
