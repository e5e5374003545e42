// Stand-in for the decision platform's com.fr.decision.webservice.v10.datasource.dataset.ServerDataSetService:
// the server's data sets. Saving one here also makes it found by name through TableDataAssist.
package com.fr.decision.webservice.v10.datasource.dataset;

import com.fr.base.TableData;
import com.fr.data.api.TableDataAssist;
import com.fr.decision.webservice.bean.dataset.DataSetBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServerDataSetService {

    private static final ServerDataSetService INSTANCE = new ServerDataSetService();

    private final Map<String, TableData> dataSets = new LinkedHashMap<String, TableData>();

    private ServerDataSetService() {
    }

    public static ServerDataSetService getInstance() {
        return INSTANCE;
    }

    public synchronized void saveDataSet(String name, TableData tableData) {
        dataSets.put(name, tableData);
        TableDataAssist.putTableData(name, tableData);
    }

    public synchronized List<DataSetBean> getServerDataSetList() throws Exception {
        List<DataSetBean> beans = new ArrayList<DataSetBean>();
        for (Map.Entry<String, TableData> entry : dataSets.entrySet()) {
            beans.add(new DataSetBean(entry.getKey(), entry.getValue().getClass().getSimpleName()));
        }
        return beans;
    }
}
