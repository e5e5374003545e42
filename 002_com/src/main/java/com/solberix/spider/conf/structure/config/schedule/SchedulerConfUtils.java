/*
 * Converts scheduler configuration between its persisted conf form and its runtime form, in both
 * directions, using static methods that share no state. Reading starts at toInfo(SchedulerConf),
 * which maps each stored entry through getBaseCustomSchedulerJobEntity and toEntity; toEntity then
 * builds the job, trigger, generation info and update time setting with the toJob, toTrigger,
 * toInfo and toSetting overloads. Writing starts at toConf, which goes through
 * getBaseCustomSchedulerJobEntityConf and the matching getCustomJobConf, getCustomTriggerConf,
 * getGenerationInfoConf and getUpdateTimeSettingConf methods. Loosely typed update time and
 * frequency values cross between bean and conf classes by a Jackson JSON round trip, and fall back
 * to their string form when no known type matches.
 */
package com.solberix.spider.conf.structure.config.schedule;

import com.solberix.burger.api.bean.configuration.update.setting.DetailFrequencyBean;
import com.solberix.burger.api.bean.configuration.update.setting.SimpleReplaceExecuteBean;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateEndTime;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateFrequency;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateStartTime;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateTimeSetting;
import com.solberix.burger.api.bean.configuration.update.setting.UpdateTimeValueBean;
import com.solberix.conf.internalimp.update.DetailFrequency;
import com.solberix.conf.internalimp.update.SimpleReplaceExecute;
import com.solberix.conf.internalimp.update.UpdateTimeValue;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.update.impl.schedule.config.SchedulerConf;
import com.solberix.update.impl.schedule.meta.BaseCustomSchedulerJobEntity;
import com.solberix.update.impl.schedule.meta.CronTrigger;
import com.solberix.update.impl.schedule.meta.CustomJob;
import com.solberix.update.impl.schedule.meta.CustomJobVisitor;
import com.solberix.update.impl.schedule.meta.CustomSchedulerJobEntity;
import com.solberix.update.impl.schedule.meta.CustomTrigger;
import com.solberix.update.impl.schedule.meta.GenerationInfo;
import com.solberix.update.impl.schedule.meta.RowIteratorGenerator;
import com.solberix.update.impl.schedule.meta.SimpleTrigger;
import com.solberix.update.impl.schedule.meta.TriggerInfo;
import com.solberix.update.impl.schedule.meta.TriggerInfoBuilder;
import com.solberix.update.impl.schedule.taskinfo.DeleteTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.GlobalTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.PackageTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.RelationTaskInfo;
import com.solberix.update.impl.schedule.taskinfo.TableTaskInfo;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.engine.bi.config.scheduler.SqlRowIteratorGenerator;
import com.fr.engine.bi.config.scheduler.SqlRowIteratorGeneratorConf;
import com.fr.engine.bi.config.scheduler.conf.CustomJobConf;
import com.fr.engine.bi.config.scheduler.conf.GenerationInfoConf;
import com.fr.engine.bi.config.scheduler.conf.RowIteratorGeneratorConf;
import com.fr.engine.bi.config.scheduler.conf.TriggerInfoConf;
import com.fr.engine.bi.config.scheduler.entity.conf.BaseCustomSchedulerJobEntityConf;
import com.fr.engine.bi.config.scheduler.entity.conf.CronTriggerConf;
import com.fr.engine.bi.config.scheduler.entity.conf.CustomTriggerConf;
import com.fr.engine.bi.config.scheduler.entity.conf.SimpleTriggerConf;
import com.fr.engine.bi.config.scheduler.entity.conf.UpdateFrequencyConf;
import com.fr.engine.bi.config.scheduler.entity.conf.UpdateTimeObjectValueConf;
import com.fr.engine.bi.config.scheduler.entity.conf.UpdateTimeSettingConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.DeleteTaskInfoConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.GlobalTaskInfoConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.PackageTaskInfoConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.RelationTaskInfoConf;
import com.fr.engine.distribute.local.scheduler.info.taskinfo.conf.TableTaskInfoConf;
import com.fr.engine.distribute.local.scheduler.job.GlobalTableLoadJob;
import com.fr.engine.distribute.local.scheduler.job.PackageLoadJob;
import com.fr.engine.distribute.local.scheduler.job.TableLoadJob;
import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;
import com.fr.engine.distribute.local.scheduler.job.conf.GlobalTableLoadJobConf;
import com.fr.engine.distribute.local.scheduler.job.conf.PackageLoadJobConf;
import com.fr.engine.distribute.local.scheduler.job.conf.TableLoadJobConf;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Has no fields, so callers can use any method from any thread without setup or call order, as far
 * as this class is concerned.
 */
public class SchedulerConfUtils {

    /**
     * Picks the typed overload by the runtime class of conf. A null conf, or any other
     * CustomJobConf subtype, fails every instanceof test and yields null, so callers must handle a
     * job-less result.
     */
    public static CustomJob toJob(CustomJobConf conf) {
        if (conf instanceof GlobalTableLoadJobConf) {
            return toJob((GlobalTableLoadJobConf) conf);
        } else if (conf instanceof PackageLoadJobConf) {
            return toJob((PackageLoadJobConf) conf);
        } else if (conf instanceof TableLoadJobConf) {
            return toJob((TableLoadJobConf) conf);
        } else {
            return null;
        }
    }

    /**
     * The stored task info must be a GlobalTaskInfoConf or null, because the cast runs before the
     * null check. A null task info leaves the job without one. The package and table variants
     * below follow the same pattern.
     */
    public static GlobalTableLoadJob toJob(GlobalTableLoadJobConf conf) {
        GlobalTableLoadJob job = new GlobalTableLoadJob();
        GlobalTaskInfoConf globalTaskInfoConf = (GlobalTaskInfoConf) conf.getTaskInfo();
        if (!NullUtils.isNull(globalTaskInfoConf)) {
            job.setTaskInfo(toTaskInfo(globalTaskInfoConf));
        }
        return job;
    }

    public static PackageLoadJob toJob(PackageLoadJobConf conf) {
        PackageLoadJob job = new PackageLoadJob();
        PackageTaskInfoConf packageTaskInfoConf = (PackageTaskInfoConf) conf.getTaskInfo();
        if (!NullUtils.isNull(packageTaskInfoConf)) {
            job.setTaskInfo(toTaskInfo(packageTaskInfoConf));
        }
        return job;
    }

    public static TableLoadJob toJob(TableLoadJobConf conf) {
        TableLoadJob job = new TableLoadJob();
        TableTaskInfoConf tableTaskInfoConf = (TableTaskInfoConf) conf.getTaskInfo();
        if (!NullUtils.isNull(tableTaskInfoConf)) {
            job.setTaskInfo(toTaskInfo(tableTaskInfoConf));
        }
        return job;
    }

    /**
     * conf must be non-null. The task id alone seeds the info, and the trigger info is copied only
     * when present.
     */
    public static GlobalTaskInfo toTaskInfo(GlobalTaskInfoConf conf) {
        String taskId = conf.getTaskId();
        GlobalTaskInfo globalTaskInfo = GlobalTaskInfo.create(taskId);
        TriggerInfoConf triggerInfoConf = conf.getTriggerInfoConf();
        if (!NullUtils.isNull(triggerInfoConf)) {
            globalTaskInfo.setTriggerInfo(toTriggerInfo(triggerInfoConf));
        }
        return globalTaskInfo;
    }

    public static PackageTaskInfo toTaskInfo(PackageTaskInfoConf conf) {
        String taskId = conf.getTaskId();
        String pkgId = conf.getpackTaskId();
        String dbName = conf.getDb();
        // The package task id read from conf becomes the second argument of create, next to the
        // task id and database name.
        PackageTaskInfo packageTaskInfo = PackageTaskInfo.create(taskId, pkgId, 0, dbName);
        TriggerInfoConf triggerInfoConf = conf.getTriggerInfoConf();
        if (!NullUtils.isNull(triggerInfoConf)) {
            packageTaskInfo.setTriggerInfo(toTriggerInfo(triggerInfoConf));
        }
        return packageTaskInfo;
    }

    /**
     * Unlike the global and package variants, the task id is not a create argument here: the info
     * is created from table id, update type and database, and the task id is set afterwards.
     */
    public static TableTaskInfo toTaskInfo(TableTaskInfoConf conf) {
        String dbName = conf.getDb();
        String tableId = conf.getTableTaskId();
        int updateType = conf.getUpdateType();
        TableTaskInfo tableTaskInfo = TableTaskInfo.create(tableId, updateType, dbName);
        String taskId = conf.getTaskId();
        tableTaskInfo.setTaskId(taskId);
        TriggerInfoConf triggerInfoConf = conf.getTriggerInfoConf();
        if (!NullUtils.isNull(triggerInfoConf)) {
            tableTaskInfo.setTriggerInfo(toTriggerInfo(triggerInfoConf));
        }
        return tableTaskInfo;
    }

    /**
     * Follows the table variant: the info is created from the delete id and database, then the
     * task id is set separately.
     */
    public static DeleteTaskInfo toTaskInfo(DeleteTaskInfoConf conf) {
        String dbName = conf.getDb();
        String taskId = conf.getTaskId();
        String deleteId = conf.getDeleteId();
        DeleteTaskInfo deleteTaskInfo = DeleteTaskInfo.create(deleteId, dbName);
        deleteTaskInfo.setTaskId(taskId);
        TriggerInfoConf triggerInfoConf = conf.getTriggerInfoConf();
        if (!NullUtils.isNull(triggerInfoConf)) {
            deleteTaskInfo.setTriggerInfo(toTriggerInfo(triggerInfoConf));
        }
        return deleteTaskInfo;
    }

    /**
     * Each getter returns a holder whose get() is called directly, so all five holders must be
     * non-null. An empty trigger type string leaves the type null, but a non-empty string that
     * names no CustomJobType constant makes valueOf throw IllegalArgumentException.
     * getCustomJobType instead returns null for an unknown name.
     */
    public static TriggerInfo toTriggerInfo(TriggerInfoConf conf) {

        String triggerTypeString = conf.getTriggerType().get();
        CustomJobType jobType = null;
        if (!StringUtils.isEmpty(triggerTypeString)) {
            jobType = CustomJobType.valueOf(triggerTypeString);
        }
        TriggerInfoBuilder builder = new TriggerInfoBuilder();
        return builder.setTriggerType(jobType).setTiming(conf.getTiming().get()).setSchedulerId(conf.getSchedulerId().get()).setTriggerName(conf.getTriggerName().get()).setTriggerTime(conf.getTriggerTime().get()).build();
    }

    /**
     * A null conf gives null. Otherwise every stored entry is mapped in order, and a null entry
     * stays a null element, since getBaseCustomSchedulerJobEntity returns null for it and
     * Collectors.toList keeps nulls.
     */
    public static SchedulerWrapper toInfo(SchedulerConf conf) {
        if (NullUtils.isNull(conf)) return null;
        SchedulerWrapper wrapper = new SchedulerWrapper();
        wrapper.setCustomSchedulerJobEntityList(conf.getValueList().stream().map(SchedulerConfUtils::getBaseCustomSchedulerJobEntity).collect(Collectors.toList()));
        return wrapper;
    }

    /**
     * The wrapper's entity list must be non-null because it is iterated directly. A null element
     * becomes a null conf entry, so positions in the list are kept one-to-one.
     */
    public static SchedulerConf toConf(SchedulerWrapper info) {
        if (NullUtils.isNull(info)) return null;
        SchedulerConf conf = new SchedulerConf();
        List<CustomSchedulerJobEntity> customSchedulerJobEntityList = info.getCustomSchedulerJobEntityList();
        List<BaseCustomSchedulerJobEntityConf> list = new ArrayList<>();
        for (CustomSchedulerJobEntity entity : customSchedulerJobEntityList) {
            list.add(getBaseCustomSchedulerJobEntityConf(entity));
        }
        conf.setValueList(list);
        return conf;

    }

    /**
     * Only adds the null guard that toEntity lacks. This lets the stream in toInfo pass stored
     * entries straight through.
     */
    public static BaseCustomSchedulerJobEntity getBaseCustomSchedulerJobEntity(BaseCustomSchedulerJobEntityConf conf) {
        if (NullUtils.isNull(conf)) return null;
        return toEntity(conf);
    }

    /**
     * Every entity passed in must be a BaseCustomSchedulerJobEntity, because of the cast. Its type
     * and custom job must be non-null, because name() and the visitor's accept are called on them.
     * Trigger, update time setting and generation info may be null, since their converters return
     * null for it.
     */
    public static BaseCustomSchedulerJobEntityConf getBaseCustomSchedulerJobEntityConf(CustomSchedulerJobEntity customSchedulerJobEntity) {
        if (NullUtils.isNull(customSchedulerJobEntity)) return null;
        BaseCustomSchedulerJobEntityConf conf = new BaseCustomSchedulerJobEntityConf();
        BaseCustomSchedulerJobEntity temp = (BaseCustomSchedulerJobEntity) customSchedulerJobEntity;
        conf.setPrimaryId(temp.getId());
        conf.setJobClass(temp.getJobClass());
        conf.setCustomJob(getCustomJobConf(customSchedulerJobEntity.getCustomJob()));
        conf.setCustomTrigger(getCustomTriggerConf(customSchedulerJobEntity.getCustomTrigger()));
        conf.setType(customSchedulerJobEntity.getType().name());
        conf.setUpdateTimeSetting(getUpdateTimeSettingConf(customSchedulerJobEntity.getUpdateTimeSetting()));
        // getInfo is cast to GenerationInfo, so any other info type throws ClassCastException. A
        // null info casts fine and is stored as null.
        conf.setInfo(getGenerationInfoConf((GenerationInfo) customSchedulerJobEntity.getInfo()));
        conf.setPreFireTime(customSchedulerJobEntity.getPreFireTime());
        return conf;
    }

    /**
     * Start time, end time and frequency are dereferenced without checks, so all three must be
     * present here. On the way back, toSetting treats frequency as optional.
     */
    public static UpdateTimeSettingConf getUpdateTimeSettingConf(UpdateTimeSetting updateTimeSetting) {

        if (NullUtils.isNull(updateTimeSetting)) return null;
        UpdateTimeSettingConf conf = new UpdateTimeSettingConf();
        conf.setState(updateTimeSetting.getState());
        conf.setTaskName(updateTimeSetting.getTaskName());
        conf.setType(updateTimeSetting.getType());
        UpdateStartTime updateStartTime = updateTimeSetting.getStartTime();
        UpdateTimeObjectValueConf startTimeConf = new UpdateTimeObjectValueConf();
        // The start value goes through the JSON round trip, so an UpdateTimeValueBean is stored as
        // an UpdateTimeValue and any other object as its toString text.
        startTimeConf.setObjectValue(updateTimeValueToConf(updateStartTime.getValue()));
        startTimeConf.setType(updateStartTime.getType());
        conf.setStartTime(startTimeConf);
        UpdateEndTime updateEndTime = updateTimeSetting.getEndTime();
        UpdateTimeObjectValueConf endTimeConf = new UpdateTimeObjectValueConf();
        endTimeConf.setType(updateEndTime.getType());
        endTimeConf.setObjectValue(updateTimeValueToConf(updateEndTime.getValue()));
        conf.setEndTime(endTimeConf);
        UpdateFrequency updateFrequency = updateTimeSetting.getFrequency();
        UpdateFrequencyConf updateFrequencyConf = new UpdateFrequencyConf();
        updateFrequencyConf.setValue(updateFrequencyValueToConf(updateFrequency.getValue()));
        updateFrequencyConf.setType(updateFrequency.getType());
        conf.setFrequency(updateFrequencyConf);
        return conf;


    }

    /**
     * conf must be non-null and must carry both a start time and an end time. A missing frequency
     * conf leaves the setting's frequency unset instead of failing.
     */
    public static UpdateTimeSetting toSetting(UpdateTimeSettingConf conf) {
        UpdateTimeSetting updateTimeSetting = new UpdateTimeSetting();
        UpdateStartTime startTime = new UpdateStartTime();
        UpdateTimeObjectValueConf updateStartTimeConf = conf.getStartTime();
        startTime.setType(updateStartTimeConf.getType());
        startTime.setValue(updateTimeValueConfToValue(updateStartTimeConf.getObjectValue()));
        updateTimeSetting.setStartTime(startTime);
        UpdateEndTime endTime = new UpdateEndTime();
        UpdateTimeObjectValueConf updateEndTimeConf = conf.getEndTime();
        endTime.setType(updateEndTimeConf.getType());
        endTime.setValue(updateTimeValueConfToValue(updateEndTimeConf.getObjectValue()));
        updateTimeSetting.setEndTime(endTime);
        UpdateFrequencyConf frequencyConf = conf.getFrequency();
        if (!NullUtils.isNull(frequencyConf)) {
            updateTimeSetting.setFrequency(toUpdateFrequency(conf.getFrequency()));
        }
        updateTimeSetting.setState(conf.getState());
        updateTimeSetting.setType(conf.getType());
        updateTimeSetting.setTaskName(conf.getTaskName());
        return updateTimeSetting;
    }


    /**
     * Copies a bean into the conf value class by writing it as a JSON string with Jackson and
     * reading that string back as UpdateTimeValue, so fields are matched by their JSON property
     * names. Any value that is not an UpdateTimeValueBean is returned as its toString, so an
     * Integer 5 becomes "5". If the round trip throws IOException, the error is logged and the
     * same toString fallback returns the bean's text instead of a converted value.
     */
    public static Object updateTimeValueToConf(Object value) {
        if (null == value) {
            return null;
        }
        ObjectMapper objectMapper = BeanHelper.excludeNullMapper();
        if (value instanceof UpdateTimeValueBean) {
            try {
                return objectMapper.readValue(objectMapper.writeValueAsString(value), UpdateTimeValue.class);
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return value.toString();
    }

    /**
     * Tries the two known frequency bean types in turn and converts each to its conf counterpart
     * with the same JSON round trip. A value of neither type, or one whose round trip failed and
     * was logged, ends at toString. The result is therefore a SimpleReplaceExecute, a
     * DetailFrequency, a String or null.
     */
    public static Object updateFrequencyValueToConf(Object value) {
        if (null == value) {
            return null;
        }
        ObjectMapper objectMapper = BeanHelper.excludeNullMapper();
        if (value instanceof SimpleReplaceExecuteBean) {
            try {
                return objectMapper.readValue(objectMapper.writeValueAsString(value), SimpleReplaceExecute.class);
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        if (value instanceof DetailFrequencyBean) {
            try {
                return objectMapper.readValue(objectMapper.writeValueAsString(value), DetailFrequency.class);
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return value.toString();
    }

    /**
     * conf must be non-null. toSetting checks for that before calling.
     */
    public static UpdateFrequency toUpdateFrequency(UpdateFrequencyConf conf) {
        UpdateFrequency frequency = new UpdateFrequency();
        frequency.setType(conf.getType());
        // The value is converted back to its bean type by updateFrequencyValueConfToValue. This
        // mirrors updateFrequencyValueToConf, so a frequency written then read keeps its bean
        // class.
        frequency.setValue(updateFrequencyValueConfToValue(conf.getValue()));
        return frequency;
    }

    /**
     * The inverse of updateTimeValueToConf: an UpdateTimeValue becomes an UpdateTimeValueBean
     * through the JSON round trip. A String stored earlier comes back unchanged, since a String's
     * toString is itself.
     */
    public static Object updateTimeValueConfToValue(Object value) {
        if (null == value) {
            return null;
        }
        ObjectMapper objectMapper = BeanHelper.excludeNullMapper();
        if (value instanceof UpdateTimeValue) {
            try {
                return objectMapper.readValue(objectMapper.writeValueAsString(value), UpdateTimeValueBean.class);
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return value.toString();
    }

    /**
     * The inverse of updateFrequencyValueToConf. SimpleReplaceExecute maps to
     * SimpleReplaceExecuteBean and DetailFrequency maps to DetailFrequencyBean. Anything else, or
     * a failed round trip, is returned as its string form.
     */
    public static Object updateFrequencyValueConfToValue(Object value) {
        if (null == value) {
            return null;
        }
        ObjectMapper objectMapper = BeanHelper.excludeNullMapper();
        if (value instanceof SimpleReplaceExecute) {
            try {
                return objectMapper.readValue(objectMapper.writeValueAsString(value), SimpleReplaceExecuteBean.class);
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        if (value instanceof DetailFrequency) {
            try {
                return objectMapper.readValue(objectMapper.writeValueAsString(value), DetailFrequencyBean.class);
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return value.toString();
    }


    /**
     * Null info gives null. The add, delete and modify generators are each converted separately,
     * and any of them that is null or not SQL-based is stored as null.
     */
    public static GenerationInfoConf getGenerationInfoConf(GenerationInfo info) {
        if (NullUtils.isNull(info)) return null;
        GenerationInfoConf generationInfoConf = new GenerationInfoConf();
        generationInfoConf.setUpdateType(info.getUpdateType());
        generationInfoConf.setAdd(getRowIteratorGeneratorConf(info.getAdd()));
        generationInfoConf.setDelete(getRowIteratorGeneratorConf(info.getDelete()));
        generationInfoConf.setModify(getRowIteratorGeneratorConf(info.getModify()));
        return generationInfoConf;
    }

    /**
     * Only SQL-based generators have a conf form. A null generator fails instanceof, so it returns
     * null like any other type, and no separate null check is needed.
     */
    public static SqlRowIteratorGeneratorConf getRowIteratorGeneratorConf(RowIteratorGenerator rowIteratorGenerator) {
        if (rowIteratorGenerator instanceof SqlRowIteratorGenerator) {
            SqlRowIteratorGeneratorConf conf = new SqlRowIteratorGeneratorConf();
            SqlRowIteratorGenerator tempGenerator = (SqlRowIteratorGenerator) rowIteratorGenerator;
            conf.setSql(tempGenerator.getSql());
            conf.setEntryInfoId(tempGenerator.getEntryInfoId());
            conf.setDbName(tempGenerator.getDbName());
            return conf;
        } else {
            return null;
        }
    }

    /**
     * Only CronTrigger and SimpleTrigger are persisted. A null trigger or any other subtype is
     * stored as null. The cron form keeps the expression and the simple form keeps interval and
     * repeat count, and both keep group, name and start and end dates.
     */
    public static CustomTriggerConf getCustomTriggerConf(CustomTrigger customTrigger) {

        if (NullUtils.isNull(customTrigger)) return null;

        if (customTrigger instanceof CronTrigger) {
            CronTrigger cronTrigger = (CronTrigger) customTrigger;
            CronTriggerConf conf = new CronTriggerConf();
            conf.setCronExpress(cronTrigger.getCronExpress());
            conf.setEndDate(cronTrigger.getEndDate());
            conf.setGroupId(cronTrigger.getGroupId());
            conf.setStartDate(cronTrigger.getStartDate());
            conf.setTriggerName(cronTrigger.getTriggerName());
            return conf;
        } else if (customTrigger instanceof SimpleTrigger) {
            SimpleTrigger simpleTrigger = (SimpleTrigger) customTrigger;
            SimpleTriggerConf conf = new SimpleTriggerConf();
            conf.setGroupId(simpleTrigger.getGroupId());
            conf.setInterval(simpleTrigger.getInterval());
            conf.setEndDate(simpleTrigger.getEndDate());
            conf.setStartDate(simpleTrigger.getStartDate());
            conf.setRepeatCount(simpleTrigger.getRepeatCount());
            conf.setTriggerName(simpleTrigger.getTriggerName());
            return conf;
        } else {
            return null;
        }
    }

    /**
     * Uses double dispatch: accept calls the visit method that matches the job's runtime class.
     * Inside each visit, the argument's static type is the concrete job class, so the call binds
     * to the typed static overload below and does not recurse into this method. customJob must be
     * non-null, because accept is called on it directly.
     */
    public static CustomJobConf getCustomJobConf(CustomJob customJob) {
        return customJob.accept(new CustomJobVisitor<CustomJobConf>() {
            @Override
            public CustomJobConf visit(GlobalTableLoadJob globalTableLoadJob) {
                return getCustomJobConf(globalTableLoadJob);
            }

            @Override
            public CustomJobConf visit(PackageLoadJob packageLoadJob) {
                return getCustomJobConf(packageLoadJob);
            }

            @Override
            public CustomJobConf visit(TableLoadJob tableLoadJob) {
                return getCustomJobConf(tableLoadJob);
            }
        });
    }

    /**
     * A null job yields null, so the visitor can return null without throwing. How the task info
     * itself is converted is left to TaskInfoPersistHelper.
     */
    public static GlobalTableLoadJobConf getCustomJobConf(GlobalTableLoadJob customJob) {
        if (NullUtils.isNull(customJob)) return null;
        GlobalTableLoadJobConf conf = new GlobalTableLoadJobConf();
        GlobalTaskInfo taskInfo = customJob.getTaskInfo();
        conf.setTaskInfo(TaskInfoPersistHelper.globalTaskInfoToConf(taskInfo));
        return conf;

    }

    public static PackageLoadJobConf getCustomJobConf(PackageLoadJob customJob) {
        if (NullUtils.isNull(customJob)) return null;
        PackageLoadJobConf conf = new PackageLoadJobConf();
        PackageTaskInfo taskInfo = customJob.getTaskInfo();
        conf.setTaskInfo(TaskInfoPersistHelper.packageTaskInfoToConf(taskInfo));
        return conf;
    }

    public static TableLoadJobConf getCustomJobConf(TableLoadJob customJob) {
        if (NullUtils.isNull(customJob)) return null;
        TableLoadJobConf conf = new TableLoadJobConf();
        TableTaskInfo taskInfo = customJob.getTaskInfo();
        conf.setTaskInfo(TaskInfoPersistHelper.tableTaskInfoToConf(taskInfo));
        return conf;
    }

    /**
     * Job, trigger, update time setting and generation info are optional and stay unset when
     * missing.
     */
    public static BaseCustomSchedulerJobEntity toEntity(BaseCustomSchedulerJobEntityConf jobEntityConf) {
        // jobEntityConf must be non-null. getBaseCustomSchedulerJobEntity is the null-guarded
        // entry point that toInfo(SchedulerConf) uses.
        BaseCustomSchedulerJobEntity entity = new BaseCustomSchedulerJobEntity();
        entity.setId(jobEntityConf.getPrimaryId());
        CustomJobConf customJobConf = jobEntityConf.getCustomJob();
        if (!NullUtils.isNull(customJobConf)) {
            // toJob returns null for an unrecognised job conf subtype, so a present conf can still
            // leave the entity with a null custom job.
            entity.setCustomJob(toJob(customJobConf));
        }
        CustomTriggerConf customTriggerConf = jobEntityConf.getCustomTrigger();
        if (!NullUtils.isNull(customTriggerConf)) {
            entity.setCustomTrigger(toTrigger(customTriggerConf));
        }
        // toInfo(GenerationInfoConf) reads the conf without a null check, so a missing generation
        // info is skipped here and stays unset.
        GenerationInfoConf generationInfoConf = jobEntityConf.getInfo();
        if (!NullUtils.isNull(generationInfoConf)) {
            entity.setInfo(toInfo(generationInfoConf));
        }
        // Resolved by a name scan, so a stored type string that matches no CustomJobType constant
        // gives a null type instead of an exception.
        entity.setType(getCustomJobType(jobEntityConf.getType()));
        entity.setJobClass(jobEntityConf.getJobClass());
        UpdateTimeSettingConf updateTimeSettingConf = jobEntityConf.getUpdateTimeSetting();
        if (!NullUtils.isNull(updateTimeSettingConf)) {
            entity.setUpdateTimeSetting(toSetting(updateTimeSettingConf));
        }
        entity.setPreFireTime(jobEntityConf.getPreFireTime());
        return entity;
    }

    /**
     * Dispatches by runtime class, mirroring getCustomTriggerConf. Null or unknown trigger conf
     * types give null.
     */
    public static CustomTrigger toTrigger(CustomTriggerConf conf) {
        if (conf instanceof CronTriggerConf) {
            return toTrigger((CronTriggerConf) conf);
        } else if (conf instanceof SimpleTriggerConf) {
            return toTrigger((SimpleTriggerConf) conf);
        } else {
            return null;
        }
    }

    /**
     * Restores the same five fields that getCustomTriggerConf writes for a cron trigger, so a cron
     * trigger written then read keeps expression, group, name and both dates.
     */
    public static CronTrigger toTrigger(CronTriggerConf conf) {

        CronTrigger cronTrigger = new CronTrigger();
        cronTrigger.setCronExpress(conf.getCronExpress());
        cronTrigger.setGroupId(conf.getGroupId());
        cronTrigger.setTriggerName(conf.getTriggerName());
        cronTrigger.setStarDate(conf.getStartDate());
        cronTrigger.setEndDate(conf.getEndDate());
        return cronTrigger;
    }

    /**
     * Restores the six fields written for a simple trigger, including interval and repeat count,
     * which the cron form does not have.
     */
    public static SimpleTrigger toTrigger(SimpleTriggerConf conf) {
        SimpleTrigger simpleTrigger = new SimpleTrigger();
        simpleTrigger.setEndDate(conf.getEndDate());
        simpleTrigger.setStartDate(conf.getStartDate());
        simpleTrigger.setGroupId(conf.getGroupId());
        simpleTrigger.setInterval(conf.getInterval());
        simpleTrigger.setTriggerName(conf.getTriggerName());
        simpleTrigger.setRepeatCount(conf.getRepeatCoount());
        return simpleTrigger;
    }

    /**
     * Each of the add, delete and modify generator confs is optional and is converted only when
     * present. A present conf of a non-SQL type still becomes null through
     * getRowIteratorGenerator.
     */
    public static GenerationInfo toInfo(GenerationInfoConf conf) {
        GenerationInfo generationInfo = new GenerationInfo();
        RowIteratorGeneratorConf addConf = conf.getAdd();
        if (!NullUtils.isNull(addConf)) {
            generationInfo.setAdd(getRowIteratorGenerator(addConf));
        }
        RowIteratorGeneratorConf deleteConf = conf.getDelete();
        if (!NullUtils.isNull(deleteConf)) {
            generationInfo.setDelete(getRowIteratorGenerator(deleteConf));
        }
        RowIteratorGeneratorConf modifyConf = conf.getModify();
        if (!NullUtils.isNull(modifyConf)) {
            generationInfo.setModify(getRowIteratorGenerator(modifyConf));
        }
        // The update type is copied whether or not any generator is present.
        generationInfo.setUpdateType(conf.getUpateType());
        return generationInfo;
    }

    /**
     * The reverse of getRowIteratorGeneratorConf. Only the SQL conf type is recognised, and
     * anything else, including null, gives null.
     */
    public static RowIteratorGenerator getRowIteratorGenerator(RowIteratorGeneratorConf conf) {
        if (conf instanceof SqlRowIteratorGeneratorConf) {
            SqlRowIteratorGeneratorConf tempConf = (SqlRowIteratorGeneratorConf) conf;
            SqlRowIteratorGenerator generator = new SqlRowIteratorGenerator();
            generator.setDbName(tempConf.getDbName());
            generator.setEntryInfoId(tempConf.getEntryInfoId());
            generator.setSql(tempConf.getSql());
            return generator;
        } else {
            return null;
        }
    }

    /**
     * Checks every constant in declaration order and compares its name() with s using an exact,
     * case-sensitive match. "TableLoad" would not match a constant named TABLE_LOAD, for example.
     * When nothing matches, the method returns null instead of throwing, unlike the valueOf call
     * in toTriggerInfo.
     */
    public static CustomJobType getCustomJobType(String s) {
        for (CustomJobType customJobType : CustomJobType.values()) {
            if (com.fr.stable.StringUtils.equals(customJobType.name(), s)) {
                return customJobType;
            }
        }
        return null;
    }

    /**
     * The relation name passed to create comes from the conf's primary id, not from a dedicated
     * field. Like the table and delete variants, the task id is set after creation and the trigger
     * info only when present.
     */
    public static RelationTaskInfo toTaskInfo(RelationTaskInfoConf conf) {
        String dbName = conf.getDb();
        String relationName = conf.getPrimaryId();
        RelationTaskInfo relationTaskInfo = RelationTaskInfo.create(relationName, dbName);
        String taskId = conf.getTaskId();
        relationTaskInfo.setTaskId(taskId);
        TriggerInfoConf triggerInfoConf = conf.getTriggerInfoConf();
        if (!NullUtils.isNull(triggerInfoConf)) {
            relationTaskInfo.setTriggerInfo(toTriggerInfo(triggerInfoConf));
        }
        return relationTaskInfo;
    }
}
