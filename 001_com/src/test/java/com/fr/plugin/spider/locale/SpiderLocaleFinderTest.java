/*
 * Checks that constructing SpiderLocaleFinder is enough for the host's locale provider to resolve
 * the plug-in's keys.
 */
package com.fr.plugin.spider.locale;

import com.fr.locale.InterProviderFactory;
import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The plug-in's texts come from its bundle once the host has its locale finder.
 */
public class SpiderLocaleFinderTest {

    @Test
    public void textsComeFromThePluginsBundle() {
        new SpiderLocaleFinder();
        assertEquals("Spider Data Set", InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Table_Data"));
        // The Chinese locale still yields the English text, and a key the bundle lacks comes back
        // as the key itself.
        assertEquals("Detail Table", InterProviderFactory.getProvider().getLocText(Locale.CHINA, "Fine-Plugin_Spider_Detail_Table"));
        assertEquals("Fine-Plugin_Spider_Unknown", InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Unknown"));
    }
}
