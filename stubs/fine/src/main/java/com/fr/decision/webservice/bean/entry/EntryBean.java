// Stand-in for the decision platform's com.fr.decision.webservice.bean.entry.EntryBean: an entry of
// the platform's directory (kept by EntryService); entryType tells the kind of entry.
package com.fr.decision.webservice.bean.entry;

import java.io.Serializable;

public class EntryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String pId;
    private String text;
    private int entryType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }
}
