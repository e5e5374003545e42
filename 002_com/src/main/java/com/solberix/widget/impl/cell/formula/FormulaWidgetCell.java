package com.solberix.widget.impl.cell.formula;

import com.solberix.common.api.cell.BurgerFormulaCell;

/**
 * The formula cell of one engine as the dashboard uses it: field ids of a formula, rapid formula
 * parsing and formula validation.
 */
public interface FormulaWidgetCell extends BurgerFormulaCell {
}
