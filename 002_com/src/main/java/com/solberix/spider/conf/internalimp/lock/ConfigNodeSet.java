/*
 * Bundles several ConfigNode values into one NamespaceSupplier for multi-node locks. Both
 * factories sort the nodes by enum ordinal before construction. init then builds the per-node
 * namespace array and joins it with "-" into one namespace. As a result, the same nodes always
 * give the same strings regardless of input order.
 */
package com.solberix.spider.conf.internalimp.lock;

import com.solberix.lock.NamespaceSupplier;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

public class ConfigNodeSet implements NamespaceSupplier {
    private ConfigNode[] configLockNodes;
    private String[] namespaceArray;
    private String namespace;

    private ConfigNodeSet(ConfigNode[] configLockNodes) {
        this.configLockNodes = configLockNodes;
        init(configLockNodes);
    }

    private void init(ConfigNode[] configLockNodes) {
        namespaceArray = Arrays.stream(configLockNodes).map(ConfigNode::getNamespace).toArray(String[]::new);
        namespace = "";
        namespace = String.join("-", namespaceArray);
    }

    public static ConfigNodeSet create(ConfigNode... configLockNodes) {
        // Sorts the varargs array in place. If the caller passes an array directly, that array is
        // reordered and stored itself. Duplicates are kept, so (TABLE, TABLE) gives
        // "tableConf-tableConf".
        Arrays.sort(configLockNodes, Comparator.comparingInt(Enum::ordinal));
        return new ConfigNodeSet(configLockNodes);
    }

    /**
     * Streams the collection into a new sorted array, so the source collection is left unchanged.
     */
    public static ConfigNodeSet create(Collection<ConfigNode> configLockNodes) {
        ConfigNode[] configLockNodeArray = configLockNodes.stream()
                .sorted(Comparator.comparingInt(Enum::ordinal))
                .toArray(ConfigNode[]::new);
        return new ConfigNodeSet(configLockNodeArray);
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public ConfigNode[] getConfigLockNodes() {
        return configLockNodes;
    }

    @Override
    public String[] getNamespaceArray() {
        return namespaceArray;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }
}
