/*
 * Checks that a table-change notice reaches only the clients marked as editing a changed table.
 * The fixture starts, a recording socket provider stores each send, and one client is marked as
 * editing "purchases". Notices are then fired first for an unrelated table and then for a list
 * that includes "purchases". The @After step clears the editing mark and the provider
 * registrations, so state held by these singletons does not carry into other tests.
 */
package com.solberix.common.api.notify;

import com.solberix.burger.api.bean.configuration.notify.NotifyTableBean;
import com.solberix.common.CommonFixture;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.api.provider.SocketToolProvider;
import com.solberix.common.impl.notify.TableEditNotifier;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TableNotifyManagerTest {
    private final List<List<Object>> sent = new ArrayList<>();

    @After
    public void reset() {
        TableEditNotifier.INSTANCE.tableEditOff("purchases");
        ProviderFactory.INSTANCE.clearAll();
    }

    @Test
    public void clientsEditingAChangedTableAreToldByTheListenerTheStartRegisters() throws Exception {
        CommonFixture.start();
        // Each send is stored as socket id, event name and the data as a list, which is why the
        // expected payload below nests "Orders" two lists deep.
        SocketToolProvider socket = (socketId, eventName, data) -> sent.add(Arrays.asList(socketId, eventName, Arrays.asList(data)));
        ProviderFactory.INSTANCE.setSocketToolProvider(socket);
        TableEditNotifier.INSTANCE.tableEditOn("purchases", "client-1");
        TableNotifyManager.INSTANCE.tableNotify(Collections.singletonList(new NotifyTableBean("clients", "Customers")));
        // No send, because only "clients" changed and no client is marked as editing it.
        assertEquals(0, sent.size());
        // Of the two changed tables only "purchases" has an editor, so exactly one send goes to
        // "client-1", and its payload carries the bean's second value "Orders".
        TableNotifyManager.INSTANCE.tableNotify(Arrays.asList(new NotifyTableBean("purchases", "Orders"), new NotifyTableBean("clients", "Customers")));
        assertEquals(Collections.singletonList(Arrays.asList("client-1", "analysisDataSourceChange",
                Collections.singletonList(Collections.singletonList("Orders")))), sent);
    }
}
