/*
 * Builds and searches AuthorityTreeNode trees for authority checks. node() turns a Node of a
 * supported NodeType into the matching business tree node. The find methods search a tree by
 * original id. Builder grows a tree from a fresh ROOT node by adding paths or sets of children,
 * skipping any child whose original id is already present under the same parent. The remaining
 * methods return AuthorityType values for fixed integer codes.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.NodeType;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.decision.authority.base.AuthorityTreeNode;
import com.fr.decision.authority.base.constant.AuthorityValue;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.pack.node.BusinessFieldNode;
import com.fr.decision.authority.data.pack.node.BusinessGroupNode;
import com.fr.decision.authority.data.pack.node.BusinessPackageNode;
import com.fr.decision.authority.data.pack.node.BusinessTableNode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class AuthorityTreeNodeHelper {
    /**
     * Id given to the node built by root(); findId compares node ids with it to keep that node
     * from its consumer.
     */
    private static final String ROOT = "ROOT";


    static AuthorityTreeNode root() {
        return new AuthorityTreeNode(ROOT);
    }

    /**
     * Null-safe: a null node counts as not accepted.
     */
    static boolean isAccept(AuthorityTreeNode node) {
        return null != node && node.getValue() == AuthorityValue.ACCEPT;
    }

    static BusinessPackageNode pack(String packageId) {
        return new BusinessPackageNode(packageId);
    }

    static BusinessGroupNode group(String groupId) {
        return new BusinessGroupNode(groupId);
    }

    static BusinessTableNode table(String fineTableId) {
        return new BusinessTableNode(fineTableId);
    }

    static BusinessFieldNode field(String fineFieldId) {
        return new BusinessFieldNode(fineFieldId);
    }

    /**
     * Throws UnsupportedOperationException for a null type and for any type other than group,
     * package, table and field.
     */
    static AuthorityTreeNode node(@NotNull Node node) {
        NodeType type = node.getType();
        if (null != type) {
            switch (type) {
                case GROUP:
                    return group(node.getId());
                case PACKAGE:
                    return pack(node.getId());
                case TABLE:
                    return table(node.getId());
                case FIELD:
                    return field(node.getId());
                default:
                    break;
            }
        }
        throw new UnsupportedOperationException("not support node type");
    }

    /**
     * Searches direct children only, matching original ids. Returns empty for a null node, a null
     * key or no children.
     */
    static Optional<AuthorityTreeNode> findChildId(AuthorityTreeNode node, String keyId) {
        if (null != node && null != keyId) {
            final List<AuthorityTreeNode> children = node.getChildren();
            if (CollectionUtils.isNotEmpty(children)) {
                return children.stream()
                        .filter(i -> CompareUtils.isEqual(i.getOriginalId(), keyId))
                        .findAny();
            }
        }
        return Optional.empty();
    }

    /**
     * Same search, with a consumer that does nothing.
     */
    static Optional<AuthorityTreeNode> findId(AuthorityTreeNode node, String keyId) {
        return findId(node, keyId, authorityTreeNode -> {
        });
    }

    /**
     * Depth-first search by original id. The consumer receives each node visited up to and
     * including the match, except the one whose id is ROOT. findAny short-circuits the lazy child
     * stream, so the search stops after the first subtree that yields a match. Example: with root
     * children g1 then g2 and the key under g1, g1 and its visited descendants reach the consumer
     * but g2 is not searched.
     */
    static Optional<AuthorityTreeNode> findId(AuthorityTreeNode node, String keyId, Consumer<AuthorityTreeNode> consumer) {
        if (null != node && null != keyId) {
            if (!CompareUtils.isEqual(ROOT, node.getId())) {
                consumer.accept(node);
            }
            if (CompareUtils.isEqual(node.getOriginalId(), keyId)) {
                return Optional.of(node);
            }
            final List<AuthorityTreeNode> children = node.getChildren();
            if (CollectionUtils.isNotEmpty(children)) {
                final Optional<Optional<AuthorityTreeNode>> findChild = children.stream()
                        .filter(Objects::nonNull)
                        .map(i -> findId(i, keyId, consumer))
                        .filter(Optional::isPresent)
                        .findAny();
                if (findChild.isPresent()) {
                    return findChild.get();
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Collects every node in the subtree, the start node included, whose original id is in keyIds.
     * A match does not stop the descent, so nested matches are all returned. A null node or empty
     * keyIds gives an empty set.
     */
    static Collection<AuthorityTreeNode> findIds(AuthorityTreeNode node, Collection<String> keyIds) {
        if (null != node && CollectionUtils.isNotEmpty(keyIds)) {
            final Set<AuthorityTreeNode> nodes = new HashSet<>();
            if (keyIds.contains(node.getOriginalId())) {
                nodes.add(node);
            }
            final List<AuthorityTreeNode> children = node.getChildren();
            if (CollectionUtils.isNotEmpty(children)) {
                final Set<AuthorityTreeNode> findChild = children.stream()
                        .filter(Objects::nonNull)
                        .map(i -> findIds(i, keyIds))
                        .flatMap(Collection::stream)
                        .collect(Collectors.toSet());
                nodes.addAll(findChild);
            }
            return nodes;
        }
        return Collections.emptySet();
    }

    /**
     * Matches on Node ids only and ignores NodeType, so a key matches tree nodes of any type with
     * the same id.
     */
    static Collection<AuthorityTreeNode> findNodes(AuthorityTreeNode node, Collection<Node> keyNodes) {
        if (null != node && CollectionUtils.isNotEmpty(keyNodes)) {
            return findIds(node, keyNodes.stream()
                    .filter(Objects::nonNull)
                    .map(Node::getId)
                    .collect(Collectors.toSet()));
        }
        return Collections.emptySet();
    }

    /**
     * Each of these helpers looks up an AuthorityType for a fixed integer code; readShareTypeValue
     * and editShareTypeValue also expose their raw codes.
     */
    static AuthorityType manageAuthorityType() {
        return AuthorityType.fromInteger(202);
    }

    static AuthorityType useAuthorityType() {
        return AuthorityType.fromInteger(201);
    }

    // 服务字段阅读对应的权限
    static AuthorityType readShareType() {
        return AuthorityType.fromInteger(readShareTypeValue());
    }

    static int readShareTypeValue() {
        return 213;
    }

    // 服务字段编辑对应的权限
    static AuthorityType editShareType() {
        return AuthorityType.fromInteger(editShareTypeValue());
    }

    static int editShareTypeValue() {
        return 214;
    }

    static Builder builder() {
        return new Builder();
    }

    /**
     * Each Builder owns the root it creates on construction; every attach method changes that tree
     * in place and returns this for chaining.
     */
    static class Builder {
        private AuthorityTreeNode treeNode = root();

        public AuthorityTreeNode build() {
            return treeNode;
        }

        /**
         * Walks nodeList as a path from the root. At each step it reuses a child whose original id
         * equals the node's id, or creates one otherwise, so repeating a path adds nothing.
         * Example: attaching [group g1, package p1] and then [group g1, package p2] leaves one g1
         * with children p1 and p2.
         */
        public Builder attachPathToRoot(List<Node> nodeList) {
            if (CollectionUtils.isNotEmpty(nodeList)) {
                AuthorityTreeNode parentNode = treeNode;
                for (int i = 0; i < nodeList.size(); i++) {
                    Node node = nodeList.get(i);
                    // This local Optional hides the treeNode field; the walk starts from the field
                    // by way of parentNode.
                    final Optional<AuthorityTreeNode> treeNode = AuthorityTreeNodeHelper.findChildId(parentNode, node.getId());
                    if (treeNode.isPresent()) {
                        parentNode = treeNode.get();
                    } else {
                        AuthorityTreeNode currentNode = AuthorityTreeNodeHelper.node(node);
                        parentNode.addChild(currentNode);
                        parentNode = currentNode;
                    }
                }
            }
            return this;
        }

        /**
         * Adds the nodes as direct children of the root, skipping duplicates and children already
         * present with the same original id.
         */
        public Builder attachChildToRoot(Collection<Node> nodeList) {
            if (CollectionUtils.isNotEmpty(nodeList)) {
                this.attachNodes(treeNode, nodeList.stream()
                        .filter(Objects::nonNull)
                        .distinct()
                        .map(AuthorityTreeNodeHelper::node)
                        .collect(Collectors.toSet()));
            }
            return this;
        }

        /**
         * Finds the target anywhere in the tree by original id; if nothing matches, nothing is
         * attached and no error is raised.
         */
        public Builder attachChildToId(String idToAttach, Collection<Node> nodeList) {
            if (CollectionUtils.isNotEmpty(nodeList)) {
                final Optional<AuthorityTreeNode> toAttachNode = AuthorityTreeNodeHelper.findId(treeNode, idToAttach);
                toAttachNode.ifPresent(authorityTreeNode -> this.attachNodes(authorityTreeNode, nodeList.stream()
                        .filter(Objects::nonNull)
                        .distinct()
                        .map(AuthorityTreeNodeHelper::node)
                        .collect(Collectors.toSet())));
            }
            return this;
        }

        /**
         * The presence check runs before each add, so when two new children share an original id
         * only the first in the set's iteration order is added.
         */
        private void attachNodes(AuthorityTreeNode treeNode, Collection<AuthorityTreeNode> childNodes) {
            if (CollectionUtils.isNotEmpty(childNodes)) {
                for (AuthorityTreeNode child : childNodes) {
                    if (!AuthorityTreeNodeHelper.findChildId(treeNode, child.getOriginalId()).isPresent()) {
                        treeNode.addChild(child);
                    }
                }
            }
        }

    }
}
