/*
 * Filters a business table's fields down to those a user may see, and computes per-field flags for
 * analysis fields. When the table's field bunches inherit column permission, each field is traced
 * back to its origin field ids. Such a field is allowed only if every origin field passes the
 * user's authority check, skipping origin fields in tables shared to the user or in user-analysis
 * Excel tables. Otherwise the table's own field ids are checked directly, or all of them are
 * allowed when the table is a user analysis shared to the user. A field-id-to-table-name map and
 * the two table classifications are built once per call and reused for every field.
 */
package com.solberix.common.impl.authority;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.table.FineAnalysisIllegalParentException;
import com.solberix.common.impl.helper.authority.UserAuthorityExtendHelper;
import com.solberix.common.impl.helper.table.TableAvailableForChooseHelper;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.datasource.consanguinity.NullFieldBunchesInfo;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldBunch;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class AuthColumnUtils {

	/**
	 * Changes businessTable in place and returns the same instance. A NullFieldBunchesInfo removes
	 * every field, a null or empty field list is left untouched, and the surviving fields keep
	 * their original order.
	 */
	public static FineBusinessTable updateFieldsWithPrivilege(FineBusinessTable businessTable, UserAuthority authorityUser, FieldBunchesInfo fieldBunchesInfo, AuthConfigProvider configProvider, BunchInfoCreateContext createContext) {
		long time = System.currentTimeMillis();
		if (fieldBunchesInfo instanceof NullFieldBunchesInfo) {
			businessTable.setFields(new ArrayList<>());
		} else {
			List<FineBusinessField> fineFields = businessTable.getFields();
			if (CollectionUtils.isNotEmpty(fineFields)) {
				// True only when the table's package is a my-analysis package and the table is
				// also shared to the user; in that case the direct check in getAllowedFieldIds
				// lets every field through.
				boolean isUserAnalysisShared = isTableUserAnalysis(businessTable.getName(), configProvider) && UserAuthorityExtendHelper.isTableSharedToUser(businessTable.getName(), authorityUser);
				List<FineBusinessField> newFields = new ArrayList<>();
				Set<String> allowedFieldIds = getAllowedFieldIds(authorityUser, fineFields.stream().map(FineBusinessField::getId).collect(Collectors.toSet()), fieldBunchesInfo, configProvider, createContext, isUserAnalysisShared);
				for (FineBusinessField fineField : fineFields) {
					if (allowedFieldIds.contains(fineField.getId())) {
						newFields.add(fineField);
					}
				}
				businessTable.setFields(newFields);
			}
		}
		FineLoggerFactory.getLogger().debug("dealing AuthColumnUtils.updateFieldsWithPrivilege cost time {}, table name: {}", System.currentTimeMillis() - time, businessTable.getName());
		return businessTable;
	}

	/**
	 * Returns false when either the entry lookup by name or the package lookup by entry id comes
	 * back empty.
	 */
	private static boolean isTableUserAnalysis(String name, AuthConfigProvider configProvider) {
		Optional<EntryInfo> entryInfoByNameOpt = configProvider.getEntryInfoByName(name);
		if (entryInfoByNameOpt.isPresent()) {
			Optional<PackageInfo> packageByEntryIdOpt = configProvider.getPackageByEntryId(entryInfoByNameOpt.get().getId());
			if (packageByEntryIdOpt.isPresent()) {
				PackageInfo packageInfo = packageByEntryIdOpt.get();
				return packageInfo.isMyAnalysis();
			}
		}
		return false;
	}

	private static Set<String> getAllowedFieldIds(UserAuthority userAuthority, Set<String> fineFieldIds, FieldBunchesInfo fieldBunchesInfo, AuthConfigProvider configProvider, BunchInfoCreateContext createContext, boolean isUserAnalysisShared) {
		// Takes the direct path when there is no bunch info, no bunch, or no column inheritance.
		// The ids are wrapped as FieldNode for getAvailableFields, and the nodes it returns are
		// unwrapped back to ids.
		if (fieldBunchesInfo == null || fieldBunchesInfo.getFieldBunch() == null || !fieldBunchesInfo.isColInherit()) {
			return isUserAnalysisShared ? new HashSet<>(fineFieldIds) : userAuthority.getAvailableFields(fineFieldIds.stream()
				.map(FieldNode::field).collect(Collectors.toSet())).stream().map(FieldNode::getId).collect(Collectors.toSet());
		}
		try {
			return getAllowedAnalysisFineFields(userAuthority, fineFieldIds, fieldBunchesInfo, configProvider, createContext);
		} catch (FineEngineException e) {
			FineLoggerFactory.getLogger().error("get allow fields error", e);
			return new HashSet<>();
		}
	}

	private static Set<String> getAllowedAnalysisFineFields(UserAuthority userAuthority, Set<String> fineFieldIds, FieldBunchesInfo fieldBunchesInfo, AuthConfigProvider configProvider, BunchInfoCreateContext createContext) throws FineAnalysisIllegalParentException {
		Set<String> allowedFieldIds = new HashSet<>();
		// Keys are real field ids and values are fine ids. When two fine ids resolve to the same
		// real id, the merge function keeps the first one met in set iteration, so only that one
		// can be allowed.
		Map<String, String> realToFineFieldIdMap = fineFieldIds.stream().collect(Collectors.toMap(configProvider::getRealFieldId, f -> f, (v1, v2) -> v1));
		// Only real ids that appear as keys in this result can be allowed; at the add below, each
		// key is translated back to its fine id.
		Map<String, Set<String>> fieldIdToOriginFieldIdsMap = BunchToOriginFieldIdsHelper.getOriginFieldIds(fieldBunchesInfo.getFieldBunch(), realToFineFieldIdMap.keySet(), configProvider, createContext);
		Map<String, String> fieldIdToTableNameMap = getFieldIdToTableNameMap(fieldIdToOriginFieldIdsMap, configProvider);
		HashSet<String> originTableNames = new HashSet<>(fieldIdToTableNameMap.values());
		Set<String> shareTables = getShareTables(userAuthority, originTableNames);
		Set<String> userAnalysisExcelTables = getUserAnalysisExcelTables(originTableNames, configProvider);
		for (Map.Entry<String, Set<String>> fieldIdToOriginFieldIds : fieldIdToOriginFieldIdsMap.entrySet()) {
			if (isOriginFieldIdsAllAllowed(userAuthority, fieldIdToOriginFieldIds.getValue(), fieldIdToTableNameMap, shareTables, userAnalysisExcelTables, configProvider)) {
				allowedFieldIds.add(realToFineFieldIdMap.get(fieldIdToOriginFieldIds.getKey()));
			}
		}
		return allowedFieldIds;
	}

	/**
	 * Returns one flag per entry of analysisFieldNames, in the same order and including
	 * duplicates. A name with no origin ids gets a null set, which counts as allowed, so its flag
	 * is true.
	 */
	public static List<Boolean> getColumnPrivilegeBlockList(UserAuthority authorityUser, OriginFieldBunch fieldBunch, List<String> analysisFieldNames, AuthConfigProvider configProvider, BunchInfoCreateContext createContext) throws FineAnalysisIllegalParentException {
		List<Boolean> result = new ArrayList<>();
		Map<String, Set<String>> originFieldIdsMap = BunchToOriginFieldIdsHelper.getOriginFieldIds(fieldBunch, new HashSet<>(analysisFieldNames), configProvider, createContext);
		Map<String, String> fieldIdToTableNameMap = getFieldIdToTableNameMap(originFieldIdsMap, configProvider);
		HashSet<String> originTableNames = new HashSet<>(fieldIdToTableNameMap.values());
		Set<String> shareTables = getShareTables(authorityUser, originTableNames);
		Set<String> userAnalysisExcelTables = getUserAnalysisExcelTables(originTableNames, configProvider);
		for (String analysisFieldName : analysisFieldNames) {
			result.add(isOriginFieldIdsAllAllowed(authorityUser, originFieldIdsMap.get(analysisFieldName), fieldIdToTableNameMap, shareTables, userAnalysisExcelTables, configProvider));
		}
		return result;
	}

	/**
	 * A null or empty origin set is allowed. Otherwise origin fields in shared or user-analysis
	 * Excel tables are dropped, and the rest are converted to fine ids and checked together.
	 * Example: of three origin ids, one lies in a shared table, so two are checked; if the user
	 * may use only one, then 1 != 2 and the result is false.
	 */
	private static boolean isOriginFieldIdsAllAllowed(UserAuthority userAuthority, Set<String> originFieldIds, Map<String, String> fieldIdToTableNameMap, Set<String> shareTables, Set<String> userAnalysisExcelTables, AuthConfigProvider configProvider) {
		if (CollectionUtils.isEmpty(originFieldIds)) {
			return true;
		}
		Set<String> fieldIdsToCheck = originFieldIds.stream().filter(fieldId -> {
			String tableName = fieldIdToTableNameMap.get(fieldId);
			return !shareTables.contains(tableName) && !userAnalysisExcelTables.contains(tableName);
		}).collect(Collectors.toSet());
		Set<FieldNode> usableFields = userAuthority.getAvailableFields(fieldIdsToCheck.stream().map(configProvider::getFineFieldId).map(FieldNode::field).collect(Collectors.toSet()));
		return usableFields.size() == fieldIdsToCheck.size();
	}

	private static Map<String, String> getFieldIdToTableNameMap(Map<String, Set<String>> originFieldIdsMap, AuthConfigProvider configProvider) {
		// The distinct step is required because Collectors.toMap without a merge function throws
		// IllegalStateException on a duplicate key, and the same origin field can belong to
		// several fields. Each table name comes from the table id taken out of the field id.
		return originFieldIdsMap.values().stream().flatMap(Collection::stream).distinct().collect(Collectors.toMap(fieldId -> fieldId, fieldId -> configProvider.getTableName(FieldIdUtils.getTableIdByFieldID(fieldId))));
	}

	@NotNull
	private static Set<String> getShareTables(UserAuthority userAuthority, Set<String> tableNames) {
		return tableNames.stream().filter(t -> UserAuthorityExtendHelper.isTableSharedToUser(t, userAuthority)).collect(Collectors.toSet());
	}

	@NotNull
	private static Set<String> getUserAnalysisExcelTables(Set<String> tableNames, AuthConfigProvider configProvider) {
		// Each table is checked on its own. An exception for one table is logged as a warning and
		// that table is left out, so the remaining tables are still classified.
		Set<String> result = new HashSet<>();
		for (String tableName : tableNames) {
			try {
				String tableId = configProvider.getTableId(tableName);
				Optional<EntryInfo> entryInfo = configProvider.getEntryInfo(tableId);
				// The package is looked up with the table id passed as the entry id.
				Optional<PackageInfo> packageInfo = configProvider.getPackageByEntryId(tableId);
				// A table qualifies only when both lookups succeed, its package is a my-analysis
				// package, and its entry is an Excel table.
				if (entryInfo.isPresent() && packageInfo.isPresent() && packageInfo.get().isMyAnalysis() && TableAvailableForChooseHelper.isExcelTable(entryInfo.get())) {
					result.add(tableName);
				}
			} catch (Exception e) {
				FineLoggerFactory.getLogger().warn(e, "check table is user analysis excel error");
			}
		}
		return result;
	}
}
