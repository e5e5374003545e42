// Stand-in for the report platform's com.fr.data.condition.CommonCondition: compares one column with a value.
package com.fr.data.condition;

import com.fr.data.core.Compare;
import com.fr.general.data.Condition;
import com.fr.stable.AssistUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class CommonCondition implements Condition, java.io.Serializable {

    private String columnName;
    private int columnIndex = -1;
    private Compare compare;

    public CommonCondition() {
    }

    public CommonCondition(String columnName, Compare compare) {
        this(columnName, -1, compare);
    }

    public CommonCondition(String columnName, int columnIndex, Compare compare) {
        this.columnName = columnName;
        this.columnIndex = columnIndex;
        this.compare = compare;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public Compare getCompare() {
        return compare;
    }

    public void setCompare(Compare compare) {
        this.compare = compare;
    }

    @Override
    public void readXML(XMLableReader reader) {
        String tag = reader.getTagName();
        if ("CNAME".equals(tag)) {
            columnName = reader.getElementValue();
        } else if ("CNUMBER".equals(tag)) {
            String v = reader.getElementValue();
            columnIndex = v == null ? -1 : Integer.parseInt(v.trim());
        } else if ("Compare".equals(tag)) {
            compare = new Compare();
            compare.readFrom(reader);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("CNUMBER").textNode(String.valueOf(columnIndex)).end();
        if (columnName != null) {
            writer.startTAG("CNAME").textNode(columnName).end();
        }
        if (compare != null) {
            writer.startTAG("Compare");
            compare.writeXML(writer);
            writer.end();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CommonCondition cloned = (CommonCondition) super.clone();
        cloned.compare = compare == null ? null : (Compare) compare.clone();
        return cloned;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CommonCondition && AssistUtils.equals(columnName, ((CommonCondition) o).columnName)
                && columnIndex == ((CommonCondition) o).columnIndex && AssistUtils.equals(compare, ((CommonCondition) o).compare);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(columnName, columnIndex, compare);
    }

    @Override
    public String toString() {
        return columnName + " " + compare;
    }
}
