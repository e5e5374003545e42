/*
 * Supplies RPC registrations under WorkspaceKey.RPC, so that SpiderOperatorProvider is served by a
 * SpiderOperator in workspaces of both the local and server RPC types.
 */
package com.fr.plugin.spider.provider;

import com.fr.module.StableKey;
import com.fr.plugin.spider.provider.impl.SpiderOperator;
import com.fr.stable.fun.impl.AbstractStableKeyArgsProvider;
import com.fr.workspace.base.WorkspaceKey;
import com.fr.workspace.pool.WorkRPCRegister;
import com.fr.workspace.pool.WorkRPCType;

import java.util.ArrayList;
import java.util.List;

public class MetricArgsProvider extends AbstractStableKeyArgsProvider<WorkRPCRegister<?>> {

    @Override
    protected List<WorkRPCRegister<?>> createArgs() {
        // Each registration wraps its own SpiderOperator instance, one bound to the Local RPC type
        // and one to the Server type.
        List<WorkRPCRegister<?>> args = new ArrayList<>();
        args.add(WorkRPCRegister.wrap(WorkRPCType.Local, SpiderOperatorProvider.class, new SpiderOperator()));
        args.add(WorkRPCRegister.wrap(WorkRPCType.Server, SpiderOperatorProvider.class, new SpiderOperator()));
        return args;
    }

    @Override
    public StableKey<WorkRPCRegister<?>> getKey() {
        return WorkspaceKey.RPC;
    }
}
