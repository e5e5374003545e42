/*
 * Holds a spider data set's field, summary, sort and condition settings, plus a parallel
 * detail-prefixed set, each list kept in a config holder with two standalone Condition objects
 * beside them. readXML is called per element, passes it through a fixed chain of tag-matching
 * readers and then a legacy reader that parses delimited strings. writeXML always emits the list
 * form followed by the group and detail Condition tags. equals, hashCode and clone cover all nine
 * stored values.
 */
package com.fr.plugin.spider.data;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.fr.data.core.DataCoreXmlUtils;
import com.fr.general.data.Condition;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.stable.AssistUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 爬虫数据集 字段，汇总，排序，条件的配置信息
 *
 */
public class SpiderConfigAttr extends UniqueKey implements XMLable {
     public static final String XML_TAG = "SpiderConfigAttr";
    /**
     * Part count of the full legacy field entry; readFieldClass treats any entry with fewer parts
     * as the three-part form that reuses its first part.
     */
    private static final int FIELD_NUM  = 4;

    /**
     * Every list holder starts with an empty ArrayList, which the getters cast to List and the XML
     * list readers append items to.
     */
    private ObjectColConf<Collection<TableDataField>> fields = Holders.objCollection(new ArrayList<TableDataField>(), TableDataField.class, true);

    private ObjectColConf<Collection<TableDataSummary>> summary = Holders.objCollection(new ArrayList<TableDataSummary>(), TableDataSummary.class, true);

    private ObjectColConf<Collection<TableDataSort>> order = Holders.objCollection(new ArrayList<TableDataSort>(), TableDataSort.class, true);

    private ObjectColConf<Collection<TableDataCondition>> conditions = Holders.objCollection(new ArrayList<TableDataCondition>(), TableDataCondition.class, true);

    /**
     * Single Condition stored apart from the conditions list, read from and written under the
     * group tag; it stays null until set.
     */
    private Condition condition;


    /**
     * Detail-prefixed holders repeat the fields, order and conditions settings for the group-inner
     * set, stored under the detail tags in XML.
     */
    private ObjectColConf<Collection<TableDataField>> dataField = Holders.objCollection(new ArrayList<TableDataField>(), TableDataField.class, true);

    private ObjectColConf<Collection<TableDataSort>> detailSort = Holders.objCollection(new ArrayList<TableDataSort>(), TableDataSort.class, true);

    private ObjectColConf<Collection<TableDataCondition>> detailConditions = Holders.objCollection(new ArrayList<TableDataCondition>(), TableDataCondition.class, true);

    /**
     * Counterpart of condition for the detail set, read from and written under the detail tag;
     * null until set.
     */
    private Condition detailCondition;

    /**
     * 获取measure
     *
     * @return
     */
    public List<TableDataField> getFields() {
        // The raw cast works because the holder is seeded with an ArrayList; the list readers call
        // add on the result.
        return (List)this.fields.get();
    }

    /**
     * 设置指标
     *
     * @param measure
     */
    public void setFields(List<TableDataField> measure) {
        // Replaces the held collection as a whole; the legacy reader uses this, while the list
        // readers append instead.
        this.fields.set(measure );
    }

    /**
     * 获取汇总信息
     *
     * @return
     */
    public List<TableDataSummary> getSummary() {
        return (List)this.summary.get();
    }

    /**
     * 设置汇总信息
     *
     * @param summary
     */
    public void setSummary(List<TableDataSummary> summary) {
        this.summary.set(summary);
    }

    /**
     * 关联的排序信息
     *
     * @return
     */
    public List<TableDataSort> getOrder() {
        return (List)this.order.get();
    }

    /**
     * 设置排序信息
     *
     * @param order
     */
    public void setOrder(List<TableDataSort> order) {
        this.order.set(order);
    }


    /**
     * 条件
     *
     * @return
     */
    public List<TableDataCondition> getConditions() {
        return (List)this.conditions.get();
    }

    /**
     * 设置条件
     *
     * @param conditions
     */
    public void setConditions(List<TableDataCondition> conditions) {
        this.conditions.set(conditions);
    }



    /**
     * 获取分组设置字段
     *
     * @return
     */
    public List<TableDataField> getDataField() {
        return (List)this.dataField.get();
    }

    /**
     * 设置分组设置字段
     *
     * @param data
     */
    public void setDataField(List<TableDataField> data) {
        this.dataField.set(data);
    }

    /**
     * 获取分组字段的排序信息
     *
     * @return
     */
    public List<TableDataSort> getDetailSort() {
        return (List)this.detailSort.get();
    }

    /**
     * 设置分组排序
     *
     * @param detailSort
     */
    public void setDetailSort(List<TableDataSort> detailSort) {
        this.detailSort.set(detailSort);
    }

    /**
     * 获取分组设置的条件字段
     *
     * @return
     */
    public List<TableDataCondition> getDetailConditions() {
        return (List)this.detailConditions.get();
    }

    /**
     * 设置分组字段条件
     *
     * @param detailCondition
     */
    public void setDetailCondition(List<TableDataCondition> detailCondition) {
        // Overload taking a list: it fills the detailConditions holder, not the single
        // detailCondition that the Condition overload sets.
        this.detailConditions.set(detailCondition);
    }

    /**
     * Sets the standalone Condition; distinct from setConditions, which replaces the
     * TableDataCondition list.
     */
    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Overload taking a Condition: it sets the single detailCondition field, not the list holder.
     */
    public void setDetailCondition(Condition detailCondition) {
        this.detailCondition = detailCondition;
    }

    public Condition getCondition() {
        return this.condition;
    }

    public Condition getDetailCondition() {
        return this.detailCondition;
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Every tag name tested at this level is distinct, so for any one element at most one of
        // these readers, or the legacy branch after them, does anything and the rest return at
        // once.
        readFieldFromXml(reader);
        readSummaryFromXml(reader);
        readOrderFromXml(reader);
        readConditionFromXml(reader);
        readDetailFieldFromXml(reader);
        readDetailOrder(reader);
        readDetailCondition(reader);
        //新旧版本进行兼容
        readXMLOldVersion(reader);
    }

    /**
     * Handles the fieldList element; tags other than field inside it are passed over.
     */
    private void readFieldFromXml(XMLableReader reader){
        String tagName = reader.getTagName();
        if ("fieldList".equals(tagName)) {
            // The nested reader sees each child of the list element in turn and builds one item
            // per matching tag.
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    if ("field".equals(reader.getTagName())) {
                        TableDataField measure = new TableDataField();
                        measure.readXML(reader);
                        // Appends rather than replaces, so reading two fieldList elements adds
                        // both sets of fields to what is already held.
                        getFields().add(measure);
                    }
                }
            });
        }
    }

    /**
     * Handles summaryList, building one TableDataSummary for each summary child and appending it.
     */
    private void readSummaryFromXml(XMLableReader reader){
        String tagName = reader.getTagName();
        if ("summaryList".equals(tagName)) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    if ("summary".equals(reader.getTagName())) {
                        TableDataSummary summary = new TableDataSummary();
                        summary.readXML(reader);
                        getSummary().add(summary);
                    }
                }
            });
        }
    }

    /**
     * Handles sortList, building one TableDataSort for each sort child and appending it to the
     * order list.
     */
    private void readOrderFromXml(XMLableReader reader){
        String tagName = reader.getTagName();
        if ("sortList".equals(tagName)) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    if ("sort".equals(reader.getTagName())) {
                        TableDataSort order = new TableDataSort();
                        order.readXML(reader);
                        getOrder().add(order);
                    }
                }
            });
        }
    }

    /**
     * Handles both the conditionList element, appended item by item, and the group element that
     * carries the standalone Condition.
     */
    private void readConditionFromXml(XMLableReader reader){
        String tagName = reader.getTagName();
        if ("conditionList".equals(tagName)) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    if ("condition".equals(reader.getTagName())) {
                        TableDataCondition condition = new TableDataCondition();
                        condition.readXML(reader);
                        getConditions().add(condition);
                    }
                }
            });
        }else if("group".equals(tagName)){
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    if("Condition".equals(reader.getTagName())){
                        setCondition(DataCoreXmlUtils.readXMLCondition(reader));
                    }
                }
            });
        }
    }

    /**
     * Handles detailFieldList; the items are TableDataField like the top-level fields but go to
     * dataField.
     */
    private void readDetailFieldFromXml(XMLableReader reader){
        String tagName = reader.getTagName();
        if ("detailFieldList".equals(tagName)) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    if ("detailField".equals(reader.getTagName())) {
                        TableDataField dataField = new TableDataField();
                        dataField.readXML(reader);
                        getDataField().add(dataField);
                    }
                }
            });
        }
    }

    /**
     * Handles detailSortList, appending one TableDataSort per detailSort child.
     */
    private void readDetailOrder(XMLableReader reader){
        String tagName = reader.getTagName();
        if ("detailSortList".equals(tagName)) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    if ("detailSort".equals(reader.getTagName())) {
                        TableDataSort detailSort = new TableDataSort();
                        detailSort.readXML(reader);
                        getDetailSort().add(detailSort);
                    }
                }
            });
        }
    }

    /**
     * Mirrors readConditionFromXml for the detail set: detailConditionList fills the list, detail
     * sets the single Condition.
     */
    private void readDetailCondition(XMLableReader reader){
        String tagName = reader.getTagName();
        if ("detailConditionList".equals(tagName)) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    if ("detailCondition".equals(reader.getTagName())) {
                        TableDataCondition detailCondition = new TableDataCondition();
                        detailCondition.readXML(reader);
                        getDetailConditions().add(detailCondition);
                    }
                }
            });
        }else if("detail".equals(tagName)){
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    if("Condition".equals(reader.getTagName())){
                        setDetailCondition(DataCoreXmlUtils.readXMLCondition(reader));
                    }
                }
            });
        }
    }

    /**
     * Reads the legacy layout, where each setting is one element whose text holds entries split by
     * commas, or by ampersands for conditions, and each entry's parts are split by semicolons.
     */
    private void readXMLOldVersion(XMLableReader reader){
        // Only child nodes carry the legacy text; other elements skip every branch.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if ("fields".equals(tagName)) {
                String conf = reader.getElementValue();
                // An element with no text value leaves the current setting untouched instead of
                // clearing it.
                if (conf != null) {
                    List<TableDataField> list = new ArrayList<TableDataField>();
                    // For example "sales;1;true,area;2;false" gives two entries, each parsed by
                    // readFieldClass; a malformed entry throws there and stops the read.
                    String[] fieldSplit = conf.split(",");
                    for(int i = 0, count = fieldSplit.length; i < count; i++) {
                        list.add(this.readFieldClass(fieldSplit[i]));
                    }

                    // Unlike the list readers, legacy values replace the whole held collection.
                    this.setFields(list);
                }
            } else if ("summary".equals(tagName)) {
                String conf = reader.getElementValue();
                if (conf != null) {
                    List<TableDataSummary> list = new ArrayList<TableDataSummary>();
                    String[] summarySplit = conf.split(",");
                    for(int i = 0, count = summarySplit.length; i < count; i++) {
                        list.add(this.readSummaryClass(summarySplit[i]));
                    }

                    this.setSummary(list);
                }
            } else if ("order".equals(tagName)) {
                String conf = reader.getElementValue();
                if (conf != null) {
                    List<TableDataSort> list = new ArrayList<TableDataSort>();
                    String[] orderSplit = conf.split(",");
                    for(int i = 0, count = orderSplit.length; i < count; i++) {
                        list.add(this.readSortClass(orderSplit[i]));
                    }

                    this.setOrder(list);
                }
            } else if ("conditions".equals(tagName)) {
                String conf = reader.getElementValue();
                if (conf != null) {
                    List<TableDataCondition> list = new ArrayList<TableDataCondition>();
                    // Condition entries are split on an ampersand, since each entry itself holds
                    // six semicolon-separated parts.
                    String[] conditionSplit = conf.split("&");
                    for(int i = 0, count = conditionSplit.length; i < count; i++) {
                        list.add(this.readConditionClass(conditionSplit[i]));
                    }

                    this.setConditions(list);
                }
            } else if ("detailField".equals(tagName)) {
                String conf = reader.getElementValue();
                if (conf != null) {
                    List<TableDataField> list = new ArrayList<TableDataField>();
                    String[] dataFieldSplit = conf.split(",");
                    for(int i = 0, count = dataFieldSplit.length; i < count; i++) {
                        list.add(this.readFieldClass(dataFieldSplit[i]));
                    }

                    this.setDataField(list);
                }
            } else if ("detailSort".equals(tagName)) {
                String conf = reader.getElementValue();
                if (conf != null) {
                    List<TableDataSort> list = new ArrayList<TableDataSort>();
                    String[] detailSortSplit = conf.split(",");
                    for(int i = 0, count = detailSortSplit.length; i < count; i++) {
                        list.add(this.readSortClass(detailSortSplit[i]));
                    }

                    this.setDetailSort(list);
                }
            } else if ("detailCondition".equals(tagName)) {
                String conf = reader.getElementValue();
                if (conf != null) {
                    List<TableDataCondition> list = new ArrayList<TableDataCondition>();
                    String[] detailConditionSplit = conf.split("&");
                    for(int i = 0, count = detailConditionSplit.length; i < count; i++) {
                        list.add(this.readConditionClass(detailConditionSplit[i]));
                    }

                    // Resolves to the list overload, so this fills detailConditions and leaves the
                    // single detailCondition alone.
                    this.setDetailCondition(list);
                }
            }
        }
    }

    /**
     * The list elements are written in the same order the list readers check, and an empty list
     * still produces its empty wrapper element.
     */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        //指标
        writeFieldToXml(writer,"field",this.getFields(),"fieldList");
        //汇总
        writeSummaryToXml(writer,"summary",this.getSummary(),"summaryList");
        //排序
        writeOrderToXml(writer,"sort",this.getOrder(),"sortList");
        //条件
        writeConditionToXml(writer,"condition",this.getConditions(),"conditionList");
        //分组字段设置
        writeFieldToXml(writer,"detailField",this.getDataField(),"detailFieldList");
        //分组内排序
        writeOrderToXml(writer,"detailSort",this.getDetailSort(),"detailSortList");
        //分组内条件
        writeConditionToXml(writer,"detailCondition",this.getDetailConditions(),"detailConditionList");


        // Both Condition elements are written every time, even when the condition is null; readXML
        // takes them back through the group and detail branches.
        writeCondition(writer,"group",this.getCondition());
        writeCondition(writer,"detail",this.getDetailCondition());
    }

    /**
     * Opens the wrapper tag, then for each item opens the item tag and hands the writer to the
     * item's own writeXML; the final end closes the wrapper.
     */
    private void writeFieldToXml(XMLPrintWriter writer,String value,List<TableDataField> fields,String tag){
        writer.startTAG(tag);
        for(TableDataField field : fields){
            writer.startTAG(value);
            field.writeXML(writer);
        }
        writer.end();
    }

    /**
     * Same pattern as writeFieldToXml for summaries.
     */
    private void writeSummaryToXml(XMLPrintWriter writer,String value,List<TableDataSummary> summaries,String tag){
        writer.startTAG(tag);
        for (TableDataSummary summary : summaries){
            writer.startTAG(value);
            summary.writeXML(writer);
        }
        writer.end();
    }

    /**
     * Same pattern for sort entries; used for both order and detailSort with different tag names.
     */
    private void writeOrderToXml(XMLPrintWriter writer,String value,List<TableDataSort> orders,String tag){
        writer.startTAG(tag);
        for (TableDataSort Order : orders){
            writer.startTAG(value);
            Order.writeXML(writer);
        }
        writer.end();
    }

    /**
     * Same pattern for condition entries; used for both conditions and detailConditions.
     */
    private void writeConditionToXml(XMLPrintWriter writer,String value,List<TableDataCondition> conditions,String tag){
        writer.startTAG(tag);
        for(TableDataCondition condition : conditions){
            writer.startTAG(value);
            condition.writeXML(writer);
        }
        writer.end();
    }

    /**
     * Wraps one Condition in the given tag, which must match the tag readXML looks for (group or
     * detail).
     */
    private void writeCondition(XMLPrintWriter writer,String value,Condition condition){
        writer.startTAG(value);
        DataCoreXmlUtils.writeXMLCondition(writer,condition);
        writer.end();
    }


    /**
     * Compares the holder objects, not the lists taken from them, for the seven collections, then
     * the two Conditions; AssistUtils.equals also accepts both sides null.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SpiderConfigAttr
                && AssistUtils.equals(this.fields, ((SpiderConfigAttr)obj).fields)
                && AssistUtils.equals(this.summary, ((SpiderConfigAttr)obj).summary)
                && AssistUtils.equals(this.order, ((SpiderConfigAttr)obj).order)
                && AssistUtils.equals(this.conditions, ((SpiderConfigAttr)obj).conditions)
                && AssistUtils.equals(this.dataField, ((SpiderConfigAttr)obj).dataField)
                && AssistUtils.equals(this.detailSort, ((SpiderConfigAttr)obj).detailSort)
                && AssistUtils.equals(this.detailConditions, ((SpiderConfigAttr)obj).detailConditions)
                && AssistUtils.equals(this.condition, ((SpiderConfigAttr)obj).condition)
                && AssistUtils.equals(this.detailCondition, ((SpiderConfigAttr)obj).detailCondition);
    }

    /**
     * Hashes the held collections rather than the holders, together with both Conditions.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{this.fields.get(),this.summary.get(),this.order.get(),this.conditions.get(),
                this.dataField.get(),this.detailSort.get(),this.detailConditions.get(),
                condition,detailCondition});
    }

    /**
     * Replaces each holder with its own clone so the copy does not share holder objects with the
     * source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        SpiderConfigAttr spiderConfigAttr = (SpiderConfigAttr) super.clone();
        spiderConfigAttr.fields = (ObjectColConf<Collection<TableDataField>>) this.fields.clone();
        spiderConfigAttr.summary = (ObjectColConf<Collection<TableDataSummary>>) this.summary.clone();
        spiderConfigAttr.order = (ObjectColConf<Collection<TableDataSort>>) this.order.clone();
        spiderConfigAttr.conditions = (ObjectColConf<Collection<TableDataCondition>>) this.conditions.clone();
        spiderConfigAttr.dataField = (ObjectColConf<Collection<TableDataField>>) this.dataField.clone();
        spiderConfigAttr.detailSort = (ObjectColConf<Collection<TableDataSort>>) this.detailSort.clone();
        spiderConfigAttr.detailConditions = (ObjectColConf<Collection<TableDataCondition>>) this.detailConditions.clone();
        // Conditions may be null, so each is cloned only when set.
        spiderConfigAttr.condition = this.condition == null ? null : (Condition) condition.clone();
        spiderConfigAttr.detailCondition = this.detailCondition == null ? null : (Condition) detailCondition.clone();

        return spiderConfigAttr;
    }


    /**
     * A three-part entry such as "sales;1;true" yields TableDataField("sales", "sales", 1, true);
     * a four-part entry "a;b;2;false" yields TableDataField("a", "b", 2, false).
     */
    private TableDataField readFieldClass(String value) {
        String[] fieldInfo = value.split(";");
        TableDataField measure;
        // Fewer than two parts throws ArrayIndexOutOfBoundsException, a non-numeric int part
        // throws NumberFormatException, and any boolean text other than true, in any case, parses
        // as false.
        if(fieldInfo.length < FIELD_NUM) {
            measure = new TableDataField(fieldInfo[0], fieldInfo[0], Integer.parseInt(fieldInfo[1]), Boolean.parseBoolean(fieldInfo[2]));
        } else {
            measure = new TableDataField(fieldInfo[0], fieldInfo[1], Integer.parseInt(fieldInfo[2]), Boolean.parseBoolean(fieldInfo[3]));
        }

        return measure;
    }

    /**
     * Expects three parts, with the first used twice: "amt;s;3" gives TableDataSummary("amt",
     * "amt", "s", 3); a shorter entry throws.
     */
    private TableDataSummary readSummaryClass(String value) {
        String[] summaryInfo = value.split(";");
        return new TableDataSummary(summaryInfo[0], summaryInfo[0], summaryInfo[1], Integer.parseInt(summaryInfo[2]));
    }

    /**
     * Expects a name and two integers: "amt;1;0" gives TableDataSort("amt", 1, 0).
     */
    private TableDataSort readSortClass(String value) {
        String[] sortInfo = value.split(";");
        return new TableDataSort(sortInfo[0], Integer.parseInt(sortInfo[1]), Integer.parseInt(sortInfo[2]));
    }

    /**
     * Expects six parts, with the first used twice: "f;1;x;2;3;4" gives TableDataCondition("f",
     * "f", 1, "x", 2, 3, 4); fewer parts or a non-numeric integer part throws.
     */
    private TableDataCondition readConditionClass(String value) {
        String[] conditionInfo = value.split(";");
        return new TableDataCondition(conditionInfo[0], conditionInfo[0], Integer.parseInt(conditionInfo[1]), conditionInfo[2], Integer.parseInt(conditionInfo[3]), Integer.parseInt(conditionInfo[4]), Integer.parseInt(conditionInfo[5]));
    }




}
