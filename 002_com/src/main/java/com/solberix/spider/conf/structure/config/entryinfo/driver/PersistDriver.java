/*
 * Converts entry info in two ways. One pair turns it into raw bytes and back, and the other pair
 * turns it into its conf form and back.
 */
package com.solberix.spider.conf.structure.config.entryinfo.driver;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;

public interface PersistDriver {

    /**
     * Meant to be reversed by parse, which reads the bytes produced here back into an EntryInfo.
     */
    byte[] persist(EntryInfo entryInfo);

    EntryInfo parse(byte[] data);

    EntryInfoConf parseToConf(EntryInfo entryInfo);

    EntryInfo toEntryInfo(EntryInfoConf entryInfoConf);
}
