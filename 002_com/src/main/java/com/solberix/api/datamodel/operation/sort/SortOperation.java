/*
 * Declares a single call that sorts a DataModel as a SortInfo describes.
 */
package com.solberix.api.datamodel.operation.sort;

import com.solberix.api.model.DataModel;

public interface SortOperation {
    DataModel sort(DataModel table, SortInfo sortInfo);//排序
}
