/*
 * States the session manager contract for the common platform. On top of the base
 * ConfSessionManager it adds label, extra-info, transfer-name, package-tables and analysis-mark
 * sessions along with their register methods. It also lets a caller supply the whole
 * CommonRegisterConfigFactory, fetch it, or wire a given factory with its sessions.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.spider.conf.internalimp.config.session.CommonRegisterConfigFactory;
import com.solberix.spider.conf.structure.config.session.AnalysisTableMarkSession;
import com.solberix.spider.conf.structure.config.session.EntryInfoExtraInfoSession;
import com.solberix.spider.conf.structure.config.session.LabelSession;
import com.solberix.spider.conf.structure.config.session.PackageTablesSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;
import com.solberix.spider.conf.structure.config.session.TransnameOverallSession;

public interface CommonConfSessionManager extends ConfSessionManager {

    LabelSession getLabelSession();

    EntryInfoExtraInfoSession getEntryInfoExtraInfoSession();

    TransnameOverallSession getTransnameSession();

    @Override
    TableValidStatusSession getTableValidStatusSession();

    PackageTablesSession getPackageTablesSession();

    AnalysisTableMarkSession getAnalysisMarkSession();

    /**
     * Replaces the whole factory that backs every getter and register method of this manager.
     */
    void registerConfigFactory(CommonRegisterConfigFactory configFactory);

    void registerTransnameSession(TransnameOverallSession transnameSession);

    @Override
    void registerTableValidStatusSession(TableValidStatusSession tableValidStatusSession);

    void registerPackageTablesSession(PackageTablesSession packageTablesSession);

    void registerAnalysisMarkSession(AnalysisTableMarkSession analysisTableMarkSession);

    /**
     * Returns the factory that backs every session of this manager.
     */
    CommonRegisterConfigFactory getEngineConfigFactory();

    /**
     * Wires the default sessions into the given factory and returns that same factory.
     */
    CommonRegisterConfigFactory initFactory(CommonRegisterConfigFactory configFactory);
}
