// Stand-in for the decision platform's com.fr.decision.fileserver.FineFileServer: whether files are
// kept on a separate file server (e.g. FTP) rather than in the work directory; off unless the host
// opens one.
package com.fr.decision.fileserver;

public class FineFileServer {

    private static final FineFileServer INSTANCE = new FineFileServer();

    private volatile boolean open;

    public static FineFileServer getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
