// Stand-in for the report platform's com.fr.data.impl.storeproc.StoreProcedure: a data set that calls a stored
// procedure over JDBC. "${name}" in the call text is replaced by the parameter's value; each result set the call
// returns becomes one ProcedureDataModel.
package com.fr.data.impl.storeproc;

import com.fr.data.AbstractParameterTableData;
import com.fr.data.impl.Connection;
import com.fr.general.GeneralUtils;
import com.fr.general.data.DataModel;
import com.fr.log.FineLoggerFactory;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

public class StoreProcedure extends AbstractParameterTableData {

    private Connection database;
    private String query;

    public StoreProcedure() {
    }

    public StoreProcedure(Connection database, String query) {
        this.database = database;
        this.query = query;
    }

    public Connection getDatabase() {
        return database;
    }

    public void setDatabase(Connection database) {
        this.database = database;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /** Runs the call; an empty array when it fails (the failure is logged). */
    public ProcedureDataModel[] creatDataModel(Calculator calculator) {
        List<ProcedureDataModel> models = new ArrayList<>();
        if (database == null || query == null) {
            return new ProcedureDataModel[0];
        }
        String sql = query;
        for (ParameterProvider p : getParameters(calculator)) {
            sql = sql.replace("${" + p.getName() + "}", GeneralUtils.objectToString(p.getValue()));
        }
        try (java.sql.Connection conn = database.createConnection(); CallableStatement call = conn.prepareCall(sql)) {
            boolean isResultSet = call.execute();
            while (true) {
                if (isResultSet) {
                    try (ResultSet rs = call.getResultSet()) {
                        models.add(read("Table" + (models.size() + 1), rs));
                    }
                } else if (call.getUpdateCount() == -1) {
                    break;
                }
                isResultSet = call.getMoreResults();
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("stored procedure failed: " + e.getMessage(), e);
        }
        return models.toArray(new ProcedureDataModel[0]);
    }

    private static ProcedureDataModel read(String name, ResultSet rs) throws java.sql.SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        String[] columns = new String[meta.getColumnCount()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = meta.getColumnLabel(i + 1);
        }
        List<Object[]> rows = new ArrayList<>();
        while (rs.next()) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = rs.getObject(i + 1);
            }
            rows.add(row);
        }
        return new ProcedureDataModel(name, columns, rows);
    }

    /** The first result of the call, or an empty model. */
    @Override
    public DataModel createDataModel(Calculator calculator) {
        ProcedureDataModel[] models = creatDataModel(calculator);
        return models.length > 0 ? models[0] : new ProcedureDataModel("Table1", new String[0], null);
    }

    @Override
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if ("Query".equals(reader.getTagName())) {
            query = reader.getElementValue();
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        writer.startTAG("Query").textNode(query).end();
    }
}
