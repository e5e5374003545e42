/*
 * Partial implementation of TableWithCommonAnalysisConfProvider that answers lineage and
 * choosability questions by delegating to helpers supplied by subclasses through three abstract
 * factory methods. Each helper is created on first use and cached in a field, so a factory runs
 * once per instance as long as it returns non-null.
 */
package com.solberix.common.impl.cell.table;

import com.solberix.common.impl.helper.consanguinity.AllFatherTableKeyCalculator;
import com.solberix.common.impl.helper.table.TableAvailableForChooseHelper;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.utils.StringUtils;

public abstract class BaseTableWithCommonAnalysisConfProvider implements TableWithCommonAnalysisConfProvider {
    private AllFatherTableKeyCalculator fatherCalculator;
    private AllFatherTableKeyCalculator fatherCalculatorForAnalysis;
    private TableAvailableForChooseHelper tableForChooseHelper;

    @Override
    public boolean isTableIdToFatherTableId(String currentTableId, String checkFatherTableId) {
        // An empty candidate father id returns false before either calculator is created;
        // otherwise the regular lineage is checked first and the analysis lineage only when that
        // fails.
        return StringUtils.isNotEmpty(checkFatherTableId) && (getFatherCalculator().isKeyToFatherKey(currentTableId, checkFatherTableId) || getFatherCalculatorForAnalysis().isKeyToFatherKey(currentTableId, checkFatherTableId));
    }

    @Override
    public boolean isTableAvailableForChoose(boolean isDataProcess, EntryInfo entryInfo) {
        // The flag picks which availability rule applies: the data-process rule when true, the
        // data-analysis rule otherwise.
        return isDataProcess ? getTableForChooseHelper().isDataProcessAvailable(entryInfo) : getTableForChooseHelper().isDataAnalysisAvailable(entryInfo);
    }

    private TableAvailableForChooseHelper getTableForChooseHelper() {
        // A null from the factory leaves the field null, so the factory is called again on the
        // next use.
        if (null == tableForChooseHelper) {
            tableForChooseHelper = tableAvailableForChooseHelper();
        }
        return tableForChooseHelper;
    }

    private AllFatherTableKeyCalculator getFatherCalculator() {
        if (null == fatherCalculator) {
            fatherCalculator = getFatherTableIdCalculator();
        }
        return fatherCalculator;
    }

    private AllFatherTableKeyCalculator getFatherCalculatorForAnalysis() {
        if (null == fatherCalculatorForAnalysis) {
            fatherCalculatorForAnalysis = getFatherTableIdCalculatorForAnalysis();
        }
        return fatherCalculatorForAnalysis;
    }

    protected abstract AllFatherTableKeyCalculator getFatherTableIdCalculator();

    protected abstract AllFatherTableKeyCalculator getFatherTableIdCalculatorForAnalysis();

    protected abstract TableAvailableForChooseHelper tableAvailableForChooseHelper();
}
