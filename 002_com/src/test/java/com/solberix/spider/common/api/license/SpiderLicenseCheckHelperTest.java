/*
 * Checks that the spider and direct engine license checkers refuse to run the intercepted call
 * when the registered license proxy supports nothing. The test swaps in that proxy through
 * BILicenseProxyFactory and expects NoSpiderEngineLicenseException from each checker. It puts the
 * earlier proxy back afterwards.
 */
package com.solberix.spider.common.api.license;

import com.solberix.exception.NoSpiderEngineLicenseException;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class SpiderLicenseCheckHelperTest {

    /** What the host's licence answers when no licence is installed: nothing is supported. */
    private static final BILicenseProxy NO_LICENCE = new BILicenseProxy() {
        @Override
        public boolean supportSpiderEngine() {
            return false;
        }

        @Override
        public boolean supportDirectEngine() {
            return false;
        }

        @Override
        public int getSupportedNumberOfSpiderEngineNodes() {
            // Zero engine nodes.
            return 0;
        }

        @Override
        public boolean supportBIChart() {
            return false;
        }

        @Override
        public boolean supportChartMap() {
            return false;
        }
    };

    @Test
    public void enginesAreRefusedWithoutALicence() throws Exception {
        // Kept so the factory's previous proxy can be put back after the test.
        BILicenseProxy before = BILicenseProxyFactory.INSTANCE.getBiLicenseProxy();
        BILicenseProxyFactory.INSTANCE.registerProxy(NO_LICENCE);
        // Set only if one of the intercepted calls actually runs.
        AtomicBoolean ran = new AtomicBoolean();
        try {
            SpiderEngineLicenseChecker.intercept(this, null, () -> ran.getAndSet(true), new Object[0]);
            fail("spider engine used without a licence");
        } catch (NoSpiderEngineLicenseException expected) {
        }
        try {
            // The direct engine checker is expected to throw the same exception type.
            DirectEngineLicenseChecker.intercept(this, null, () -> ran.getAndSet(true), new Object[0]);
            fail("direct engine used without a licence");
        } catch (NoSpiderEngineLicenseException expected) {
        } finally {
            // Restores the saved proxy whether or not the second check threw.
            BILicenseProxyFactory.INSTANCE.registerProxy(before);
        }
        // Both checkers must refuse before calling the callable, so the flag stays false.
        assertFalse(ran.get());
    }
}
