/*
 * Checks JTree2 through its public API on the Swing event thread: adding nodes at the root or
 * under a parent, inserting before a sibling, removing nodes, selection queries, sorted insertion,
 * expanding every row, and the cell renderer's use of a node's text, icon, tooltip and font. Each
 * test builds its own tree, takes the root from the tree model and checks structure with the
 * children helper. tearDown disposes all windows after each test so frames from one test cannot
 * affect the next.
 */
package com.quaterio.components;

import static com.quaterio.Gui.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quaterio.Gui;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

public class JTree2Test {

	@After
	public void tearDown() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * Joins the getText of each direct child in order, comma separated, so a parent holding apple,
	 * pear and fig gives "apple,pear,fig" and a childless parent gives the empty string. Every
	 * child is cast to NodeItem, so only trees built from NodeItems may be passed.
	 */
	private static String children(NodeItem parent) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parent.getChildCount(); i++) {
			sb.append(i == 0 ? "" : ",").append(((NodeItem) parent.getChildAt(i)).getText());
		}
		return sb.toString();
	}

	@Test
	public void addsRemovesAndSelectsNodes() throws Exception {
		edt(() -> {
			JTree2 tree = new JTree2();
			NodeItem root = (NodeItem) tree.getModel().getRoot();
			List<String> commands = new ArrayList<>();
			// Records each action command the tree fires, so the assertion below can check that
			// the first add fired exactly one "modified" command.
			tree.addActionListener(e -> commands.add(e.getActionCommand()));

			NodeItem fruit = new NodeItem(1, "fruit");
			tree.add(fruit);
			assertTrue(tree.isModified());
			assertEquals("[modified]", commands.toString());

			// The cast to Object selects the add overload that takes a plain value, and the result
			// is expected to be a NodeItem that can serve as a parent or sibling below.
			NodeItem pear = (NodeItem) tree.add((Object) "pear", fruit); // wrapped in a NodeItem
			NodeItem fig = new NodeItem(3, "fig");
			tree.add(fig, fruit);
			// apple goes in front of pear, so the order becomes apple, pear, fig even though fig
			// was added before apple.
			tree.addBeforeNode(new NodeItem(4, "apple"), pear);
			assertEquals("apple,pear,fig", children(fruit));

			// A null parent puts veg at the root, beside fruit.
			tree.add(new NodeItem(5, "veg"), null);
			assertEquals("fruit,veg", children(root));

			// With nothing selected, the ID is -1 and getSelectedNodes gives null, not an empty
			// array.
			assertEquals(-1, tree.getSelectedID());
			assertNull(tree.getSelectedNodes());
			tree.setSelectionPath(new TreePath(fig.getPath()));
			assertSame(fig, tree.getSelectedNode());
			assertEquals(3, tree.getSelectedID());
			assertEquals(1, tree.getSelectedNodes().length);

			// The flag is cleared first so that the assertion after removeNode shows the removal
			// set it again.
			tree.setModified(false);
			tree.removeNode(fig);
			assertEquals("apple,pear", children(fruit));
			assertTrue(tree.isModified());

			tree.removeAllNodes();
			assertEquals(0, root.getChildCount());
		});
	}

	@Test
	public void sortedTreeAddsInCaseInsensitiveOrder() throws Exception {
		edt(() -> {
			JTree2 tree = new JTree2();
			tree.setSorted(true);
			NodeItem root = (NodeItem) tree.getModel().getRoot();
			for (String text : new String[] {"pear", "Apple", "fig", "Banana"}) {
				tree.add(new NodeItem(text));
			}
			// Each add places the node in order, so the insertion order pear, Apple, fig, Banana
			// ends up as Apple, Banana, fig, pear.
			assertEquals("Apple,Banana,fig,pear", children(root));
		});
	}

	@Test
	public void expandAllShowsNestedNodes() throws Exception {
		edt(() -> {
			JTree2 tree = new JTree2();
			NodeItem a = new NodeItem("a");
			NodeItem b = new NodeItem("b");
			tree.add(a);
			tree.add(b, a);
			tree.add(new NodeItem("c"), b);
			// Row 0 is the root here, as the expected count of 4 (root, a, b, c) shows; collapsing
			// it hides every node below, so expandAll must open each level again.
			tree.collapseRow(0);
			tree.expandAll();
			assertEquals(4, tree.getRowCount());
		});
	}

	@Test
	public void rendererShowsTextIconToolTipAndFont() throws Exception {
		edt(() -> {
			JTree2 tree = new JTree2();
			NodeItem node = new NodeItem(7, "leaf");
			ImageIcon icon = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
			Font font = new Font("Dialog", Font.ITALIC, 17);
			node.setIcon(icon);
			node.setToolTip("tip");
			node.setFont(font);
			tree.add(node);

			// Asks the renderer directly for row 1 as an unselected, collapsed leaf without focus;
			// the result is cast to JLabel, so the renderer must return one.
			JLabel label = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, 1, false);
			assertEquals("leaf", label.getText());
			assertSame(icon, label.getIcon());
			assertEquals(font, label.getFont());
			assertEquals("tip", label.getToolTipText());
		});
	}
}
