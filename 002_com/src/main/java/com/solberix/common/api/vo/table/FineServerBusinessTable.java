/*
 * Describes a table identified by a source name, on top of AbstractConfTable. It reports type code
 * 5 and dispatches to visit(FineServerBusinessTable). equals, hashCode and clone extend the
 * parent's versions with sourceName.
 */
package com.solberix.common.api.vo.table;

import com.fr.stable.AssistUtils;

public class FineServerBusinessTable extends AbstractConfTable {
    private String sourceName;

    public FineServerBusinessTable() {
    }

    public FineServerBusinessTable(String name, String sourceName) {
        // Calls the one-argument parent constructor, so no transfer name or creator is set here.
        super(name);
        this.sourceName = sourceName;
    }

    @Override
    public <T> T accept(FineBusinessTableVisitor<T> visitor) throws Exception {
        return visitor.visit(this);
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), sourceName);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and other table kinds before parent equality and sourceName are
        // compared.
        return o instanceof FineServerBusinessTable && super.equals(o)
                && AssistUtils.equals(sourceName, ((FineServerBusinessTable) o).sourceName);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FineServerBusinessTable clone() {
        FineServerBusinessTable bean = new FineServerBusinessTable();
        cloneValueTo(bean);
        bean.setSourceName(sourceName);
        return bean;
    }

}
