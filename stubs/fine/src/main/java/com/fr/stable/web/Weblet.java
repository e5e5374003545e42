// Stand-in for the report platform's com.fr.stable.web.Weblet: serves one kind of report request and creates its session.
package com.fr.stable.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.util.Map;

public interface Weblet {

    SessionProvider createSessionIDInfor(HttpServletRequest req, String ip, Map<String, Object> parameterMap) throws Exception;

    void dealWeblet(HttpServletRequest req, HttpServletResponse res) throws Exception;

    boolean isSessionOccupy();

    void setTplPath(String path);

    void setParameterMap(Map<String, Object> parameterMap);
}
