// Stand-in for the report platform's com.fr.base.Parameter: a named parameter with a value, saved in template XML.
package com.fr.base;

import com.fr.general.GeneralUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.AssistUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

public class Parameter implements ParameterProvider, XMLable, java.io.Serializable {

    public static final String XML_TAG = "Parameter";

    private String name;
    private Object value;

    public Parameter() {
        this("");
    }

    public Parameter(String name) {
        this(name, "");
    }

    public Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /** Parameter copies of the providers. */
    public static Parameter[] providers2Parameter(ParameterProvider[] providers) {
        if (providers == null) {
            return new Parameter[0];
        }
        Parameter[] result = new Parameter[providers.length];
        for (int i = 0; i < providers.length; i++) {
            ParameterProvider p = providers[i];
            result[i] = p instanceof Parameter ? (Parameter) p : new Parameter(p.getName(), p.getValue());
        }
        return result;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    /** The value as text; a formula gives its last result, or its text when not evaluated. */
    @Override
    public String valueToString() {
        if (value instanceof Formula) {
            Formula f = (Formula) value;
            return f.getResult() != null ? GeneralUtils.objectToString(f.getResult()) : f.getContent();
        }
        return GeneralUtils.objectToString(value);
    }

    @Override
    public void readXML(XMLableReader reader) {
        if ("Attributes".equals(reader.getTagName())) {
            name = reader.getAttrAsString("name", name);
        } else if ("O".equals(reader.getTagName())) {
            value = GeneralXMLTools.readObject(reader);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("Attributes").attr("name", name).end();
        GeneralXMLTools.writeObject(writer, value);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Parameter cloned = (Parameter) super.clone();
        if (value instanceof Formula) {
            cloned.value = ((Formula) value).clone();
        }
        return cloned;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Parameter && AssistUtils.equals(name, ((Parameter) o).name)
                && AssistUtils.equals(value, ((Parameter) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, value);
    }

    @Override
    public String toString() {
        return "$" + name;
    }
}
