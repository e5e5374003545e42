// Stand-in for the report platform's com.fr.base.ChartPreStyleConfig: the platform's chart palettes by name, in
// memory; it starts with one default palette.
package com.fr.base;

import com.fr.config.ConfigContext;
import com.fr.config.DefaultConfiguration;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChartPreStyleConfig extends DefaultConfiguration {

    private final Map<String, Object> styles = new LinkedHashMap<>();

    public ChartPreStyleConfig() {
        String name = "default";
        styles.put(name, new ChartColorMatching(name, Arrays.asList(new Color(0x63B2EE), new Color(0x76DA91),
                new Color(0xF8CB7F), new Color(0xF89588), new Color(0x7CD6CF), new Color(0x9192AB),
                new Color(0x7898E1), new Color(0xEFA666))));
    }

    public static ChartPreStyleConfig getInstance() {
        return ConfigContext.getConfigInstance(ChartPreStyleConfig.class);
    }

    public synchronized Iterator<String> names() {
        return new ArrayList<>(styles.keySet()).iterator();
    }

    public synchronized Object getPreStyle(String name) {
        return styles.get(name);
    }

    public synchronized void putPreStyle(String name, Object style) {
        styles.put(name, style);
    }
}
