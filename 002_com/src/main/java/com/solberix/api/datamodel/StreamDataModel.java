/*
 * A DataModel that is advanced through next and released by close.
 */
package com.solberix.api.datamodel;

import com.solberix.api.model.DataModel;

public interface StreamDataModel extends DataModel {
    void close();

    boolean next();

}
