/*
 * Gates access to database connections and server-level datasets: both public checks ask the
 * database connection provider from ProviderFactory.INSTANCE and throw FineNoAuthException naming
 * the user when the check fails.
 */
package com.solberix.common.impl.authority;

import com.solberix.burger.api.bean.configuration.table.connection.DataBaseConnectionPreviewBean;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.exception.conf.FineNoAuthException;

import java.util.List;
import java.util.stream.Collectors;

public class ConnectionAuthUtils {

    /**
     * The match is an exact, case-sensitive name lookup in the user's whole list, so a name
     * differing only in case counts as inaccessible; the list is fetched from the provider again
     * on every call.
     */
    static boolean isDBConnectionAccessible(String connectName, String usrId) {
        return getDBConnections(usrId).contains(connectName);
    }

    public static void checkDBConnectionAccessible(String connectName, String usrId) throws FineNoAuthException {
        if (!isDBConnectionAccessible(connectName, usrId)) {
            throw new FineNoAuthException(usrId + " has no auth on " + connectName);
        }
    }

    /**
     * 获取用户可以访问的数据连接名称
     *
     * @param userId 用户id
     * @return 数据连接名称列表
     */
    private static List<String> getDBConnections(String userId) {
        // Names keep the provider's order and duplicates are kept, which does not affect the
        // contains test above.
        return ProviderFactory.INSTANCE.getDatabaseConnectionProvider().getAllConnections(userId)
                .stream()
                .map(DataBaseConnectionPreviewBean::getConnectionName)
                .collect(Collectors.toList());
    }


    /**
     * 检查此用户有没有查看server层数据的权限
     *
     * @param usrId 用户id
     * @throws FineNoAuthException 没有权限时抛出
     */
    public static void checkServerDataSetAccessible(String usrId) throws FineNoAuthException {
        if (!ProviderFactory.INSTANCE.getDatabaseConnectionProvider().isServerDataSetAccessible(usrId)) {
            throw new FineNoAuthException(usrId + " has no auth on " + "__FR_BI_SERVER_SQL__");
        }
    }
}
