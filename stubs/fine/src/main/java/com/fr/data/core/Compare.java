// Stand-in for the report platform's com.fr.data.core.Compare: an operator code and the value compared with.
package com.fr.data.core;

import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.AssistUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

public class Compare implements XMLable, java.io.Serializable {

    public static final int EQUALS = 0;
    public static final int NOT_EQUAL = 1;
    public static final int GREATER = 2;
    public static final int GREATER_THAN_OR_EQUAL = 3;
    public static final int LESS = 4;
    public static final int LESS_THAN_OR_EQUAL = 5;
    public static final int BEGIN_WITH = 6;
    public static final int NOT_BEGIN_WITH = 7;
    public static final int END_WITH = 8;
    public static final int NOT_END_WITH = 9;
    public static final int CONTAINS = 10;
    public static final int NOT_CONTAINS = 11;
    public static final int IN = 12;
    public static final int NOT_IN = 13;
    public static final int IS_NULL = 14;
    public static final int NOT_NULL = 15;

    private static final String[] TEXTS = {"=", "<>", ">", ">=", "<", "<=", "begins with", "does not begin with",
            "ends with", "does not end with", "contains", "does not contain", "in", "not in", "is null", "is not null"};

    private int op;
    private Object value;

    public Compare() {
        this(EQUALS, null);
    }

    public Compare(int op, Object value) {
        this.op = op;
        this.value = value;
    }

    /** The operator as shown to the user. */
    public static String operator2String(int op) {
        return op >= 0 && op < TEXTS.length ? TEXTS[op] : String.valueOf(op);
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if ("O".equals(reader.getTagName())) {
            value = GeneralXMLTools.readObject(reader);
        }
    }

    /** Reads the operator from the "op" attribute of the current element and the value from its child. */
    public void readFrom(XMLableReader reader) {
        op = reader.getAttrAsInt("op", EQUALS);
        reader.readXMLObject((XMLReadable) this);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.attr("op", op);
        GeneralXMLTools.writeObject(writer, value);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Compare && op == ((Compare) o).op && AssistUtils.equals(value, ((Compare) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(op, value);
    }

    @Override
    public String toString() {
        return operator2String(op) + (op == IS_NULL || op == NOT_NULL ? "" : " " + value);
    }
}
