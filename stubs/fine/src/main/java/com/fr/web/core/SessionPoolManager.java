// Stand-in for the report platform's com.fr.web.core.SessionPoolManager: the pool of report sessions,
// in memory. A weblet creates a session for a request; the session is kept under its id until
// closed.
package com.fr.web.core;

import com.fr.stable.web.SessionProvider;
import com.fr.stable.web.Weblet;
import com.fr.web.utils.WebUtils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionPoolManager {

    private static final Map<String, SessionProvider> SESSIONS = new ConcurrentHashMap<String, SessionProvider>();

    private SessionPoolManager() {
    }

    /**
     * Creates the weblet's session for the request (handing it the client address and the
     * request's parameters), pools it and returns its id (the session's own id, or a new one when
     * it has none).
     */
    public static String generateSessionID(HttpServletRequest req, HttpServletResponse res, Weblet weblet) throws Exception {
        Map<String, Object> parameters = new HashMap<String, Object>();
        Enumeration<String> names = req.getParameterNames();
        while (names != null && names.hasMoreElements()) {
            String name = names.nextElement();
            parameters.put(name, req.getParameter(name));
        }
        SessionProvider session = weblet.createSessionIDInfor(req, WebUtils.getIpAddr(req), parameters);
        if (session == null) {
            throw new IllegalStateException("the weblet created no session");
        }
        String id = session.getSessionID();
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
        }
        SESSIONS.put(id, session);
        return id;
    }

    /**
     * The pooled session with that id when it is of the given class, else null.
     */
    public static <T> T getSessionIDInfor(String sessionId, Class<T> type) {
        SessionProvider session = sessionId == null ? null : SESSIONS.get(sessionId);
        return type.isInstance(session) ? type.cast(session) : null;
    }

    public static void closeSession(String sessionId) {
        if (sessionId != null) {
            SESSIONS.remove(sessionId);
        }
    }
}
