// Stand-in for the decision platform's com.fr.decision.webservice.bean.dataset.DataSetBean: a server
// data set as the platform's web services hand it out.
package com.fr.decision.webservice.bean.dataset;

import java.io.Serializable;

public class DataSetBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dataSetName;
    private String dataSetType;

    public DataSetBean() {
    }

    public DataSetBean(String dataSetName, String dataSetType) {
        this.dataSetName = dataSetName;
        this.dataSetType = dataSetType;
    }

    public String getDataSetName() {
        return dataSetName;
    }

    public void setDataSetName(String dataSetName) {
        this.dataSetName = dataSetName;
    }

    /**
     * The simple class name of the data set.
     */
    public String getDataSetType() {
        return dataSetType;
    }

    public void setDataSetType(String dataSetType) {
        this.dataSetType = dataSetType;
    }
}
