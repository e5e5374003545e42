// Stand-in for the report platform's com.fr.data.AbstractParameterTableData: base of data sets that take parameters.
// The parameters are saved in template XML under a "Parameters" element.
package com.fr.data;

import com.fr.base.Parameter;
import com.fr.base.TableData;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class AbstractParameterTableData implements TableData, java.io.Serializable {

    protected ObjectColConf<Collection<ParameterProvider>> parameters =
            Holders.objCollection(new ArrayList<ParameterProvider>(), ParameterProvider.class, true);

    /** By default a data set can not stop early: the whole model is given. */
    @Override
    public DataModel createDataModel(Calculator calculator, int rowCount) {
        return createDataModel(calculator);
    }

    @Override
    public ParameterProvider[] getParameters(Calculator calculator) {
        return Calculator.processParameters(calculator, getParameters());
    }

    public ParameterProvider[] getParameters() {
        return parameters.get().toArray(new ParameterProvider[0]);
    }

    public void setParameters(ParameterProvider[] providers) {
        parameters.set(new ArrayList<>(providers == null ? new ArrayList<ParameterProvider>() : Arrays.asList(providers)));
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Parameters".equals(reader.getTagName())) {
            Collection<ParameterProvider> list = new ArrayList<>();
            reader.readXMLObject(r -> {
                if (Parameter.XML_TAG.equals(r.getTagName())) {
                    Parameter parameter = new Parameter();
                    r.readXMLObject(parameter);
                    list.add(parameter);
                }
            });
            parameters.set(list);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        Collection<ParameterProvider> list = parameters.get();
        if (list != null && !list.isEmpty()) {
            writer.startTAG("Parameters");
            for (ParameterProvider p : list) {
                Parameter parameter = p instanceof Parameter ? (Parameter) p : new Parameter(p.getName(), p.getValue());
                writer.startTAG(Parameter.XML_TAG);
                parameter.writeXML(writer);
                writer.end();
            }
            writer.end();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        AbstractParameterTableData cloned = (AbstractParameterTableData) super.clone();
        cloned.parameters = (ObjectColConf<Collection<ParameterProvider>>) parameters.clone();
        return cloned;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractParameterTableData && parameters.equals(((AbstractParameterTableData) o).parameters);
    }

    @Override
    public int hashCode() {
        return parameters.hashCode();
    }
}
