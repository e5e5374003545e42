/*
 * Supplies the config sessions for the common side: relation, entry info, field, package, transfer
 * name, valid status, package tables and analysis table mark. Unlike the analysis factory, every
 * getter is abstract, so each implementation must supply all eight.
 */
package com.solberix.spider.conf.structure.config;

import com.solberix.spider.conf.structure.config.session.AnalysisTableMarkSession;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.PackageTablesSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;
import com.solberix.spider.conf.structure.config.session.TransnameOverallSession;

public interface CommonConfigFactory {

    RelationConfigurationSession getRelationConfigurationSession();

    EntryInfoSession getEntryInfoSession();

    FieldSession getFieldSession();

    /**
     * Returns a PackageSession although the analysis factory names the same kind of getter
     * getPackageSession.
     */
    PackageSession getPackageConfigInfo();

    TransnameOverallSession getTransnameSession();

    TableValidStatusSession getTableValidStatusSession();

    PackageTablesSession getPackageTablesSession();

    AnalysisTableMarkSession getAnalysisTableMarkSession();
}
