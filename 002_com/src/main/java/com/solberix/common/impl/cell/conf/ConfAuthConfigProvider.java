/*
 * Answers the permission lookups of DefaultAuthConfigProviderForAnalysis from ConfManager's
 * configuration: tables by id or name, their fields and packages, all packages, and the relation
 * configuration. Lookups by id return an empty Optional for a null id instead of asking
 * ConfManager.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.impl.authority.DefaultAuthConfigProviderForAnalysis;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The configuration permissions are worked out on when tables are configured: the tables, fields,
 * packages and relations of the common configuration.
 */
public class ConfAuthConfigProvider extends DefaultAuthConfigProviderForAnalysis {

    @Override
    public Optional<PackageInfo> getPackageByEntryId(String entryInfoId) {
        // The package is optional at two steps, so a table with no PackageBO, or a PackageBO with
        // no PackageInfo, gives an empty result.
        return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getPackageBO().flatMap(PackageBO::getPackageInfo);
    }

    @Override
    public List<PackageInfo> getPackages() {
        List<PackageInfo> packages = ConfManager.packs().getAllPackageInfo();
        // Callers always get a list: a null from ConfManager becomes a new empty, modifiable list.
        return packages == null ? new ArrayList<>() : packages;
    }

    @Override
    public Optional<EntryInfo> getEntryInfo(String entryInfoId) {
        return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getEntryInfo();
    }

    @Override
    public Optional<FieldInfo> getFieldInfo(String entryInfoId) {
        return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getTableFieldsBO().getFieldInfo();
    }

    @Override
    public Optional<EntryInfo> getEntryInfoByName(String alias) {
        // Unlike the id lookups, a null alias is passed to ConfManager.tableOfName as it is.
        return ConfManager.tableOfName(alias).flatMap(TableBO::getEntryInfo);
    }

    @Override
    public RelationConfigWrapper getRelationConfig() {
        return ConfManager.relations().getConfig();
    }
}
