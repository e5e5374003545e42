/*
 * Converts an add-column operator bean into its persisted configuration form.
 * getAddNewColumnBeanConf wraps the work, and parseToConf sends the bean's value through
 * ParseConfVisitor. The visitor builds the conf subtype that matches the value's concrete class
 * and copies that kind's specific settings. parseToConf then copies the name, text and field id
 * that every kind shares. Nested lists of number-group nodes and string-group details are rebuilt
 * element by element into new conf lists, and a fresh visitor is created for each conversion, so
 * no state is kept between calls.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.EmptyAddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllAccumulativeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllValueColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.CumulativeItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.GroupCumulativeItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.expression.AddExpressionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddAutoGroupColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddNumberCustomGroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddStringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.NumberCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.StringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.GroupDscRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.GroupRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.time.GetFieldTimeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueContent;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberCustomGroupValueNodeBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.AddNewColumnBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.EmptyAddNewColumnBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.accumulate.AddAllAccumulativeValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.accumulate.AllAccumulativeValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.accumulate.GroupAccumulativeValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.auto.AddAutoGroupColumnBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.expression.AddExpressionValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.number.AddNumberCustomGroupBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.number.NumberCustomGroupValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.number.NumberCustomGroupValueNodeBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.rank.AddFieldRankColumnBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.rank.AddFieldRankColumnItemConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.string.AddStringCustomGroupValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.string.StringCustomGroupValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.time.GetFieldTimeValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.time.TimeDiffValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.value.AddAllValueColumnBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.value.AllValueValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.value.GroupAllValueValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.CustomGroupValueContentConf;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AddColumnConfUtils {


    /**
     * Builds the outer conf and fills its value from the bean's value. Any exception during
     * conversion, including a failed cast inside the visitor, is logged at debug level and
     * swallowed. The caller then still receives a conf whose value was never set, not an error.
     * bean itself must be non-null, because getValue is called before the try block.
     */
    public static AddNewColumnBeanConf getAddNewColumnBeanConf(AddNewColumnBean bean) {
        AddNewColumnValueBean value = bean.getValue();
        AddNewColumnBeanConf conf = new AddNewColumnBeanConf();
        try {
            conf.setValue(parseToConf(value));
        } catch (Exception e) {
            FineLoggerFactory.getLogger().debug(e.getMessage(), e);
        }
        return conf;
    }

    /**
     * Uses double dispatch: accept routes to the visit overload for the value's concrete class,
     * which returns a newly built conf of the matching kind. The common fields are set only after
     * that, because the conf object does not exist until the visitor returns. The cast to
     * AbstractAddNewColumnValueBean assumes the value extends that class, since getText is read
     * only there.
     */
    private static AbstractAddColumnValueBeanConf parseToConf(AddNewColumnValueBean valueBean) {
        AbstractAddColumnValueBeanConf conf = valueBean.accept(new ParseConfVisitor());
        conf.setName(valueBean.getName());
        conf.setText(((AbstractAddNewColumnValueBean) valueBean).getText());
        conf.setFieldId(valueBean.getFieldId());
        return conf;
    }

    /**
     * Maps each concrete value kind to its conf counterpart, with one visit overload per kind.
     * Each overload creates a new conf and copies fields from the bean's payload, leaving name,
     * text and field id for parseToConf to fill.
     */
    private static class ParseConfVisitor implements AddNewColumnValueBeanVisitor<AbstractAddColumnValueBeanConf> {

        /**
         * An empty value carries no settings, so only the bare conf is returned.
         */
        @Override
        public AbstractAddColumnValueBeanConf visit(EmptyAddNewColumnBean bean) {
            return new EmptyAddNewColumnBeanConf();
        }

        @Override
        public AbstractAddColumnValueBeanConf visit(GetFieldTimeValueBean bean) {
            // The source field's id goes into itemFieldId, alongside its name and the time unit,
            // all read from the bean's payload.
            GetFieldTimeValueBeanConf conf = new GetFieldTimeValueBeanConf();
            conf.setItemFieldId(bean.getValue().getFieldId());
            conf.setFieldName(bean.getValue().getFieldName());
            conf.setUnit(bean.getValue().getUnit());
            return conf;
        }

        @Override
        public AbstractAddColumnValueBeanConf visit(AddExpressionValueBean bean) {
            // The expression is carried over unchanged together with its declared result type;
            // nothing parses or checks it here.
            AddExpressionValueBeanConf conf = new AddExpressionValueBeanConf();
            conf.setFieldType(bean.getFieldType());
            conf.setValue(bean.getValue());
            return conf;
        }

        @Override
        public AbstractAddColumnValueBeanConf visit(TimeDiffValueBean bean) {
            // Copies the two operands of the difference, minuend and minus, plus the unit, without
            // validating them.
            TimeDiffValueBeanConf conf = new TimeDiffValueBeanConf();
            conf.setMinuend(bean.getValue().getMinuend());
            conf.setMinus(bean.getValue().getMinus());
            conf.setUnit(bean.getValue().getUnit());
            return conf;
        }

        @Override
        public AbstractAddColumnValueBeanConf visit(AddFieldRankColumnBean bean) {
            // Origin, summary and rule are copied for every rank item, whatever its rule; the rule
            // then decides whether extra grouping data is read.
            AddFieldRankColumnBeanConf conf = new AddFieldRankColumnBeanConf();
            AddFieldRankColumnItem item = bean.getValue();
            AddFieldRankColumnItemConf itemConf = new AddFieldRankColumnItemConf();
            itemConf.setOrigin(item.getOrigin());
            itemConf.setSummary(item.getSummary());
            itemConf.setRule(item.getRule());
            // Rule 12 and rule 13 items are cast to their group item classes so that ordered and
            // selects can be read. Any other rule leaves those two unset on the item conf. If the
            // rule does not match the item's real class, the cast throws, and
            // getAddNewColumnBeanConf catches it.
            switch (item.getRule()) {
                case 12:
                    GroupRankColumnItem groupRankColumnItem = (GroupRankColumnItem) item;
                    itemConf.setOrdered(groupRankColumnItem.getOrdered());
                    itemConf.setSelects(groupRankColumnItem.getSelects());
                    break;
                case 13:
                    GroupDscRankColumnItem groupDscRankColumnItem = (GroupDscRankColumnItem) item;
                    itemConf.setOrdered(groupDscRankColumnItem.getOrdered());
                    itemConf.setSelects(groupDscRankColumnItem.getSelects());
                    break;
                default:
                    break;

            }
            // The item conf is attached whether or not the rule matched one of the group cases.
            conf.setValue(itemConf);
            return conf;
        }

        @Override
        public AbstractAddColumnValueBeanConf visit(AddAllValueColumnBean bean) {
            AddAllValueColumnBeanConf conf = new AddAllValueColumnBeanConf();
            // The valid flag is copied before the switch, so it is kept even when the rule matches
            // neither branch.
            conf.setValid(bean.isValid());
            CumulativeItemBean itemBean = bean.getValue();
            // Rule 0 produces a plain all-value conf with origin and summary only. Rule 1 produces
            // the group variant, which also needs ordered and selects, read after casting to
            // GroupCumulativeItemBean. For any other rule the conf's value stays unset.
            switch (itemBean.getRule()) {
                case 0:
                    AllValueValueBeanConf itemBeanConf = new AllValueValueBeanConf();
                    itemBeanConf.setOrigin(itemBean.getOrigin());
                    itemBeanConf.setSummary(itemBean.getSummary());
                    conf.setValue(itemBeanConf);
                    break;
                case 1:
                    GroupAllValueValueConf valueConf = new GroupAllValueValueConf();
                    valueConf.setOrigin(itemBean.getOrigin());
                    valueConf.setSummary(itemBean.getSummary());
                    GroupCumulativeItemBean group = (GroupCumulativeItemBean) itemBean;
                    valueConf.setOrdered(group.getOrdered());
                    valueConf.setSelects(group.getSelects());
                    conf.setValue(valueConf);
                    break;
                default:
                    break;
            }
            return conf;
        }

        @Override
        public AbstractAddColumnValueBeanConf visit(AddAllAccumulativeValueBean bean) {
            // Uses the same rule split as the all-value case but produces accumulative confs
            // instead. This bean has no valid flag to copy.
            AddAllAccumulativeValueBeanConf conf = new AddAllAccumulativeValueBeanConf();
            CumulativeItemBean itemBean = bean.getValue();
            switch (itemBean.getRule()) {
                case 0:
                    AllAccumulativeValueBeanConf itemBeanConf = new AllAccumulativeValueBeanConf();
                    itemBeanConf.setOrigin(itemBean.getOrigin());
                    itemBeanConf.setSummary(itemBean.getSummary());
                    conf.setValue(itemBeanConf);
                    break;
                case 1:
                    GroupAccumulativeValueConf valueConf = new GroupAccumulativeValueConf();
                    valueConf.setOrigin(itemBean.getOrigin());
                    valueConf.setSummary(itemBean.getSummary());
                    GroupCumulativeItemBean group = (GroupCumulativeItemBean) itemBean;
                    valueConf.setOrdered(group.getOrdered());
                    valueConf.setSelects(group.getSelects());
                    conf.setValue(valueConf);
                    break;
                default:
                    break;
            }
            return conf;
        }

        @Override
        public AbstractAddColumnValueBeanConf visit(AddAutoGroupColumnBean bean) {
            // Copies the auto-grouping settings straight from the payload: the field, the
            // interval, and the max and min bounds.
            AddAutoGroupColumnBeanConf conf = new AddAutoGroupColumnBeanConf();
            conf.setField(bean.getValue().getField());
            conf.setGroupInterval(bean.getValue().getGroupInterval());
            conf.setMax(bean.getValue().getMax());
            conf.setMin(bean.getValue().getMin());
            return conf;
        }

        @Override
        public AbstractAddColumnValueBeanConf visit(AddNumberCustomGroupBean bean) {
            // Builds the nested value conf, copies the field, the bounds and the useOther flag,
            // and converts the node list through parseNodes before attaching it.
            AddNumberCustomGroupBeanConf conf = new AddNumberCustomGroupBeanConf();
            NumberCustomGroupValueBeanConf valueBeanConf = new NumberCustomGroupValueBeanConf();
            NumberCustomGroupValueBean valueBean = bean.getValue();
            valueBeanConf.setField(valueBean.getField());
            valueBeanConf.setMax(valueBean.getMax());
            valueBeanConf.setMin(valueBean.getMin());
            valueBeanConf.setUseOther(valueBean.getUseOther());
            valueBeanConf.setNodes(parseNodes(valueBean.getNodes()));
            conf.setValue(valueBeanConf);
            return conf;
        }

        /**
         * Returns null, not an empty list, when NullUtils treats the input as null, so a missing
         * node list stays missing. Otherwise each node becomes a new conf in the same order. The
         * node's id is stored as valueId, and closemax and closemin are carried into closeMax and
         * closeMin.
         */
        private List<NumberCustomGroupValueNodeBeanConf> parseNodes(List<NumberCustomGroupValueNodeBean> nodes) {
            if (NullUtils.isNull(nodes)) {
                return null;
            }
            List<NumberCustomGroupValueNodeBeanConf> nodeConfs = new ArrayList<>();
            for (NumberCustomGroupValueNodeBean node : nodes) {
                NumberCustomGroupValueNodeBeanConf conf = new NumberCustomGroupValueNodeBeanConf();
                conf.setCloseMax(node.isClosemax());
                conf.setCloseMin(node.isClosemin());
                conf.setGroupName(node.getGroupName());
                conf.setMax(node.getMax());
                conf.setMin(node.getMin());
                conf.setValid(node.isValid());
                conf.setValueId(node.getId());
                nodeConfs.add(conf);
            }
            return nodeConfs;
        }

        @Override
        public AbstractAddColumnValueBeanConf visit(AddStringCustomGroupValueBean bean) {
            // Has the same shape as the number case: useOther, the converted details and the field
            // go into a nested value conf.
            AddStringCustomGroupValueBeanConf conf = new AddStringCustomGroupValueBeanConf();
            StringCustomGroupValueBean valueBean = bean.getValue();
            StringCustomGroupValueBeanConf valueBeanConf = new StringCustomGroupValueBeanConf();
            valueBeanConf.setUseOther(valueBean.getUseOther());
            valueBeanConf.setDetails(parseDetails(valueBean.getDetails()));
            valueBeanConf.setField(valueBean.getField());
            conf.setValue(valueBeanConf);
            return conf;
        }

        /**
         * Returns null for input that NullUtils treats as null. Each content's item beans are
         * flattened to their values, so a content whose items hold "a" and "b" becomes a conf with
         * content ["a", "b"]. The content's value and its id, stored as valueId, are copied
         * alongside.
         */
        private List<CustomGroupValueContentConf> parseDetails(List<CustomGroupValueContent> details) {
            if (NullUtils.isNull(details)) {
                return null;
            }
            List<CustomGroupValueContentConf> list = new ArrayList<>();
            for (CustomGroupValueContent content : details) {
                CustomGroupValueContentConf conf = new CustomGroupValueContentConf();
                conf.setContent(content.getContent().stream().map(CustomGroupValueItemBean::getValue).collect(Collectors.toList()));
                conf.setValue(content.getValue());
                conf.setValueId(content.getId());
                list.add(conf);
            }
            return list;
        }
    }
}
