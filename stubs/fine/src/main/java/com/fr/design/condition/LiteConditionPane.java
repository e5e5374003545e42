// Stand-in for the designer's com.fr.design.condition.LiteConditionPane: builds a condition from
// several conditions joined by and/or. The editor a subclass supplies (createUnFormulaConditionPane)
// makes one condition, which Add appends to the tree (joined by the chosen and/or), Modify puts in
// place of the selected one and Remove removes. One condition reads back as itself, several as a
// ListCondition. The type pane on top names the columns a condition can use.
package com.fr.design.condition;

import com.fr.data.condition.JoinCondition;
import com.fr.data.condition.ListCondition;
import com.fr.design.beans.BasicBeanPane;
import com.fr.design.formula.VariableResolver;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itree.refreshabletree.ExpandMutableTreeNode;
import com.fr.general.data.Condition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public abstract class LiteConditionPane<T extends Condition> extends BasicBeanPane<Condition> {

    protected BasicBeanPane<T> defaultConditionPane;
    protected JPanel conditonTypePane;
    protected JTree conditionsTree;

    private final ExpandMutableTreeNode root = new ExpandMutableTreeNode();
    private final UILabel variablesLabel = new UILabel();
    private final JRadioButton andButton = new JRadioButton("AND", true);
    private final JRadioButton orButton = new JRadioButton("OR");

    public LiteConditionPane() {
        setLayout(new BorderLayout(0, 4));
        defaultConditionPane = createUnFormulaConditionPane();

        conditonTypePane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        conditonTypePane.add(variablesLabel);

        ButtonGroup joinGroup = new ButtonGroup();
        joinGroup.add(andButton);
        joinGroup.add(orButton);
        UIButton addButton = new UIButton("Add");
        UIButton modifyButton = new UIButton("Modify");
        UIButton removeButton = new UIButton("Remove");
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addCondition();
            }
        });
        modifyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                modifyCondition();
            }
        });
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeCondition();
            }
        });
        JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPane.add(andButton);
        buttonPane.add(orButton);
        buttonPane.add(addButton);
        buttonPane.add(modifyButton);
        buttonPane.add(removeButton);

        JPanel northPane = new JPanel(new BorderLayout());
        northPane.add(conditonTypePane, BorderLayout.NORTH);
        northPane.add(defaultConditionPane, BorderLayout.CENTER);
        northPane.add(buttonPane, BorderLayout.SOUTH);
        add(northPane, BorderLayout.NORTH);

        conditionsTree = new JTree(new DefaultTreeModel(root));
        conditionsTree.setRootVisible(false);
        conditionsTree.setShowsRootHandles(true);
        conditionsTree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                          boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                setText(nodeText((ExpandMutableTreeNode) value));
                return this;
            }
        });
        conditionsTree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                showSelected();
            }
        });
        add(new UIScrollPane(conditionsTree), BorderLayout.CENTER);
    }

    /**
     * The editor of one condition.
     */
    protected abstract BasicBeanPane<T> createUnFormulaConditionPane();

    /**
     * The names a condition can refer to.
     */
    protected abstract VariableResolver variableResolver4FormulaPane();

    @Override
    protected String title4PopupWindow() {
        return "Condition";
    }

    private void refreshVariables() {
        VariableResolver resolver = variableResolver4FormulaPane();
        String[] names = resolver == null ? new String[0] : resolver.resolveColumnNames();
        variablesLabel.setText("Columns: " + String.join(", ", names));
    }

    @Override
    public void addNotify() {
        super.addNotify();
        refreshVariables();
    }

    private String nodeText(ExpandMutableTreeNode node) {
        if (!(node.getUserObject() instanceof JoinCondition)) {
            return "";
        }
        JoinCondition joinCondition = (JoinCondition) node.getUserObject();
        String join = node.getParent() != null && node.getParent().getIndex(node) > 0
                ? (joinCondition.getJoin() == JoinCondition.AND ? "and " : "or ") : "";
        return join + (node.getChildCount() > 0 ? "( )" : String.valueOf(joinCondition.getCondition()));
    }

    private int currentJoin() {
        return orButton.isSelected() ? JoinCondition.OR : JoinCondition.AND;
    }

    private ExpandMutableTreeNode selectedNode() {
        TreePath path = conditionsTree.getSelectionPath();
        return path == null ? null : (ExpandMutableTreeNode) path.getLastPathComponent();
    }

    private void reload() {
        ((DefaultTreeModel) conditionsTree.getModel()).reload();
        for (int i = 0; i < conditionsTree.getRowCount(); i++) {
            conditionsTree.expandRow(i);
        }
    }

    private Condition editedCondition() {
        try {
            return defaultConditionPane.updateBean();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, "The condition is incomplete: " + e.getMessage(), title4PopupWindow(), JOptionPane.WARNING_MESSAGE);
            return null;
        }
    }

    private void addCondition() {
        Condition condition = editedCondition();
        if (condition != null) {
            root.add(new ExpandMutableTreeNode(new JoinCondition(currentJoin(), condition)));
            reload();
        }
    }

    private void modifyCondition() {
        ExpandMutableTreeNode node = selectedNode();
        if (node == null || node.getChildCount() > 0) {
            return;
        }
        Condition condition = editedCondition();
        if (condition != null) {
            node.setUserObject(new JoinCondition(currentJoin(), condition));
            reload();
        }
    }

    private void removeCondition() {
        ExpandMutableTreeNode node = selectedNode();
        if (node != null) {
            node.removeFromParent();
            reload();
        }
    }

    /**
     * Shows the selected condition in the editor (when the editor can show it).
     */
    @SuppressWarnings("unchecked")
    private void showSelected() {
        ExpandMutableTreeNode node = selectedNode();
        if (node == null || node.getChildCount() > 0 || !(node.getUserObject() instanceof JoinCondition)) {
            return;
        }
        JoinCondition joinCondition = (JoinCondition) node.getUserObject();
        (joinCondition.getJoin() == JoinCondition.OR ? orButton : andButton).setSelected(true);
        try {
            defaultConditionPane.populateBean((T) joinCondition.getCondition());
        } catch (ClassCastException e) {
            // a condition of another kind is only listed, not edited
        }
    }

    @Override
    public void populateBean(Condition condition) {
        root.removeAllChildren();
        if (condition instanceof ListCondition) {
            addNodes(root, (ListCondition) condition);
        } else if (condition != null) {
            root.add(new ExpandMutableTreeNode(new JoinCondition(JoinCondition.AND, condition)));
        }
        reload();
        refreshVariables();
    }

    private void addNodes(ExpandMutableTreeNode parent, ListCondition listCondition) {
        for (int i = 0; i < listCondition.getJoinConditionCount(); i++) {
            JoinCondition joinCondition = listCondition.getJoinCondition(i);
            ExpandMutableTreeNode node = new ExpandMutableTreeNode(joinCondition);
            if (joinCondition.getCondition() instanceof ListCondition) {
                addNodes(node, (ListCondition) joinCondition.getCondition());
            }
            parent.add(node);
        }
    }

    /**
     * Null without conditions, the condition itself when there is one, else a ListCondition.
     */
    @Override
    public Condition updateBean() {
        if (root.getChildCount() == 0) {
            return null;
        }
        if (root.getChildCount() == 1 && root.getChildAt(0).getChildCount() == 0) {
            return ((JoinCondition) ((ExpandMutableTreeNode) root.getChildAt(0)).getUserObject()).getCondition();
        }
        return toListCondition(root);
    }

    private ListCondition toListCondition(ExpandMutableTreeNode parent) {
        ListCondition listCondition = new ListCondition();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ExpandMutableTreeNode node = (ExpandMutableTreeNode) parent.getChildAt(i);
            JoinCondition joinCondition = (JoinCondition) node.getUserObject();
            Condition condition = node.getChildCount() > 0 ? toListCondition(node) : joinCondition.getCondition();
            listCondition.addJoinCondition(new JoinCondition(joinCondition.getJoin(), condition));
        }
        return listCondition;
    }
}
