/*
 * Loads plugin.xml the way the host reads it and checks what it registers: a locale finder and,
 * for both the template and the server data set define points, a provider whose data set is a
 * SpiderTableData of type "GROUP", edited in SpiderTableDataPane, named "Spider Data Set" and with
 * an icon on the classpath.
 */
package com.fr.plugin.spider;

import com.fr.base.TableData;
import com.fr.design.fun.ServerTableDataDefineProvider;
import com.fr.design.fun.TableDataDefineProvider;
import com.fr.plugin.spider.data.SpiderTableData;
import com.fr.plugin.spider.ui.SpiderTableDataPane;
import com.fr.stable.fun.LocaleFinder;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The data set kinds the plug-in's descriptor hands the host, for templates and for server data sets.
 */
public class SpiderTableDataDefineImplTest {

    /** The classes plugin.xml names, created as the host does, by the tag they are registered under. */
    private static Map<String, Object> load() throws Exception {
        Map<String, Object> parts = new LinkedHashMap<>();
        try (InputStream in = SpiderTableDataDefineImplTest.class.getResourceAsStream("/plugin.xml")) {
            // The "*" tag matches every element at any depth, in document order.
            NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                String className = ((Element) all.item(i)).getAttribute("class");
                // Elements without a class attribute are skipped.
                if (!className.isEmpty()) {
                    // Keyed by tag name, so a later element with the same tag replaces an earlier
                    // one; each named class needs a public no-argument constructor.
                    parts.put(((Element) all.item(i)).getTagName(), Class.forName(className).getConstructor().newInstance());
                }
            }
        }
        return parts;
    }

    @Test
    public void descriptorRegistersTheSpiderDataSet() throws Exception {
        Map<String, Object> parts = load();
        assertTrue(parts.get(LocaleFinder.class.getSimpleName()) instanceof LocaleFinder);
        for (String point : new String[]{TableDataDefineProvider.XML_TAG, ServerTableDataDefineProvider.XML_TAG}) {
            TableDataDefineProvider define = (TableDataDefineProvider) parts.get(point);
            // A freshly built data set must already report the group type, before any setter runs.
            TableData created = define.classForInitTableData().getConstructor().newInstance();
            assertEquals("GROUP", ((SpiderTableData) created).getTableType());
            assertEquals(SpiderTableData.class, define.classForTableData());
            assertEquals(SpiderTableDataPane.class, define.appearanceForTableData());
            assertEquals("Spider Data Set", define.nameForTableData());
            // A path without a leading slash would be looked up in this test class's package.
            assertNotNull(getClass().getResource(define.iconPathForTableData()));
        }
        assertTrue(parts.get(ServerTableDataDefineProvider.XML_TAG) instanceof ServerTableDataDefineProvider);
    }
}
