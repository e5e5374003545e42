/*
 * Bundles the two inputs a bunch-info creation step carries: a cache context and a processor
 * parameter. Instances come only from the static factories because the constructor is private.
 * Both parts start from their own createDefault values, and createWithParameter swaps in the given
 * parameter. Setters can replace either part later, and equals and hashCode cover both parts, so
 * replacing one after an instance sits in a hash-based collection changes its hash.
 */
package com.solberix.common.api.authority.context;

import com.fr.stable.AssistUtils;

public class BunchInfoCreateContext {
    private OperatorProcessorCacheContext cacheContext = OperatorProcessorCacheContext.createDefault();
    private OperatorProcessorParameter processorParameter = OperatorProcessorParameter.createDefault();

    /**
     * Private, so callers must use createDefault or createWithParameter; the field initializers
     * already supply fresh default parts.
     */
    private BunchInfoCreateContext() {
    }

    public OperatorProcessorCacheContext getCacheContext() {
        return cacheContext;
    }

    public void setCacheContext(OperatorProcessorCacheContext cacheContext) {
        this.cacheContext = cacheContext;
    }

    public OperatorProcessorParameter getProcessorParameter() {
        return processorParameter;
    }

    public void setProcessorParameter(OperatorProcessorParameter processorParameter) {
        this.processorParameter = processorParameter;
    }

    public static BunchInfoCreateContext createDefault(){
        return new BunchInfoCreateContext();
    }

    /**
     * Keeps a new default cache context and stores the given parameter as it is, including null.
     */
    public static BunchInfoCreateContext createWithParameter(OperatorProcessorParameter parameter){
        BunchInfoCreateContext bunchInfoCreateContext = new BunchInfoCreateContext();
        bunchInfoCreateContext.setProcessorParameter(parameter);
        return bunchInfoCreateContext;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BunchInfoCreateContext &&
                AssistUtils.equals(this.cacheContext, ((BunchInfoCreateContext) o).cacheContext) &&
                AssistUtils.equals(this.processorParameter, ((BunchInfoCreateContext) o).processorParameter);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.cacheContext, this.processorParameter);
    }
}
