// Stand-in for the report platform's com.fr.base.TableData: a data set that gives a data model for a calculator.
package com.fr.base;

import com.fr.general.data.DataModel;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLable;

public interface TableData extends XMLable {

    DataModel createDataModel(Calculator calculator);

    /** A model of at most rowCount rows. */
    DataModel createDataModel(Calculator calculator, int rowCount);

    /** The parameters with their values worked out against the calculator. */
    ParameterProvider[] getParameters(Calculator calculator);
}
