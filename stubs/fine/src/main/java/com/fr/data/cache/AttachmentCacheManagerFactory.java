// Stand-in for the report platform's com.fr.data.cache.AttachmentCacheManagerFactory: gives the attachment cache.
package com.fr.data.cache;

public class AttachmentCacheManagerFactory {

    private AttachmentCacheManagerFactory() {
    }

    public static AttachmentCacheManagerProvider getProvider() {
        return AttachmentCacheManager.INSTANCE;
    }
}
