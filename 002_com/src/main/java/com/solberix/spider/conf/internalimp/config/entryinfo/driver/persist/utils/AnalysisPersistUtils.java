/*
 * Converts analysis-entry pieces between runtime objects and their stored conf forms. Operator
 * lists map between OperatorBeanWrapper and OperatorBeanConf in both directions, with each
 * operator's extra fields translated alongside. Wrapper-to-conf goes through
 * OperatorToConfVisitor, while conf-to-wrapper takes the bean the conf already holds. The
 * remaining helpers move string maps between a JSON object, a list of key/value confs and an
 * insertion-ordered LinkedHashMap.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.common.internalimp.config.conf.entryinfo.StringToStringConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.OperatorExtraFieldConf;
import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorExtraField;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorExtraFieldType;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator.OperatorToConfVisitor;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AnalysisPersistUtils {

    public static List<OperatorBeanWrapper> toOperatorBeanWrappers(List<OperatorBeanConf> operatorBeanConfs) {
        // A null list returns null, not an empty list; otherwise there is one wrapper per conf, in
        // the same order.
        if (NullUtils.isNull(operatorBeanConfs)) {
            return null;
        }
        List<OperatorBeanWrapper> beans = new ArrayList<OperatorBeanWrapper>();
        for (OperatorBeanConf conf : operatorBeanConfs) {
            OperatorBeanWrapper wrapper = new OperatorBeanWrapper();
            // A null entry in the list still yields a wrapper, with a null bean.
            wrapper.setBean(getBean(conf));
            // A null conf gets no extra fields; a null extra-field list throws, because
            // getExtraFieldBeans does not check for null.
            if (!NullUtils.isNull(conf)) {
                wrapper.setExtraFields(getExtraFieldBeans(conf.getExtraFields()));
            }
            beans.add(wrapper);
        }
        return beans;
    }

    public static List<OperatorBeanConf> toOperatorBeanConfs(List<OperatorBeanWrapper> wrappers) {
        // A null list returns null. A wrapper without a bean contributes a null element instead of
        // being dropped, so a successful result has the same size and order as the input.
        if (NullUtils.isNull(wrappers)) {
            return null;
        }
        List<OperatorBeanConf> confList = new ArrayList<OperatorBeanConf>();
        for (OperatorBeanWrapper wrapper : wrappers) {
            confList.add(getBeanConf(wrapper));
        }
        return confList;
    }


    private static OperatorBeanConf getBeanConf(OperatorBeanWrapper wrapper) {
        OperatorBean bean = wrapper.getBean();
        if (NullUtils.isNull(bean)) {
            return null;
        }
        try {
            // The visitor builds the conf type that matches the concrete operator bean, and extra
            // fields are attached to it afterwards.
            OperatorBeanConf conf = bean.accept(new OperatorToConfVisitor());
            conf.setExtraFields(getExtraFieldConf(wrapper.getExtraFields()));
            return conf;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new EngineException(e.getMessage());
        }
    }

    private static OperatorBean getBean(OperatorBeanConf conf) {
        if (NullUtils.isNull(conf)) {
            return null;
        }
        return conf.getOperatorBean();
    }

    private static List<OperatorExtraField> getExtraFieldBeans(List<OperatorExtraFieldConf> confs) {
        // Keeps the order of the stored extra fields.
        return confs.stream().map(AnalysisPersistUtils::getOperatorExtraField)
                .collect(Collectors.toList());
    }


    private static List<OperatorExtraFieldConf> getExtraFieldConf(List<OperatorExtraField> extraFields) {
        // Null or empty input becomes a fresh empty list, so this method never returns null.
        if (CollectionUtils.isNotEmpty(extraFields)) {
            return extraFields.stream().map(AnalysisPersistUtils::getOperatorExtraFieldConf)
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();

    }

    private static OperatorExtraField getOperatorExtraField(OperatorExtraFieldConf conf) {
        OperatorExtraField field = new OperatorExtraField();
        // The write side stores the constant's name(), so getType has to accept those names for
        // the type to survive a round trip.
        field.setType(OperatorExtraFieldType.getType(conf.getType()));
        field.setFieldId(conf.getFieldId());
        field.setIndex(conf.getIndex());
        return field;
    }

    private static OperatorExtraFieldConf getOperatorExtraFieldConf(OperatorExtraField field) {
        OperatorExtraFieldConf conf = new OperatorExtraFieldConf();
        // A null type stays null instead of calling name() on it.
        conf.setType(null == field.getType() ? null : field.getType().name());
        conf.setFieldId(field.getFieldId());
        conf.setIndex(field.getIndex());
        return conf;
    }

    public static LinkedHashMap<String, String> parseStringMap(JSONObject jo) {
        // A null object gives an empty map. Otherwise each key is read with optString in the order
        // jo.keys() yields it, and the LinkedHashMap keeps that order.
        LinkedHashMap<String, String> stringMap = new LinkedHashMap<String, String>();
        if (jo == null) {
            return stringMap;
        }
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            stringMap.put(key, jo.optString(key));
        }
        return stringMap;
    }

    public static LinkedHashMap<String, String> toStringMap(List<StringToStringConf> stringConfList) {
        LinkedHashMap<String, String> stringMap = new LinkedHashMap<String, String>();
        if (CollectionUtils.isEmpty(stringConfList)) {
            return stringMap;
        }
        // A later duplicate key overwrites the value but keeps the first position:
        // [(a,1),(b,2),(a,3)] gives {a=3, b=2}.
        for (StringToStringConf conf : stringConfList) {
            stringMap.put(conf.getKey(), conf.getValue());
        }
        return stringMap;
    }

    public static List<StringToStringConf> toStringConf(Map<String, String> stringMap) {
        // Output order follows the map's own iteration order, so a LinkedHashMap from toStringMap
        // keeps its order; null or empty input gives an empty list.
        List<StringToStringConf> confList = new ArrayList<StringToStringConf>();
        if (stringMap == null || stringMap.isEmpty()) {
            return confList;
        }
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            StringToStringConf conf = new StringToStringConf();
            conf.setKey(entry.getKey());
            conf.setValue(entry.getValue());
            confList.add(conf);
        }
        return confList;
    }

}
