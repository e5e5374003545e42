// Stand-in for the report platform's com.fr.stable.xml.XMLReadable: reads itself from the reader's current element.
package com.fr.stable.xml;

public interface XMLReadable {

    /** Called for each child element of the element being read, with the reader positioned on the child. */
    void readXML(XMLableReader reader);
}
