/*
 * Converts a group operator bean from the API model into its persisted form, GroupBeanConf.
 * parsrtoConf is the entry point: it splits the bean's value into a view, a map of dimensions and
 * the select field map, and passes the first two to private parsers. Each dimension's selected
 * values go to single, double or custom-group converters, chosen by an integer type code. Custom
 * groups then go to number-auto, number-custom or string forms, chosen by their own type code.
 * Inputs that NullUtils reports as null come back as null rather than as empty objects, so callers
 * must accept null sub-configurations.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupDoubleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupSingleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.ViewBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueContent;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberAutoGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberCustomGroupValueNodeBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.StringCustomGroupValueBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.DimensionBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.GroupBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.ViewBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.DimensionSelectValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.GroupCustomGroupValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.GroupDoubleValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.GroupSingleValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.CustomGroupValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.CustomGroupValueContentConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.NumberAutoGroupValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.NumberCustomGroupValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.NumberCustomGroupValueNodeBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.StringCustomGroupValueBeanConf;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GroupConfUtils {
    /**
     * Entry point used by OperatorToConfVisitor. bean and bean.getValue() are dereferenced without
     * a check, so both must be non-null. Only the view and the dimensions go through null-tolerant
     * parsers.
     */
    public static GroupBeanConf parsrtoConf(GroupBean bean) {
        GroupBeanConf conf = new GroupBeanConf();
        conf.setView(parseViews(bean.getValue().getView()));
        conf.setDimensions(parseDimensions(bean.getValue().getDimensions()));
        conf.setSelectFieldMap(bean.getValue().getSelectFieldMap());
        return conf;
    }

    /**
     * Rebuilds the dimension map entry by entry and keeps the original keys. A null dimension
     * under a key stays as a null entry, because parseDimensionValue returns null for it.
     */
    private static Map<String, DimensionBeanConf> parseDimensions(Map<String, DimensionValueBean> dimensions) {
        if (NullUtils.isNull(dimensions)) {
            return null;
        }
        Map<String, DimensionBeanConf> confMap = new HashMap<>();
        for (Map.Entry<String, DimensionValueBean> entry : dimensions.entrySet()) {
            confMap.put(entry.getKey(), parseDimensionValue(entry.getValue()));
        }
        return confMap;
    }

    /**
     * Flattens one dimension. The field id and field name come from the nested src object, which
     * must be non-null. The field type, name, used flag and value list come from the dimension
     * itself, and its id is stored as valueId.
     */
    private static DimensionBeanConf parseDimensionValue(DimensionValueBean value) {
        if (NullUtils.isNull(value)) {
            return null;
        }
        DimensionBeanConf conf = new DimensionBeanConf();
        conf.setValueId(value.getId());
        conf.setTransferName(value.getTransferName());
        conf.setFieldId(value.getSrc().getFieldId());
        conf.setFieldName(value.getSrc().getFieldName());
        conf.setFieldType(value.getFieldType());
        conf.setName(value.getName());
        conf.setUsed(value.isUsed());
        conf.setValue(parseSelectValue(value.getValue()));
        return conf;
    }

    /**
     * Converts the selected values in list order, choosing a converter by getType(): 1 is single,
     * 2 is double and 3 is custom group. Other codes match no case and are dropped silently, so
     * type codes [1, 3, 4] give a result of two entries. Each cast assumes the code matches the
     * concrete subclass; a mismatch throws ClassCastException.
     */
    private static List<DimensionSelectValueConf> parseSelectValue(List<DimensionGroupValueBean> value) {
        if (NullUtils.isNull(value)) {
            return null;
        }
        List<DimensionSelectValueConf> valueConfs = new ArrayList<>();
        for (DimensionGroupValueBean selectValue : value) {
            switch (selectValue.getType()) {
                case 1:
                    valueConfs.add(getGroupSingleValueBeanConf((DimensionGroupSingleValueBean) selectValue));
                    break;
                case 2:
                    valueConfs.add(getGroupDoubleValueBeanConf((DimensionGroupDoubleValueBean) selectValue));
                    break;
                case 3:
                    valueConfs.add(getGroupCustomGroupValueBeanConf((DimensionGroupCustomGroupValueBean) selectValue));
                    break;
            }
        }
        return valueConfs;
    }

    /**
     * Copies only the single value; a null bean gives null.
     */
    public static GroupSingleValueBeanConf getGroupSingleValueBeanConf(DimensionGroupSingleValueBean bean) {
        if (NullUtils.isNull(bean)) {
            return null;
        }
        GroupSingleValueBeanConf conf = new GroupSingleValueBeanConf();
        conf.setValue(bean.getValue());
        return conf;
    }

    /**
     * Copies both the value and its child value; a null bean gives null.
     */
    public static GroupDoubleValueBeanConf getGroupDoubleValueBeanConf(DimensionGroupDoubleValueBean bean) {
        if (NullUtils.isNull(bean)) {
            return null;
        }
        GroupDoubleValueBeanConf conf = new GroupDoubleValueBeanConf();
        conf.setChildValue(bean.getChildValue());
        conf.setValue(bean.getValue());
        return conf;
    }

    /**
     * Unlike the single and double converters, this one has no null guard, so bean must be
     * non-null. Its nested group may be null, which parseGroup maps to null.
     */
    public static GroupCustomGroupValueBeanConf getGroupCustomGroupValueBeanConf(DimensionGroupCustomGroupValueBean bean) {
        GroupCustomGroupValueBeanConf conf = new GroupCustomGroupValueBeanConf();
        conf.setGroup(parseGroup(bean.getGroup()));
        conf.setValue(bean.getValue());
        return conf;
    }

    /**
     * Dispatches on the group's own type code. Code 1 builds an auto conf from interval, min and
     * max. Code 2 builds a numeric custom conf from min, max, useOther and converted nodes. Code 3
     * builds a string conf from useOther and converted details. As in parseSelectValue, the cast
     * must agree with the code.
     */
    private static CustomGroupValueBeanConf parseGroup(CustomGroupValueBean group) {
        if (NullUtils.isNull(group)) {
            return null;
        }
        switch (group.getType()) {
            case 1:
                NumberAutoGroupValueBeanConf auto = new NumberAutoGroupValueBeanConf();
                NumberAutoGroupValueBean autoBean = (NumberAutoGroupValueBean) group;
                auto.setGroupInterval(autoBean.getGroupInterval());
                auto.setMax(autoBean.getMax());
                auto.setMin(autoBean.getMin());
                return auto;
            case 2:
                NumberCustomGroupValueBeanConf custom = new NumberCustomGroupValueBeanConf();
                NumberCustomGroupValueBean customBean = (NumberCustomGroupValueBean) group;
                custom.setMax(customBean.getMax());
                custom.setMin(customBean.getMin());
                custom.setUseOther(customBean.getUseOther());
                custom.setNodes(parseNodes(customBean.getNodes()));
                return custom;
            case 3:
                StringCustomGroupValueBeanConf string = new StringCustomGroupValueBeanConf();
                StringCustomGroupValueBean stringBean = (StringCustomGroupValueBean) group;
                string.setUseOther(stringBean.getUseOther());
                string.setDetails(parseDetails(stringBean.getDetails()));
                return string;

        }
        // Any other type code matches no case and yields null, the same result as a null group.
        return null;
    }

    /**
     * Converts each string-group detail in order and stores the detail id as valueId.
     */
    private static List<CustomGroupValueContentConf> parseDetails(List<CustomGroupValueContent> details) {
        if (NullUtils.isNull(details)) {
            return null;
        }
        List<CustomGroupValueContentConf> confs = new ArrayList<>();
        for (CustomGroupValueContent content : details) {
            CustomGroupValueContentConf conf = new CustomGroupValueContentConf();
            conf.setValueId(content.getId());
            conf.setValue(content.getValue());
            // Only each item's value is kept, so item ids and any other item fields are not
            // carried into the conf. getContent() must be non-null, or the stream call throws.
            conf.setContent(content.getContent().stream().map(CustomGroupValueItemBean::getValue).collect(Collectors.toList()));
            confs.add(conf);
        }
        return confs;
    }

    /**
     * Copies each numeric range node in order. Both bound-closure flags, the valid flag, the group
     * name and min/max move across, and the node id becomes valueId.
     */
    private static List<NumberCustomGroupValueNodeBeanConf> parseNodes(List<NumberCustomGroupValueNodeBean> nodes) {
        if (NullUtils.isNull(nodes)) {
            return null;
        }
        List<NumberCustomGroupValueNodeBeanConf> confs = new ArrayList<>();
        for (NumberCustomGroupValueNodeBean node : nodes) {
            NumberCustomGroupValueNodeBeanConf conf = new NumberCustomGroupValueNodeBeanConf();
            conf.setCloseMax(node.isClosemax());
            conf.setCloseMin(node.isClosemin());
            conf.setGroupName(node.getGroupName());
            conf.setMax(node.getMax());
            conf.setMin(node.getMin());
            conf.setValid(node.isValid());
            conf.setValueId(node.getId());
            confs.add(conf);
        }
        return confs;
    }

    /**
     * Copies the view's dimension and views onto a new ViewBeanConf; a null view gives null.
     */
    private static ViewBeanConf parseViews(ViewBean view) {
        if (NullUtils.isNull(view)) {
            return null;
        }
        ViewBeanConf conf = new ViewBeanConf();
        conf.setDimension(view.getDimension());
        conf.setViews(view.getViews());
        return conf;
    }

}
