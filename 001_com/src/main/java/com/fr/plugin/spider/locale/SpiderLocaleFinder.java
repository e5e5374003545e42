/*
 * Points the platform's locale lookup at the plugin's resource base path for localized strings.
 */
package com.fr.plugin.spider.locale;

import com.fr.stable.fun.impl.AbstractLocaleFinder;

public class SpiderLocaleFinder extends AbstractLocaleFinder {
    @Override
    public String find() {
        return "com/fr/plugin/spider/locale/spider";
    }
}
