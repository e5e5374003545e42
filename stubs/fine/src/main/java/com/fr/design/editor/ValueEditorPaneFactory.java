// Stand-in for the designer's com.fr.design.editor.ValueEditorPaneFactory: value editors with the
// kinds a place allows.
package com.fr.design.editor;

public class ValueEditorPaneFactory {

    private ValueEditorPaneFactory() {
    }

    /**
     * An editor without cell references and column values: text, number, date, boolean, parameter
     * and formula.
     */
    public static ValueEditorPane createNoCRNoColumnValueEditorPane() {
        return new ValueEditorPane(ValueEditorPane.TEXT, ValueEditorPane.NUMBER, ValueEditorPane.DATE,
                ValueEditorPane.BOOLEAN, ValueEditorPane.PARAMETER, ValueEditorPane.FORMULA);
    }
}
