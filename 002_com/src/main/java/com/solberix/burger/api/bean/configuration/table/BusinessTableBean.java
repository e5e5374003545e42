package com.solberix.burger.api.bean.configuration.table;

import com.solberix.burger.api.bean.property.Editable;
import java.io.Serializable;

/**
 * A business table as the configuration pages see it.
 */
public interface BusinessTableBean extends Editable, Serializable {

    String getName();

    String getTransferName();

    /**
     * Declared here so holders of the interface can change the editable flag.
     */
    void setEditable(boolean editable);
}
