// Stand-in for the report platform's com.fr.stable.xml.XMLable: an object saved in and read from template XML.
package com.fr.stable.xml;

public interface XMLable extends XMLReadable, XMLWriter, Cloneable {

    Object clone() throws CloneNotSupportedException;
}
