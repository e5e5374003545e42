// Stand-in for the report platform's com.fr.web.core.WebContext: the client facts of a report
// session (address, browser, title) and the session itself.
package com.fr.web.core;

import com.fr.stable.web.SessionProvider;

public class WebContext {

    private final String ip;
    private final String browser;
    private final String title;
    private final SessionProvider session;

    public WebContext(String ip, String browser, String title, SessionProvider session) {
        this.ip = ip;
        this.browser = browser;
        this.title = title;
        this.session = session;
    }

    public String getIp() {
        return ip;
    }

    public String getBrowser() {
        return browser;
    }

    public String getTitle() {
        return title;
    }

    public SessionProvider getSession() {
        return session;
    }
}
