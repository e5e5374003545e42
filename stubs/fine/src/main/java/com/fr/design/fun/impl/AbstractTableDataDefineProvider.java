// Stand-in for the designer's com.fr.design.fun.impl.AbstractTableDataDefineProvider: base of a
// plug-in's data set definition; the class name tells one definition from another.
package com.fr.design.fun.impl;

import com.fr.design.fun.TableDataDefineProvider;

public abstract class AbstractTableDataDefineProvider implements TableDataDefineProvider {

    @Override
    public int currentAPILevel() {
        return CURRENT_LEVEL;
    }

    @Override
    public String mark4Provider() {
        return getClass().getName();
    }
}
