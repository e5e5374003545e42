/*
 * Runs one Spider data set with and without a web session to show when data models and permission
 * conditions are cached. start brings up the fixture and calls afterRun on the monitor. session
 * makes Calculator report a session id, and leaveSession removes it after each test so that no
 * session carries over into the next.
 */
package com.fr.plugin.spider.monitor;

import com.fr.base.Parameter;
import com.fr.plugin.context.PluginContext;
import com.fr.plugin.spider.SpiderFixture;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.cache.AuthKey;
import com.fr.plugin.spider.cache.SpiderAuthCache;
import com.fr.plugin.spider.data.SpiderConfigAttr;
import com.fr.plugin.spider.data.SpiderTableData;
import com.fr.script.Calculator;
import com.fr.stable.web.SessionInfo;
import com.solberix.constant.Type;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Once the plug-in runs, the data models and permission conditions of a web session are cached: the same data set
 * in the same session gives the same model, another session or other parameters a new one.
 */
public class SpiderDataPluginMonitorTest {

    @BeforeClass
    public static void start() throws Exception {
        SpiderFixture.start();
        new SpiderDataPluginMonitor().afterRun(new PluginContext());
    }

    @After
    public void leaveSession() {
        Calculator.setSavedSessionNameSpace(null);
    }

    private static void session(String id) {
        // The resolver answers only the session id variable, with the given id; every other name
        // resolves to null.
        Calculator.setSavedSessionNameSpace((var, calculator) -> SessionInfo.SESSIONID.equals(var) ? id : null);
    }

    @Test
    public void sessionReusesItsModelsAndPermissions() throws Exception {
        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setDataField(Collections.singletonList(new TableDataField("City", "CITY", Type.String.toInt(), false)));
        SpiderTableData data = new SpiderTableData();
        data.setTableName(SpiderFixture.TABLE);
        data.setTableType("DETAIL");
        data.setSpiderConf(attr);
        String user = SpiderFixture.user("CITY");
        Calculator calculator = SpiderFixture.calculator(user);
        // No session is set yet, so each call builds a new model.
        assertNotSame(data.createDataModel(calculator), data.createDataModel(calculator));

        session("s1");
        Object model = data.createDataModel(calculator);
        assertSame(model, data.createDataModel(calculator));
        // Creating a model in s1 also stored its permission conditions under that session and
        // table.
        assertNotNull(SpiderAuthCache.getAuthConditionList(new AuthKey("s1", SpiderFixture.TABLE)));
        // Adding a parameter changes the key the model is cached under, so the next call builds a
        // new model, which is then reused.
        data.setParameters(new Parameter[]{new Parameter("p", 1)});
        Object withParameter = data.createDataModel(calculator);
        assertNotSame(model, withParameter);
        assertSame(withParameter, data.createDataModel(calculator));
        session("s2");
        // This is checked before any model is made in s2, so no entry exists yet; cached entries
        // are not shared between sessions.
        assertNull(SpiderAuthCache.getAuthConditionList(new AuthKey("s2", SpiderFixture.TABLE)));
        assertNotSame(model, data.createDataModel(calculator));
    }
}
