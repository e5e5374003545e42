package com.solberix.dashboard.impl.widget.executor;

import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.filter.string.StringContainFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringEndWithFilterBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.service.FineWidgetExecutorService;
import com.solberix.dashboard.impl.service.DashboardTestSupport;
import com.solberix.dashboard.impl.service.FineWidgetExecutorServiceImplTest;
import com.fr.third.fasterxml.jackson.databind.JsonNode;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WidgetRowFilterTest {

    private static JsonNode total(TableWidgetBean widget) throws Exception {
        FineWidgetExecutorService service = DashboardTestSupport.service(FineWidgetExecutorService.class);
        return new ObjectMapper().valueToTree(service.getPreViewResult(widget, DashboardTestSupport.admin(), null)).get("items").get(0);
    }

    /** A text filter on the widget (on a named field) and one on a dimension (on its own field) narrow the rows. */
    @Test
    public void widgetAndDimensionFiltersNarrowTheRows() throws Exception {
        TableWidgetBean widget = FineWidgetExecutorServiceImplTest.regionTable();
        StringContainFilterBean contains = new StringContainFilterBean();
        contains.setFieldId(widget.getFields().stream().filter(f -> "REGION".equals(f.getName())).map(WidgetBeanField::getId).findFirst().get());
        contains.setFilterValue("nor");
        widget.setFilter(contains);
        JsonNode north = total(widget).get("children");
        assertEquals(1, north.size());
        assertEquals("north|6.5", north.get(0).get("text").asText() + "|" + north.get(0).get("values").get(0).get("text").asText());

        widget = FineWidgetExecutorServiceImplTest.regionTable();
        StringEndWithFilterBean endsWith = new StringEndWithFilterBean();
        endsWith.setFilterValue("th");
        widget.getDimensions().get("region").setFilter(endsWith);
        assertEquals("13.5", total(widget).get("values").get(0).get("text").asText());
        endsWith.setFilterValue("uth");
        JsonNode south = total(widget).get("children");
        assertEquals(1, south.size());
        assertEquals("south|7", south.get(0).get("text").asText() + "|" + south.get(0).get("values").get(0).get("text").asText());
    }
}
