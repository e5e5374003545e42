/*
 * Tests StreamBaseCriteriaAndDataModelTransfer, which rewrites a criteria before it is sent and
 * reshapes the streamed rows that come back, and also tests ExcelRestriction's row limit. The
 * first test projects region and the season of SINCE over clients. It expects the sent criteria to
 * carry a different season projection and the transferred rows to hold the computed season values.
 * The second test changes the global row limit and restores it in finally.
 */
package com.solberix.common.api.datasource.export;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.datamodel.StreamDataModel;
import com.solberix.api.model.DataModel;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.common.CommonFixture;
import com.solberix.common.api.datasource.entity.build.EntityCreateContextBuilder;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.common.api.datasource.entity.build.EntityCreators;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.impl.datasource.entity.build.EntityCreatorConfProviderHelper;
import com.solberix.config.SystemConfig;
import com.solberix.config.SystemConfigManager;
import com.solberix.constant.Type;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

public class StreamBaseCriteriaAndDataModelTransferTest {

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
    }

    /** The rows of a detail query handed on as a stream, as an export driver does. */
    private static StreamDataModel stream(DataModel rows) {
        // A one-element array lets the lambda advance the cursor. It starts at -1, so the first
        // next moves to row 0.
        int[] cursor = {-1};
        return (StreamDataModel) Proxy.newProxyInstance(StreamDataModel.class.getClassLoader(), new Class<?>[]{StreamDataModel.class},
                (proxy, method, args) -> {
                    // next advances the cursor and reports whether a row is left, close does
                    // nothing, and every other call goes to the detail model. That means getObject
                    // still takes absolute row indexes.
                    switch (method.getName()) {
                        case "next":
                            return ++cursor[0] < rows.getRowSize();
                        case "close":
                            return null;
                        default:
                            return method.invoke(rows, args);
                    }
                });
    }

    @Test
    public void dateFunctionIsLeftToTheStreamedRows() {
        // A single-table entity for cus, built without any join.
        EntityCreation clients = EntityCreators.extractDataSingleCreator().create("cus",
                new EntityCreateContextBuilder().setConfProvider(EntityCreatorConfProviderHelper.createForAnalysis()).build());
        String since = clients.getField("cus", "SINCE").get().getName();
        String region = clients.getField("cus", "REGION").get().getName();
        BaseCriteria criteria = new BaseCriteriaBuilder().setEntity(clients.get())
                .addProjection(BaseProjections.field(region, Type.String))
                .addProjection(BaseProjections.season(BaseProjections.field(since, Type.Date)))
                .addOrder(BaseRestrictions.orderBy(BaseProjections.field(region, Type.String))).build();
        StreamBaseCriteriaAndDataModelTransfer transfer = new StreamBaseCriteriaAndDataModelTransfer(criteria);
        BaseCriteria sent = transfer.transBaseCriteria(criteria);
        // Only the second projection, the season, is expected to differ in the sent criteria.
        assertNotEquals(criteria.getProjections().get(1), sent.getProjections().get(1));
        // The sent criteria runs as a detail query, and its rows come back through transDataModel
        // wrapped as a stream.
        StreamDataModel rows = (StreamDataModel) transfer.transDataModel(stream(CalculateEngineExecutor.detail(sent)));
        rows.next();
        // Sorted by region, north (2024-05-10) comes first and south (2023-11-02) second.
        assertEquals("north", rows.getObject(0, 0));
        // May gives 2 and November gives 4, both returned as integers.
        assertEquals(2, rows.getObject(0, 1));
        assertEquals(4, rows.getObject(1, 1));
    }

    @Test
    public void exportBeyondTheConfiguredLimitsIsRefused() throws Exception {
        SystemConfig config = SystemConfigManager.getSystemConfig();
        // The limit is saved so finally can restore it, because the configuration is shared.
        int rowLimit = config.getResultSetRowLimit();
        try {
            config.setResultSetRowLimit(100);
            // A count equal to the limit passes, and one row more is refused.
            ExcelRestriction.checkRow(100);
            try {
                ExcelRestriction.checkRow(101);
                fail("more rows than the limit are refused");
            } catch (FineEngineException expected) {
            }
            // With the limit set to -1, the check passes even Long.MAX_VALUE.
            config.setResultSetRowLimit(-1);
            ExcelRestriction.checkRow(Long.MAX_VALUE);
        } finally {
            config.setResultSetRowLimit(rowLimit);
        }
    }
}
