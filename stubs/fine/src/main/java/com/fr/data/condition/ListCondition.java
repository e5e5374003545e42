// Stand-in for the report platform's com.fr.data.condition.ListCondition: conditions joined in order by and/or.
package com.fr.data.condition;

import com.fr.general.data.Condition;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

public class ListCondition implements Condition, java.io.Serializable {

    private List<JoinCondition> joinConditions = new ArrayList<>();

    public void addJoinCondition(JoinCondition joinCondition) {
        joinConditions.add(joinCondition);
    }

    public int getJoinConditionCount() {
        return joinConditions.size();
    }

    public JoinCondition getJoinCondition(int index) {
        return joinConditions.get(index);
    }

    public void clearJoinConditions() {
        joinConditions.clear();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if ("JoinCondition".equals(reader.getTagName())) {
            JoinCondition joinCondition = new JoinCondition();
            joinCondition.setJoin(reader.getAttrAsInt("join", JoinCondition.AND));
            reader.readXMLObject(joinCondition);
            joinConditions.add(joinCondition);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        for (JoinCondition joinCondition : joinConditions) {
            writer.startTAG("JoinCondition");
            joinCondition.writeXML(writer);
            writer.end();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ListCondition cloned = (ListCondition) super.clone();
        cloned.joinConditions = new ArrayList<>();
        for (JoinCondition joinCondition : joinConditions) {
            cloned.joinConditions.add((JoinCondition) joinCondition.clone());
        }
        return cloned;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListCondition && joinConditions.equals(((ListCondition) o).joinConditions);
    }

    @Override
    public int hashCode() {
        return joinConditions.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < joinConditions.size(); i++) {
            JoinCondition jc = joinConditions.get(i);
            sb.append(i == 0 ? String.valueOf(jc.getCondition()) : jc.toString());
            if (i < joinConditions.size() - 1) {
                sb.append(' ');
            }
        }
        return sb.append(')').toString();
    }
}
