// Stand-in for the report platform's com.fr.stable.xml.XMLableReader: walks a parsed XML document. The reader sits
// on one element; readXMLObject hands each child element in turn to an XMLReadable, with the reader moved onto it.
package com.fr.stable.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class XMLableReader {

    private final Deque<Element> path = new ArrayDeque<>();

    private XMLableReader(Element root) {
        path.push(root);
    }

    public static XMLableReader create(InputStream in) throws Exception {
        return create(new InputSource(in));
    }

    public static XMLableReader create(Reader reader) throws Exception {
        return create(new InputSource(reader));
    }

    private static XMLableReader create(InputSource source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(source);
        return new XMLableReader(doc.getDocumentElement());
    }

    private Element current() {
        return path.peek();
    }

    public String getTagName() {
        return current().getTagName();
    }

    /** True when the reader sits on a child element handed out by readXMLObject, not on the element it started from. */
    public boolean isChildNode() {
        return path.size() > 1;
    }

    public String getAttrAsString(String name, String defaultValue) {
        return current().hasAttribute(name) ? current().getAttribute(name) : defaultValue;
    }

    public int getAttrAsInt(String name, int defaultValue) {
        String value = getAttrAsString(name, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getAttrAsBoolean(String name, boolean defaultValue) {
        String value = getAttrAsString(name, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /** The element's own text, or null when it holds no text (an empty or only-children element). */
    public String getElementValue() {
        StringBuilder sb = null;
        boolean hasElements = false;
        NodeList nodes = current().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb = sb == null ? new StringBuilder() : sb;
                sb.append(node.getNodeValue());
            } else if (node.getNodeType() == Node.ELEMENT_NODE) {
                hasElements = true;
            }
        }
        if (sb == null || (hasElements && sb.toString().trim().isEmpty())) {
            return null;
        }
        return sb.toString();
    }

    /** Hands every child element of the current element to the readable, the reader moved onto each child. */
    public void readXMLObject(XMLReadable readable) {
        for (Element child : children()) {
            path.push(child);
            try {
                readable.readXML(this);
            } finally {
                path.pop();
            }
        }
    }

    private List<Element> children() {
        List<Element> list = new ArrayList<>();
        NodeList nodes = current().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }
}
