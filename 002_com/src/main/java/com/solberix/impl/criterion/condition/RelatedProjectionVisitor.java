/*
 * Rebuilds a projection tree so that every field reference carries the name relationEntity maps it
 * back to, keeping each node's type and alias. Each visit method first rewrites its children
 * through the two updateProjection overloads, which re-enter this visitor via accept, and then
 * builds a new node around the rewritten children. Field projections are the leaves where names
 * change, and constants come back unchanged. relationEntity is the only state and is only read, so
 * one instance can serve many calls.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.entity.RelationEntity;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.ReplaceProjectionVisitor;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * 通过关系实体将字段Projection的字段名还原为原始字段名
 *
 */
public class RelatedProjectionVisitor implements ProjectionVisitor<Projection> {
    private RelationEntity relationEntity;

    public RelatedProjectionVisitor(RelationEntity relationEntity) {
        this.relationEntity = relationEntity;
    }

    @Override
    public Projection visit(AggregateBasicFunctionProjection projection) {
        // The argument is rewritten first. ReplaceProjectionVisitor then receives the original
        // node and the new argument and builds the replacement.
        DisaggregateProjection subProjection = updateProjection(projection.getProjection());
        return projection.acceptAggregate(new ReplaceProjectionVisitor(projection, subProjection));
    }

    @Override
    public Projection visit(AggregateFormulaProjection projection) {
        // Parameter names stay as the keys, and each parameter projection is rewritten
        // recursively; the formula, type and alias are copied over untouched.
        Map<String, AggregateProjection> paras = projection.getParas().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> updateProjection(entry.getValue())));
        return new AggregateFormulaProjection(projection.getFormula(), paras, projection.getType(), projection.getAlias());
    }

    @Override
    public Projection visit(DisaggregateBasicFunctionProjection projection) {
        DisaggregateProjection subProjection = updateProjection(projection.getProjection());
        return projection.acceptDisaggregate(new ReplaceProjectionVisitor(projection, subProjection));
    }


    @Override
    public Projection visit(DisaggregateFormulaProjection projection) {
        Map<String, DisaggregateProjection> paras = projection.getParas().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> updateProjection(entry.getValue())));
        return new DisaggregateFormulaProjection(projection.getFormula(), paras, projection.getType(), projection.getAlias());
    }

    @Override
    public Projection visit(FieldProjection projection) {
        // Example: if relationEntity maps "b_id" back to "id", a field projection on "b_id"
        // becomes a new field projection on "id" with the same type and alias.
        String originalFieldName = relationEntity.getOriginalFieldName(projection.getFieldName());
        return BaseProjections.field(originalFieldName, projection.getType(), projection.getAlias());
    }

    @Override
    public Projection visit(ConstantProjection projection) {
        return projection;
    }

    @Override
    public Projection visit(CaseWhenProjection projection) {
        // Only the inner projection is visited. getCaseWhen() is passed through as is, so nothing
        // inside it is renamed.
        DisaggregateProjection subProjection = updateProjection(projection.getProjection());
        return new CaseWhenProjection(subProjection, projection.getCaseWhen(), projection.getType(), projection.getAlias());
    }


    private DisaggregateProjection updateProjection(DisaggregateProjection projection) {
        Projection updatedProjection = projection.accept(this);
        // The assert only runs when assertions are enabled. Otherwise a visit that returns the
        // wrong kind shows up as a ClassCastException at the cast below.
        assert updatedProjection instanceof DisaggregateProjection;
        return (DisaggregateProjection) updatedProjection;
    }

    private AggregateProjection updateProjection(AggregateProjection projection) {
        Projection updatedProjection = projection.accept(this);
        assert updatedProjection instanceof AggregateProjection;
        return (AggregateProjection) updatedProjection;
    }
}
