/*
 * Converts a single circulate-field operator bean into its conf, copying the scalar settings from
 * the bean's value and rebuilding the floor list item by item. A null bean yields null. A null
 * floor list leaves the conf's floors unset rather than empty.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.circulate.CirculateTwoFieldValue;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.circulate.FloorItem;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.circle.CirculateFieldBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.circle.FloorItemConf;

import java.util.ArrayList;
import java.util.List;

public class CirclePersistUtils {

    /**
     * The bean's value must be non-null, because its getters are called without a check.
     */
    public static CirculateFieldBeanConf getCirculateFieldBeanConf(CirculateOneFieldBean bean) {
        if (null == bean) {
            return null;
        }
        CirculateFieldBeanConf conf = new CirculateFieldBeanConf();
        CirculateTwoFieldValue value = bean.getValue();
        conf.setDivideLength(value.getDivideLength());
        conf.setEqualLength(value.isEqualLength());
        conf.setFieldLength(value.getFieldLength());
        conf.setFieldType(value.getFieldType());
        conf.setType(value.getType());
        List<FloorItem> items = value.getFloors();
        // Each floor keeps its position, and its length, name and value are copied into a new
        // FloorItemConf. An empty source list yields an empty conf list.
        if (null != items) {
            List<FloorItemConf> floorConfs = new ArrayList<>();
            for (FloorItem item : items) {
                FloorItemConf floorConf = new FloorItemConf();
                floorConf.setLength(item.getLength());
                floorConf.setName(item.getName());
                floorConf.setValue(item.getValue());
                floorConfs.add(floorConf);
            }
            conf.setFloors(floorConfs);
        }
        conf.setIdField(value.getIdField());
        conf.setParentIdField(value.getParentIdField());
        conf.setShowFields(value.getShowFields());
        return conf;
    }
}
