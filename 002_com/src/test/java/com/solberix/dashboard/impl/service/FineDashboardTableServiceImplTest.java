/*
 * Checks what the dashboard designer sees of the data model: the group tree and package table
 * counts, table search, table-to-package lookup, business tables and fields, and a table preview.
 * It also checks the relations between tables and how rapid formulas are parsed, and that a user
 * without the table privilege cannot preview.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.burger.api.bean.configuration.group.SimpleGroupBean;
import com.solberix.burger.api.bean.configuration.search.PackageTableSearchResultBean;
import com.solberix.burger.api.bean.configuration.search.SearchEngineGroupBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.response.configuration.table.TablePreviewInfoResponseBean;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.dashboard.api.request.report.ReportRapidFormulaRequestBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineDashboardPackageGroupService;
import com.solberix.dashboard.api.service.FineDashboardTableService;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.third.fasterxml.jackson.databind.JsonNode;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FineDashboardTableServiceImplTest {

    @Test
    public void theDesignerListsGroupsTablesAndFieldsAndPreviewsATable() throws Exception {
        // Wraps the platform admin as an authority user; every designer call below takes this
        // wrapper.
        FineAuthorityUser admin = AuthorityUserCreator.create(DashboardTestSupport.admin());
        FineDashboardPackageGroupService groups = DashboardTestSupport.service(FineDashboardPackageGroupService.class);
        FineDashboardTableService tables = DashboardTestSupport.service(FineDashboardTableService.class);

        List<SimpleGroupBean> tree = groups.getGroupInfoWithCheckTableCountForDesign(admin);
        // The tree's root has the id "spider", and the test group "dgrp" is looked up among its
        // child groups.
        assertEquals("spider", tree.get(0).getId());
        SimpleGroupBean group = tree.get(0).getGroups().stream().filter(g -> "dgrp".equals(g.getId())).findFirst().get();
        assertEquals("dpck", group.getPackages().get(0).getId());
        assertEquals(1, group.getPackages().get(0).getTableCount());
        List<SearchEngineGroupBean<PackageTableSearchResultBean>> found = groups.getDashboardSearchResult(admin, "dsal", 0);
        // The partial keyword "dsal" must give at least one table hit; the failure message shows
        // the whole result.
        assertTrue(found.toString(), found.get(0).getSearchResult().getTableResultSize() > 0);
        // Finds the package that owns a table, given the table's name.
        assertEquals("dpck", groups.getTableNameBelongTo("dsales", admin).getId());

        List<String> names = tables.getBusinessTables("dpck", admin).stream().map(FineBusinessTable::getName).collect(Collectors.toList());
        // Sorted so the check does not depend on the order the package returns its tables in.
        assertEquals(Arrays.asList("dregions", "dsales"), names.stream().sorted().collect(Collectors.toList()));
        Map<String, List<FineBusinessField>> fields = tables.getTableFields(Collections.singletonList("dsales"), admin);
        // Asking for one table gives one map entry, holding its two fields.
        assertEquals(1, fields.size());
        // keyed by the tables' transfer (shown) names
        assertEquals(2, fields.values().iterator().next().size());

        TablePreviewInfoResponseBean preview = DashboardTestSupport.service(FineDashBoardService.class)
                .getDashboardTablePreviewInfoByTableName("dsales", admin);
        // The preview of dsales returns 3 data rows.
        assertEquals(3, preview.getData().size());
    }

    @Test
    public void relatedTablesAndRapidFormulas() throws Exception {
        FineAuthorityUser admin = AuthorityUserCreator.create(DashboardTestSupport.admin());
        ObjectMapper mapper = new ObjectMapper();
        // Jackson turns the relation map into a JSON object, so the entries can be read by key and
        // property name.
        JsonNode relations = mapper.valueToTree(FineDashboardRelationService.getTableRelations(Arrays.asList("dsales", "dregions"), admin));
        assertEquals(2, relations.size());
        // Each relation is keyed by its field pair; this one links dsales REGION to dregions
        // REGION and points at dregions as the related table.
        assertEquals("dregions", relations.get("[dsales REGION,dregions REGION]").get("relative").get("tableName").asText());
        // The relation list names dsales as the primary table and dregions as the foreign table.
        JsonNode related = mapper.valueToTree(FineDashboardRelationService.getTablesRelation(Arrays.asList("dsales", "dregions"), admin)).get(0);
        assertEquals("dsales", related.get("primaryTable").get("name").asText());
        assertEquals("dregions", related.get("foreignTable").get("name").asText());

        ReportRapidFormulaRequestBean formula = new ReportRapidFormulaRequestBean();
        formula.setTableName("dsales");
        formula.setFormula("RUNNING_SUM(${dsales_AMOUNT}) + RANK(${dsales_AMOUNT}, 1)");
        // Lists the rapid functions in the order they appear. A field reference gives a null
        // parameter, while the literal 1 is kept as it is.
        assertEquals("[{\"name\":\"RUNNING_SUM\",\"params\":[null]},{\"name\":\"RANK\",\"params\":[null,1]}]",
                mapper.writeValueAsString(DashboardTestSupport.service(FineDashboardTableService.class).parseRapidFormula(formula)));
    }

    @Test(expected = FineNoAuthException.class)
    public void previewNeedsTheTablePrivilege() throws Exception {
        // The tables are set up first, so ann, who was granted nothing here, must still be refused
        // the preview.
        DashboardTestSupport.tables();
        DashboardTestSupport.service(FineDashBoardService.class)
                .getDashboardTablePreviewInfoByTableName("dsales", AuthorityUserCreator.create(DashboardTestSupport.user("ann")));
    }
}
