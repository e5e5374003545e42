// Stand-in for the decision platform's com.fr.decision.webservice.bean.entry.DirectoryBean: a folder
// of the platform's directory.
package com.fr.decision.webservice.bean.entry;

public class DirectoryBean extends EntryBean {

    private static final long serialVersionUID = 1L;

    /**
     * The entry type of directories.
     */
    public static final int TYPE = 0;

    public DirectoryBean() {
        setEntryType(TYPE);
    }
}
