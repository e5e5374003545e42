/*
 * Checks that the engine's system settings can be read and written through the shared
 * configuration, and how persisted client properties win over changes made only in memory until a
 * reset.
 */
package com.solberix.config;

import com.solberix.start.EngineStart;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ClientConfigTest {

    @Test
    public void engineReadsTheStoredSettings() {
        EngineStart.start(new File("target/engine-workspace"));
        SystemConfig config = SystemConfigManager.getSystemConfig();
        // The system config handed out by the manager is the same object as the optimization
        // config singleton, so a change to one shows in the other.
        assertSame(SystemOptimizationConfig.getInstance(), config);
        int limit = config.getResultSetRowLimit();
        try {
            config.setResultSetRowLimit(1234);
            assertEquals(1234, SystemConfigManager.getSystemConfig().getResultSetRowLimit());
        } finally {
            // Puts the old limit back even when the assertion fails, because the config is shared
            // with every later test.
            config.setResultSetRowLimit(limit);
        }
    }

    @Test
    public void persistedPropertiesOutliveMemoryChangesUntilReset() {
        ClientPropertyKey key = ClientPropertyKey.COMPRESS_SLICE_QUEUE_SIZE;
        assertEquals(200, ClientConfig.INSTANCE.getInt(key));
        // The value is stored with spaces around it, and getInt still reads it as 300.
        ClientConfigUtils.persistConfig(key.toString(), " 300 ");
        assertEquals(300, ClientConfig.INSTANCE.getInt(key));
        ClientConfig.INSTANCE.merge(key.toString(), "400");
        ClientConfig.INSTANCE.mergePersistProperties();
        // The in-memory 400 is replaced when the persisted properties are merged back, so the
        // persisted 300 wins.
        assertEquals(300, ClientConfig.INSTANCE.getInt(key));
        ClientConfig.INSTANCE.reset();
        // After reset, the built-in default of 200 applies again and the distributed config holds
        // nothing for the key.
        assertEquals(200, ClientConfig.INSTANCE.getInt(key));
        assertNull(DistributedOptimizationConfig.getInstance().getValue(key.toString()));
    }
}
