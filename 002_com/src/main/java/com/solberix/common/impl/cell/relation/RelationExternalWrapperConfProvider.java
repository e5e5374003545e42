/*
 * Implements RelationExternalConfProvider by routing every call through a getter object that the
 * constructor builds around the matching method of another provider. Null ids and names are
 * answered directly, with an empty Optional, false or 0, and never reach a getter. Calls whose
 * arguments are objects or pairs use signature getters that reduce the arguments to a key: an
 * entry's id for table type, table name plus user id for editability, and table id plus the fields
 * flag for business tables. Delegate methods returning plain booleans or ints are wrapped in
 * Optional.of to fit the getter interfaces and are unwrapped again with get(). isNoGroup alone
 * calls the delegate directly.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.impl.cell.helper.getter.CacheResourceGetter;
import com.solberix.common.impl.cell.helper.getter.CacheResourceKeyGetter;
import com.solberix.common.impl.cell.helper.getter.CacheResourceSignatureBiKeyGetter;
import com.solberix.common.impl.cell.helper.getter.CacheResourceSignatureKeyGetter;
import com.solberix.common.impl.cell.helper.getter.ResourceBiKeyGetter;
import com.solberix.common.impl.cell.helper.getter.ResourceGetter;
import com.solberix.common.impl.cell.helper.getter.ResourceKeyGetter;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.fr.stable.AssistUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

public class RelationExternalWrapperConfProvider implements RelationExternalConfProvider {
    private ResourceKeyGetter<String, PackageGroupInfo> groupInfoByPackageIdGetter;
    private ResourceKeyGetter<String, PackageInfo> packageInfoByEntryIdGetter;
    private ResourceKeyGetter<String, EntryInfo> entryInfoGetter;
    private ResourceKeyGetter<String, FieldInfo> fieldInfoGetter;
    private ResourceKeyGetter<String, String> tableNameByIdGetter;
    private ResourceKeyGetter<String, String> tableIdByNameGetter;
    private ResourceGetter<Collection<PackageInfo>> packageInfosGetter;
    private ResourceGetter<Collection<EntryInfo>> entryInfosGetter;
    private ResourceKeyGetter<EntryInfo, Integer> tableTypeGetter;
    private ResourceKeyGetter<String, Boolean> tableValidGetter;
    private ResourceBiKeyGetter<String, UserAuthority, Boolean> tableNameEditableGetter;
    private ResourceKeyGetter<String, Boolean> tableExtractGetter;
    private ResourceBiKeyGetter<String, Boolean, FineBusinessTable> fineBusinessTableGetter;
    private Predicate<PackageGroupInfo> isNoGroupPredicate;

    /**
     * The delegate is reached only through these method references and lambdas; no field keeps the
     * provider itself.
     */
    public RelationExternalWrapperConfProvider(RelationExternalConfProvider provider) {
        this.groupInfoByPackageIdGetter = new CacheResourceKeyGetter<>(provider::getGroupInfoByPackageId);
        this.packageInfoByEntryIdGetter = new CacheResourceKeyGetter<>(provider::getPackageInfoByEntryId);
        this.entryInfoGetter = new CacheResourceKeyGetter<>(provider::getEntryInfo);
        this.fieldInfoGetter = new CacheResourceKeyGetter<>(provider::getFieldInfo);
        this.tableNameByIdGetter = new CacheResourceKeyGetter<>(provider::getNameById);
        this.tableIdByNameGetter = new CacheResourceKeyGetter<>(provider::getIdByName);
        this.packageInfosGetter = new CacheResourceGetter<>(provider::getAllPackageInfos);
        this.entryInfosGetter = new CacheResourceGetter<>(provider::getAllEntryInfos);
        // The second lambda reduces an EntryInfo to its id, giving null when the entry or its id
        // is null. Two EntryInfo objects with the same id therefore produce the same key.
        this.tableTypeGetter = new CacheResourceSignatureKeyGetter<>(entryInfo -> Optional.of(provider.getTableType(entryInfo)), (entryInfo) -> Optional.ofNullable(entryInfo).flatMap(i -> Optional.ofNullable(i.getId())).orElse(null));
        this.tableValidGetter = new CacheResourceKeyGetter<>(entryId -> Optional.of(provider.isTableValid(entryId)));
        // Keys on table name and user id rather than on the UserAuthority object; see
        // TableEditableGetKey.create.
        this.tableNameEditableGetter = new CacheResourceSignatureBiKeyGetter<>((tableName, userAuthority) -> Optional.of(provider.isTableEditable(tableName, userAuthority)), TableEditableGetKey::create);
        this.tableExtractGetter = new CacheResourceKeyGetter<>(tableId -> Optional.of(provider.isTableExtract(tableId)));
        // The key pairs the table id with the withFields flag, so requests for the same table with
        // and without fields are kept apart.
        this.fineBusinessTableGetter = new CacheResourceSignatureBiKeyGetter<>(provider::createFineBusinessTable, FineBusinessTableGetKey::new);
        this.isNoGroupPredicate = provider::isNoGroup;
    }

    @Override
    public Optional<PackageGroupInfo> getGroupInfoByPackageId(String packId) {
        // This and the other single-key lookups short-circuit a null key to Optional.empty()
        // before the getter is consulted.
        return null == packId ? Optional.empty() : groupInfoByPackageIdGetter.get(packId);
    }

    @Override
    public Optional<PackageInfo> getPackageInfoByEntryId(String entryId) {
        return null == entryId ? Optional.empty() : packageInfoByEntryIdGetter.get(entryId);
    }

    @Override
    public Optional<EntryInfo> getEntryInfo(String entryId) {
        return null == entryId ? Optional.empty() : entryInfoGetter.get(entryId);
    }

    @Override
    public Optional<FieldInfo> getFieldInfo(String entryId) {
        return null == entryId ? Optional.empty() : fieldInfoGetter.get(entryId);
    }

    @Override
    public Optional<String> getNameById(String entryId) {
        return null == entryId ? Optional.empty() : tableNameByIdGetter.get(entryId);
    }

    @Override
    public Optional<String> getIdByName(String tableName) {
        return null == tableName ? Optional.empty() : tableIdByNameGetter.get(tableName);
    }

    @Override
    public Collection<PackageInfo> getAllPackageInfos() {
        // A getter that yields nothing becomes an empty set, so callers always receive a
        // collection.
        return packageInfosGetter.get().orElse(Collections.emptySet());
    }

    @Override
    public Collection<EntryInfo> getAllEntryInfos() {
        return entryInfosGetter.get().orElse(Collections.emptySet());
    }

    @Override
    public int getTableType(EntryInfo entryInfo) {
        // A null entry gives 0. Otherwise the getter's value is unwrapped with get(), which
        // depends on the Optional.of wrapping set up in the constructor.
        return null == entryInfo ? 0 : tableTypeGetter.get(entryInfo).get();
    }

    @Override
    public boolean isTableValid(String entryId) {
        return null == entryId ? false : tableValidGetter.get(entryId).get();
    }

    @Override
    public boolean isTableEditable(String tableName, UserAuthority userAuthority) {
        // Only a null table name short-circuits. A null userAuthority is passed on and keyed under
        // a null user id.
        return null == tableName ? false : tableNameEditableGetter.get(tableName, userAuthority).get();
    }

    @Override
    public boolean isTableExtract(String tableId) {
        return null == tableId ? false : tableExtractGetter.get(tableId).get();
    }

    @Override
    public Optional<FineBusinessTable> createFineBusinessTable(String tableId, boolean withFields) {
        return null == tableId ? Optional.empty() : fineBusinessTableGetter.get(tableId, withFields);
    }

    @Override
    public boolean isNoGroup(PackageGroupInfo groupInfo) {
        // There is no null check here, so a null group is handed to the delegate as is.
        return isNoGroupPredicate.test(groupInfo);
    }

    /**
     * Equality and hashCode both cover tableId and withFields, so the pair acts as one lookup key.
     */
    private static class FineBusinessTableGetKey {
        private final String tableId;
        private final boolean withFields;

        FineBusinessTableGetKey(String tableId, boolean withFields) {
            this.tableId = tableId;
            this.withFields = withFields;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof FineBusinessTableGetKey && withFields == ((FineBusinessTableGetKey) o).withFields && AssistUtils.equals(tableId, ((FineBusinessTableGetKey) o).tableId);
        }

        @Override
        public int hashCode() {
            return AssistUtils.hashCode(tableId, withFields);
        }
    }

    private static class TableEditableGetKey {
        private final String tableName;
        private final String userId;

        TableEditableGetKey(String tableName, String userId) {
            this.tableName = tableName;
            this.userId = userId;
        }

        /**
         * userId is null when the authority, its user or the user's optional is null, and
         * otherwise comes from orUnknown(). All callers without a resolvable user therefore share
         * one key per table name. Different UserAuthority objects carrying the same user id also
         * share a key.
         */
        static TableEditableGetKey create(String tableName, UserAuthority userAuthority) {
            String userId = null == userAuthority || null == userAuthority.getUser() || null  == userAuthority.getUser().getOptional() ? null : userAuthority.getUser().getOptional().orUnknown().getUserId();
            return new TableEditableGetKey(tableName, userId);
        }

        @Override
        public boolean equals(Object o) {
            // Equal when table name and user id both match. hashCode uses the same two fields,
            // which keeps the two methods consistent.
            return o instanceof TableEditableGetKey && AssistUtils.equals(tableName, ((TableEditableGetKey) o).tableName) && AssistUtils.equals(userId, ((TableEditableGetKey) o).userId);
        }

        @Override
        public int hashCode() {
            return AssistUtils.hashCode(tableName, userId);
        }
    }
}
