/*
 * Converts a type-transfer bean into its conf with the same map-of-items pattern as the select
 * conversion. parseToConf passes the map to parseConfSelectValue, which builds one item conf per
 * keyed entry through parseItem.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.type.ConfTransferBeanItem;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.conftransfer.ConfTransferBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.conftransfer.ConfTransferBeanItemConf;
import com.solberix.utils.data.NullUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfTransferConfUtils {

    public static ConfTransferBeanConf parseToConf(ConfTransferBean bean) {
        ConfTransferBeanConf conf = new ConfTransferBeanConf();
        conf.setValue(parseConfSelectValue(bean.getValue()));
        return conf;

    }

    /**
     * A LinkedHashMap keeps the source map's iteration order. A null map returns null, and a null
     * item stays a null value under its key.
     */
    private static Map<String, ConfTransferBeanItemConf> parseConfSelectValue(Map<String, ConfTransferBeanItem> value) {
        if (NullUtils.isNull(value)) {
            return null;
        }
        Map<String, ConfTransferBeanItemConf> confMap = new LinkedHashMap<>();
        for (Map.Entry<String, ConfTransferBeanItem> entry : value.entrySet()) {
            confMap.put(entry.getKey(), parseItem(entry.getValue()));
        }
        return confMap;
    }

    /**
     * Copies the name and the type, and stores the id as itemId; there is no usable flag to carry
     * over for these items.
     */
    private static ConfTransferBeanItemConf parseItem(ConfTransferBeanItem value) {
        if (NullUtils.isNull(value)) {
            return null;
        }
        ConfTransferBeanItemConf conf = new ConfTransferBeanItemConf();
        conf.setName(value.getName());
        conf.setType(value.getType());
        conf.setItemId(value.getId());
        return conf;
    }
}
