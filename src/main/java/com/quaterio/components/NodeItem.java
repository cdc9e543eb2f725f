package com.quaterio.components;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p/>
 * Node of a JTree2 with an ID, icon, tool tip and font.
 */
@Deprecated
public class NodeItem extends DefaultMutableTreeNode {

    private int id;
    private Icon icon;
    private String toolTip;
    private Font font;

    public NodeItem() {
        super();
    }

    public NodeItem(Object userObject) {
        super(userObject);
    }

    public NodeItem(int id, Object userObject) {
        super(userObject);
        setId(id);
    }

    /**
     * <p/>
     * Returns the text of the user object, or "" if there is none.
     */
    public String getText() {
        Object userObject = getUserObject();
        return userObject == null ? "" : userObject.toString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
