/*
 * Fixes Cross to DataModelTree axes and adds flush and access to the source DataModel.
 */
package com.solberix.api.model;

public interface CrossTab extends Cross<DataModelTree> {
    double getSummary(int summaryIndex, DataModelTree xcol, DataModelTree yrow);

    DataModelTree getXTree();

    DataModelTree getYTree();

    void flush();

    DataModel getOriginDataModel();

}
