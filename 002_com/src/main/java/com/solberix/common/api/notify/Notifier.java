/*
 * Generic notification contract mapping a key and an untyped payload to a result.
 */
package com.solberix.common.api.notify;

public interface Notifier <KEY,RESULT> {

    public RESULT notify(KEY key,Object map);
}
