// Stand-in for the decision platform's com.fr.decision.webservice.v10.login.TokenResource: where a
// request carries its login token (the "Authorization: Bearer" header, the fine_auth_token cookie or
// the fine_auth_token parameter).
package com.fr.decision.webservice.v10.login;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public enum TokenResource {
    HEADER {
        @Override
        public String getToken(HttpServletRequest req) {
            String header = req.getHeader("Authorization");
            return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()).trim() : null;
        }
    },
    COOKIE {
        @Override
        public String getToken(HttpServletRequest req) {
            Cookie[] cookies = req.getCookies();
            if (cookies != null) {
                for (Cookie cookie : cookies) {
                    if (TOKEN_NAME.equals(cookie.getName())) {
                        return cookie.getValue();
                    }
                }
            }
            return null;
        }
    },
    PARAM {
        @Override
        public String getToken(HttpServletRequest req) {
            return req.getParameter(TOKEN_NAME);
        }
    };

    public static final String TOKEN_NAME = "fine_auth_token";

    /**
     * The token, or null when this place holds none.
     */
    public abstract String getToken(HttpServletRequest req);
}
