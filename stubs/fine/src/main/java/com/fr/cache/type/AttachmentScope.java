// Stand-in for the report platform's com.fr.cache.type.AttachmentScope: how long an attachment is kept: in the
// cache (may be dropped) or in the holder (kept).
package com.fr.cache.type;

public enum AttachmentScope {
    DEFAULT, HOLDER
}
