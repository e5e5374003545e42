/*
 * Checks how row filters narrow the region table before grouping. Each case builds regionTable,
 * sets a filter on the widget or on its region dimension, runs a preview as admin and reads the
 * region rows back as text. The cases cover contains and ends-with, top and bottom N by summed
 * amount, a formula over the table's columns, a filter bound to the value of a control stored in a
 * dashboard, and the parse failure for a formula naming a field the table lacks.
 */
package com.solberix.dashboard.impl.widget.executor;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.control.string.AbstractStringWidgetBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.filter.basic.FormulaFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringBelongWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringBottomNFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringContainFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringEndWithFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringTopNFilterBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineWidgetExecutorService;
import com.solberix.dashboard.impl.service.DashboardTestSupport;
import com.solberix.dashboard.impl.service.FineWidgetExecutorServiceImplTest;
import com.solberix.expression.impl.exception.ExpressionParseException;
import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.third.fasterxml.jackson.databind.JsonNode;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class WidgetRowFilterTest {

    /** A text control as the dashboard stores it. */
    public static class TextControl extends AbstractStringWidgetBean {
    }

    /**
     * Runs the preview and returns items[0], the total row, whose children are the region rows.
     */
    private static JsonNode total(TableWidgetBean widget) throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        return new ObjectMapper().valueToTree(service.getPreViewResult(widget, DashboardTestSupport.admin(), null)).get("items").get(0);
    }

    /** Each region with its sum. */
    private static String regions(TableWidgetBean widget) throws Exception {
        // Builds "region:sum" pairs separated by spaces, for example "north:6.5 south:7"; trim
        // drops the last space.
        StringBuilder text = new StringBuilder();
        for (JsonNode region : total(widget).get("children")) {
            text.append(region.get("text").asText()).append(":").append(region.get("values").get(0).get("text").asText()).append(" ");
        }
        return text.toString().trim();
    }

    private static String regionField(TableWidgetBean widget) {
        return widget.getFields().stream().filter(f -> "REGION".equals(f.getName())).map(WidgetBeanField::getId).findFirst().get();
    }

    /** A text filter on the widget (on a named field) and one on a dimension (on its own field) narrow the rows. */
    @Test
    public void widgetAndDimensionFiltersNarrowTheRows() throws Exception {
        TableWidgetBean widget = FineWidgetExecutorServiceImplTest.regionTable();
        StringContainFilterBean contains = new StringContainFilterBean();
        // A filter set on the widget names the field it tests by id.
        contains.setFieldId(regionField(widget));
        contains.setFilterValue("nor");
        widget.setFilter(contains);
        JsonNode north = total(widget).get("children");
        assertEquals(1, north.size());
        // Only north contains "nor", so a single child remains, with north's sum 6.5.
        assertEquals("north|6.5", north.get(0).get("text").asText() + "|" + north.get(0).get("values").get(0).get("text").asText());

        widget = FineWidgetExecutorServiceImplTest.regionTable();
        StringEndWithFilterBean endsWith = new StringEndWithFilterBean();
        // This dimension filter sets no field id; it tests the dimension's own region field.
        endsWith.setFilterValue("th");
        widget.getDimensions().get("region").setFilter(endsWith);
        // Both north and south end in "th", so nothing is dropped and the total stays 13.5.
        assertEquals("13.5", total(widget).get("values").get(0).get("text").asText());
        // The same filter object is changed in place and the widget is run again; only south ends
        // in "uth".
        endsWith.setFilterValue("uth");
        JsonNode south = total(widget).get("children");
        assertEquals(1, south.size());
        assertEquals("south|7", south.get(0).get("text").asText() + "|" + south.get(0).get("values").get(0).get("text").asText());
    }

    /**
     * Top and bottom N rank the regions by their summed amount, a formula keeps the rows it holds
     * for, a widget-bound filter keeps the region chosen in the named control; a formula over a
     * field the table lacks fails the parser's check.
     */
    @Test
    public void rankingFormulaAndWidgetBoundFiltersNarrowTheRows() throws Exception {
        TableWidgetBean widget = FineWidgetExecutorServiceImplTest.regionTable();
        StringTopNFilterBean top = new StringTopNFilterBean();
        top.setFieldId(regionField(widget));
        top.setTargetId("amount");
        // Keeps one region, ranked by the "amount" target: south with 7 beats north with 6.5.
        top.setFilterValue(1);
        widget.setFilter(top);
        assertEquals("south:7", regions(widget));
        StringBottomNFilterBean bottom = new StringBottomNFilterBean();
        bottom.setTargetId("amount");
        bottom.setFilterValue(1);
        // The widget filter is cleared so that the bottom filter on the dimension acts alone.
        // Bottom 1 keeps north, the smaller sum.
        widget.setFilter(null);
        widget.getDimensions().get("region").setFilter(bottom);
        assertEquals("north:6.5", regions(widget));

        widget = FineWidgetExecutorServiceImplTest.regionTable();
        FormulaFilterBean formula = new FormulaFilterBean();
        // Only the rows with 5 and 7 pass, so north loses its 1.5 row and sums to 5.
        formula.setFilterValue("AMOUNT >= 5");
        widget.setFilter(formula);
        assertEquals("north:5 south:7", regions(widget));

        AbstractStringWidgetBean control = new TextControl();
        // The control's chosen value is south; the bound filter below finds the control under the
        // key "control".
        control.setValue(Collections.singletonList("south"));
        ReportIndex index = DashboardTestSupport.report(DashboardTestSupport.admin(), "linked", null);
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        ReportBean report = dashboards.getReportById(index.getId());
        report.getWidgets().put("control", control);
        // The dashboard is stored with the control in it, so the control can be found when the
        // widget runs.
        dashboards.saveReportDirectly(report, index);
        BelongWidgetValue chosen = new BelongWidgetValue();
        chosen.setWidgetId("control");
        StringBelongWidgetFilterBean bound = new StringBelongWidgetFilterBean();
        bound.setFieldId(regionField(widget));
        bound.setFilterValue(chosen);
        // The report id tells the executor which stored dashboard holds the control named by the
        // filter.
        widget.setReportId(index.getId());
        widget.setFilter(bound);
        // Only south matches the control's chosen value.
        assertEquals("south:7", regions(widget));

        // The formula object is reused with a field reference the table does not have.
        formula.setFilterValue("${unknown} >= 5");
        widget.setFilter(formula);
        try {
            regions(widget);
            fail();
        } catch (ExpressionParseException expected) {
            // The parser's message quotes the unknown field reference.
            assertEquals(true, expected.getMessage().contains("${unknown}"));
        }
    }
}
