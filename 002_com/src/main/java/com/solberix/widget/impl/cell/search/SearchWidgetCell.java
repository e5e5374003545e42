package com.solberix.widget.impl.cell.search;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.cell.PackageCell;
import com.solberix.common.api.cell.TableCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.search.PackageTableSearchResultVO;
import com.solberix.common.api.vo.search.SimpleTableVO;
import com.solberix.common.api.vo.search.TableFieldsSearchResultVO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Searches the packages, tables and fields of one engine that a user may see, by a keyword that
 * their name or display name contains (case-insensitively). A "match" holds what contains the
 * keyword itself, a "find" what belongs to a match (the packages of matched tables, the tables of
 * matched packages or fields).
 */
public class SearchWidgetCell {
    /**
     * Matched tables per page of the dashboard search.
     */
    public static final int PAGE_SIZE = 100;

    /**
     * These are the engine's raw cells, so every search passes the user's authority on each call.
     */
    private final PackageCell packageCell;
    private final TableCell tableCell;

    public SearchWidgetCell(PackageCell packageCell, TableCell tableCell) {
        this.packageCell = packageCell;
        this.tableCell = tableCell;
    }

    /**
     * Packages and tables of the dashboard search; pageIndex (from 1) picks the page of matched
     * tables, 0 or less gives all of them. tableResultSize is the number of all matched tables.
     */
    public java.util.Optional<PackageTableSearchResultVO> searchDashboardSearchResult(FineAuthorityUser user, String keyword, int pageIndex) throws FineEngineException {
        UserAuthority authority = user.getAuthority();
        // Linked sets keep the engine's order and drop a package or table seen twice. matchTables
        // is a list, so a table listed under two packages is counted twice in tableResultSize.
        Set<FineBusinessPackage> matchPackages = new LinkedHashSet<>();
        Set<FineBusinessPackage> findPackages = new LinkedHashSet<>();
        List<FineBusinessTable> matchTables = new ArrayList<>();
        Set<FineBusinessTable> findTables = new LinkedHashSet<>();
        for (FineBusinessPackage pack : packageCell.getAllPackage(authority)) {
            // Packages match by name only; tables match by name or display name.
            boolean packageMatches = contains(pack.getName(), keyword);
            if (packageMatches) {
                matchPackages.add(pack);
            }
            for (FineBusinessTable table : tableCell.getAllTablesByPackId(pack.getId(), authority)) {
                if (contains(table.getName(), keyword) || contains(table.getTransferName(), keyword)) {
                    matchTables.add(table);
                    // A matching package is already in matchPackages, so it is never also listed
                    // as found.
                    if (!packageMatches) {
                        findPackages.add(pack);
                    }
                } else if (packageMatches) {
                    findTables.add(table);
                }
            }
        }
        PackageTableSearchResultVO result = new PackageTableSearchResultVO();
        result.setMatchPackages(new ArrayList<>(matchPackages));
        result.setFindPackages(new ArrayList<>(findPackages));
        // Only matched tables are paged; found packages and tables are always returned in full.
        result.setMatchTableResult(page(matchTables, pageIndex));
        result.setFindTableResult(new ArrayList<>(findTables));
        // Counts all matched tables before paging. For example, 250 matches with pageIndex 3
        // return 50 tables and a size of 250.
        result.setTableResultSize(matchTables.size());
        return java.util.Optional.of(result);
    }

    /**
     * Tables and fields of the given packages: tables whose name matches, fields whose name
     * matches (their tables are found), and which table each found field belongs to.
     */
    public java.util.Optional<TableFieldsSearchResultVO> searchTableFieldSearch(FineAuthorityUser user, boolean withFields, List<String> packIds, String keyword) throws FineEngineException {
        UserAuthority authority = user.getAuthority();
        Set<FineBusinessTable> matchTables = new LinkedHashSet<>();
        Set<FineBusinessTable> findTables = new LinkedHashSet<>();
        List<FineBusinessField> matchFields = new ArrayList<>();
        List<FineBusinessField> findFields = new ArrayList<>();
        LinkedHashMap<String, String> fieldTableMapper = new LinkedHashMap<>();
        for (String packId : packIds) {
            for (FineBusinessTable table : tableCell.getAllTablesByPackId(packId, authority)) {
                boolean tableMatches = contains(table.getName(), keyword) || contains(table.getTransferName(), keyword);
                if (tableMatches) {
                    matchTables.add(table);
                }
                // Without fields, or for a table with none, only table matches are reported, and
                // findTables stays empty.
                if (!withFields || table.getFields() == null) {
                    continue;
                }
                for (FineBusinessField field : table.getFields()) {
                    if (contains(field.getName(), keyword) || contains(field.getTransferName(), keyword)) {
                        matchFields.add(field);
                        // Every reported field, matched or found, is mapped to its table's name. A
                        // field id seen twice keeps the latest table name.
                        fieldTableMapper.put(field.getId(), table.getName());
                        if (!tableMatches) {
                            findTables.add(table);
                        }
                    } else if (tableMatches) {
                        findFields.add(field);
                        fieldTableMapper.put(field.getId(), table.getName());
                    }
                }
            }
        }
        TableFieldsSearchResultVO result = new TableFieldsSearchResultVO();
        result.setMatchTablesResult(new ArrayList<>(matchTables));
        result.setFindTablesResult(new ArrayList<>(findTables));
        result.setMatchFieldsResult(matchFields);
        result.setFindFieldsResult(findFields);
        result.setFieldTableMapper(fieldTableMapper);
        return java.util.Optional.of(result);
    }

    /**
     * The table with the fields the keyword finds: all fields when the table's name matches, the
     * matching fields otherwise; empty when neither the table nor any field matches or there is no
     * such table.
     */
    public java.util.Optional<SimpleTableVO> getContainsTable(String keyword, String tableName) throws FineEngineException {
        // The lookup takes no authority, so the table is found regardless of the user's rights.
        java.util.Optional<FineBusinessTable> found = tableCell.getSingleTableWithoutAuth(tableName);
        if (!found.isPresent()) {
            return java.util.Optional.empty();
        }
        FineBusinessTable table = found.get();
        boolean tableMatches = contains(table.getName(), keyword) || contains(table.getTransferName(), keyword);
        List<FineBusinessField> fields = new ArrayList<>();
        if (table.getFields() != null) {
            for (FineBusinessField field : table.getFields()) {
                // When the table itself matches, every field is kept, matching or not.
                if (tableMatches || contains(field.getName(), keyword) || contains(field.getTransferName(), keyword)) {
                    fields.add(field);
                }
            }
        }
        // A matching table with no fields is still returned, with an empty field list.
        if (!tableMatches && fields.isEmpty()) {
            return java.util.Optional.empty();
        }
        SimpleTableVO result = new SimpleTableVO();
        result.setName(table.getName());
        result.setTransferName(table.getTransferName());
        result.setEditable(table.isEditable());
        result.setFields(fields);
        return java.util.Optional.of(result);
    }

    private static List<FineBusinessTable> page(List<FineBusinessTable> tables, int pageIndex) {
        // Always a copy, so changes to the result never reach the list that tableResultSize was
        // taken from.
        if (pageIndex <= 0) {
            return new ArrayList<>(tables);
        }
        // Clamping makes a page past the end empty instead of throwing. With 250 tables, page 1
        // holds 0–99, page 3 holds 200–249, and page 4 starts at 250 and is empty.
        int from = Math.min(tables.size(), (pageIndex - 1) * PAGE_SIZE);
        return new ArrayList<>(tables.subList(from, Math.min(tables.size(), from + PAGE_SIZE)));
    }

    private static boolean contains(String text, String keyword) {
        // A null or empty keyword matches everything. Such a search lists every visible package
        // and table as matched.
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        // Locale.ROOT keeps case folding independent of the server's locale. Null text never
        // matches a non-empty keyword.
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }
}
