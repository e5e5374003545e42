/*
 * Builds the RelationViewVO shown to one user: a map of packages to their tables and a map of
 * relations, both limited by the user's table authority. createVO first gathers every normal,
 * non-"my analysis" package with its resolvable tables, recording each table alias in a shared
 * set. It asks UserAuthority which of those tables are available, strips unavailable tables from
 * each package, and converts the relations into SimpleRelationBeans whose two ends are flagged as
 * available or not. Finally each relation gets a weight equal to its rank under
 * SimpleRelationWeightComparator. Table aliases are the key used for authority matching
 * throughout.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelatePackBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelateTableBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationBean;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.api.vo.relation.RelationVOBuildHelper;
import com.solberix.common.api.vo.relation.RelationViewVO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.pack.PackType;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class RelationViewVOConverter {
    private final RelationExternalConfProvider provider;
    private final RelationConfigToRelationVOConverter voConverter;
    private final SimpleRelationWeightComparator weightComparator;

    public RelationViewVOConverter(RelationExternalConfProvider provider) {
        this.provider = provider;
        this.voConverter = new RelationConfigToRelationVOConverter(provider);
        this.weightComparator = new SimpleRelationWeightComparator(provider);
    }

    public RelationViewVO createVO(List<Relation> relationList, UserAuthority userAuthority)
            throws FineEngineException {
        RelationViewVO relationViewVO = new RelationViewVO();
        //所有表名，权限按照表名计算
        Set<String> allTableNames = new HashSet<>();
        // Fills allTableNames as a side effect, so it must run before the authority query on the
        // next line.
        LinkedHashMap<String, SimpleRelatePackBean> relatePackMap = createRelatePackVOMapAndUpdateAllTables(allTableNames);
        // Aliases are wrapped as TableNode objects for the authority check, and the ids of the
        // returned nodes form the allowed set. That set is matched against table names both below
        // and in createRelationVOMap.
        Set<String> allowdTableNames = userAuthority.getAvailableTables(allTableNames.stream().map(TableNode::table).collect(Collectors.toSet()))
                .stream().map(TableNode::getId).collect(Collectors.toSet());
        LinkedHashMap<String, SimpleRelatePackBean> allowedRelatePackMap = updateAllowedRelatePackVO(relatePackMap, allowdTableNames);
        relationViewVO.setPackTables(allowedRelatePackMap);
        // Relations touching disallowed tables are kept; only their end flags show what is
        // unavailable.
        relationViewVO.setRelations(createRelationVOMap(relationList, allowdTableNames));
        return relationViewVO;
    }

    @NotNull
    private LinkedHashMap<String, SimpleRelatePackBean> createRelatePackVOMapAndUpdateAllTables(Set<String> tableNames) {
        // LinkedHashMap keyed by package id keeps the order in which the provider returns
        // packages.
        LinkedHashMap<String, SimpleRelatePackBean> relatedPackMap = new LinkedHashMap<>();
        Collection<PackageInfo> packageInfos = provider.getAllPackageInfos();
        if (CollectionUtils.isNotEmpty(packageInfos)) {
            for (PackageInfo packageInfo : packageInfos) {
                //只取普通业务包，排除我的分析
                if (null != packageInfo && packageInfo.getPackType() == PackType.NORMAL
                        && !packageInfo.isMyAnalysis()) {
                    String packageId = packageInfo.getId();
                    List<String> tableIds = packageInfo.getTableIds();
                    // A package with no table ids gets no entry. A package whose ids all fail to
                    // resolve still gets an entry with an empty table list.
                    if (CollectionUtils.isNotEmpty(tableIds)) {
                        List<SimpleRelateTableBean> simpleRelatedTables = new ArrayList<>();
                        for (String tableId : tableIds) {
                            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfo(tableId);
                            if (entryInfoOpt.isPresent()) {
                                // Aliases are recorded before any permission check, so the set
                                // covers every table listed in every included package.
                                tableNames.add(entryInfoOpt.get().getAlias());
                                SimpleRelateTableBean simpleRelatedTable = getSimpleRelatedTable(entryInfoOpt.get());
                                simpleRelatedTables.add(simpleRelatedTable);
                            }
                        }
                        SimpleRelatePackBean relatePack = SimpleRelatePackBean.create(packageInfo.getName(), simpleRelatedTables);
                        relatedPackMap.put(packageId, relatePack);
                    }
                }
            }
        }
        return relatedPackMap;
    }

    private SimpleRelateTableBean getSimpleRelatedTable(EntryInfo entryInfo) {
        // Each table bean combines the alias, the transfer name from TransferNameUtils and the
        // table type reported by the provider.
        return SimpleRelateTableBean.create(entryInfo.getAlias(),
                TransferNameUtils.getTransferName(entryInfo),
                provider.getTableType(entryInfo),
                true);
    }

    private LinkedHashMap<String, SimpleRelatePackBean> updateAllowedRelatePackVO(LinkedHashMap<String, SimpleRelatePackBean> relatePackMap, Set<String> allowdTableNames) {
        // Changes the pack beans in place and returns the same map. A package left with no
        // permitted tables stays in the map with an empty list.
        for (Map.Entry<String, SimpleRelatePackBean> entry : relatePackMap.entrySet()) {
            SimpleRelatePackBean pack = entry.getValue();
            //只保留有权限的表
            pack.setTables((List) pack.getTables().stream().filter(i -> allowdTableNames.contains(i.getName()))
                    .collect(Collectors.toList()));
        }
        return relatePackMap;
    }


    /**
     * 将relation转换成为VO
     */
    private LinkedHashMap<String, SimpleRelationBean> createRelationVOMap(List<Relation> relations, Set<String> allowdTableNames)
            throws FineEngineException {
        // Keyed by relation name, so if two converted relations share a name the later one
        // replaces the earlier.
        List<FineBusinessRelation> fineBusinessRelations = voConverter.convertRelation(relations);
        LinkedHashMap<String, SimpleRelationBean> relationMap = new LinkedHashMap<>();
        for (FineBusinessRelation businessRelation : fineBusinessRelations) {
            SimpleRelationBean simpleRelation = RelationVOBuildHelper.createSimpleRelation(businessRelation);
            // Each end is flagged separately, so a relation can have one available end and one
            // unavailable end.
            simpleRelation.getBase().setAvailable(allowdTableNames.contains(simpleRelation.getBase().getTableName()));
            simpleRelation.getRelative().setAvailable(allowdTableNames.contains(simpleRelation.getRelative().getTableName()));
            relationMap.put(businessRelation.getRelationName(), simpleRelation);
        }
        updateWeight(relationMap);
        return relationMap;
    }

    private void updateWeight(LinkedHashMap<String, SimpleRelationBean> relationResult) {
        // Only a copy of the keys is sorted, and the map keeps its insertion order. Weights are
        // ascending ranks starting at 0: if the comparator orders relations B < A < C, then B gets
        // 0, A gets 1 and C gets 2.
        List<String> relationNames = new ArrayList<>(relationResult.keySet());
        List<String> sortedNames = relationNames.stream().sorted((o1, o2) -> weightComparator.compare(relationResult.get(o1), relationResult.get(o2))).collect(Collectors.toList());
        int count = 0;
        for (String sortedName : sortedNames) {
            relationResult.get(sortedName).setWeight(count);
            count++;
        }
    }
}
