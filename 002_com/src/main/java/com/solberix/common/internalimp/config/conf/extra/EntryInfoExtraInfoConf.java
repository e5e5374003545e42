package com.solberix.common.internalimp.config.conf.extra;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Extra information kept beside a table definition: the comment, keyed by the entry id.
 */
public class EntryInfoExtraInfoConf extends UniqueKey {
    /**
     * keyId holds the entry id the comment belongs to; both start null, so an unset comment reads
     * as null rather than empty.
     */
    private Conf<String> keyId = Holders.simple((String) null);
    private Conf<String> comment = Holders.simple((String) null);

    public String getKeyId() {
        return keyId.get();
    }

    public void setKeyId(String keyId) {
        this.keyId.set(keyId);
    }

    public String getComment() {
        return comment.get();
    }

    public void setComment(String comment) {
        this.comment.set(comment);
    }
}
