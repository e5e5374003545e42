// Stand-in for the extracted-data engine's table operator (an outside engine, not rebuilt): a table's
// rows are written to a file under spider.data.dir and read back from it.
package com.solberix.spider.client;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the operator of extracted tables. Extracted tables are kept as directories
 * (database/table) under the data directory, the system property "spider.data.dir" or else
 * "spider" in the temporary directory.
 */
public class TableOperateFactory {
    public static final String DATA_DIR_PROPERTY = "spider.data.dir";
    private static final String DATA_FILE = "rows.data";

    public static TableOperate create() {
        String dir = System.getProperty(DATA_DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "spider").getPath();
        }
        return new FileTableOperate(new File(dir));
    }

    /**
     * Checks on extracted tables, and their rows.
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

        /**
         * Replaces the table's rows; each row holds one value per column.
         */
        void write(TableLocation location, List<String> columns, List<Object[]> rows) throws IOException;

        /**
         * The table's columns and rows as last written.
         */
        TableData read(TableLocation location) throws IOException;
    }

    /**
     * The columns and rows of an extracted table.
     */
    public static class TableData implements Serializable {
        private static final long serialVersionUID = 6106318617216391925L;
        private final List<String> columns;
        private final List<Object[]> rows;

        public TableData(List<String> columns, List<Object[]> rows) {
            this.columns = new ArrayList<>(columns);
            this.rows = new ArrayList<>(rows);
        }

        public List<String> getColumns() {
            return columns;
        }

        public List<Object[]> getRows() {
            return rows;
        }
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

        @Override
        public void write(TableLocation location, List<String> columns, List<Object[]> rows) throws IOException {
            File dir = getDir(location);
            Files.createDirectories(dir.toPath());
            File temp = File.createTempFile(DATA_FILE, ".tmp", dir);
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(temp.toPath()))) {
                out.writeObject(new TableData(columns, rows));
            }
            // readers see either the old rows or the new ones, never a half-written file
            Files.move(temp.toPath(), new File(dir, DATA_FILE).toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        }

        @Override
        public TableData read(TableLocation location) throws IOException {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(new File(getDir(location), DATA_FILE).toPath()))) {
                return (TableData) in.readObject();
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }

        private File getDir(TableLocation location) {
            return new File(new File(root, String.valueOf(location.getDbName())), String.valueOf(location.getTableName()));
        }
    }
}
