package com.fr.decision.solberix.config;

import com.fr.config.ConfigContext;
import com.fr.config.DefaultConfiguration;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

/**
 * The dashboard style settings of the platform: the id of the style selected for new dashboards.
 */
public class BiStyleConfig extends DefaultConfiguration {
    private static volatile BiStyleConfig instance = null;

    private Conf<String> selectStyle = Holders.simple("");

    public static BiStyleConfig getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(BiStyleConfig.class);
        }
        return instance;
    }

    public String getSelectStyle() {
        return selectStyle.get();
    }

    public void setSelectStyle(String selectStyle) {
        this.selectStyle.set(selectStyle);
    }
}
