// Stand-in for the report platform's com.fr.cluster.ClusterBridge: the cluster as this node sees it. The stand-in
// runs alone: one node, this process.
package com.fr.cluster;

import java.lang.management.ManagementFactory;

public class ClusterBridge {

    private static final ClusterView VIEW = new ClusterView(ManagementFactory.getRuntimeMXBean().getName());

    private ClusterBridge() {
    }

    public static ClusterView getView() {
        return VIEW;
    }

    /** The nodes of the cluster and which one this is. */
    public static final class ClusterView {
        private final String currentId;

        ClusterView(String currentId) {
            this.currentId = currentId;
        }

        public String getCurrentId() {
            return currentId;
        }
    }
}
