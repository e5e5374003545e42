/*
 * Turns an OperatorBeanWrapper into JSON and back. The operator bean becomes the top-level object,
 * and each extra field is stored as a JSON string inside an array under the extraFields key. Both
 * directions use BeanHelper's null-excluding mapper. Both log errors and return a value instead of
 * throwing.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.analysis;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorExtraField;
import com.solberix.utils.CollectionUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OperatorBeanWrapperPersistHelper {

    private static final String EXTRA_FIELDS_KEY = "extraFields";

    public static JSONObject toJson(OperatorBeanWrapper wrapper) {
        JSONObject jo;
        try {
            // The bean is written with null properties left out, and the result becomes the base
            // object that extraFields is added to.
            String operatorBean = BeanHelper.excludeNullMapper().writeValueAsString(wrapper.getBean());
            jo = new JSONObject(operatorBean);
            List<OperatorExtraField> extraFields = wrapper.getExtraFields();
            // An empty list writes no extraFields key, and parse then yields an empty list.
            if (CollectionUtils.isNotEmpty(extraFields)) {
                JSONArray ja = new JSONArray();
                for (OperatorExtraField field : extraFields) {
                    String extraField = BeanHelper.excludeNullMapper().writeValueAsString(field);
                    // Each field is added as a string of JSON, not as a nested object, and parse
                    // reads it back with optString and maps it again.
                    ja.put(extraField);
                }
                jo.put(EXTRA_FIELDS_KEY, ja);
            }
        } catch (JsonProcessingException | JSONException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            // On any failure the partly built object is dropped and an empty one is returned.
            jo = JSONObject.create();
        }
        return jo;
    }

    public static OperatorBeanWrapper parse(JSONObject jsonObject) {
        OperatorBeanWrapper wrapper = new OperatorBeanWrapper();
        try {
            OperatorBean operatorBean = BeanHelper.excludeNullMapper().readValue(jsonObject.toString(), OperatorBean.class);
            JSONArray ja = jsonObject.optJSONArray(EXTRA_FIELDS_KEY);
            List<OperatorExtraField> extraFields = new ArrayList<>();
            // A missing extraFields key gives an empty list, not null.
            if (null != ja) {
                for (int i = 0; i < ja.size(); i++) {
                    OperatorExtraField extraField = BeanHelper.excludeNullMapper().readValue(ja.optString(i), OperatorExtraField.class);
                    extraFields.add(extraField);
                }
            }
            // Both setters run only after every read succeeds. An IOException therefore returns a
            // wrapper with neither bean nor extra fields set.
            wrapper.setBean(operatorBean);
            wrapper.setExtraFields(extraFields);
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return wrapper;
    }

}
