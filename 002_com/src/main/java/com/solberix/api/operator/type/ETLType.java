package com.solberix.api.operator.type;

//ETL 列类型
public interface ETLType {
    /**
     * Name of this ETL column type.
     */
    String getTypeName();
}
