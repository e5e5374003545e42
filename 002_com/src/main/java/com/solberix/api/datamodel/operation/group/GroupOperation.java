/*
 * Groups a data model as described by a GroupInfo.
 */
package com.solberix.api.datamodel.operation.group;

import com.solberix.api.model.DataModel;

public interface GroupOperation {
    DataModel group(DataModel model, GroupInfo groupInfo);

}
