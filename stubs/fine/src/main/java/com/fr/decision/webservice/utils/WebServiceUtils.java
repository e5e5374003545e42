// Stand-in for the decision platform's com.fr.decision.webservice.utils.WebServiceUtils: helpers of
// the platform's web services: page templates, client locale, the system and user data a page
// starts with, and the SQL injection check.
package com.fr.decision.webservice.utils;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.data.User;
import com.fr.decision.config.AppearanceConfig;
import com.fr.web.utils.WebUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class WebServiceUtils {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)}");
    private static final Pattern SQL_INJECTION = Pattern.compile(
            ";|--|/\\*|\\*/|\\b(insert|update|delete|drop|truncate|alter|create|exec|execute|grant|revoke|merge|call)\\b",
            Pattern.CASE_INSENSITIVE);

    private WebServiceUtils() {
    }

    /**
     * Whether the SQL holds a statement separator, a comment or a statement that changes data or
     * schema, which a query text must not.
     */
    public static boolean containSQLChars(String sql) {
        return sql != null && SQL_INJECTION.matcher(sql).find();
    }

    /**
     * Reads the page template at the class path location and puts each ${name} the parameters
     * hold in place (values are inserted as they are and not expanded again; unknown names become
     * empty).
     *
     * @throws FileNotFoundException when there is no such template
     */
    public static String parseWebPageResourceSafe(String path, Map<String, Object> parameters) throws IOException {
        String resource = path.startsWith("/") ? path.substring(1) : path;
        InputStream in = WebServiceUtils.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        String template;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            template = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        Matcher matcher = VARIABLE.matcher(template);
        StringBuffer page = new StringBuffer();
        while (matcher.find()) {
            Object value = parameters == null ? null : parameters.get(matcher.group(1).trim());
            matcher.appendReplacement(page, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        matcher.appendTail(page);
        return page.toString();
    }

    public static Locale getLocale(HttpServletRequest req) {
        return WebUtils.getLocale(req);
    }

    /**
     * What every page learns about the platform: its title, the server's time and time zone.
     */
    public static Map<String, Object> createSystemConfig() {
        Map<String, Object> config = new LinkedHashMap<String, Object>();
        config.put("title", AppearanceConfig.getInstance().getPlatformTitle());
        config.put("serverTime", System.currentTimeMillis());
        config.put("timeZone", TimeZone.getDefault().getID());
        config.put("locale", Locale.getDefault().toString());
        return config;
    }

    /**
     * What a page learns about its user.
     */
    public static Map<String, Object> createInitializeData(User user) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if (user != null) {
            data.put("userId", user.getId());
            data.put("userName", user.getUserName());
            data.put("displayName", user.getDisplayName());
            data.put("isAdmin", AuthorityContext.getInstance().getCustomRoleController().isAdmin(user.getId()));
        }
        return data;
    }
}
