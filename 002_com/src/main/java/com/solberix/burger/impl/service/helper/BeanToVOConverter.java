package com.solberix.burger.impl.service.helper;

import com.fr.decision.solberix.data.report.FineHangoutType;

/**
 * Turns dashboard beans back into engine values; the reverse of VOToBeanConverter.
 */
public class BeanToVOConverter {

    /**
     * An unknown code counts as normal.
     */
    public static FineHangoutType convertHangoutType(int hangout) {
        // HANGOUT_NORMAL needs no case of its own. It falls to the default along with every
        // unknown code, and both map to NORMAL.
        switch (hangout) {
            case VOToBeanConverter.HANGOUT_HANGOUT:
                return FineHangoutType.HANGOUT;
            case VOToBeanConverter.HANGOUT_APPLYING:
                return FineHangoutType.APPLYING;
            default:
                return FineHangoutType.NORMAL;
        }
    }
}
