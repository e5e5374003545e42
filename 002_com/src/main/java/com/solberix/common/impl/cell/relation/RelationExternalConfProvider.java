package com.solberix.common.impl.cell.relation;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;

import java.util.Collection;
import java.util.Optional;

/**
 * Looks up package, table and field metadata for relation conversion. Lookups that may find
 * nothing return Optional instead of null.
 */
public interface RelationExternalConfProvider {

    /**
     * 获取 包id 对应的 分组
     *
     * @param packId id
     * @return 分组
     */
    Optional<PackageGroupInfo> getGroupInfoByPackageId(String packId);

    /**
     * 根据某个{@link EntryInfo}的id获取其对应的{@link PackageInfo}
     *
     * @param entryId {@link EntryInfo}的id
     * @return {@link PackageInfo}
     */
    Optional<PackageInfo> getPackageInfoByEntryId(String entryId);

    /**
     * 获取某个 entryId 对应的源
     *
     * @param entryId 表id
     * @return 源
     */
    Optional<EntryInfo> getEntryInfo(String entryId);

    /**
     * 获取指定表的字段信息
     *
     * @param entryId entryId
     * @return FieldInfo 字段信息
     */
    Optional<FieldInfo> getFieldInfo(String entryId);

    /**
     * 获取某个 表id 对应的名称
     *
     * @param entryId 表id
     * @return 名称
     */
    Optional<String> getNameById(String entryId);

    /**
     * 根据表名称获取表id
     *
     * @param tableName 表名称
     * @return 表id
     */
    Optional<String> getIdByName(String tableName);

    /**
     * Returns every package known to the provider.
     */
    Collection<PackageInfo> getAllPackageInfos();

    /**
     * Returns every table entry known to the provider.
     */
    Collection<EntryInfo> getAllEntryInfos();

    int getTableType(EntryInfo entryInfo);

    boolean isTableValid(String entryId);

    boolean isTableEditable(String tableName, UserAuthority userAuthority);

    boolean isTableExtract(String tableId);

    /**
     * withFields controls whether the fields are built along with the table.
     */
    Optional<FineBusinessTable> createFineBusinessTable(String tableId, boolean withFields);

    /**
     * Reports whether the group is the placeholder used for packages without a group.
     */
    boolean isNoGroup(PackageGroupInfo groupInfo);
}
