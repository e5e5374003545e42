// Stand-in for the report platform's com.fr.stable.xml.XMLPrintWriter: writes XML elements, attributes and text.
// startTAG opens an element, attr adds to the open start tag, textNode writes escaped text, end closes the
// innermost open element.
package com.fr.stable.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

public class XMLPrintWriter {

    private final PrintWriter out;
    private final Deque<String> open = new ArrayDeque<>();
    /** True while the start tag of the innermost element still takes attributes. */
    private boolean inStartTag;
    /** False until the first element is written, so the text starts with no line break. */
    private boolean started;
    /** Per open element: true when it holds child elements, so its end tag goes on a new line. */
    private final Deque<Boolean> hasChildren = new ArrayDeque<>();

    private XMLPrintWriter(Writer writer) {
        this.out = writer instanceof PrintWriter ? (PrintWriter) writer : new PrintWriter(writer);
    }

    public static XMLPrintWriter create(Writer writer) {
        return new XMLPrintWriter(writer);
    }

    public static XMLPrintWriter create(OutputStream out) {
        XMLPrintWriter writer = new XMLPrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        writer.out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        writer.started = true;
        return writer;
    }

    public XMLPrintWriter startTAG(String tag) {
        closeStartTag();
        if (!hasChildren.isEmpty()) {
            hasChildren.pop();
            hasChildren.push(Boolean.TRUE);
        }
        if (started) {
            out.print('\n');
        }
        started = true;
        indent(open.size());
        out.print('<');
        out.print(tag);
        open.push(tag);
        hasChildren.push(Boolean.FALSE);
        inStartTag = true;
        return this;
    }

    public XMLPrintWriter attr(String name, String value) {
        if (value != null && inStartTag) {
            out.print(' ');
            out.print(name);
            out.print("=\"");
            out.print(escape(value, true));
            out.print('"');
        }
        return this;
    }

    public XMLPrintWriter attr(String name, int value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter attr(String name, long value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter attr(String name, double value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter attr(String name, boolean value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter textNode(String text) {
        if (text != null) {
            closeStartTag();
            out.print(escape(text, false));
        }
        return this;
    }

    public XMLPrintWriter end() {
        if (open.isEmpty()) {
            return this;
        }
        String tag = open.pop();
        boolean children = hasChildren.pop();
        if (inStartTag) {
            out.print("/>");
            inStartTag = false;
        } else {
            if (children) {
                out.print('\n');
                indent(open.size());
            }
            out.print("</" + tag + ">");
        }
        return this;
    }

    public void flush() {
        out.flush();
    }

    public void close() {
        while (!open.isEmpty()) {
            end();
        }
        out.flush();
        out.close();
    }

    private void closeStartTag() {
        if (inStartTag) {
            out.print('>');
            inStartTag = false;
        }
    }

    private void indent(int depth) {
        for (int i = 0; i < depth; i++) {
            out.print("  ");
        }
    }

    static String escape(String s, boolean attribute) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append(attribute ? "&quot;" : "\""); break;
                case '\n': sb.append(attribute ? "&#10;" : "\n"); break;
                case '\r': sb.append("&#13;"); break;
                case '\t': sb.append(attribute ? "&#9;" : "\t"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
