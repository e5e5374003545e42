/*
 * Round-trips scheduler job entities through SchedulerSessionImpl. A table, a package and a global
 * load job, each with its own trigger and generation info, are saved as one list under a key. The
 * list is read back in the same order, and removing the key leaves an empty list. Every call uses
 * a new SchedulerSessionImpl, so reads depend on what was stored, not on instance state. The
 * second test stores an entity whose trigger and generation info are null.
 */
package com.solberix.spider.conf.structure.config.schedule;

import com.fr.engine.bi.config.scheduler.SqlRowIteratorGenerator;
import com.fr.engine.distribute.local.scheduler.job.GlobalLoadJobBuilder;
import com.fr.engine.distribute.local.scheduler.job.PackageLoadJob;
import com.fr.engine.distribute.local.scheduler.job.TableLoadJob;
import com.fr.engine.distribute.local.scheduler.job.TableLoadJobBuilder;
import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;
import com.solberix.burger.api.bean.configuration.update.setting.DetailFrequencyBean;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateEndTime;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateFrequency;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateStartTime;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateTimeSetting;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateTimeValueBean;
import com.solberix.update.impl.schedule.meta.BaseCustomSchedulerJobEntity;
import com.solberix.update.impl.schedule.meta.CronTrigger;
import com.solberix.update.impl.schedule.meta.CustomSchedulerJobEntity;
import com.solberix.update.impl.schedule.meta.GenerationInfo;
import com.solberix.update.impl.schedule.meta.SimpleTrigger;
import com.solberix.update.impl.schedule.taskinfo.PackageTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.TableTaskInfo;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SchedulerSessionImplTest {

    /**
     * Called once when saving and again in the assertion, so equality compares two separately
     * built but identical settings.
     */
    private static UpdateTimeSetting nightlyOnMondayAndWednesday() {
        UpdateTimeValueBean from = new UpdateTimeValueBean();
        from.setDate("2026-01-05");
        from.setHour(2);
        UpdateStartTime start = new UpdateStartTime();
        start.setType(1);
        start.setValue(from);
        // The end time stays empty, so the setting round-trips with an unset end.
        UpdateEndTime end = new UpdateEndTime();
        DetailFrequencyBean days = new DetailFrequencyBean();
        days.setUnit(2);
        days.setDays(Arrays.asList(1, 3));
        days.setHour(2);
        UpdateFrequency frequency = new UpdateFrequency();
        frequency.setType(2);
        frequency.setValue(days);
        UpdateTimeSetting setting = new UpdateTimeSetting();
        setting.setTaskName("nightly");
        setting.setState(1);
        setting.setStartTime(start);
        setting.setEndTime(end);
        setting.setFrequency(frequency);
        return setting;
    }

    @Test
    public void tableAndPackageUpdateSchedulesAreKept() {
        String id = "sc" + System.nanoTime();
        // The entry id, db name and update type given here come back through TableTaskInfo as
        // [id+"t", "h2", 2].
        TableLoadJob tableJob = new TableLoadJobBuilder().addEntryInfoId(id + "t").addDbName("h2").addUpdateType(2).build();
        CronTrigger nightly = new CronTrigger.Builder().withName(id + "cron").withGroup(id)
                .withCronExpression("0 0 2 ? * MON,WED").startAt(new Date(1000L)).build();
        // Generation info wraps a SQL row generator built from the db name, the query and the
        // table id.
        GenerationInfo increment = new GenerationInfo(new SqlRowIteratorGenerator("h2",
                "select * from ORDERS where ID > 100", id + "t"), null, null, 2);
        // Arguments are entity id, job, trigger, null, generation info, job type, update time
        // setting and pre-fire time; 7 is read back by getPreFireTime.
        BaseCustomSchedulerJobEntity tableEntity = BaseCustomSchedulerJobEntity.create(id + "e1", tableJob, nightly, null,
                increment, CustomJobType.TABLELOAD, nightlyOnMondayAndWednesday(), 7L);
        PackageLoadJob packageJob = PackageLoadJob.create(PackageTaskInfo.create(id + "task", id + "p", 1, "h2"));
        // Repeats 24 times every 3,600,000 ms, which is one hour.
        SimpleTrigger hourly = new SimpleTrigger.Builder().withName(id + "simple").withGroup(id).withRepeatCount(24)
                .withIntervalInMilliseconds(3600000L).startAt(new Date(2000L)).build();
        BaseCustomSchedulerJobEntity packageEntity = BaseCustomSchedulerJobEntity.create(id + "e2", packageJob, hourly, null,
                new GenerationInfo(1), CustomJobType.PACKAGELOAD, null, 0L);

        // The global job reuses the nightly cron trigger and carries only a task id and db name.
        BaseCustomSchedulerJobEntity globalEntity = BaseCustomSchedulerJobEntity.create(id + "e3",
                new GlobalLoadJobBuilder().addTaskId(id + "all").addDbName("h2").build(), nightly, null,
                new GenerationInfo(1), CustomJobType.GLOBALLOAD, null, 0L);

        // The list is stored under the key id. back.get(0), get(1) and get(2) rely on the saved
        // order being kept.
        new SchedulerSessionImpl().save(id, Arrays.asList(tableEntity, packageEntity, globalEntity));
        List<CustomSchedulerJobEntity> back = new SchedulerSessionImpl().get(id);

        assertEquals(3, back.size());
        CustomSchedulerJobEntity table = back.get(0);
        assertEquals(id + "e1", table.getId());
        assertEquals(CustomJobType.TABLELOAD, table.getType());
        assertEquals(nightly, table.getCustomTrigger());
        assertEquals(increment, table.getInfo());
        assertEquals(nightlyOnMondayAndWednesday(), table.getUpdateTimeSetting());
        assertEquals(7L, table.getPreFireTime());
        TableTaskInfo task = (TableTaskInfo) table.getCustomJob().getTaskInfo();
        // Compares id, db and update type in one list so a mismatch shows all three values.
        assertEquals(Arrays.asList(id + "t", "h2", 2), Arrays.asList(task.getId(), task.getDb(), task.getUpdateType()));
        CustomSchedulerJobEntity pack = back.get(1);
        assertEquals(hourly, pack.getCustomTrigger());
        assertEquals(CustomJobType.PACKAGELOAD, pack.getCustomJob().type());
        assertEquals(id + "p", ((PackageTaskInfo) pack.getCustomJob().getTaskInfo()).getId());
        assertEquals(id + "all", back.get(2).getCustomJob().getTaskInfo().getTaskId());
        assertEquals(CustomJobType.GLOBALLOAD, back.get(2).getCustomJob().type());

        new SchedulerSessionImpl().remove(id);
        // After remove, get returns an empty list rather than null.
        assertTrue(new SchedulerSessionImpl().get(id).isEmpty());
    }

    @Test
    public void aScheduleWithoutGenerationInfoIsKept() {
        String id = "sc" + System.nanoTime();
        PackageLoadJob packageJob = PackageLoadJob.create(PackageTaskInfo.create(id + "task", id + "p", 1, "h2"));
        // Trigger, the fourth argument, generation info and update time setting are all null; the
        // entity is still stored, and getInfo reads back null.
        new SchedulerSessionImpl().save(id, Collections.singletonList(BaseCustomSchedulerJobEntity.create(id + "e",
                packageJob, null, null, null, CustomJobType.PACKAGELOAD, null, 0L)));
        CustomSchedulerJobEntity back = new SchedulerSessionImpl().get(id).get(0);
        assertEquals(id + "e", back.getId());
        assertNull(back.getInfo());
    }
}
