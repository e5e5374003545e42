package com.solberix.common.impl.authority;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.authority.filter.adapter.FilterExtender;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.conf.id.IdNameTranslatorFactory;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The configuration row and column permissions are worked out on when data is analysed: the
 * tables, fields, packages and relations available for analysis.
 */
public class DefaultAuthConfigProviderForAnalysis implements AuthConfigProvider {

    @Override
    public Optional<PackageInfo> getPackageByEntryId(String entryInfoId) {
        if (entryInfoId == null) {
            return Optional.empty();
        }
        return ConfManager.table(entryInfoId).getPackageBO().flatMap(PackageBO::getPackageInfoForAnalysis);
    }

    @Override
    public List<PackageInfo> getPackages() {
        List<PackageInfo> packages = ConfManager.packs().getAllPackageInfoForAnalysis();
        return packages == null ? new ArrayList<>() : packages;
    }

    @Override
    public Optional<EntryInfo> getEntryInfo(String entryInfoId) {
        return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getEntryInfoForAnalysis();
    }

    @Override
    public Optional<FieldInfo> getFieldInfo(String entryInfoId) {
        return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getTableFieldsBO().getAnalysisAvailableFieldInfo();
    }

    @Override
    public Optional<EntryInfo> getEntryInfoByName(String alias) {
        return ConfManager.tableOfName(alias).flatMap(TableBO::getEntryInfoForAnalysis);
    }

    @Override
    public RelationConfigWrapper getRelationConfig() {
        return ConfManager.relations().getConfigForAnalysis();
    }

    /**
     * Tables are taken as they are: their rows and columns inherit the permissions of the tables
     * they come from, with no further lineage recorded.
     */
    @Override
    public FieldBunchesInfo getFieldBunchesInfo(EntryInfo entryInfo, BunchInfoCreateContext createContext) {
        return new FieldBunchesInfo();
    }

    /**
     * No values are added to the user's row permissions beyond those of his roles.
     */
    @Override
    public Map<String, List<Object>> getRowValueByUserAuthority(String tableId, UserAuthority user) {
        return Collections.emptyMap();
    }

    @Override
    public List<FilterExtender> getFilterExtenders() {
        return new ArrayList<>();
    }

    @Override
    public String getTableName(String tableId) {
        return IdNameTranslatorFactory.getProvider().getTableName(tableId);
    }

    @Override
    public String getTableId(String tableName) {
        return IdNameTranslatorFactory.getProvider().getTableId(tableName);
    }
}
