// Stand-in for the report platform's com.fr.general.xml.GeneralXMLTools: writes an XMLable under a tag that names
// its class, and reads it back by creating that class.
package com.fr.general.xml;

import com.fr.base.Formula;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.Date;

public class GeneralXMLTools {

    private GeneralXMLTools() {
    }

    public static void writeXMLable(XMLPrintWriter writer, XMLable xmlable, String tagName) {
        if (xmlable == null) {
            return;
        }
        writer.startTAG(tagName).attr("class", xmlable.getClass().getName());
        xmlable.writeXML(writer);
        writer.end();
    }

    /** Creates the class named by the current element's "class" attribute and reads the element's children into it. */
    public static XMLable readXMLable(XMLableReader reader) {
        String className = reader.getAttrAsString("class", null);
        if (className == null) {
            return null;
        }
        try {
            XMLable xmlable = (XMLable) Class.forName(className, true, classLoader()).getDeclaredConstructor().newInstance();
            reader.readXMLObject(xmlable);
            return xmlable;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("cannot read " + className + ": " + e.getMessage(), e);
            return null;
        }
    }

    /** Writes a plain value (text, number, boolean, date or formula) as an "O" element typed by its "t" attribute. */
    public static void writeObject(XMLPrintWriter writer, Object value) {
        if (value == null) {
            return;
        }
        String type = value instanceof Integer ? "I" : value instanceof Long ? "L" : value instanceof Number ? "D"
                : value instanceof Boolean ? "B" : value instanceof Date ? "Date" : value instanceof Formula ? "Formula" : "S";
        String text = value instanceof Date ? String.valueOf(((Date) value).getTime())
                : value instanceof Formula ? ((Formula) value).getContent() : value.toString();
        writer.startTAG("O").attr("t", type).textNode(text).end();
    }

    /** Reads the value of an "O" element written by writeObject. */
    public static Object readObject(XMLableReader reader) {
        String text = reader.getElementValue();
        text = text == null ? "" : text;
        switch (reader.getAttrAsString("t", "S")) {
            case "I": return Integer.valueOf(text.trim());
            case "L": return Long.valueOf(text.trim());
            case "D": return Double.valueOf(text.trim());
            case "B": return Boolean.valueOf(text.trim());
            case "Date": return new Date(Long.parseLong(text.trim()));
            case "Formula": return new Formula(text);
            default: return text;
        }
    }

    private static ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : GeneralXMLTools.class.getClassLoader();
    }
}
