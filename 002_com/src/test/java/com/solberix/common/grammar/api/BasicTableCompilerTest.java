/*
 * Drives BasicTableCompiler with an operator list and two field lists and checks when it reports a
 * compile error. The assertions show the third argument acts as the fields the table expects and
 * the second as the fields now present. A field expected but no longer present is reported missing
 * and makes an error. A field only present is reported as added and makes no error on its own. A
 * select operator is checked against the present fields.
 */
package com.solberix.common.grammar.api;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.field.ConfSelectBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.ConfSelectFieldParseResultBean;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BasicTableCompilerTest {
    /**
     * One type code shared by every built field and select item, so types never differ between the
     * lists and only names decide each outcome.
     */
    private static final int NUMBER = 32;

    private static FineBusinessField field(String name) {
        // Id and name are derived from one name, e.g. "CUS_ID" gives id "ord_CUS_ID", the id the
        // missing-field check below expects.
        return new FineBusinessField("ord_" + name, name, NUMBER, name);
    }

    private static List<FineBusinessField> fields(String... names) {
        FineBusinessField[] fields = new FineBusinessField[names.length];
        for (int i = 0; i < names.length; i++) {
            fields[i] = field(names[i]);
        }
        return Arrays.asList(fields);
    }

    private static ConfSelectBean select(String... names) {
        // LinkedHashMap keeps the select items in the order given, keyed by plain field name.
        Map<String, ConfSelectBeanItem> value = new LinkedHashMap<>();
        for (String name : names) {
            ConfSelectBeanItem item = new ConfSelectBeanItem();
            item.setId("ord_" + name);
            item.setName(name);
            item.setType(NUMBER);
            // Every item is marked usable, so only whether its field exists can make the select
            // invalid.
            item.setUsable(true);
            value.put(name, item);
        }
        ConfSelectBean bean = new ConfSelectBean();
        bean.setValue(value);
        return bean;
    }

    @Test
    public void configuredFieldGoneFromTheSourceIsAnError() throws Exception {
        BasicTableCompiler compiler = new BasicTableCompiler(Collections.<OperatorBean>emptyList(),
                fields("ID", "AMOUNT", "NOTE"), fields("ID", "CUS_ID", "AMOUNT"));
        assertTrue(compiler.isCompileError());
        // The first grammar-check result carries a ConfSelectFieldParseResultBean, which lists
        // both missing and added fields.
        ConfSelectFieldParseResultBean result = (ConfSelectFieldParseResultBean) compiler.grammarCheck().get(0).getInvalidInfo();
        assertEquals("ord_CUS_ID", result.getMissFieldInfo().get(0).getFieldId());
        assertEquals("NOTE", result.getAddedFields().get(0).getName());
    }

    @Test
    public void addedSourceFieldIsNoError() throws Exception {
        assertFalse(new BasicTableCompiler(Collections.<OperatorBean>emptyList(),
                fields("ID", "AMOUNT", "NOTE"), fields("ID", "AMOUNT")).isCompileError());
    }

    @Test
    public void selectOperatorIsCheckedAgainstTheSourceFields() throws Exception {
        List<OperatorBean> operators = Collections.<OperatorBean>singletonList(select("ID", "CUS_ID"));
        // The select asks for CUS_ID but the present fields are ID and AMOUNT, so it is an error.
        assertTrue(new BasicTableCompiler(operators, fields("ID", "AMOUNT"), fields("ID", "CUS_ID")).isCompileError());
        // The present fields cover the whole select, so there is no error even though the expected
        // list holds only ID.
        assertFalse(new BasicTableCompiler(operators, fields("ID", "CUS_ID"), fields("ID")).isCompileError());
    }
}
