// Stand-in for the report platform's com.fr.security.SecurityConfig: security settings held in memory. The front
// seed (shared with the browser for transmission encryption) and the storage key are made once per process.
package com.fr.security;

import com.fr.config.ConfigContext;
import com.fr.config.DefaultConfiguration;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

import java.security.SecureRandom;

public class SecurityConfig extends DefaultConfiguration {

    private final Conf<String> publicLinkTokenKey = Holders.simple(null);
    private final Conf<String> frontSeed = Holders.simple(randomKey());
    private final Conf<String> storageKey = Holders.simple(randomKey());

    public static SecurityConfig getInstance() {
        return ConfigContext.getConfigInstance(SecurityConfig.class);
    }

    private static String randomKey() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return SecurityToolbox.byte2Base64(bytes);
    }

    public String getPublicLinkTokenKey() {
        return publicLinkTokenKey.get();
    }

    public void setPublicLinkTokenKey(String key) {
        publicLinkTokenKey.set(key);
    }

    public String getFrontSeed() {
        return frontSeed.get();
    }

    public String getStorageKey() {
        return storageKey.get();
    }
}
