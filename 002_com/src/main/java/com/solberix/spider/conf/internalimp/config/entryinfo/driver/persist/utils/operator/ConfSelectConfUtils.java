/*
 * Converts a select-fields bean into its conf by rebuilding its string-keyed map of items, one
 * item conf per entry. parseToConf hands the map to parseConfSelectValue, which calls parseItem
 * for each entry.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.field.ConfSelectBeanItem;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.confselect.ConfSelectBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.confselect.ConfSelectBeanItemConf;
import com.solberix.utils.data.NullUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfSelectConfUtils {

    public static ConfSelectBeanConf parseToConf(ConfSelectBean bean) {
        ConfSelectBeanConf conf = new ConfSelectBeanConf();
        conf.setValue(parseConfSelectValue(bean.getValue()));
        return conf;

    }

    /**
     * A LinkedHashMap keeps the entries in the order the source map iterates them. A null map
     * gives null. A null item is stored as a null value under its key, not skipped.
     */
    private static Map<String, ConfSelectBeanItemConf> parseConfSelectValue(Map<String, ConfSelectBeanItem> value) {
        if (NullUtils.isNull(value)) {
            return null;
        }
        Map<String, ConfSelectBeanItemConf> confMap = new LinkedHashMap<>();
        for (Map.Entry<String, ConfSelectBeanItem> entry : value.entrySet()) {
            confMap.put(entry.getKey(), parseItem(entry.getValue()));
        }
        return confMap;
    }

    /**
     * Copies the name, the type and the usable flag, and stores the item's id as itemId.
     */
    private static ConfSelectBeanItemConf parseItem(ConfSelectBeanItem value) {
        if (NullUtils.isNull(value)) {
            return null;
        }
        ConfSelectBeanItemConf conf = new ConfSelectBeanItemConf();
        conf.setName(value.getName());
        conf.setType(value.getType());
        conf.setUsable(value.isUsable());
        conf.setItemId(value.getId());
        return conf;
    }
}
