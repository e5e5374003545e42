/*
 * Contract for a holder of configuration sessions, pairing a getter and a register method for the
 * package, entry-info, field, relation and table-valid-status sessions, plus clear() to reset
 * state. Only the table-valid-status pair has defaults, and both throw, so an implementation that
 * omits them rejects that session.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.exception.UnsupportedEngineException;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;

public interface ConfSessionManager {
    /**
     * get PackageConfigSession
     *
     * @return
     */
    PackageSession getPackageSession();

    /**
     * Implementations decide whether the passed session replaces the current one; some ignore it
     * entirely.
     */
    void registerPackageConfigSession(PackageSession packageSession);

    /**
     * get EntryInfoSession
     *
     * @return
     */
    EntryInfoSession getEntryInfoSession();

    /**
     * get fieldSession
     *
     * @return
     */
    FieldSession getFieldSession();

    /**
     * get RelationConfigurationSession
     *
     * @return
     */
    RelationConfigurationSession getRelationConfigurationSession();

    /**
     * Throws unless overridden, so callers must only ask implementations that actually provide
     * this session.
     */
    default TableValidStatusSession getTableValidStatusSession() {
        throw new UnsupportedEngineException();
    }


    /**
     * register entryInfoSession
     *
     * @param entryInfoSession
     */
    void registerEntryInfoSession(EntryInfoSession entryInfoSession);

    /**
     * register fieldSession
     *
     * @param fieldSession
     */
    void registerFieldSession(FieldSession fieldSession);

    /**
     * register relationConfigurationSession
     *
     * @param relationConfigurationSessionImpl
     */
    void registerRelationConfigSession(RelationConfigurationSession relationConfigurationSessionImpl);

    /**
     * Throws unless overridden, for the same reason as the getter above.
     */
    default void registerTableValidStatusSession(TableValidStatusSession tableValidStatusSession) {
        throw new UnsupportedEngineException();
    }

    //clear
    void clear();

}
