/*
 * Declares the workspace-exposed lookups for Spider packages, the tables in a package, the package
 * that owns a table, and a table's fields as seen by a user; SpiderOperator implements them.
 */
package com.fr.plugin.spider.provider;

import com.fr.plugin.spider.beans.PackageName;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableName;
import com.fr.workspace.base.WorkspaceAPI;

import java.util.List;

@WorkspaceAPI(description = "Fine-Plugin_Spider_Workspace_Description_Of_Operator")
public interface SpiderOperatorProvider {

    PackageName[] getPackages();

    List<TableName> getAllTables(String packageId);

    PackageName getPackageByTableName(String tableName);

    List<TableDataField> getFieldInfo(String tableName, String userName);


}
