package com.solberix.common.excel.impl.reader;

import com.fr.third.v2.org.apache.poi.openxml4j.opc.OPCPackage;
import com.fr.third.v2.org.apache.poi.xssf.eventusermodel.ReadOnlySharedStringsTable;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * The shared strings of an xlsx file, read once when the file is opened for streaming.
 */
public class BIReadOnlySharedStringTable extends ReadOnlySharedStringsTable {

    public BIReadOnlySharedStringTable(OPCPackage pkg) throws IOException, SAXException {
        // Reads the package's shared strings part here; a broken part fails construction with
        // IOException or SAXException.
        super(pkg);
    }
}
