/*
 * Saves a ResultNotify through the session from NotifySessionManager.INSTANCE, clears the manager,
 * and checks that the session fetched afterwards returns an equal object by id and from getAll.
 * Removing the id then leaves get returning null.
 */
package com.solberix.spider.conf.structure.config.notify;

import com.solberix.update.impl.notify.EmailNotify;
import com.solberix.update.impl.notify.PlatformNotify;
import com.solberix.update.impl.notify.ResultNotify;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class NotifySessionImplTest {

    @Test
    public void updateResultNotificationSettingsAreKept() {
        String id = "nt" + System.nanoTime();
        ResultNotify notify = new ResultNotify();
        notify.setId(id);
        notify.setOpen(true);
        notify.setErrorNotify(true);
        notify.setUserIds(Arrays.asList("u1", "u2"));
        notify.setRoleIds(Collections.singletonList("r1"));
        notify.setEmailNotify(new EmailNotify(true));
        notify.setPlatformNotify(new PlatformNotify(true));
        NotifySessionManager.INSTANCE.getNotifySession().save(id, notify);

        // clear() sits between save and read, so the session obtained next must load from the
        // store.
        NotifySessionManager.INSTANCE.clear();
        NotifySession session = NotifySessionManager.INSTANCE.getNotifySession();
        assertEquals(notify, session.get(id));
        assertEquals(notify, session.getAll().get(id));
        // SMS was never set, yet getSmsNotify is not null and reports unchecked.
        assertFalse(session.get(id).getSmsNotify().isCheck());
        session.remove(id);
        assertNull(NotifySessionManager.INSTANCE.getNotifySession().get(id));
    }
}
