// Stand-in for the report platform's com.fr.data.core.DataCoreXmlUtils: writes a condition under a "Condition" tag
// naming its class, and reads it back.
package com.fr.data.core;

import com.fr.general.data.Condition;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

public class DataCoreXmlUtils {

    private DataCoreXmlUtils() {
    }

    public static void writeXMLCondition(XMLPrintWriter writer, Condition condition) {
        GeneralXMLTools.writeXMLable(writer, condition, "Condition");
    }

    /** The condition of the current "Condition" element, or null when its class is unknown. */
    public static Condition readXMLCondition(XMLableReader reader) {
        XMLable xmlable = GeneralXMLTools.readXMLable(reader);
        return xmlable instanceof Condition ? (Condition) xmlable : null;
    }
}
