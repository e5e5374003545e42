/*
 * Adapts a string-keyed store of TableUpdateTimeRecordConf entries so that callers use
 * TableUpdateTimeRecord values. It copies three fields each way: the current update time, the last
 * update time and the table ID. ConfStoreDelegate calls toConf on write and toInfo on read.
 */
package com.solberix.spider.conf.structure.config.schedule;

import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.ConfStoreDelegate;
import com.solberix.utils.data.NullUtils;
import com.fr.engine.bi.config.scheduler.update.conf.TableUpdateTimeRecord;
import com.fr.engine.bi.config.scheduler.update.conf.TableUpdateTimeRecordConf;

public class TableUpdateTimeConfStoreDelegate
        extends ConfStoreDelegate<String, TableUpdateTimeRecordConf, TableUpdateTimeRecord> {


    public TableUpdateTimeConfStoreDelegate(AbstractConfStore<String, TableUpdateTimeRecordConf> confStore) {
        super(confStore);
    }

    @Override
    protected TableUpdateTimeRecordConf toConf(TableUpdateTimeRecord record) {
        // When NullUtils reports the record as null, the conf is null too, so nothing is
        // converted.
        if (NullUtils.isNull(record)) {
            return null;
        }
        TableUpdateTimeRecordConf table_updateTimeRecordConf = new TableUpdateTimeRecordConf();
        // The field names differ between the two types: current_update_time maps to currentTime
        // and last_update_time maps to lastTime. toInfo below reverses this mapping exactly.
        table_updateTimeRecordConf.setCurrentTime(record.getCurrent_update_time());
        table_updateTimeRecordConf.setLastTime(record.getLast_update_time());
        // The table ID is copied as is, so a record and its conf stay tied to the same table.
        table_updateTimeRecordConf.setTableId(record.getTableId());

        return table_updateTimeRecordConf;
    }

    @Override
    protected TableUpdateTimeRecord toInfo(TableUpdateTimeRecordConf conf) {
        // Mirrors the null rule of toConf, so a missing conf reads back as null.
        if (NullUtils.isNull(conf)) {
            return null;
        }
        TableUpdateTimeRecord updateTimeRecord = new TableUpdateTimeRecord();
        // Reverses the mapping in toConf. A record written and then read back keeps all three
        // fields.
        updateTimeRecord.setCurrent_update_time(conf.getCurrentTime());
        updateTimeRecord.setLast_update_time(conf.getLastTime());
        updateTimeRecord.setTableId(conf.getTableId());
        return updateTimeRecord;
    }

}
