/*
 * Per-table view of relations, reached from RelationsBO.tableRelationsBO or
 * TableBO.getTableRelationBO. It reads the table's relations as a whole or split into N-to-one and
 * one-to-N, deletes them, and updates them.
 */
package com.solberix.spider.conf.structure.bo.relation;

import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.conf.exception.OneToOneRelationAbsentException;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.List;

/**
 * 描述：表的关系
 */
public interface TableRelationsBO {
    TableBO getTableBO();

    List<Relation> getRelationsOfTable();

    /**
     * Returns the N-to-one subset; getOneToNRelationsOfTable gives the opposite direction.
     */
    List<Relation> getNtoOneRelationsOfTable();

    List<Relation> getOneToNRelationsOfTable();

    List<Relation> getNtoOneRelationsOfTableForAnalysis();

    List<Relation> getOneToNRelationsOfTableForAnalysis();

    List<Relation> getRelationsOfTableForAnalysis();

    boolean deleteTableRelations();

    /**
     * 更新单个的关联关系
     */
    boolean updateRelation(List<Relation> relations);

    boolean updateRelationForAnalysis(List<Relation> relations);

    /**
     * Both N-to-one updates declare OneToOneRelationAbsentException; the plain updateRelation pair
     * declares no checked exception.
     */
    boolean updateNToOneRelationForAnalysis(List<Relation> relations) throws OneToOneRelationAbsentException;

    boolean updateNToOneRelation(List<Relation> relations) throws OneToOneRelationAbsentException;
}
