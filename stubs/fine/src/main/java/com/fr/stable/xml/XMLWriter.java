// Stand-in for the report platform's com.fr.stable.xml.XMLWriter: writes itself into the writer's open element.
package com.fr.stable.xml;

public interface XMLWriter {

    void writeXML(XMLPrintWriter writer);
}
