/*
 * Checks whether a named table exists in the cache database. Both methods build a location from
 * the current execute context's cache database name and ask a newly created table operator; one
 * asks about the table, the other about its file.
 */
package com.solberix.spider.conf.helper;

import com.solberix.spider.client.TableLocation;
import com.solberix.spider.client.TableOperateFactory;
import com.solberix.spider.direct.ExecuteContext;

public class DistributedSourceUtils {

    public static boolean isExistInDB(String entityName) {
        TableLocation tableLocation = new TableLocation(ExecuteContext.getCacheDBName(), entityName);
        return TableOperateFactory.create().isExist(tableLocation);
    }

    public static boolean isDBFileExist(String tableName) {
        TableLocation tableLocation = new TableLocation(ExecuteContext.getCacheDBName(), tableName);
        return TableOperateFactory.create().isFileExist(tableLocation);
    }
}
