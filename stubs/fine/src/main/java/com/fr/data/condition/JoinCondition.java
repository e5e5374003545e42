// Stand-in for the report platform's com.fr.data.condition.JoinCondition: a condition with how it joins the one
// before it (0 and, 1 or).
package com.fr.data.condition;

import com.fr.data.core.DataCoreXmlUtils;
import com.fr.general.data.Condition;
import com.fr.stable.AssistUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

public class JoinCondition implements XMLable, java.io.Serializable {

    public static final int AND = 0;
    public static final int OR = 1;

    private int join;
    private Condition condition;

    public JoinCondition() {
    }

    public JoinCondition(int join, Condition condition) {
        this.join = join;
        this.condition = condition;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if ("Condition".equals(reader.getTagName())) {
            condition = DataCoreXmlUtils.readXMLCondition(reader);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.attr("join", join);
        DataCoreXmlUtils.writeXMLCondition(writer, condition);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        JoinCondition cloned = (JoinCondition) super.clone();
        cloned.condition = condition == null ? null : (Condition) condition.clone();
        return cloned;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JoinCondition && join == ((JoinCondition) o).join
                && AssistUtils.equals(condition, ((JoinCondition) o).condition);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(join, condition);
    }

    @Override
    public String toString() {
        return (join == AND ? "and " : "or ") + condition;
    }
}
