/*
 * Resolves a JDBC column's type, size and scale to an engine Type by asking the database dialect
 * for a field SQL type code and mapping it through ValueTypeUtils.
 */
package com.solberix.api.transform;

import com.solberix.api.criterion.utils.ValueTypeUtils;
import com.solberix.constant.Type;
import com.solberix.exception.SqlEngineException;
import com.fr.data.core.db.ColumnInformation;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectKeyConstants;
import com.fr.data.core.db.dialect.base.key.fieldtype.DialectFieldSqlTypeParameter;
import com.fr.log.FineLoggerFactory;

public class SqlFieldTypeHelper {
	private Dialect dialect;
	/**
	 * Passed to the dialect on every lookup to request high-precision type mapping.
	 */
	private boolean useHighPrecisionType;

	public SqlFieldTypeHelper(Dialect dialect, boolean useHighPrecisionType) {
		this.dialect = dialect;
		this.useHighPrecisionType = useHighPrecisionType;
	}

	public Type getFieldType(ColumnInformation columnInfo) {
		int columnType = columnInfo.getColumnType();
		int columnSize = columnInfo.getColumnSize();
		int scale = columnInfo.getScale();
		try {
			// The dialect's result is cast to int, so a null or non-Integer return fails here and
			// is wrapped below.
			int fieldSqlType = (int) dialect.execute(DialectKeyConstants.DIALECT_FIELD_SQL_TYPE_KEY, new DialectFieldSqlTypeParameter(columnType, columnSize, scale, true, useHighPrecisionType));
			return ValueTypeUtils.getSqlType(fieldSqlType);
		} catch (Exception e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
			throw new SqlEngineException("Error when get fieldType, type:" + columnType + " size:" + columnSize + " scale:" + scale + " in dialect" + dialect.toString(),e);
		}
	}
}
