/*
 * Extends DataModel with lookups between column positions and column names.
 */
package com.solberix.spider.common.api.datasource.model;

import com.solberix.api.model.DataModel;

public interface PreviewDataModel extends DataModel {

    String getColumnName(int i);

    int getColumnIndex(String columnName);

}
