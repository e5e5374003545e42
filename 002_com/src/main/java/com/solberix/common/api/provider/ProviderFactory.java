/*
 * A single shared registry that holds one implementation of each provider interface and starts
 * with the default implementations. Code elsewhere gets a provider through a getter when it needs
 * one. A setter swaps in another implementation for all later getter calls, and clearAll puts
 * fresh defaults back. Callers that kept a reference from an earlier getter call go on using the
 * old object after a set or a clearAll.
 */
package com.solberix.common.api.provider;

import com.solberix.common.impl.provider.DefaultAttachmentFileProvider;
import com.solberix.common.impl.provider.DefaultAuthorityControlProvider;
import com.solberix.common.impl.provider.DefaultDatabaseConnectionProvider;
import com.solberix.common.impl.provider.DefaultInternationalProvider;
import com.solberix.common.impl.provider.DefaultServerTableDataProvider;
import com.solberix.common.impl.provider.DefaultSocketToolProvider;
import com.solberix.common.impl.provider.DefaultSqlCryptProvider;
import com.solberix.common.impl.provider.DefaultTemplateInformerProvider;
import com.solberix.common.impl.provider.StateHubStoreProvider;

public enum ProviderFactory {
    INSTANCE;

    /**
     * Each field is given its default when the enum constant is created, so every getter returns a
     * non-null provider unless a setter has been passed null.
     */
    private DatabaseConnectionProvider databaseConnectionProvider = new DefaultDatabaseConnectionProvider();
    private ServerTableDataProvider serverTableDataProvider = new DefaultServerTableDataProvider();
    private AttachmentFileProvider attachmentFileProvider = new DefaultAttachmentFileProvider();
    private InternationalProvider internationalProvider = new DefaultInternationalProvider();
    private AuthorityControlProvider authrityControllProvider = new DefaultAuthorityControlProvider();
    private TemplateInformerProvider templateInformerProvider = new DefaultTemplateInformerProvider();
    private SqlCryptProvider sqlCryptProvider = new DefaultSqlCryptProvider();
    private StateStoreProvider stateStoreProvider = new StateHubStoreProvider();
    private SocketToolProvider socketToolProvider = new DefaultSocketToolProvider();


    /**
     * Getters return the current field directly with no lazy creation, so two calls placed around
     * a setter can return different providers.
     */
    public DatabaseConnectionProvider getDatabaseConnectionProvider() {
        return databaseConnectionProvider;
    }

    /**
     * Setters do no null check: passing null makes the matching getter return null, and callers
     * then fail on their first use of it.
     */
    public void setDatabaseConnectionProvider(DatabaseConnectionProvider databaseConnectionProvider) {
        this.databaseConnectionProvider = databaseConnectionProvider;
    }

    public ServerTableDataProvider getServerTableDataProvider() {
        return serverTableDataProvider;
    }

    public void setServerTableDataProvider(ServerTableDataProvider serverTableDataProvider) {
        this.serverTableDataProvider = serverTableDataProvider;
    }

    public AttachmentFileProvider getAttachmentFileProvider() {
        return attachmentFileProvider;
    }

    public void setAttachmentFileProvider(AttachmentFileProvider attachmentFileProvider) {
        this.attachmentFileProvider = attachmentFileProvider;
    }

    public AuthorityControlProvider getAuthrityControllProvider() {
        return authrityControllProvider;
    }

    public void setAuthrityControllProvider(AuthorityControlProvider authrityControllProvider) {
        this.authrityControllProvider = authrityControllProvider;
    }

    public InternationalProvider getInternationalProvider() {
        return internationalProvider;
    }

    public void setInternationalProvider(InternationalProvider internationalProvider) {
        this.internationalProvider = internationalProvider;
    }

    public TemplateInformerProvider getTemplateInformerProvider() {
        return templateInformerProvider;
    }

    public void setTemplateInformerProvider(TemplateInformerProvider templateInformerProvider) {
        this.templateInformerProvider = templateInformerProvider;
    }

    public SqlCryptProvider getSqlCryptProvider() {
        return sqlCryptProvider;
    }

    public void setSqlCryptProvider(SqlCryptProvider sqlCryptProvider) {
        this.sqlCryptProvider = sqlCryptProvider;
    }

    public StateStoreProvider getStateStoreProvider() {
        return stateStoreProvider;
    }

    public void setStateStoreProvider(StateStoreProvider stateStoreProvider) {
        this.stateStoreProvider = stateStoreProvider;
    }

    public SocketToolProvider getSocketToolProvider() {
        return socketToolProvider;
    }

    public void setSocketToolProvider(SocketToolProvider socketToolProvider) {
        this.socketToolProvider = socketToolProvider;
    }

    /**
     * 将所有provider还原为默认实现
     */
    public void clearAll(){
        databaseConnectionProvider = new DefaultDatabaseConnectionProvider();
        serverTableDataProvider = new DefaultServerTableDataProvider();
        attachmentFileProvider = new DefaultAttachmentFileProvider();
        authrityControllProvider = new DefaultAuthorityControlProvider();
        internationalProvider = new DefaultInternationalProvider();
        templateInformerProvider = new DefaultTemplateInformerProvider();
        sqlCryptProvider = new DefaultSqlCryptProvider();
        stateStoreProvider = new StateHubStoreProvider();
        socketToolProvider = new DefaultSocketToolProvider();
    }
}
