package com.quaterio.components;

import com.quaterio.util.DefaultModifiable;
import com.quaterio.util.Modifiable;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * <p/>
 * Custom class for trees.
 */
@Deprecated
public class JTree2 extends JTree implements Modifiable {

    private Modifiable mod = new DefaultModifiable(this);

    private NodeItem rootNode = new NodeItem();
    private DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
    private boolean sorted = false;

    public JTree2() {
        setModel(treeModel);
        init();
    }

    public JTree2(NodeItem rootNode) {
        super(new DefaultTreeModel(rootNode));
        //Use the displayed model and root for later additions
        if (rootNode != null) {
            this.rootNode = rootNode;
            treeModel = (DefaultTreeModel) getModel();
        } else {
            //Without a root, show the tree's own model so that added nodes appear
            setModel(treeModel);
        }
        init();
    }

    private void init() {
        setCellRenderer(new JTree2CellRenderer());
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public DefaultMutableTreeNode add(NodeItem nodeItem) {
        return add(rootNode, nodeItem, true);
    }

    public DefaultMutableTreeNode addBeforeNode(NodeItem nodeItem, NodeItem otherNode) {
        return add((NodeItem) otherNode.getParent(), nodeItem, otherNode.getParent().getIndex(otherNode), true);
    }

    public DefaultMutableTreeNode add(Object node, NodeItem parent) {
        //Determine if the node should be a NodeItem
        if (!(node instanceof NodeItem)) {
            node = new NodeItem(node);
        }

        //Forward add request
        return add((NodeItem)node, parent);
    }

    public DefaultMutableTreeNode add(NodeItem nodeItem, NodeItem parentItem) {
        //Error checking
        if (parentItem == null) {
            parentItem = rootNode;
        }

        return add(parentItem, nodeItem, true);
    }

    private DefaultMutableTreeNode add(NodeItem parent, NodeItem child, boolean shouldBeVisible) {
        return add(parent, child, getAddIndex(parent, child), shouldBeVisible);
    }

    private int getAddIndex(NodeItem parent, NodeItem child) {
        int size = parent.getChildCount();

        //Check the parent's children for natural sort order (if the user
        //doesn't want this sorted, we simply will add the child to the end)
        if (!isSorted()) {
            //Add at the end
            return size;
        }

        int i=0;
        for (Enumeration items = parent.children(); items.hasMoreElements();) {
            NodeItem item = (NodeItem)items.nextElement();

            //CompareTo less than 0 means item is less than child
            //CompareTo 0 means they're equal (hopefully this never happens with a tree node!)
            //CompareTo greater than 0 means item is greater than child
            if (item.getText().compareToIgnoreCase(child.getText()) > 0) {
                return i;
            }
            i++;
        }

        //We got to the end without an add, so just add it at the end
        return size;
    }

    private DefaultMutableTreeNode add(NodeItem parent, NodeItem childNode, int index, boolean shouldBeVisible) {
        //Error checking
        if (parent == null) {
            parent = rootNode;
        }

        treeModel.insertNodeInto(childNode, parent, index);
        if (shouldBeVisible) {
            scrollPathToVisible(new TreePath(childNode.getPath()));
        }
        setModified(true);

        return childNode;
    }

    public void removeNode(NodeItem nodeItem) {
        if (nodeItem != null) {
            MutableTreeNode parent = (MutableTreeNode) nodeItem.getParent();
            if (parent != null) {
                treeModel.removeNodeFromParent(nodeItem);
            }

            setModified(true);
        }
    }

    public void removeAllNodes() {
        List<NodeItem> itemsToRemove = new ArrayList<NodeItem>();

        //Build a list of the children to remove (prevents concurrent modification)
        for (Enumeration children = rootNode.children(); children.hasMoreElements();) {
            NodeItem child = (NodeItem) children.nextElement();
            itemsToRemove.add(child);
        }

        //Remove everything from the list
        for (NodeItem child : itemsToRemove) {
            treeModel.removeNodeFromParent(child);
        }

        setModified(true);
    }

    /**
     * <p/>
     * Returns the selected item in the tree or null if none exists.
     */
    public NodeItem getSelectedNode() {
        TreePath treePath = getSelectionPath();
        if (treePath != null) {
            return (NodeItem) treePath.getLastPathComponent();
        }
        else {
            return null;
        }
    }

    /**
     * Retrieves the selected node items (i.e. the items chosen by the user).
     *
     * @return node items that were selected.
     */
    public NodeItem[] getSelectedNodes() {
        //Retrieve the selection paths
        TreePath[] treePaths = getSelectionPaths();

        //Verify that we have selection paths
        if (treePaths != null) {
            //Grab all node items
            NodeItem[] nodeItems = new NodeItem[treePaths.length];
            for (int i = 0; i < treePaths.length; i++) {
                nodeItems[i] = (NodeItem) treePaths[i].getLastPathComponent();
            }

            return nodeItems;
        }
        else {
            return null;
        }
    }

    /**
     * <p/>
     * Retrieves the ID of the selected node or -1 if none is selected.
     */
    public int getSelectedID() {
        NodeItem node = getSelectedNode();
        if (node != null) {
            return node.getId();
        }
        else {
            return -1;
        }
    }

    /**
     * <p/>
     * Returns true if the tree items should be sorted.
     */
    public boolean isSorted() {
        return sorted;
    }

    /**
     * <p/>
     * Sets to sort the tree items.
     */
    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    public void addActionListener(ActionListener listener) {
        mod.addActionListener(listener);
    }

    public boolean isModified() {
        return mod.isModified();
    }

    public void removeActionListener(ActionListener listener) {
        mod.removeActionListener(listener);
    }

    public void setModified(boolean modified) {
        mod.setModified(modified);
    }

    public void expandAll() {
        for (int row=0; row < getRowCount(); row++) {
            expandRow(row);
        }
    }

    /**
     * <p/>
     * Custom cell renderer.
     */
    class JTree2CellRenderer extends DefaultTreeCellRenderer {

        public Component getTreeCellRendererComponent(JTree tree, Object obj, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, obj, sel, expanded, leaf, row, hasFocus);

            if (obj instanceof NodeItem) {
                NodeItem item = (NodeItem) obj;
                setIcon(item.getIcon());
                setText(item.getText());
                setToolTipText(item.getToolTip());
                if (item.getFont() != null) {
                    setFont(item.getFont());
                }
            }

            return this;
        }
    }
}
