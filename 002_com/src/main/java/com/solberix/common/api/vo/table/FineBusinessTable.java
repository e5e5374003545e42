/*
 * Common contract for the table beans here, combining Bean, Editable and Memorize with paired
 * getters and setters for shared descriptive state such as name, id, fields, parameters and
 * timestamps. getType has no setter because each class returns a constant: FineDBBusinessTable 1,
 * FineSQLBusinessTable 2, FineExcelBusinessTable 3, FineAnalysisTable 4, FineServerBusinessTable
 * 5, FineOldETLTable 6, FineDataMiningBusinessTable 7. accept lets a FineBusinessTableVisitor run
 * kind-specific code without instanceof chains.
 */
package com.solberix.common.api.vo.table;

import com.solberix.burger.api.bean.configuration.table.Memorize;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
import com.solberix.burger.api.bean.property.Editable;
import com.solberix.foundation.api.bean.Bean;

import java.util.List;

public interface FineBusinessTable extends Bean, Editable, Memorize {
    String getName();

    void setName(String name);

    String getId();

    void setId(String id);

    List<OperatorBean> getOperatorBeans();

    void setOperatorBeans(List<OperatorBean> operatorBeans);

    List<FineBusinessField> getFields();

    void setFields(List<FineBusinessField> fields);

    String getTransferName();

    void setTransferName(String transferName);

    long getInitTime();

    void setInitTime(long initTime);

    int getType();

    long getLastUpdateTime();

    void setLastUpdateTime(long lastUpdateTime);

    int getEngineType();

    void setEngineType(int engineType);

    List<ParameterBean> getParamSetting();

    void setParamSetting(List<ParameterBean> paramSetting);

    int getSelected();

    void setSelected(int selected);

    String getCreateByWithId();

    /**
     * The DB and SQL table constructors pass their creator value through this setter.
     */
    void setCreateByWithId(String createBy);

    String getComment();

    void setComment(String comment);

    <T> T accept(FineBusinessTableVisitor<T> visitor) throws Exception;

    /**
     * The return type is narrowed to FineBusinessTable, and the classes here narrow it further to
     * their own type.
     */
    FineBusinessTable clone();
}
