/*
 * Holds the configuration sessions registered for the common (non-snapshot) context and hands them
 * out through the CommonConfigFactory getters. Sessions are injected through setters. Most setters
 * call refresh on a non-null session right after storing it, so the session loads its state when
 * it is registered. The label, extra-info and analysis-table-mark setters only store the
 * reference. Every getter returns null until its setter has run, and nothing here creates a
 * session itself.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.spider.conf.structure.config.CommonConfigFactory;
import com.solberix.spider.conf.structure.config.session.AnalysisTableMarkSession;
import com.solberix.spider.conf.structure.config.session.EntryInfoExtraInfoSession;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.LabelSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.PackageTablesSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;
import com.solberix.spider.conf.structure.config.session.TransnameOverallSession;

public class CommonRegisterConfigFactory implements CommonConfigFactory {
    private PackageSession packageSession;
    private EntryInfoSession entryInfoSession;
    private FieldSession fieldSession;
    private RelationConfigurationSession relationConfigurationSession;
    private TransnameOverallSession transnameSession;
    private TableValidStatusSession tableValidStatusSession;
    private PackageTablesSession packageTablesSession;
    private AnalysisTableMarkSession analysisTableMarkSession;
    private LabelSession labelSession;

    private EntryInfoExtraInfoSession entryInfoExtraInfoSession;
    /**
     * This flag has no effect inside this class. It is only read and written through
     * isFirstInitialized and setFirstInitialized, so callers decide what it marks and when it
     * flips.
     */
    private boolean firstInitialized = false;

    public CommonRegisterConfigFactory() {
    }

    public EntryInfoExtraInfoSession getEntryInfoExtraInfoSession() {
        return entryInfoExtraInfoSession;
    }

    /**
     * Stores the session without calling refresh, unlike the registration setters further down.
     */
    public void setEntryInfoExtraInfoSession(EntryInfoExtraInfoSession entryInfoExtraInfoSession) {
        this.entryInfoExtraInfoSession = entryInfoExtraInfoSession;
    }

    public LabelSession getLabelSession() {
        return labelSession;
    }

    /**
     * Like the extra-info setter, this only stores the reference and triggers no refresh.
     */
    public void setLabelSession(LabelSession labelSession) {
        this.labelSession = labelSession;
    }

    public boolean isFirstInitialized() {
        return firstInitialized;
    }

    public void setFirstInitialized(boolean initialized) {
        this.firstInitialized = initialized;
    }

    /**
     * The interface method name differs from the field, but this returns the session given to
     * setPackageSession, or null if none was set.
     */
    @Override
    public PackageSession getPackageConfigInfo() {
        return packageSession;
    }

    @Override
    public EntryInfoSession getEntryInfoSession() {
        return entryInfoSession;
    }

    @Override
    public FieldSession getFieldSession() {
        return fieldSession;
    }

    @Override
    public RelationConfigurationSession getRelationConfigurationSession() {
        return relationConfigurationSession;
    }

    @Override
    public TransnameOverallSession getTransnameSession() {
        return transnameSession;
    }

    @Override
    public TableValidStatusSession getTableValidStatusSession() {
        return tableValidStatusSession;
    }


    @Override
    public PackageTablesSession getPackageTablesSession() {
        return packageTablesSession;
    }

    @Override
    public AnalysisTableMarkSession getAnalysisTableMarkSession() {
        return analysisTableMarkSession;
    }

    /**
     * The field is assigned before refresh, so the new session is already held even if refresh
     * throws. Passing null clears the slot and skips refresh.
     */
    public void setPackageSession(PackageSession packageSession) {
        this.packageSession = packageSession;
        if (packageSession != null) {
            this.packageSession.refresh();
        }
    }

    /**
     * Registers the entry-info session. The setter name differs from getEntryInfoSession, but it
     * fills the same field.
     */
    public void setConfigSession(EntryInfoSession configSession) {
        this.entryInfoSession = configSession;
        if (configSession != null) {
            configSession.refresh();
        }
    }

    public void setFieldSession(FieldSession fieldSession) {
        this.fieldSession = fieldSession;
        if (fieldSession != null) {
            fieldSession.refresh();
        }
    }

    public void setRelationConfigurationSession(RelationConfigurationSession relationConfigurationSession) {
        this.relationConfigurationSession = relationConfigurationSession;
        if (relationConfigurationSession != null) {
            relationConfigurationSession.refresh();
        }
    }

    public void setTransnameSession(TransnameOverallSession transnameSession) {
        this.transnameSession = transnameSession;
        if (transnameSession != null) {
            transnameSession.refresh();
        }
    }

    public void setTableValidStatusSession(TableValidStatusSession tableValidStatusSession) {
        this.tableValidStatusSession = tableValidStatusSession;
        if (tableValidStatusSession != null) {
            tableValidStatusSession.refresh();
        }
    }


    public void setPackageTablesSession(PackageTablesSession packageTablesSession) {
        this.packageTablesSession = packageTablesSession;
        if (packageTablesSession != null) {
            packageTablesSession.refresh();
        }
    }

    /**
     * Unlike the other registration setters, this triggers no refresh, so any loading the session
     * needs is left to the caller.
     */
    public void setAnalysisTableMarkSession(AnalysisTableMarkSession analysisTableMarkSession) {
        this.analysisTableMarkSession = analysisTableMarkSession;
    }
}
