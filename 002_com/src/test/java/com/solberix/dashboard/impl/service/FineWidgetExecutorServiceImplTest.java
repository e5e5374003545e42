/*
 * Runs each widget kind against one table, dsales, which holds three rows over two regions with
 * amounts 1.5, 5 and 7: north sums to 1.5 + 5 = 6.5, south to 7, and the total is 13.5. byRegion
 * builds a widget of any table subtype over that table, with a region dimension and a summed
 * amount view. Each test changes the type or the view, asks the executor for a preview as admin,
 * turns the result into a Jackson tree and checks fixed paths in it. regionTable is also reused by
 * the schedule, lineage and row filter tests.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.burger.api.bean.configuration.formula.FormulaValidationBean;
import com.solberix.dashboard.api.bean.widget.WidgetSummaryBean;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.string.AbstractStringWidgetBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetCalculateBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.field.value.DesignFormulaExpressionBean;
import com.solberix.dashboard.api.bean.widget.field.value.DesignFormulaFieldBean;
import com.solberix.dashboard.api.bean.widget.link.ClickValue;
import com.solberix.dashboard.api.bean.widget.link.WebLinkClickBean;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.WidgetSettingsBean;
import com.solberix.dashboard.api.service.FineWidgetExecutorService;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.foundation.api.bean.data.NumberMaxAndMinValueBean;
import com.fr.third.fasterxml.jackson.databind.JsonNode;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FineWidgetExecutorServiceImplTest {

    /**
     * Finds the id the table assigned to a field, by its column name. findFirst().get() throws
     * NoSuchElementException when no field has that name, so a mistyped name fails at once.
     */
    static String fieldId(TableWidgetBean widget, String name) {
        return widget.getFields().stream().filter(f -> name.equals(f.getName())).map(WidgetBeanField::getId).findFirst().get();
    }

    /**
     * Builds a used dimension whose name equals its id. The type number is passed through as
     * given.
     */
    static WidgetDimensionBean dimension(String id, String fieldId, int type) {
        WidgetDimensionBean bean = new WidgetDimensionBean();
        bean.setId(id);
        bean.setFieldId(fieldId);
        bean.setName(id);
        bean.setType(type);
        bean.setUsed(true);
        return bean;
    }

    /** A group table of dsales: the amount summed per region. */
    public static TableWidgetBean regionTable() throws Exception {
        return byRegion(new TableWidgetBean());
    }

    @SuppressWarnings("unchecked")
    private static <T extends TableWidgetBean> T byRegion(T empty) throws Exception {
        // tables() runs first so that dsales exists when constructEmptyWidget reads its fields;
        // the fieldId lookups below depend on those fields.
        DashboardTestSupport.tables();
        // The empty instance passed in decides the widget subtype. The cast back to T is
        // unchecked, which the annotation above covers.
        T widget = (T) FineDashBoardUtils.constructEmptyWidget("dsales", empty);
        widget.setType(1);
        widget.setName("by region");
        widget.setSettings(new WidgetSettingsBean());
        widget.getDimensions().put("region", dimension("region", fieldId(widget, "REGION"), 1));
        widget.getDimensions().put("amount", dimension("amount", fieldId(widget, "AMOUNT"), 2));
        // The view lists dimension ids, not field ids: "region" groups the rows and "amount" is
        // the value shown.
        widget.getView().setDimension(Collections.singletonList("region"));
        widget.getView().setViews(Collections.singletonList("amount"));
        return widget;
    }

    @Test
    public void aGroupTableSumsTheAmountPerRegion() throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        BIPreViewResult result = service.getPreViewResult(regionTable(), DashboardTestSupport.admin(), null);
        // items[0] is the total row: its first value is the grand sum, and its children are the
        // regions.
        JsonNode total = new ObjectMapper().valueToTree(result).get("items").get(0);
        assertEquals("13.5", total.get("values").get(0).get("text").asText());
        assertEquals("north", total.get("children").get(0).get("text").asText());
        assertEquals("6.5", total.get("children").get(0).get("values").get(0).get("text").asText());
        // Cell text drops a zero fraction, so south shows "7" while north keeps "6.5".
        assertEquals("7", total.get("children").get(1).get("values").get(0).get("text").asText());
    }

    @Test
    public void aChartPreviewHoldsTheGroupedData() throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        VanChartWidgetBean chart = byRegion(new VanChartWidgetBean());
        chart.setType(5);
        BIPreViewResult result = service.getPreViewResult(chart, DashboardTestSupport.admin(), null);
        // Chart data is laid out by column: each dimension id maps to an array with one entry per
        // group.
        JsonNode columns = new ObjectMapper().valueToTree(result).get("geoms").get(0).get("dataModel").get("columns");
        assertEquals("[\"north\",\"south\"]", columns.get("region").toString());
        // As JSON numbers, the sums keep a decimal point, [6.5,7.0], unlike the table cell text
        // "7".
        assertEquals("[6.5,7.0]", columns.get("amount").toString());
    }

    @Test
    public void aCrossTableSpreadsTheRegionsOverColumns() throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        CrossTableBean cross = byRegion(new CrossTableBean());
        cross.setType(2);
        // Emptying the row dimensions and putting "region" on the columns leaves one row. Its
        // values are one cell per region, followed by the row total.
        cross.getView().setDimension(Collections.emptyList());
        cross.getView().setCols(Collections.singletonList("region"));
        JsonNode result = new ObjectMapper().valueToTree(service.getPreViewResult(cross, DashboardTestSupport.admin(), null));
        JsonNode columns = result.get("top").get("items").get(0).get("children");
        assertEquals("north", columns.get(0).get("text").asText());
        assertEquals("south", columns.get(1).get("text").asText());
        JsonNode values = result.get("left").get("items").get(0).get("children").get(0).get("values");
        // Joining the three cells checks north 6.5, south 7 and their total 13.5 in a single
        // assertion.
        assertEquals("6.5|7|13.5", values.get(0).get("text").asText() + "|" + values.get(1).get("text").asText()
                + "|" + values.get(2).get("text").asText());
    }

    @Test
    public void aDetailTableListsTheRows() throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        DetailWidgetBean detail = byRegion(new DetailWidgetBean());
        detail.setType(4);
        // A detail table lists source rows rather than groups: three rows, each an array of cells
        // in view order, region then amount.
        JsonNode rows = new ObjectMapper().valueToTree(service.getPreViewResult(detail, DashboardTestSupport.admin(), null)).get("items");
        assertEquals(3, rows.size());
        // The second row is expected to be south with 7, so this check depends on row order.
        assertEquals("south|7", rows.get(1).get(0).get("text").asText() + "|" + rows.get(1).get(1).get("text").asText());
    }

    @Test
    public void controlsOfferTheDistinctValuesOfTheirField() throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        NumberControlWidgetBean amounts = byRegion(new NumberControlWidgetBean());
        // Making "amount" the dimension and clearing the views turns the control into a list of
        // that field's distinct values.
        amounts.getView().setDimension(Collections.singletonList("amount"));
        amounts.getView().setViews(Collections.emptyList());
        JsonNode numbers = new ObjectMapper().valueToTree(service.getPreViewResult(amounts, DashboardTestSupport.admin(), null));
        // The values come back as text in this order, 1.5, 5 and 7, and rowSize counts them.
        assertEquals("[\"1.5\",\"5\",\"7\"]", numbers.get("value").toString());
        assertEquals(3, numbers.get("rowSize").asInt());

        // An empty anonymous subclass makes the abstract string control instantiable; it keeps the
        // region dimension set by byRegion.
        AbstractStringWidgetBean regions = byRegion(new AbstractStringWidgetBean() {
        });
        regions.getView().setViews(Collections.emptyList());
        JsonNode texts = new ObjectMapper().valueToTree(service.getPreViewResult(regions, DashboardTestSupport.admin(), null));
        // Three rows give two entries, because repeated region names are folded together.
        assertEquals("[\"north\",\"south\"]", texts.get("value").toString());
    }

    @Test
    public void minMaxAndSummariesOfAWidget() throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        TableWidgetBean widget = regionTable();
        WidgetCalculateBean calculate = new WidgetCalculateBean();
        calculate.setFieldId(fieldId(widget, "AMOUNT"));
        calculate.setWidget(widget);
        // The range spans the raw row amounts, 1.5 to 7, not the per-region sums 6.5 and 7.
        NumberMaxAndMinValueBean range = service.getFieldMaxAndMinValue(calculate, DashboardTestSupport.admin());
        // A delta of 0 demands exact values.
        assertEquals(1.5, range.getMin(), 0);
        assertEquals(7, range.getMax(), 0);

        WidgetSummaryBean summary = new WidgetSummaryBean();
        summary.setWidget(widget);
        summary.setTargetIds(Collections.singletonList("amount"));
        // Summaries are requested per widget under a caller's key ("w1"), but the answer is keyed
        // by target dimension id: here "amount", summed to 13.5.
        Map<String, String> summaries = service.getWidgetSummary(Collections.singletonMap("w1", summary), DashboardTestSupport.admin(), null);
        assertEquals("13.5", summaries.get("amount"));
    }

    @Test
    public void clickValuesFollowTheClickedPath() throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        ClickValue region = new ClickValue();
        region.setdId("region");
        region.setText("north");
        ClickValue total = new ClickValue();
        total.setdId("amount");
        total.setText(6.5);
        // The clicked cell carries its path: the amount 6.5 sits under the region value "north" it
        // belongs to.
        total.setValue(Collections.singletonList(region));
        WebLinkClickBean click = new WebLinkClickBean();
        click.setLinkedWidget(regionTable());
        click.setClicked(total);
        // The result maps each dimension id on the clicked path to the list of values clicked for
        // it, one each here.
        Map<String, List<Object>> values = service.getClickValues(click, "dash-admin");
        assertEquals(Collections.singletonList("north"), values.get("region"));
        assertEquals(Collections.singletonList(6.5), values.get("amount"));
        // A click bean with no linked widget and no clicked cell yields an empty map, not an
        // error.
        assertTrue(service.getClickValues(new WebLinkClickBean(), "dash-admin").isEmpty());
    }

    @Test
    public void formulasAreValidatedAgainstTheTablesFields() throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        TableWidgetBean widget = regionTable();
        String amount = fieldId(widget, "AMOUNT");
        DesignFormulaFieldBean field = new DesignFormulaFieldBean();
        // The formula field takes the type of the table's AMOUNT field, so the valid case is
        // checked against the real column type.
        field.setType(widget.getFields().stream().filter(f -> amount.equals(f.getId())).findFirst().get().getType());
        // Each case holds a formula, its expected validation result and its expected error code. A
        // valid formula has an empty code, a dangling operator is invalid, and an unknown field id
        // gets its own code.
        String[][] cases = {{"${" + amount + "} * 2", "valid", ""}, {"${" + amount + "} * ", "invalid", "BI-Formula_Invalid"},
                {"${unknown} * 2", "invalid", "BI-Formula_Field_Absent"}};
        for (String[] check : cases) {
            DesignFormulaExpressionBean expression = new DesignFormulaExpressionBean();
            expression.setTableName("dsales");
            expression.setFormula(check[0]);
            expression.getFieldsMap().put(amount, field);
            FormulaValidationBean validation = service.validateExpression(expression);
            // The formula is used as the assertion message, so a failure names the case that
            // broke.
            assertEquals(check[0], check[1], validation.getValidation());
            assertEquals(check[0], check[2], validation.getErrorCode());
        }
    }

    @Test
    public void aUserWithoutTheTableGetsNoData() throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        // ann has no right to dsales. The grouping still returns one child, but with empty text
        // instead of the regions.
        BIPreViewResult result = service.getPreViewResult(regionTable(), DashboardTestSupport.user("ann"), null);
        JsonNode rows = new ObjectMapper().valueToTree(result).get("items").get(0).get("children");
        assertEquals(1, rows.size());
        assertEquals("", rows.get(0).get("text").asText());
    }
}
