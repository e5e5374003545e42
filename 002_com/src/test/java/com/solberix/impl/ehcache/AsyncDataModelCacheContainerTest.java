/*
 * Exercises the data-model cache containers and the general cache. A model put through the
 * asynchronous wrapper becomes readable from the detail container, but not under another tag or
 * another criteria. Plain cache writes appear after the writer runs and vanish on clearAll.
 * Because writes are applied later, reads go through await, which polls until a value shows up.
 */
package com.solberix.impl.ehcache;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;
import com.solberix.ehcache.CacheFactory;
import com.solberix.ehcache.CacheOperate;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.fr.third.net.sf.ehcache.Element;
import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AsyncDataModelCacheContainerTest {

    private static BaseCriteria criteria(String field) {
        return new BaseCriteriaBuilder().addProjection(BaseProjections.field(field, Type.String)).build();
    }

    /**
     * Polls up to 200 times with 5 ms pauses, about one second in all, and returns null if every
     * read was null, so a missing write fails an assertion instead of hanging the test.
     */
    private static <T> T await(java.util.function.Supplier<T> read) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T value = read.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(5);
        }
        return null;
    }

    @Test
    public void dataModelsAreCachedByCriteriaAndTag() throws InterruptedException {
        DataModelCacheContainer detail = new DataModelCacheContainer(CacheFactory.getDataModelDetailCache(), () -> "detail");
        DataModelCacheContainer group = new DataModelCacheContainer(CacheFactory.getDataModelGroupCache(), () -> "group");
        AsyncDataModelCacheContainer async = new AsyncDataModelCacheContainer(detail);
        DataModel model = new ObjectDataModel(new Object[][]{{"a"}});
        async.put(criteria("city"), model);
        // A fresh criteria object is built for the lookup, so the hit relies on criteria matching
        // by content rather than by identity.
        assertSame(model, await(() -> async.query(criteria("city"))));
        // The group container is only created and never written, so this read must miss even after
        // the detail write is visible.
        assertNull(group.query(criteria("city")));
        assertNull(detail.query(criteria("town")));
    }

    @Test
    public void asyncCachePutIsSeenAfterTheWriterRuns() throws InterruptedException {
        CacheOperate cache = CacheFactory.getCache();
        assertTrue(cache.put(new Element("async-key", "value")));
        // Returns null while the element is absent so that await keeps polling; get is called a
        // second time to unwrap the value once it is present.
        assertSame("value", await(() -> cache.get("async-key") == null ? null : cache.get("async-key").getObjectValue()));
        CacheFactory.clearAll();
        assertNull(cache.get("async-key"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullDataModelIsRefused() {
        // The exception is expected from put itself, before any asynchronous writing takes place.
        new AsyncDataModelCacheContainer(new DataModelCacheContainer(CacheFactory.getCache(), () -> "t")).put(criteria("x"), null);
    }
}
