/*
 * Builds an analysis table whose only operator is a select-field step and compiles it against the
 * fixture's configuration. Compilation runs through a pipe-check context backed by the table,
 * relation-path and formula cells. Fields picked from "purchases" and "clients" compile cleanly.
 * When a field absent from "purchases" and one from the unknown table "gone" are added, both are
 * reported missing under the analysis table's own field ids, in the order they were selected.
 */
package com.solberix.common.grammar.api.compiler;

import com.solberix.burger.api.bean.configuration.table.AnalysisTableBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.CommonFixture;
import com.solberix.common.grammar.api.analysis.AnalysisTableInfoContext;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.analysis.DefaultGrammarPipeCheckConfigService;
import com.solberix.common.impl.cell.conf.ConfBurgerFormulaCell;
import com.solberix.common.impl.cell.conf.ConfRelationPathCell;
import com.solberix.common.impl.cell.conf.ConfTableCell;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnalysisTableCompilerTest {

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
    }

    /**
     * Builds a select item whose source id comes from table and field. Its output id pairs "sales
     * analysis" with the same field name, e.g. ("purchases", "PRICE") gives output id ("sales
     * analysis", "PRICE").
     */
    private static SelectFieldBeanItem item(String table, String field) {
        SelectFieldBeanItem item = new SelectFieldBeanItem();
        item.setTableName(table);
        item.setField(ServiceFieldIdUtils.createFineFieldId(table, field));
        item.setSelectFieldId(ServiceFieldIdUtils.createFineFieldId("sales analysis", field));
        // Every item names "purchases" as its common table, including items taken from other
        // tables.
        item.setCommonTable(Collections.singletonList("purchases"));
        return item;
    }

    private static AnalysisTableCompiler compiler(SelectFieldBeanItem... items) {
        SelectFieldBean select = new SelectFieldBean();
        List<SelectFieldBeanItem> value = new ArrayList<>();
        // Copies the varargs into a mutable list for the select bean, keeping their order.
        Collections.addAll(value, items);
        select.setValue(value);
        AnalysisTableBean table = new AnalysisTableBean();
        table.setOperators(Collections.<OperatorBean>singletonList(select));
        DefaultGrammarPipeCheckConfigService service = new DefaultGrammarPipeCheckConfigService(new ConfTableCell(), new ConfRelationPathCell(), new ConfBurgerFormulaCell());
        return new AnalysisTableCompiler(table, GrammarPipeCheckContext.createContext(service, new AnalysisTableInfoContext(false, true)));
    }

    @Test
    public void fieldsOfRelatedTablesAreValidAndMissingOnesAreFound() throws Exception {
        assertFalse(compiler(item("purchases", "AMOUNT"), item("clients", "REGION")).isCompileError());
        // AMOUNT exists in "purchases" but PRICE does not, and the table "gone" is unknown, so two
        // of the three items should be found missing.
        AnalysisTableCompiler broken = compiler(item("purchases", "AMOUNT"), item("purchases", "PRICE"), item("gone", "X"));
        assertTrue(broken.isCompileError());
        // Missing fields are reported by their output ids under "sales analysis", not by source
        // ids. Their order PRICE then X follows the item order.
        List<String> missing = broken.grammarCheck().get(0).getInvalidInfo().getMissFieldInfo().stream()
                .map(MissFieldInfo::getFieldId).collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList(ServiceFieldIdUtils.createFineFieldId("sales analysis", "PRICE"),
                ServiceFieldIdUtils.createFineFieldId("sales analysis", "X")), missing);
    }
}
