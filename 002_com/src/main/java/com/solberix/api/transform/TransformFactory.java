/*
 * Wraps a JDBC ResultSet for transformation. It reads the column metadata once and resolves each
 * column's engine Type through SqlFieldTypeHelper. It then pairs that type array with a
 * TransformResultSetImpl driven by the chosen strategy. The default and compatible helpers only
 * pick which strategy to use.
 */
package com.solberix.api.transform;

import com.solberix.api.transform.strategy.CompatibleTransformStrategy;
import com.solberix.api.transform.strategy.DefaultTransformStrategy;
import com.solberix.constant.Type;
import com.fr.data.core.db.ColumnInformation;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.util.DialectUtils;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TransformFactory {
	public static TransformResult create(TransformStrategy strategy, Dialect dialect, ResultSet resultSet, boolean useHighPrecisionType) throws SQLException {
		// Column information comes from the result set metadata alone, so no rows are read here.
		ColumnInformation[] columnInfo = DialectUtils.checkInColumnInformationByMetaData(resultSet.getMetaData(), null, null);
		SqlFieldTypeHelper helper = new SqlFieldTypeHelper(dialect, useHighPrecisionType);
		Type[] originTypes = new Type[columnInfo.length];
		for (int i = 0; i < columnInfo.length; i++) {
			// Types are indexed by column position from zero, matching the metadata order, and an
			// unresolved type throws SqlEngineException, which aborts creation.
			originTypes[i] = helper.getFieldType(columnInfo[i]);
		}
		return new TransformResult(originTypes, new TransformResultSetImpl(strategy, originTypes, resultSet));
	}

	public static TransformResult createDefault(Dialect dialect, ResultSet resultSet, boolean useHighPrecisionType) throws SQLException {
		return create(new DefaultTransformStrategy(), dialect, resultSet, useHighPrecisionType);
	}

	public static TransformResult createCompatible(Dialect dialect, ResultSet resultSet, boolean useHighPrecisionType) throws SQLException {
		return create(new CompatibleTransformStrategy(), dialect, resultSet, useHighPrecisionType);
	}
}
