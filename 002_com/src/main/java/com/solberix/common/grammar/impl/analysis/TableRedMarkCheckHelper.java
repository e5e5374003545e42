/*
 * Decides whether a business table passes validity checks, and treats any table that is not a
 * FineAnalysisTable as passing. One check reads the analysis table's stored valid status. The
 * other reruns the grammar check over the table's operator beans through
 * AnalysisOperatorGrammarCheckSimpleHelper. For that check, any error thrown along the way is
 * logged and counted as a failure.
 */
package com.solberix.common.grammar.impl.analysis;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.common.api.vo.table.FineAnalysisTable;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.grammar.api.ValidStatusHelper;
import com.solberix.common.grammar.api.analysis.AnalysisTableInfoContext;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckConfigService;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.List;

public class TableRedMarkCheckHelper {

    /**
     * Only analysis tables carry the stored status, so every other table type returns true without
     * any lookup.
     */
    public static boolean isTableValidStatusNotRedMark(FineBusinessTable businessTable) {
        if (businessTable instanceof FineAnalysisTable){
            return ValidStatusHelper.isValid(((FineAnalysisTable) businessTable).getAnalysisValidStatus());
        }else {
            return true;
        }
    }
    /**
     * This entry point delegates to the operator-bean check. It catches even Throwable, so a
     * failing lookup or cast yields false instead of propagating.
     */
    public static boolean isTableNotRedMarkAndDataAvailableForCheck(FineBusinessTable businessTable,
                                                                     GrammarPipeCheckConfigService service){
        try {
            if (businessTable instanceof FineAnalysisTable){
                return isAnalysisTableNotRedMarkAndDataAvailable(businessTable.getOperatorBeans(),((FineAnalysisTable) businessTable).isDataAnalysis(), service);
            }else{
                return true;
            }
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error("isAnalysisTableNotRedMark ERROR", e);
            return false;
        }
    }

    public static boolean isAnalysisTableNotRedMarkAndDataAvailable(List<OperatorBean> operatorBeans, boolean dataAnalysis,
                                                                    GrammarPipeCheckConfigService service) {
        try {
            // With a null or empty operator list there is nothing to check, so the table counts as
            // valid.
            if(!CollectionUtils.isNotEmpty(operatorBeans)){
                return true;
            }
            // The context pairs the caller's service with an info context built from the table's
            // dataAnalysis flag. The table is valid exactly when the helper reports no error
            // table.
            AnalysisOperatorGrammarCheckSimpleHelper helper = new AnalysisOperatorGrammarCheckSimpleHelper(operatorBeans,
                    GrammarPipeCheckContext.createContext(service, new AnalysisTableInfoContext(dataAnalysis, false)));
            return !helper.isErrorTable();
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return false;
        }
    }

}
