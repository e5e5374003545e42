/*
 * Supplies the config sessions for the analysis side: package, entry info, field and relation
 * sessions must be implemented, while the valid status session has a default body.
 */
package com.solberix.spider.conf.structure.config;

import com.solberix.exception.UnsupportedEngineException;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;

public interface AnalysisConfigFactory {

    PackageSession getPackageSession();

    EntryInfoSession getEntryInfoSession();

    FieldSession getFieldSession();

    RelationConfigurationSession getRelationConfigurationSession();

    /**
     * The default throws UnsupportedEngineException, so an implementation must override it to
     * serve valid status sessions.
     */
    default TableValidStatusSession getTableValidStatusSession() {
        throw new UnsupportedEngineException();
    }
}
