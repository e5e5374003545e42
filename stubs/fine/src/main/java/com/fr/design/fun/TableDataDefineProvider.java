// Stand-in for the designer's com.fr.design.fun.TableDataDefineProvider: a plug-in's kind of data set
// for the designer: its class, editing pane, name, default name prefix and icon.
package com.fr.design.fun;

import com.fr.base.TableData;
import com.fr.design.data.tabledata.tabledatapane.AbstractTableDataPane;
import com.fr.stable.fun.mark.Mutable;

public interface TableDataDefineProvider extends Mutable {

    String XML_TAG = "TableDataDefineProvider";

    int CURRENT_LEVEL = 1;

    Class<? extends TableData> classForTableData();

    /**
     * The class a new data set of this kind is created from.
     */
    Class<? extends TableData> classForInitTableData();

    Class<? extends AbstractTableDataPane> appearanceForTableData();

    String nameForTableData();

    String prefixForTableData();

    String iconPathForTableData();
}
