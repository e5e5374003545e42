/*
 * Holder passed to grammar checkers, bundling the config service they query with the table-info
 * flags.
 */
package com.solberix.common.grammar.api.analysis;

public class GrammarPipeCheckContext {
    private AnalysisTableInfoContext infoContext;

    /**
     * Starts as the empty service, so a context made with new and no setService throws on most
     * lookups; infoContext stays null until set.
     */
    private GrammarPipeCheckConfigService service = new EmptyGrammarPipeCheckConfigService();

    /**
     * Defaults both flags to false, i.e. not data-analysis and not edit mode.
     */
    public static GrammarPipeCheckContext createContext(GrammarPipeCheckConfigService service) {
        GrammarPipeCheckContext grammarPipeCheckContext = new GrammarPipeCheckContext();
        AnalysisTableInfoContext analysisTableInfoContext = new AnalysisTableInfoContext(false, false);
        grammarPipeCheckContext.setService(service);
        grammarPipeCheckContext.setInfoContext(analysisTableInfoContext);
        return grammarPipeCheckContext;
    }

    public static GrammarPipeCheckContext createContext(GrammarPipeCheckConfigService service, AnalysisTableInfoContext analysisTableInfoContext) {
        GrammarPipeCheckContext grammarPipeCheckContext = new GrammarPipeCheckContext();
        grammarPipeCheckContext.setService(service);
        grammarPipeCheckContext.setInfoContext(analysisTableInfoContext);
        return grammarPipeCheckContext;
    }

    /**
     * Returns this so calls can be chained; a null argument replaces the default with null.
     */
    public GrammarPipeCheckContext setService(GrammarPipeCheckConfigService service) {
        this.service = service;
        return this;
    }

    public GrammarPipeCheckConfigService getService() {
        return this.service;
    }

    public AnalysisTableInfoContext getInfoContext() {
        return infoContext;
    }

    public void setInfoContext(AnalysisTableInfoContext infoContext) {
        this.infoContext = infoContext;
    }
}
