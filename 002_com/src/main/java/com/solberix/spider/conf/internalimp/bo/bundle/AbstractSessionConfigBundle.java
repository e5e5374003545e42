/*
 * Base bundle for one configuration session. It owns a ManagerBundle and one business object for
 * each configuration area: tables, packages, groups, relations, paths, fields and labels. Each
 * business object is given the bundle itself, so all of them work against the same managers and
 * can reach the other areas through it. The single-item lookups such as table, pack and group only
 * forward to the matching business object. Subclasses choose the storage stack by supplying the
 * ManagerBundle.
 */
package com.solberix.spider.conf.internalimp.bo.bundle;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.bo.field.FieldsBOImpl;
import com.solberix.spider.conf.internalimp.bo.group.GroupsBOImpl;
import com.solberix.spider.conf.internalimp.bo.label.LabelsBOImpl;
import com.solberix.spider.conf.internalimp.bo.pack.PackagesBOImpl;
import com.solberix.spider.conf.internalimp.bo.path.PathsBOImpl;
import com.solberix.spider.conf.internalimp.bo.relation.RelationsBOImpl;
import com.solberix.spider.conf.internalimp.bo.table.TablesBOImpl;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.field.FieldsBO;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.group.GroupsBO;
import com.solberix.spider.conf.structure.bo.label.LabelsBO;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.pack.PackagesBO;
import com.solberix.spider.conf.structure.bo.path.PathsBO;
import com.solberix.spider.conf.structure.bo.relation.RelationsBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.conf.structure.bo.table.TablesBO;

public abstract class AbstractSessionConfigBundle implements SessionConfigBundle {


    private TablesBO tablesBO;
    private PackagesBO packagesBO;
    private GroupsBO groupsBO;
    private RelationsBO relationsBO;
    private PathsBO pathsBO;
    private FieldsBO fieldsBO;
    private LabelsBO labelsBO;

    /**
     * Supplied through the constructor and not replaced by this class; it carries the session
     * managers and the id name translator that the business objects use.
     */
    private ManagerBundle managerBundle;

    public AbstractSessionConfigBundle(ManagerBundle manager) {
        // Assigned before the business objects are built, so any of them that reads the manager
        // bundle during construction finds it already set. The business objects receive this
        // before any subclass constructor body has run.
        managerBundle = manager;
        this.tablesBO = new TablesBOImpl(this);
        this.packagesBO = new PackagesBOImpl(this);
        this.groupsBO = new GroupsBOImpl(this);
        this.relationsBO = new RelationsBOImpl(this);
        this.pathsBO = new PathsBOImpl(this);
        this.fieldsBO = new FieldsBOImpl(this);
        this.labelsBO = new LabelsBOImpl(this);
    }

    @Override
    public ManagerBundle getManagerBundle() {
        return managerBundle;
    }

    @Override
    public TablesBO tables() {
        return tablesBO;
    }

    @Override
    public TableBO table(String tableId) {
        // Goes through the tablesBO field, so after a call to registerTablesBO both table lookups
        // use the replacement.
        return tablesBO.table(tableId);
    }

    @Override
    public TableBO table(EntryInfo entryInfo) {
        return tablesBO.table(entryInfo);
    }

    @Override
    public PackagesBO packs() {
        return packagesBO;
    }

    @Override
    public PackageBO pack(String packageId) {
        return packagesBO.pack(packageId);
    }

    @Override
    public PackageBO pack(PackageInfo packageInfo) {
        return packagesBO.pack(packageInfo);
    }

    @Override
    public GroupsBO groups() {
        return groupsBO;
    }

    @Override
    public GroupBO group(PackageGroupInfo group) {
        return groupsBO.group(group);
    }

    @Override
    public GroupBO group(String groupId) {
        return groupsBO.group(groupId);
    }

    @Override
    public RelationsBO relations() {
        return relationsBO;
    }

    @Override
    public PathsBO paths() {
        return pathsBO;
    }

    @Override
    public FieldsBO fields() {
        return fieldsBO;
    }

    @Override
    public LabelsBO labels() {
        return labelsBO;
    }

    @Override
    public void registerTablesBO(TablesBO tablesBO) {
        this.tablesBO = tablesBO;
    }

}
