// Stand-in for the designer's com.fr.design.beans.BasicBeanPane: a pane that shows a bean
// (populateBean) and builds one from its input (updateBean).
package com.fr.design.beans;

import com.fr.design.dialog.BasicPane;

public abstract class BasicBeanPane<T> extends BasicPane {

    public abstract void populateBean(T ob);

    public abstract T updateBean();
}
