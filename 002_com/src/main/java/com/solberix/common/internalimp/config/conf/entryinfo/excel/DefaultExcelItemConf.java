/*
 * Describes one Excel file as four string holders and is a concrete ExcelItemConf subclass that
 * ExcelSourceConf can store as its base file or among the appended files.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.excel;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

/**
 * An Excel file kept as a platform attachment: the attachment id, file name, path and type.
 */
public class DefaultExcelItemConf extends ExcelItemConf {
    private Conf<String> itemId = Holders.simple((String) null);
    private Conf<String> fileName = Holders.simple((String) null);
    private Conf<String> path = Holders.simple((String) null);
    /**
     * The file type is kept as text, unlike the integer types in the field confs; all four values
     * are null until set.
     */
    private Conf<String> type = Holders.simple((String) null);

    public String getItemId() {
        return itemId.get();
    }

    public void setItemId(String itemId) {
        this.itemId.set(itemId);
    }

    public String getFileName() {
        return fileName.get();
    }

    public void setFileName(String fileName) {
        this.fileName.set(fileName);
    }

    public String getPath() {
        return path.get();
    }

    public void setPath(String path) {
        this.path.set(path);
    }

    public String getType() {
        return type.get();
    }

    public void setType(String type) {
        this.type.set(type);
    }
}
