/*
 * Converts a table's field transfer-name map between the TableFieldTransferName value object and
 * the TableFieldTransferNameConf bean, handing the given store to the ConfStoreDelegate base.
 */
package com.solberix.spider.conf.internalimp.config.store.transname.conf;

import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.ConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.transname.TableFieldTransferName;

import java.util.HashMap;

public class TableFieldTransferNameConfStoreDelegate extends ConfStoreDelegate<String, TableFieldTransferNameConf, TableFieldTransferName> {
    public TableFieldTransferNameConfStoreDelegate(AbstractConfStore<String, TableFieldTransferNameConf> confStore) {
        super(confStore);
    }

    @Override
    protected TableFieldTransferNameConf toConf(TableFieldTransferName value) {
        TableFieldTransferNameConf conf = new TableFieldTransferNameConf();
        // The value's map reference goes straight to the bean, with no copy made on this side.
        conf.setTransMap(value.getFieldTransferNameMap());
        return conf;
    }

    @Override
    protected TableFieldTransferName toInfo(TableFieldTransferNameConf confBean) {
        TableFieldTransferName tableFieldTransferName = new TableFieldTransferName();
        // The HashMap copy means the returned object gets its own map. getTransMap must not return
        // null here, because the HashMap copy constructor rejects null.
        tableFieldTransferName.setFieldTransferNameMap(new HashMap<>(confBean.getTransMap()));
        return tableFieldTransferName;
    }
}
