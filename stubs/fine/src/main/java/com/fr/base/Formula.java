// Stand-in for the report platform's com.fr.base.Formula: formula text and its last result.
package com.fr.base;

import com.fr.stable.AssistUtils;

public class Formula implements Cloneable, java.io.Serializable {

    private String content;
    private transient Object result;

    public Formula() {
        this("");
    }

    public Formula(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    /** Keeps the text with a leading "=", as formulas are written. */
    public void setContent(String content) {
        String c = content == null ? "" : content;
        this.content = c.startsWith("=") ? c : "=" + c;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Formula && AssistUtils.equals(content, ((Formula) o).content);
    }

    @Override
    public int hashCode() {
        return content.hashCode();
    }

    @Override
    public String toString() {
        return content;
    }
}
