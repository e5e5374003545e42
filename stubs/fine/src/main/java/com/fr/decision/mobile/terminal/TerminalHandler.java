// Stand-in for the decision platform's com.fr.decision.mobile.terminal.TerminalHandler: the kind of
// terminal a login belongs to.
package com.fr.decision.mobile.terminal;

import com.fr.stable.web.Device;

import javax.servlet.http.HttpServletRequest;

public enum TerminalHandler {
    PC, H5, APP;

    /**
     * APP for the mobile app (its requests carry the "fr-app" User-Agent mark), H5 for other mobile
     * devices, else PC.
     */
    public static TerminalHandler getTerminal(HttpServletRequest req, Device device) {
        String userAgent = req.getHeader("User-Agent");
        if (userAgent != null && userAgent.toLowerCase().contains("fr-app")) {
            return APP;
        }
        return device != null && device.isMobile() ? H5 : PC;
    }
}
