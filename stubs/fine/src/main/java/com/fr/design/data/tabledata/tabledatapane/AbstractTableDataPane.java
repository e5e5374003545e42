// Stand-in for the designer's com.fr.design.data.tabledata.tabledatapane.AbstractTableDataPane: the
// pane that edits one kind of data set.
package com.fr.design.data.tabledata.tabledatapane;

import com.fr.base.TableData;
import com.fr.design.beans.BasicBeanPane;

public abstract class AbstractTableDataPane<T extends TableData> extends BasicBeanPane<T> {
}
