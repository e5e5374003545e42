package com.solberix.spider.client;

import java.io.File;

/**
 * Hands out the operator of extracted tables. Extracted tables are kept as directories
 * (database/table) under the data directory, the system property "spider.data.dir" or else
 * "spider" in the temporary directory.
 */
public class TableOperateFactory {
    public static final String DATA_DIR_PROPERTY = "spider.data.dir";

    public static TableOperate create() {
        String dir = System.getProperty(DATA_DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "spider").getPath();
        }
        return new FileTableOperate(new File(dir));
    }

    /**
     * Checks on extracted tables.
     */
    public interface TableOperate {
        /**
         * Whether the table has been created in its database.
         */
        boolean isExist(TableLocation location);

        /**
         * Whether the table holds data files.
         */
        boolean isFileExist(TableLocation location);
    }

    private static class FileTableOperate implements TableOperate {
        private final File root;

        FileTableOperate(File root) {
            this.root = root;
        }

        @Override
        public boolean isExist(TableLocation location) {
            return getDir(location).isDirectory();
        }

        @Override
        public boolean isFileExist(TableLocation location) {
            String[] files = getDir(location).list();
            return files != null && files.length > 0;
        }

        private File getDir(TableLocation location) {
            return new File(new File(root, String.valueOf(location.getDbName())), String.valueOf(location.getTableName()));
        }
    }
}
