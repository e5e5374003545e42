// Stand-in for the report platform's com.fr.stable.web.SessionInfo: names of session variables.
package com.fr.stable.web;

public interface SessionInfo {

    /** The variable holding the id of the current report session. */
    String SESSIONID = "sessionID";
}
