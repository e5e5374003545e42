/*
 * Contract for an Excel entry's attachments: one main resource plus extras that can be appended.
 * Jackson stores the implementing class name under the property "ExcelSource" to rebuild the right
 * type, and skips null properties.
 */
package com.solberix.spider.common.api.structure.entryinfo.excel;

import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.List;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "ExcelSource")

@JsonInclude(JsonInclude.Include.NON_NULL)
public interface ExcelSource extends Serializable {

    ExcelItem getResource();

    void appendResource(ExcelItem resource);

    List<ExcelItem> getAdditionResources();
}
