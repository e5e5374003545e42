// Stand-in for the designer's com.fr.design.gui.itableeditorpane.UITableEditAction: an action of a
// table editor's tool bar; checkEnabled updates whether it can run for the table's selection.
package com.fr.design.gui.itableeditorpane;

import com.fr.design.actions.UpdateAction;

public abstract class UITableEditAction extends UpdateAction {

    public abstract void checkEnabled();
}
