// Stand-in for the decision platform's com.fr.decision.webservice.v10.login.LoginService: the logins
// (token -> user name and terminal) the platform has granted, in memory. login checks the password
// kept in the user's record; requests carry the token (see TokenResource). No other sign-in is
// rebuilt.
package com.fr.decision.webservice.v10.login;

import com.fr.decision.authority.data.User;
import com.fr.decision.mobile.terminal.TerminalHandler;
import com.fr.decision.webservice.exception.login.LoginInfoNotAvailableException;
import com.fr.decision.webservice.v10.user.UserService;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

public class LoginService {

    private static final LoginService INSTANCE = new LoginService();

    private final Map<String, Login> logins = new ConcurrentHashMap<String, Login>();

    private LoginService() {
    }

    public static LoginService getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the user in on the terminal and returns the login token.
     *
     * @throws LoginInfoNotAvailableException when there is no enabled user of that name and password
     */
    public String login(String userName, String password, TerminalHandler terminal) throws Exception {
        User user = UserService.getInstance().getUserByUserName(userName);
        if (user == null || !user.isEnable() || !Objects.equals(user.getPassword(), password)) {
            throw new LoginInfoNotAvailableException("wrong user name or password");
        }
        String token = UUID.randomUUID().toString();
        logins.put(token, new Login(userName, terminal));
        return token;
    }

    /**
     * Throws LoginInfoNotAvailableException unless the token is a login on that terminal.
     */
    public void loginStatusValid(String token, TerminalHandler terminal) throws Exception {
        Login login = token == null ? null : logins.get(token);
        if (login == null || login.terminal != terminal) {
            throw new LoginInfoNotAvailableException();
        }
    }

    private String userName(String token) {
        Login login = token == null ? null : logins.get(token);
        return login == null ? null : login.userName;
    }

    private String displayName(String userName) {
        try {
            User user = userName == null ? null : UserService.getInstance().getUserByUserName(userName);
            return user == null ? null : user.getDisplayName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The user name of the login whose token the request carries in its header or parameters;
     * null when there is none.
     */
    public String getUserNameFromRequest(HttpServletRequest request) {
        String name = userName(TokenResource.HEADER.getToken(request));
        return name != null ? name : userName(TokenResource.PARAM.getToken(request));
    }

    public String getUserNameFromRequestCookie(HttpServletRequest request) {
        return userName(TokenResource.COOKIE.getToken(request));
    }

    public String getCurrentUserNameFromRequest(HttpServletRequest request) {
        return getUserNameFromRequest(request);
    }

    public String getCurrentUserNameFromRequestCookie(HttpServletRequest request) {
        return getUserNameFromRequestCookie(request);
    }

    public String getDisplayNameFromRequest(HttpServletRequest request) {
        return displayName(getUserNameFromRequest(request));
    }

    public String getDisplayNameFromRequestCookie(HttpServletRequest request) {
        return displayName(getUserNameFromRequestCookie(request));
    }

    private static final class Login {
        private final String userName;
        private final TerminalHandler terminal;

        private Login(String userName, TerminalHandler terminal) {
            this.userName = userName;
            this.terminal = terminal;
        }
    }
}
