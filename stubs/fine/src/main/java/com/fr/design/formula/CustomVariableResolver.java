// Stand-in for the designer's com.fr.design.formula.CustomVariableResolver: a resolver over a given
// list of column names.
package com.fr.design.formula;

public class CustomVariableResolver implements VariableResolver {

    private final String[] columnNames;
    private final boolean resolveParameters;

    public CustomVariableResolver(String[] columnNames, boolean resolveParameters) {
        this.columnNames = columnNames == null ? new String[0] : columnNames.clone();
        this.resolveParameters = resolveParameters;
    }

    @Override
    public String[] resolveColumnNames() {
        return columnNames.clone();
    }

    @Override
    public boolean isResolveParameters() {
        return resolveParameters;
    }
}
