package com.fr.decision.solberix.config;

import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.impl.helper.FineTemplateStyleUtils;
import com.fr.config.ConfigContext;
import com.fr.config.DefaultConfiguration;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

import java.util.List;

/**
 * The dashboard style settings of the platform: the id of the style selected for new dashboards,
 * at first the first built-in style of plateStyle.json.
 */
public class BiStyleConfig extends DefaultConfiguration {
    private static volatile BiStyleConfig instance = null;

    /**
     * Evaluated when the field is created. The value is empty when there are no built-in styles.
     */
    private Conf<String> selectStyle = Holders.simple(firstPlateStyle());

    public static BiStyleConfig getInstance() {
        // Looked up on first use. The volatile field makes the stored instance visible to other
        // threads.
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(BiStyleConfig.class);
        }
        return instance;
    }

    private static String firstPlateStyle() {
        List<PlateStyleBean> styles = FineTemplateStyleUtils.getPlateStyleList();
        return styles.isEmpty() ? "" : styles.get(0).getId();
    }

    public String getSelectStyle() {
        return selectStyle.get();
    }

    public void setSelectStyle(String selectStyle) {
        this.selectStyle.set(selectStyle);
    }
}
