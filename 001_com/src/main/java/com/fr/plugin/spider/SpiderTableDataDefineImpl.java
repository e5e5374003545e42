/*
 * Registers SpiderTableData with the designer. It names that class as the data type for both
 * existing and newly created instances, and SpiderTableDataPane as its editor. It also supplies a
 * localized display name, a fixed prefix and an icon.
 */
package com.fr.plugin.spider;

import com.fr.base.TableData;
import com.fr.design.data.tabledata.tabledatapane.AbstractTableDataPane;
import com.fr.design.fun.impl.AbstractTableDataDefineProvider;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.spider.data.SpiderTableData;
import com.fr.plugin.spider.ui.SpiderTableDataPane;

public class SpiderTableDataDefineImpl extends AbstractTableDataDefineProvider {

    @Override
    public int currentAPILevel() {
        return 1;
    }

    @Override
    public Class<? extends TableData> classForTableData() {
        return SpiderTableData.class;
    }

    @Override
    public Class<? extends TableData> classForInitTableData() {
        return SpiderTableData.class;
    }

    @Override
    public Class<? extends AbstractTableDataPane> appearanceForTableData() {
        return SpiderTableDataPane.class;
    }

    @Override
    public String nameForTableData() {
        // The display name is looked up by key, so it follows the current locale instead of being
        // fixed text.
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Table_Data");
    }

    @Override
    public String prefixForTableData() {
        return "Spider";
    }

    @Override
    public String iconPathForTableData() {
        // Classpath resource path of the icon; the image has to be packaged at this location to be
        // found.
        return "/com/fr/plugin/spider/images/cube.png";
    }
}
