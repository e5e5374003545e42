/*
 * Declares a data source driver that can stream an export. It builds a stream data model from
 * criteria and a detail exporter from export info and column indexes. By default no entity is
 * supported, and support for a criteria follows support for its entity.
 */
package com.solberix.common.api.datasource.export;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.datamodel.StreamDataModel;

public interface StreamExportDataSourceDriver {
    default boolean isSupportStreamExporter(Entity entity){
        return false;
    }

    StreamDataModel createStreamDataModel(BaseCriteria criteria);

    DetailExporter createExport(ExportInfo exportInfo, int[] columnIndex);

    default boolean isSupportExportCriteria(BaseCriteria baseCriteria){
        return isSupportStreamExporter(baseCriteria.getEntity());
    }
}
