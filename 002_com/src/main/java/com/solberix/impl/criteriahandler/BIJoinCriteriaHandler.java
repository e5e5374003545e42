/*
 * Rebuilds a BICriteria into a new one whose dimensions, targets, conditions and orders are
 * rebuilt around projections passed through the inherited updateProjection, while the base
 * criteria is handed to CriteriaHandleManager with the same ProjectionUpdateHandler. The update
 * method is the entry point: it records the base criteria's entity, maps each list through a
 * matching private helper, and assembles the result with BICriteriaBuilder. Orders, conditions and
 * targets are walked with an anonymous visitor per call. Nested targets, condition lists and
 * formula parameter maps call back into updateTarget, updateBIConditions and updateParas, so the
 * walk reaches any depth. Bounds, comparators, counts, functions and formulas are handed to the
 * new objects as they are.
 */
package com.solberix.impl.criteriahandler;

import com.solberix.api.bicriteria.BICriteria;
import com.solberix.api.bicriteria.BICriteriaBuilder;
import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bicondition.BIRestrictions;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.biorders.BIOrder;
import com.solberix.api.bicriteria.biorders.BIOrderVisitor;
import com.solberix.api.bicriteria.biorders.BITargetOrder;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.bicriteria.bitargets.BITargetVisitor;
import com.solberix.api.criteriahandler.CriteriaHandleManager;
import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.criteria.ProjectionUpdateHandler;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBetweenCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBeyondAvgCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBottomCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBottomTargetCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionCombinedCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionCompareCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionCompareTargetCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionFalseCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionFormulaCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionInCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNotBetweenCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNotInCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNotNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTargetNotNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTargetNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTopCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTopTargetCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTrueCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionUnderAvgCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetBetweenCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetBottomCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetCombinedCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetCompareCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetFalseCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetNotBetweenCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetNotNullCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetNullCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetTopCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetTrueCondition;
import com.solberix.impl.bicriteria.bidimension.BIFieldDimension;
import com.solberix.impl.bicriteria.biorders.BIDimensionCustomOrder;
import com.solberix.impl.bicriteria.biorders.BIDimensionGistOrder;
import com.solberix.impl.bicriteria.biorders.BIDimensionOrder;
import com.solberix.impl.bicriteria.biorders.BIDimensionTargetOrder;
import com.solberix.impl.bicriteria.bitargets.BIMetricTarget;
import com.solberix.impl.bicriteria.bitargets.basic.BIBasicTarget;
import com.solberix.impl.bicriteria.bitargets.formula.BIFormulaTarget;
import com.solberix.impl.bicriteria.bitargets.tablecal.BITableCalMultiTarget;
import com.solberix.impl.bicriteria.bitargets.tablecal.BITableCalSingleTarget;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on the BICriteria type argument of AbstractJoinCriteriaHandler; the
 * projectionUpdateHandler and entity fields and updateProjection are inherited from it.
 */
public class BIJoinCriteriaHandler extends AbstractJoinCriteriaHandler<BICriteria> {

    /**
     * The handler is stored on the inherited field so that update can pass it to
     * CriteriaHandleManager for the base criteria.
     */
    public BIJoinCriteriaHandler(ProjectionUpdateHandler projectionUpdateHandler) {
        this.projectionUpdateHandler = projectionUpdateHandler;
    }

    @Override
    public BICriteria update(BICriteria biCriteria) {
        // The entity is instance state, overwritten on each update call before any dimension,
        // target, condition or order is rebuilt, so it holds the entity of the criteria currently
        // being processed while the helper calls below run.
        entity = biCriteria.getBaseCriteria().getEntity();
        // Only the base criteria is delegated to the shared CriteriaHandleManager; everything else
        // in the BI criteria is rebuilt by this class's own helpers.
        BaseCriteria baseCriteria = CriteriaHandleManager.INSTANCE.update(biCriteria.getBaseCriteria(), projectionUpdateHandler);
        // The plain, X and Y dimension lists are rebuilt independently, each keeping its own order
        // and length, so a dimension appearing in two lists yields two separate rebuilt objects.
        List<BIDimension> dimensions = updateDimensions(biCriteria.getBIDimensions());
        List<BIDimension> xDimensions = updateDimensions(biCriteria.getBIXDimensions());
        List<BIDimension> yDimensions = updateDimensions(biCriteria.getBIYDimensions());
        // Targets, conditions and orders each reach updateTarget and updateDimension on their own,
        // so a target shared by a target list entry and an order header is rebuilt once per
        // occurrence.
        List<BITarget> targets = updateBITargets(biCriteria.getBITargets());
        List<BICondition> biConditions = updateBIConditions(biCriteria.getBIConditions());
        List<BIOrder> biOrders = updateBIOrders(biCriteria.getBIOrders());
        // Page info and expanders for both axes are passed from the input criteria to the builder
        // untouched; only the structural lists and base criteria are replaced.
        return new BICriteriaBuilder()
                .setBaseCriteria(baseCriteria)
                .setBIDimensions(dimensions)
                .setBITargets(targets)
                .setBIXDimensions(xDimensions)
                .setBIYDimensions(yDimensions)
                .setBIOrders(biOrders)
                .setBIConditions(biConditions)
                .setXPageInfo(biCriteria.getXPageInfo())
                .setYPageInfo(biCriteria.getYPageInfo())
                .setXExpander(biCriteria.getXExpander())
                .setYExpander(biCriteria.getYExpander())
                .build();
    }

    private List<BIOrder> updateBIOrders(List<BIOrder> biOrders) {
        // When CollectionUtils.isEmpty reports the list empty, a fresh empty ArrayList is
        // returned, so the builder always receives a list this handler created rather than the
        // caller's.
        if (CollectionUtils.isEmpty(biOrders)) {
            return new ArrayList<BIOrder>();
        }
        // One output order per input order, in the same position; for example three orders in give
        // a three-element list whose first entry comes from the first input.
        List<BIOrder> orders = new ArrayList<BIOrder>();
        for (BIOrder order : biOrders) {
            orders.add(updateBIOrder(order));
        }
        return orders;
    }

    /**
     * Dispatches on the concrete order class through BIOrderVisitor; each branch rebuilds the
     * header, and for dimension-target orders the gist too, then recreates the order through
     * BIRestrictions with the original sort type.
     */
    private BIOrder updateBIOrder(BIOrder order) {
        return order.accept(new BIOrderVisitor<BIOrder>() {
            @Override
            public BIOrder visit(BIDimensionGistOrder biDimensionGistOrder) {
                // A gist order is not rebuilt: reaching this branch throws
                // UnsupportedOperationException, which propagates out of updateBIOrders and
                // update, so no criteria is returned for input that contains one.
                throw new UnsupportedOperationException();
            }

            @Override
            public BIOrder visit(BIDimensionOrder biDimensionOrder) {
                BIDimension biDimension = updateDimension(biDimensionOrder.getHeader());
                return BIRestrictions.order(biDimension, biDimensionOrder.getType());
            }

            @Override
            public BIOrder visit(BITargetOrder biTargetOrder) {
                BITarget target = updateTarget(biTargetOrder.getHeader());
                return BIRestrictions.order(target, biTargetOrder.getType());
            }

            @Override
            public BIOrder visit(BIDimensionTargetOrder biDimensionTargetOrder) {
                // Both parts are rebuilt: the header dimension through updateDimension and the
                // gist target through updateTarget, before the three-argument BIRestrictions.order
                // combines them with the original type.
                BIDimension biDimension = updateDimension(biDimensionTargetOrder.getHeader());
                BITarget target = updateTarget(biDimensionTargetOrder.getGist());
                return BIRestrictions.order(biDimension, target, biDimensionTargetOrder.getType());
            }

            @Override
            public BIOrder visit(BIDimensionCustomOrder biDimensionCustomOrder) {
                BIDimension biDimension = updateDimension(biDimensionCustomOrder.getHeader());
                // The custom value list is passed on as obtained from the original order; only the
                // header dimension is replaced.
                return BIRestrictions.customOrder(biDimension, biDimensionCustomOrder.getCustomValues());
            }
        });
    }

    private List<BICondition> updateBIConditions(List<BICondition> biConditions) {
        // Same empty handling as updateBIOrders; combined conditions also come back through here
        // for their child conditions.
        if (CollectionUtils.isEmpty(biConditions)) {
            return new ArrayList<BICondition>();
        }
        List<BICondition> conditions = new ArrayList<BICondition>();
        for (BICondition condition : biConditions) {
            conditions.add(updateBICondition(condition));
        }
        return conditions;
    }

    /**
     * Dispatches on the concrete condition class through BIConditionVisitor. Each branch rebuilds
     * the dimension or target header, and where present the compared target, then creates a
     * condition of the same kind, some via constructors and some via BIRestrictions factories,
     * copying bounds, comparators, values and counts from the original.
     */
    private BICondition updateBICondition(BICondition condition) {
        return condition.accept(new BIConditionVisitor<BICondition>() {
            @Override
            public BICondition visit(BIDimensionBetweenCondition biDimensionBetweenCondition) {
                BIDimension biDimension = updateDimension(biDimensionBetweenCondition.getHeader());
                // Min and max values are copied from the original condition; only the header
                // dimension is rebuilt.
                return new BIDimensionBetweenCondition(biDimension,
                        biDimensionBetweenCondition.getMinValue(), biDimensionBetweenCondition.getMaxValue());
            }

            @Override
            public BICondition visit(BIDimensionNotBetweenCondition biDimensionNotBetweenCondition) {
                BIDimension biDimension = updateDimension(biDimensionNotBetweenCondition.getHeader());
                return new BIDimensionNotBetweenCondition(biDimension,
                        biDimensionNotBetweenCondition.getMinValue(), biDimensionNotBetweenCondition.getMaxValue());
            }

            @Override
            public BICondition visit(BIDimensionBeyondAvgCondition biDimensionBeyondAvgCondition) {
                BIDimension biDimension = updateDimension(biDimensionBeyondAvgCondition.getHeader());
                // The averaged target is rebuilt as well as the header, and the isClose flag is
                // carried across unchanged to BIRestrictions.beyondAvg.
                BITarget target = updateTarget(biDimensionBeyondAvgCondition.getTarget());
                return BIRestrictions.beyondAvg(biDimension, target, biDimensionBeyondAvgCondition.isClose());
            }

            @Override
            public BICondition visit(BIDimensionUnderAvgCondition biDimensionUnderAvgCondition) {
                BIDimension biDimension = updateDimension(biDimensionUnderAvgCondition.getHeader());
                BITarget target = updateTarget(biDimensionUnderAvgCondition.getTarget());
                return BIRestrictions.underAvg(biDimension, target, biDimensionUnderAvgCondition.isClose());
            }

            @Override
            public BICondition visit(BIDimensionCombinedCondition biDimensionCombinedCondition) {
                BIDimension biDimension = updateDimension(biDimensionCombinedCondition.getHeader());
                // Child conditions recurse through updateBIConditions, which calls back into this
                // method; for example a combined condition holding two child compare conditions
                // produces two rebuilt children, each with its own rebuilt header, joined by the
                // original operator.
                List<BICondition> conditions = updateBIConditions(biDimensionCombinedCondition.getConditions());
                return new BIDimensionCombinedCondition(biDimension, conditions, biDimensionCombinedCondition.getOperator());
            }

            @Override
            public BICondition visit(BIDimensionCompareCondition biDimensionCompareCondition) {
                BIDimension biDimension = updateDimension(biDimensionCompareCondition.getHeader());
                return new BIDimensionCompareCondition(biDimension, biDimensionCompareCondition.getComparator(),
                        biDimensionCompareCondition.getValue());
            }

            @Override
            public BICondition visit(BIDimensionCompareTargetCondition biDimensionCompareTargetCondition) {
                BIDimension biDimension = updateDimension(biDimensionCompareTargetCondition.getHeader());
                BITarget target = updateTarget(biDimensionCompareTargetCondition.getTarget());
                return new BIDimensionCompareTargetCondition(biDimension, target, biDimensionCompareTargetCondition.getComparator(),
                        biDimensionCompareTargetCondition.getValue());
            }


            @Override
            public BICondition visit(BIDimensionFormulaCondition biDimensionFormulaCondition) {
                BIDimension biDimension = updateDimension(biDimensionFormulaCondition.getHeader());
                // Formula parameters are rebuilt as targets via updateParas, while the formula
                // itself is passed through as obtained from the original condition.
                Map<String, BITarget> paras = updateParas(biDimensionFormulaCondition.getParas());
                return BIRestrictions.formula(biDimension, biDimensionFormulaCondition.getFormula(), paras);
            }

            @Override
            public BICondition visit(BIDimensionInCondition biDimensionInCondition) {
                BIDimension biDimension = updateDimension(biDimensionInCondition.getHeader());
                // The value collection is handed to BIRestrictions.in as obtained from the
                // original; only the dimension is rebuilt.
                return BIRestrictions.in(biDimension, biDimensionInCondition.getValues());
            }

            @Override
            public BICondition visit(BIDimensionNotInCondition biDimensionNotInCondition) {
                BIDimension biDimension = updateDimension(biDimensionNotInCondition.getHeader());
                return BIRestrictions.notIn(biDimension, biDimensionNotInCondition.getValues());
            }

            @Override
            public BICondition visit(BIDimensionNullCondition biDimensionNullCondition) {
                BIDimension biDimension = updateDimension(biDimensionNullCondition.getHeader());
                return BIRestrictions.isNull(biDimension);
            }

            @Override
            public BICondition visit(BIDimensionNotNullCondition biDimensionNotNullCondition) {
                BIDimension biDimension = updateDimension(biDimensionNotNullCondition.getHeader());
                return BIRestrictions.isNotNull(biDimension);
            }

            @Override
            public BICondition visit(BIDimensionTargetNullCondition biDimensionTargetNullCondition) {
                BIDimension biDimension = updateDimension(biDimensionTargetNullCondition.getHeader());
                BITarget target = updateTarget(biDimensionTargetNullCondition.getTarget());
                return BIRestrictions.isNull(biDimension, target);
            }

            @Override
            public BICondition visit(BIDimensionTargetNotNullCondition biDimensionTargetNotNullCondition) {
                BIDimension biDimension = updateDimension(biDimensionTargetNotNullCondition.getHeader());
                BITarget target = updateTarget(biDimensionTargetNotNullCondition.getTarget());
                return BIRestrictions.isNotNull(biDimension, target);
            }

            @Override
            public BICondition visit(BIDimensionTopCondition biDimensionTopCondition) {
                BIDimension biDimension = updateDimension(biDimensionTopCondition.getHeader());
                // The count N is copied as is; the target-based variants below additionally
                // rebuild the ranking target before calling the three-argument top or bottom
                // factory.
                return BIRestrictions.top(biDimension, biDimensionTopCondition.getN());

            }

            @Override
            public BICondition visit(BIDimensionBottomCondition biDimensionBottomCondition) {
                BIDimension biDimension = updateDimension(biDimensionBottomCondition.getHeader());
                return BIRestrictions.bottom(biDimension, biDimensionBottomCondition.getN());
            }

            @Override
            public BICondition visit(BIDimensionTopTargetCondition biDimensionTopTargetCondition) {
                BIDimension biDimension = updateDimension(biDimensionTopTargetCondition.getHeader());
                BITarget target = updateTarget(biDimensionTopTargetCondition.getTarget());
                return BIRestrictions.top(biDimension, target, biDimensionTopTargetCondition.getN());
            }

            @Override
            public BICondition visit(BIDimensionBottomTargetCondition biDimensionBottomTargetCondition) {
                BIDimension biDimension = updateDimension(biDimensionBottomTargetCondition.getHeader());
                BITarget target = updateTarget(biDimensionBottomTargetCondition.getTarget());
                return BIRestrictions.bottom(biDimension, target, biDimensionBottomTargetCondition.getN());
            }

            @Override
            public BICondition visit(BITargetBetweenCondition biTargetBetweenCondition) {
                BITarget target = updateTarget(biTargetBetweenCondition.getHeader());
                // Target conditions rebuild their header through updateTarget rather than
                // updateDimension, so the header may itself be any target kind, including nested
                // ones.
                return new BITargetBetweenCondition(target, biTargetBetweenCondition.getMinValue(),
                        biTargetBetweenCondition.getMaxValue());
            }

            @Override
            public BICondition visit(BITargetNotBetweenCondition biTargetNotBetweenCondition) {
                BITarget target = updateTarget(biTargetNotBetweenCondition.getHeader());
                return new BITargetNotBetweenCondition(target, biTargetNotBetweenCondition.getMinValue(),
                        biTargetNotBetweenCondition.getMaxValue());
            }

            @Override
            public BICondition visit(BITargetCombinedCondition biTargetCombinedCondition) {
                BITarget target = updateTarget(biTargetCombinedCondition.getHeader());
                // As with the dimension variant, child conditions are rebuilt recursively and the
                // original operator is kept.
                List<BICondition> biConditions = updateBIConditions(biTargetCombinedCondition.getConditions());
                return new BITargetCombinedCondition(target, biConditions, biTargetCombinedCondition.getOperator());
            }

            @Override
            public BICondition visit(BITargetCompareCondition biTargetCompareCondition) {
                BITarget target = updateTarget(biTargetCompareCondition.getHeader());
                return new BITargetCompareCondition(target, biTargetCompareCondition.getComparator(), biTargetCompareCondition.getValue());
            }

            @Override
            public BICondition visit(BITargetNullCondition biTargetNullCondition) {
                BITarget target = updateTarget(biTargetNullCondition.getHeader());
                return BIRestrictions.isNull(target);
            }

            @Override
            public BICondition visit(BITargetNotNullCondition biTargetNotNullCondition) {
                BITarget target = updateTarget(biTargetNotNullCondition.getHeader());
                return BIRestrictions.isNotNull(target);
            }

            @Override
            public BICondition visit(BITargetTopCondition biTargetTopCondition) {
                BITarget target = updateTarget(biTargetTopCondition.getHeader());
                // Top and bottom conditions on a target are built with constructors, not
                // BIRestrictions, keeping the original count N.
                return new BITargetTopCondition(target, biTargetTopCondition.getN());
            }

            @Override
            public BICondition visit(BITargetBottomCondition biTargetBottomCondition) {
                BITarget target = updateTarget(biTargetBottomCondition.getHeader());
                return new BITargetBottomCondition(target, biTargetBottomCondition.getN());
            }

            @Override
            public BICondition visit(BIDimensionTrueCondition biDimensionTrueCondition) {
                BIDimension biDimension = updateDimension(biDimensionTrueCondition.getHeader());
                return BIRestrictions.isTrue(biDimension);
            }

            @Override
            public BICondition visit(BIDimensionFalseCondition biDimensionFalseCondition) {
                BIDimension biDimension = updateDimension(biDimensionFalseCondition.getHeader());
                return BIRestrictions.isFalse(biDimension);
            }

            @Override
            public BICondition visit(BITargetFalseCondition condition) {
                // True and false target conditions carry nothing but their header, so only the
                // rebuilt target is passed to the new condition.
                return new BITargetFalseCondition(updateTarget(condition.getHeader()));
            }

            @Override
            public BICondition visit(BITargetTrueCondition condition) {
                return new BITargetTrueCondition(updateTarget(condition.getHeader()));
            }
        });
    }

    /**
     * Same empty handling and order-preserving one-to-one mapping as the other list helpers; it is
     * also used for the target list of a multi table-calculation target.
     */
    private List<BITarget> updateBITargets(List<BITarget> biTargets) {
        if (CollectionUtils.isEmpty(biTargets)) {
            return new ArrayList<BITarget>();
        }
        List<BITarget> targets = new ArrayList<BITarget>();
        for (BITarget target : biTargets) {
            targets.add(updateTarget(target));
        }
        return targets;
    }

    /**
     * Dispatches on the concrete target class through BITargetVisitor; only basic targets reach
     * updateProjection directly, while formula, table-calculation and metric targets recurse
     * through this method until basic targets are reached.
     */
    private BITarget updateTarget(BITarget target) {
        return target.accept(new BITargetVisitor<BITarget>() {
            @Override
            public BITarget visit(BIBasicTarget biBasicTarget) {
                // The projection is rebuilt while the aggregation function is kept, so the new
                // basic target differs from the original only in its projection.
                Projection projection = updateProjection(biBasicTarget.getProjection());
                return new BIBasicTarget(projection, biBasicTarget.getFunction());
            }

            @Override
            public BITarget visit(BIFormulaTarget biFormulaTarget) {
                // Each formula parameter is itself a target and is rebuilt through updateParas;
                // the formula is passed through from the original target.
                Map<String, BITarget> paras = updateParas(biFormulaTarget.getParas());
                return new BIFormulaTarget(biFormulaTarget.getFormula(), paras);
            }

            @Override
            public BITarget visit(BITableCalSingleTarget biTableCalSingleTarget) {
                // The gist target is rebuilt recursively, so a chain of nested table-calculation
                // targets is rebuilt down to its innermost target.
                BITarget gistTarget = updateTarget(biTableCalSingleTarget.getGistTarget());
                return new BITableCalSingleTarget(gistTarget, biTableCalSingleTarget.getFunction());
            }

            @Override
            public BITarget visit(BITableCalMultiTarget biTableCalMultiTarget) {
                BITarget gistTarget = updateTarget(biTableCalMultiTarget.getGistTarget());
                // Unlike the single variant, the constructor takes only gist and function, so the
                // target list has to be set afterwards on the new object.
                BITableCalMultiTarget target = new BITableCalMultiTarget(gistTarget, biTableCalMultiTarget.getFunction());
                // Like the gist target, each entry of the target list is run through
                // updateTarget.
                target.setTargetList(updateBITargets(biTableCalMultiTarget.getTargetList()));
                // For example a gist that is a basic target plus a target list of two basic
                // targets leads to three updateProjection calls before this target is returned.
                return target;
            }

            @Override
            public BITarget visit(BIMetricTarget biMetricTarget) {
                // The wrapped target comes from getBiTarget and is rebuilt recursively, while the
                // metric function is kept.
                BITarget gistTarget = updateTarget(biMetricTarget.getBiTarget());
                return new BIMetricTarget(gistTarget, biMetricTarget.getFunction());
            }
        });
    }

    /**
     * Builds a new HashMap with the same keys, each mapped to its rebuilt target; since the result
     * is a HashMap, its iteration order does not follow that of the input map.
     */
    private Map<String, BITarget> updateParas(Map<String, BITarget> paras) {
        Map<String, BITarget> newParas = new HashMap<String, BITarget>();
        // This helper has no empty check of its own: an empty map gives an empty result, and one
        // entry is written per input entry.
        for (Map.Entry<String, BITarget> entry : paras.entrySet()) {
            BITarget target = updateTarget(entry.getValue());
            newParas.put(entry.getKey(), target);
        }
        return newParas;
    }

    /**
     * Same empty handling and order-preserving one-to-one mapping as the other list helpers,
     * applied to each of the three dimension lists in update.
     */
    private List<BIDimension> updateDimensions(List<BIDimension> biDimensions) {
        if (CollectionUtils.isEmpty(biDimensions)) {
            return new ArrayList<BIDimension>();
        }
        List<BIDimension> dimensions = new ArrayList<BIDimension>();
        for (BIDimension dimension : biDimensions) {
            dimensions.add(updateDimension(dimension));
        }
        return dimensions;
    }

    /**
     * Only the projection of the input dimension is carried over; whatever the input's concrete
     * class, the result is a BIFieldDimension built from the rebuilt projection.
     */
    private BIDimension updateDimension(BIDimension dimension) {
        Projection projection = updateProjection(dimension.getProjection());
        // Every dimension header in orders and conditions passes through here too, so they all
        // come back as BIFieldDimension instances.
        return new BIFieldDimension(projection);
    }
}
