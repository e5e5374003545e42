/*
 * Tests complex entity creation from the configured clients and purchases tables. create builds an
 * analysis-configured context and asks the complex creator to join the root table with the other
 * given entries along configured relations, using the extract-data creator for each single table.
 * Queries on the resulting entity then run through CalculateEngineExecutor.detail.
 */
package com.solberix.common.api.datasource.entity.build;

import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.model.DataModel;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.common.CommonFixture;
import com.solberix.common.impl.datasource.entity.build.ComplexEntityCreatorProperty;
import com.solberix.common.impl.datasource.entity.build.EntityCreatorConfProviderHelper;
import com.solberix.constant.Type;
import com.solberix.exception.EngineException;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

public class EntityCreatorsTest {

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
    }

    /**
     * The ids in others are given without a path; the creator has to find a relation path to each
     * of them from root.
     */
    private static EntityCreation create(String root, String... others) {
        EntityCreateContext context = new EntityCreateContextBuilder()
                .setConfProvider(EntityCreatorConfProviderHelper.createForAnalysis()).build();
        return EntityCreators.complexCreator().create(new ComplexEntityCreatorProperty.Builder()
                .setVariable(context).setRootTable(root)
                .setUnPathedEntryInfoIds(new HashSet<>(Arrays.asList(others)))
                .setTableEntityCreator(EntityCreators.extractDataSingleCreator()).build());
    }

    @Test
    public void relatedTableIsJoinedAlongItsRelationPath() {
        // ord is the root, and cus is reached over the relation from ord.CUS_ID to cus.ID.
        EntityCreation creation = create("ord", "cus");
        Entity entity = creation.get();
        assertEquals(new HashSet<>(Arrays.asList("ord", "cus")), creation.getEntryIdsInEntity());
        // Field names inside the built entity are looked up by table id and column name rather
        // than written out.
        String region = creation.getField("cus", "REGION").get().getName();
        String amount = creation.getField("ord", "AMOUNT").get().getName();
        // north is customer 1, whose orders are 10 (5.0) and 12 (1.5), so sorting ascending by
        // amount gives 1.5 and then 5.0.
        DataModel rows = CalculateEngineExecutor.detail(new BaseCriteriaBuilder().setEntity(entity)
                .addProjection(BaseProjections.field(amount, Type.Double))
                .addCondition(BaseRestrictions.eq(BaseProjections.field(region, Type.String), "north"))
                .addOrder(BaseRestrictions.orderBy(BaseProjections.field(amount, Type.Double))).build());
        assertEquals(2, rows.getRowSize());
        assertEquals(1.5, ((Number) rows.getObject(0, 0)).doubleValue(), 0);
        assertEquals(5.0, ((Number) rows.getObject(1, 0)).doubleValue(), 0);
    }

    @Test
    public void rootTableAloneIsReadFromItsDataSource() {
        // With the root alone there is no join, and both customers are read.
        EntityCreation creation = create("cus");
        assertEquals(Collections.singleton("cus"), creation.getEntryIdsInEntity());
        assertEquals(2, CalculateEngineExecutor.detail(new BaseCriteriaBuilder().setEntity(creation.get())
                .addProjection(BaseProjections.field(creation.getField("cus", "REGION").get().getName(), Type.String)).build()).getRowSize());
    }

    @Test(expected = EngineException.class)
    public void tableWithoutPathFromTheRootIsRefused() {
        // The relation runs from ord to cus only, so with cus as the root there is no path to ord
        // and creation fails.
        create("cus", "ord");
    }
}
