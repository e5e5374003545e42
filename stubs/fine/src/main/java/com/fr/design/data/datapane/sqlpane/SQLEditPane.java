// Stand-in for the designer's com.fr.design.data.datapane.sqlpane.SQLEditPane: a text area for SQL
// text that remembers its syntax style (no highlighting).
package com.fr.design.data.datapane.sqlpane;

import java.awt.Font;

import javax.swing.JTextArea;

public class SQLEditPane extends JTextArea {

    private String syntaxEditingStyle = "text/plain";

    public SQLEditPane() {
        setLineWrap(true);
        setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    }

    public String getSyntaxEditingStyle() {
        return syntaxEditingStyle;
    }

    public void setSyntaxEditingStyle(String syntaxEditingStyle) {
        this.syntaxEditingStyle = syntaxEditingStyle;
    }
}
