/*
 * Describes an entry of the OLD_ETL driver type: the parent entries it reads from, field lists
 * before and after processing, and operator wrappers, on top of the common entry info. createDummy
 * makes a placeholder entry that carries only an id, the dummy flag and the id of its parent. All
 * collection fields start as empty lists, but the setters store whatever is passed, including
 * null, and only getParents replaces a null list. Equality and hashing cover every field plus the
 * inherited state.
 */
package com.solberix.spider.common.api.structure.entryinfo.oldetl;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.entryinfo.AbstractEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class OldETLEntryInfo extends AbstractEntryInfo implements EntryInfo {
    private static final DriverType TYPE = DefaultDriverTypes.OLD_ETL;


    private boolean isDummy = false;
    private String dummyParent = "";
    private List<EntryInfo> parentTables = new ArrayList<>();
    private List<List<OldETLField>> beforeFields = new ArrayList<>();
    private List<OperatorBeanWrapper> operatorBeanWrapper = new ArrayList<>();
    private List<OldETLField> afterFields = new ArrayList<>();

    /**
     * Leaves every list empty and fills in only the id, the dummy flag set to true and the parent
     * id. Callers can tell the placeholder apart through isDummy and getDummyParent.
     */
    public static OldETLEntryInfo createDummy(String id, String parentId) {
        OldETLEntryInfo oldETLEntryInfo = new OldETLEntryInfo();
        oldETLEntryInfo.setId(id);
        oldETLEntryInfo.setDummy(true);
        oldETLEntryInfo.setDummyParent(parentId);
        return oldETLEntryInfo;
    }

    public void setParentTables(List<EntryInfo> parentTables) {
        this.parentTables = parentTables;
    }

    public void setOperatorBeanWrapper(List<OperatorBeanWrapper> operatorBeanWrapper) {
        this.operatorBeanWrapper = operatorBeanWrapper;
    }

    public void setBeforeFields(List<List<OldETLField>> beforeFields) {
        this.beforeFields = beforeFields;
    }

    public void setAfterFields(List<OldETLField> afterFields) {
        this.afterFields = afterFields;
    }

    public void setDummy(boolean dummy) {
        isDummy = dummy;
    }

    public void setDummyParent(String dummyParent) {
        this.dummyParent = dummyParent;
    }

    @Override
    public DriverType getType() {
        return TYPE;
    }

    public List<EntryInfo> getParents(){
        // Replaces a null list with a new empty one and keeps it in the field, so later additions
        // to the returned list stay with this entry.
        if(parentTables == null){
            parentTables = new ArrayList<>();
        }
        return parentTables;
    }

    public List<OperatorBeanWrapper> getOperatorBeanWrapper() {
        return operatorBeanWrapper;
    }

    public List<List<OldETLField>> getBeforeFields() {
        return beforeFields;
    }

    public List<OldETLField> getAfterFields() {
        return afterFields;
    }

    public boolean isDummy() {
        return isDummy;
    }

    public String getDummyParent() {
        return dummyParent;
    }

    @Override
    public boolean equals(Object o) {
        // A dummy and a non-dummy entry with the same id are never equal, because the flag is
        // compared right after the inherited check.
        return o instanceof OldETLEntryInfo
                && super.equals(o)
                && this.isDummy == ((OldETLEntryInfo) o).isDummy
                && AssistUtils.equals(this.dummyParent, ((OldETLEntryInfo) o).dummyParent)
                && AssistUtils.equals(this.parentTables, ((OldETLEntryInfo) o).parentTables)
                && AssistUtils.equals(this.beforeFields, ((OldETLEntryInfo) o).beforeFields)
                && AssistUtils.equals(this.operatorBeanWrapper, ((OldETLEntryInfo) o).operatorBeanWrapper)
                && AssistUtils.equals(this.afterFields, ((OldETLEntryInfo) o).afterFields);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), isDummy, dummyParent, parentTables, beforeFields, operatorBeanWrapper, afterFields);
    }
}
