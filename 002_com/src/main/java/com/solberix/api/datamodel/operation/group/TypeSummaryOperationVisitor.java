/*
 * Turns a TypeOperation plus a column type into a SummaryOperationImpl. Each visit method passes
 * two method references bound to the held operation: the builder getter for that type and the
 * object builder getter. The getters are only referenced here, not called, so the builders are
 * obtained whenever SummaryOperationImpl invokes those references.
 */
package com.solberix.api.datamodel.operation.group;

import com.solberix.api.datamodel.operation.summary.SummaryOperation;
import com.solberix.api.datamodel.operation.summary.TypeOperation;
import com.solberix.constant.TypeVisitor;
import com.solberix.impl.datamodel.operation.summary.SummaryOperationImpl;
import com.fr.stable.AssistUtils;

public class TypeSummaryOperationVisitor implements TypeVisitor<SummaryOperation> {
    /**
     * The operation whose builders every visit method exposes. It is set once, in the constructor.
     */
    private TypeOperation typeOperation;

    public TypeSummaryOperationVisitor(TypeOperation typeOperation) {
        this.typeOperation = typeOperation;
    }


    /**
     * Boolean columns pair the boolean builder getter with the shared object builder getter; every
     * visit method below follows the same pattern for its own type.
     */
    @Override
    public SummaryOperation visitBool() {
        return new SummaryOperationImpl(typeOperation::getBooleanSummaryBuilder, typeOperation::getObjectSummaryBuilder);
    }

    @Override
    public SummaryOperation visitInt() {
        return new SummaryOperationImpl(typeOperation::getIntSummaryBuilder, typeOperation::getObjectSummaryBuilder);
    }

    @Override
    public SummaryOperation visitFloat() {
        return new SummaryOperationImpl(typeOperation::getFloatSummaryBuilder, typeOperation::getObjectSummaryBuilder);
    }

    @Override
    public SummaryOperation visitLong() {
        return new SummaryOperationImpl(typeOperation::getLongSummaryBuilder, typeOperation::getObjectSummaryBuilder);
    }

    @Override
    public SummaryOperation visitDouble() {
        return new SummaryOperationImpl(typeOperation::getDoubleSummaryBuilder, typeOperation::getObjectSummaryBuilder);
    }

    @Override
    public SummaryOperation visitString() {
        return new SummaryOperationImpl(typeOperation::getStringSummaryBuilder, typeOperation::getObjectSummaryBuilder);
    }

    @Override
    public SummaryOperation visitDate() {
        return new SummaryOperationImpl(typeOperation::getDateSummaryBuilder, typeOperation::getObjectSummaryBuilder);
    }

    @Override
    public SummaryOperation visitTime() {
        return new SummaryOperationImpl(typeOperation::getTimeSummaryBuilder, typeOperation::getObjectSummaryBuilder);
    }

    @Override
    public SummaryOperation visitTimestamp() {
        return new SummaryOperationImpl(typeOperation::getTimestampSummaryBuilder, typeOperation::getObjectSummaryBuilder);
    }

    /**
     * Equality rests only on the held operation, so two visitors built for the same operation
     * compare equal and produce the same hash.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TypeSummaryOperationVisitor && AssistUtils.equals(((TypeSummaryOperationVisitor) obj).typeOperation, typeOperation);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{typeOperation});
    }
}
