// Stand-in for the report platform's com.fr.stable.web.SessionProvider: a report session kept by the server.
package com.fr.stable.web;

public interface SessionProvider {

    String getSessionID();
}
