package com.fr.engine.distribute.local.scheduler.load;

import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.engine.distribute.local.scheduler.job.CustomJobExecutor;
import com.fr.engine.distribute.local.scheduler.job.TableLoadJob;
import com.fr.engine.distribute.local.scheduler.job.TableLoadJobBuilder;
import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;
import com.solberix.burger.api.bean.configuration.table.page.ConfLimitInfo;
import com.solberix.burger.api.bean.configuration.table.page.ConfPageInfo;
import com.solberix.common.CommonFixture;
import com.solberix.common.api.cell.SpiderCellCreator;
import com.solberix.common.api.cell.user.UserCellProvider;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.api.vo.table.FineDBBusinessTable;
import com.solberix.common.impl.cell.conf.ConfBurgerTableDataCell;
import com.solberix.common.impl.cell.conf.ConfTableCell;
import com.solberix.common.impl.notify.TableEditNotifier;
import com.solberix.foundation.api.structure.result.BICell;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.config.schedule.SchedulerSessionManager;
import com.solberix.start.EngineStart;
import com.solberix.update.impl.schedule.meta.BaseCustomSchedulerJobEntity;
import com.solberix.update.impl.schedule.meta.CronTrigger;
import com.solberix.update.impl.schedule.meta.CustomTrigger;
import com.solberix.update.impl.schedule.meta.GenerationInfo;
import com.solberix.update.impl.schedule.meta.SimpleTrigger;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs against the started engine with an H2 table STOCK, which is registered as the analysis
 * table "stock".
 */
public class TableLoadTest {
    private static UserAuthority admin;
    private static String stockId;

    @BeforeClass
    public static void start() throws Exception {
        // Must be set before CommonFixture.start so the engine keeps its data under target.
        System.setProperty("spider.data.dir", new File("target/spider-data").getAbsolutePath());
        CommonFixture.start();
        // Dropping first means every run starts from the single row ('nails', 5).
        sql("DROP TABLE IF EXISTS STOCK", "CREATE TABLE STOCK(ITEM VARCHAR(20), QTY INT)", "INSERT INTO STOCK VALUES ('nails', 5)");
        // The authority lookup below calls get(), so setup fails unless this admin user exists.
        UserService.getInstance().addAdminUser(new User().id("stock-admin").userName("stock-admin").realName("Admin"));
        UserCellProvider users = SpiderCellCreator.getCellProvider().userCellProvider();
        admin = users.authorityCell().getUserAuthorityOptional(users.userCell().construct("stock-admin")).get();
        // Registered under package "pck" from connection "h2". The id is then looked up by the
        // name "stock".
        new ConfTableCell().addTables(Collections.singletonMap("pck", Collections.singletonList(
                new FineDBBusinessTable("stock", "h2", "STOCK", "Stock"))), admin);
        stockId = ConfManager.tableOfName("stock").get().getTableId();
    }

    private static void sql(String... statements) throws Exception {
        try (Connection connection = DriverManager.getConnection(CommonFixture.URL, "sa", ""); Statement st = connection.createStatement()) {
            for (String statement : statements) {
                st.execute(statement);
            }
        }
    }

    /**
     * Reads up to 100 rows of the loaded table data. The test shows that these follow the last
     * load, not the current H2 contents.
     */
    private static List<List<Object>> rows() throws Exception {
        ConfPageInfo page = new ConfPageInfo();
        page.setPageSize(100);
        ConfLimitInfo limit = new ConfLimitInfo();
        limit.setRowCount(100);
        limit.setConfPageInfo(page);
        BIDetailResult result = new ConfBurgerTableDataCell().getRealDataWithAuth(new ConfTableCell().getSingleTableWithoutAuth("stock").get(), limit, admin).get();
        List<List<Object>> rows = new ArrayList<>();
        result.forEachRemaining(row -> rows.add(row.stream().map(BICell::getData).collect(Collectors.toList())));
        return rows;
    }

    private static long dataUpdateTime() {
        // 0 while the table has never been loaded.
        return ConfManager.table(stockId).getEntryInfoForAnalysis().map(EntryInfo::getDataUpdateTime).orElse(0L);
    }

    private static long loadedAfter(long update) throws Exception {
        // Polls every 100 ms for at most 10 s until the update time passes the given value. It
        // returns the last value either way, so callers must assert on it.
        for (int i = 0; i < 100 && dataUpdateTime() <= update; i++) {
            Thread.sleep(100);
        }
        return dataUpdateTime();
    }

    private static void save(String id, TableLoadJob job, CustomTrigger trigger) {
        SchedulerSessionManager.INSTANCE.getSchedulerSession().save(id, Collections.singletonList(BaseCustomSchedulerJobEntity.create(
                "now", job, trigger, null, new GenerationInfo(), CustomJobType.TABLELOAD, null, 0)));
    }

    @Test
    public void aScheduledJobLoadsTheAddedTableAManualRunAndEachEngineStartLoadItAgainAndABadCronIsRefused() throws Exception {
        TableLoadJob job = new TableLoadJobBuilder().addEntryInfoId(stockId).build();
        save("stock-update", job, new SimpleTrigger.Builder().build());
        // The scheduled load runs asynchronously, so this waits for the first load time.
        long firstUpdate = loadedAfter(0);
        assertTrue(firstUpdate > 0);
        assertEquals(Collections.singletonList(Arrays.asList("nails", 5)), rows());
        sql("UPDATE STOCK SET QTY = 9");
        // Still 5: changing the source alone does not change what is read.
        assertEquals(Collections.singletonList(Arrays.asList("nails", 5)), rows());
        // Rows read right afterwards show 9, so run completes the load before it returns.
        CustomJobExecutor.run(job);
        assertEquals(Collections.singletonList(Arrays.asList("nails", 9)), rows());
        // >= because the clock may not have advanced between the two loads.
        assertTrue(dataUpdateTime() >= firstUpdate);

        try {
            // Hour 25 is out of range. The save must throw with the expression in its message and
            // store nothing.
            save("stock-nightly", job, new CronTrigger.Builder().withCronExpression("0 0 25 * * ?").build());
            fail();
        } catch (RuntimeException refused) {
            assertTrue(refused.getMessage().contains("0 0 25 * * ?"));
        }
        assertFalse(SchedulerSessionManager.INSTANCE.getSchedulerSession().getAll().containsKey("stock-nightly"));
        sql("UPDATE STOCK SET QTY = 12");
        long beforeRestart = dataUpdateTime();
        // Captured before stop so the same workspace is restarted. The start itself must load the
        // table again, picking up 12.
        File workspace = EngineStart.getWorkspace();
        EngineStart.stop();
        EngineStart.start(workspace);
        assertTrue(loadedAfter(beforeRestart) > beforeRestart);
        assertEquals(Collections.singletonList(Arrays.asList("nails", 12)), rows());
    }

    @Test
    public void aClientEditingTheTableIsToldOfItsUpdate() throws Exception {
        List<Object> sent = new ArrayList<>();
        // Records each push as [client, event, data].
        ProviderFactory.INSTANCE.setSocketToolProvider((client, event, data) -> sent.add(Arrays.asList(client, event, Arrays.asList(data))));
        TableEditNotifier.INSTANCE.tableEditOn("stock", "client-7");
        try {
            CustomJobExecutor.run(new TableLoadJobBuilder().addEntryInfoId(stockId).build());
        } finally {
            // Turned off in finally so a failed run does not leave the edit marker or the
            // recording provider for other tests.
            TableEditNotifier.INSTANCE.tableEditOff("stock");
            ProviderFactory.INSTANCE.clearAll();
        }
        // Exactly one push, to the editing client. It carries "Stock", the fourth value given when
        // the table was added, not the lower-case table name.
        assertEquals(Collections.singletonList(Arrays.asList("client-7", "analysisDataSourceChange",
                Collections.singletonList(Collections.singletonList("Stock")))), sent);
    }
}
