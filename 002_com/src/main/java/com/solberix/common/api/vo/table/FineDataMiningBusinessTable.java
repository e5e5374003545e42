/*
 * Adds one reference id, dmTableId, to the AbstractFineTable state and reports type code 7.
 * FineBusinessTableVisitor declares no visit overload for this class. clone passes the new bean to
 * cloneValueTo and then copies the id.
 */
package com.solberix.common.api.vo.table;

import com.fr.stable.AssistUtils;

public class FineDataMiningBusinessTable extends AbstractFineTable {
    private String dmTableId;


    public String getDmTableId() {
        return dmTableId;
    }

    public void setDmTableId(String dmTableId) {
        this.dmTableId = dmTableId;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public <T> T accept(FineBusinessTableVisitor<T> visitor) throws Exception {
        return null;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FineDataMiningBusinessTable clone() {
        FineDataMiningBusinessTable bean = new FineDataMiningBusinessTable();
        cloneValueTo(bean);
        // dmTableId is a String, so the copy can hold the same reference without the two being
        // coupled.
        bean.setDmTableId(dmTableId);
        return bean;
    }
}
