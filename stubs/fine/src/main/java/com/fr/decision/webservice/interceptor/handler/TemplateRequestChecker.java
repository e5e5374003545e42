// Stand-in for the decision platform's com.fr.decision.webservice.interceptor.handler.TemplateRequestChecker:
// issues tokens for hyperlink jumps and lets the host's template requests check them. A token
// belongs to the session of the request that asked for it and is valid once.
package com.fr.decision.webservice.interceptor.handler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

public class TemplateRequestChecker {

    private static final Map<String, Issued> TOKENS = new ConcurrentHashMap<String, Issued>();

    private TemplateRequestChecker() {
    }

    public static String generateHyperlinkToken(HttpServletRequest req, HyperlinkGenerator generator) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, new Issued(req.getSession(true).getId(), generator));
        return token;
    }

    /**
     * The jump the token was issued for, when it was issued to this request's session; the token is
     * used up. Null otherwise.
     */
    public static HyperlinkGenerator checkHyperlinkToken(HttpServletRequest req, String token) {
        Issued issued = token == null ? null : TOKENS.remove(token);
        if (issued == null || req.getSession(false) == null || !issued.sessionId.equals(req.getSession(false).getId())) {
            return null;
        }
        return issued.generator;
    }

    private static final class Issued {
        private final String sessionId;
        private final HyperlinkGenerator generator;

        private Issued(String sessionId, HyperlinkGenerator generator) {
            this.sessionId = sessionId;
            this.generator = generator;
        }
    }
}
