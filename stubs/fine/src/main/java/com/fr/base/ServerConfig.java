// Stand-in for the report platform's com.fr.base.ServerConfig: the server's charset and servlet address, held in memory.
package com.fr.base;

import com.fr.config.ConfigContext;
import com.fr.config.DefaultConfiguration;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

public class ServerConfig extends DefaultConfiguration {

    private final Conf<String> serverCharset = Holders.simple("UTF-8");
    private final Conf<String> servletURL = Holders.simple("/webroot/decision");

    public static ServerConfig getInstance() {
        return ConfigContext.getConfigInstance(ServerConfig.class);
    }

    public String getServerCharset() {
        return serverCharset.get();
    }

    public void setServerCharset(String charset) {
        serverCharset.set(charset);
    }

    /** The address the platform's servlet answers at, e.g. "/webroot/decision". */
    public String getServletURL() {
        return servletURL.get();
    }

    public void setServletURL(String url) {
        servletURL.set(url);
    }
}
