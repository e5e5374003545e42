/*
 * Declares the entry point to the configuration business objects. Tables, packages and groups can
 * be fetched individually by id or by their info objects. Relations, paths, fields and labels are
 * reached only through their collection objects. registerTablesBO takes a TablesBO supplied by the
 * caller.
 */
package com.solberix.spider.conf.structure.bo;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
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

public interface ConfigBundle {

    TablesBO tables();

    /**
     * Each individual lookup comes in two overloads: one by string id and one by the matching info
     * object.
     */
    TableBO table(String id);

    TableBO table(EntryInfo entryInfo);

    PackagesBO packs();

    PackageBO pack(String id);

    PackageBO pack(PackageInfo packageInfo);

    GroupsBO groups();

    GroupBO group(PackageGroupInfo packageGroupInfo);

    GroupBO group(String groupId);

    RelationsBO relations();

    PathsBO paths();

    FieldsBO fields();

    LabelsBO labels();

    void registerTablesBO(TablesBO tablesBO);

}
