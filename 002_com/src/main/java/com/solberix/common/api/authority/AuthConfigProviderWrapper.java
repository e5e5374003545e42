/*
 * Lays one entry and its field info over another AuthConfigProvider. The held entry can then be
 * answered, or the delegate's answer for it replaced, without changing the delegate. The three
 * entry and field lookups check the held entry first, by id or by alias, and answer from the held
 * objects on a match. Every other call goes straight to the delegate, and so does the table
 * mapping behind the inherited field id conversions. The three fields are set only in the
 * constructor and are not reassigned here.
 */
package com.solberix.common.api.authority;

import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.authority.filter.adapter.FilterExtender;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.exception.FineEngineException;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.utils.CompareUtils;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class AuthConfigProviderWrapper implements AuthConfigProvider {
    private EntryInfo entryInfo;
    private FieldInfo fieldInfo;
    private AuthConfigProvider delegate;

    /**
     * The annotations mark entryInfo and fieldInfo as required, because the overlaid lookups read
     * entryInfo on every call. The delegate is not annotated, yet every method either calls it or
     * falls back to it.
     */
    public AuthConfigProviderWrapper(@NotNull EntryInfo entryInfo, @NotNull FieldInfo fieldInfo, AuthConfigProvider delegate) {
        this.entryInfo = entryInfo;
        this.fieldInfo = fieldInfo;
        this.delegate = delegate;
    }

    @Override
    public Optional<PackageInfo> getPackageByEntryId(String entryInfoId) {
        return delegate.getPackageByEntryId(entryInfoId);
    }

    @Override
    public List<PackageInfo> getPackages() {
        return delegate.getPackages();
    }

    @Override
    public Optional<EntryInfo> getEntryInfo(String entryInfoId) {
        // A matching id returns the held entry, and any other id goes to the delegate. For
        // example, if the held entry's id is "e1", then getEntryInfo("e1") never reaches the
        // delegate.
        return CompareUtils.isEqual(entryInfo.getId(), entryInfoId)?Optional.of(entryInfo):delegate.getEntryInfo(entryInfoId);
    }

    @Override
    public Optional<FieldInfo> getFieldInfo(String entryInfoId) {
        // The lookup is keyed by entry id. When the id equals the held entry's id, the held
        // fieldInfo is returned instead of the delegate's answer.
        return CompareUtils.isEqual(entryInfo.getId(), entryInfoId)?Optional.of(fieldInfo):delegate.getFieldInfo(entryInfoId);
    }

    @Override
    public Optional<EntryInfo> getEntryInfoByName(String name) {
        // Matches on the held entry's alias, not its id, so a name equal to the alias returns the
        // held entry.
        return CompareUtils.isEqual(entryInfo.getAlias(), name)?Optional.of(entryInfo):delegate.getEntryInfoByName(name);
    }

    @Override
    public RelationConfigWrapper getRelationConfig() {
        return delegate.getRelationConfig();
    }

    /**
     * The entryInfo parameter shadows the field, so the caller's entry is passed on, not the held
     * one.
     */
    @Override
    public FieldBunchesInfo getFieldBunchesInfo(EntryInfo entryInfo, BunchInfoCreateContext createContext) {
        return delegate.getFieldBunchesInfo(entryInfo,createContext);
    }

    @Override
    public Map<String, List<Object>> getRowValueByUserAuthority(String fineTableId, UserAuthority user) throws FineEngineException {
        return delegate.getRowValueByUserAuthority(fineTableId,user);
    }

    @Override
    public List<FilterExtender> getFilterExtenders() {
        return delegate.getFilterExtenders();
    }


    @Override
    public String getTableName(String tableId) {
        return delegate.getTableName(tableId);

    }

    @Override
    public String getTableId(String tableName) {
        return delegate.getTableId(tableName);
    }
}
