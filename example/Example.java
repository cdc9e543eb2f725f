/*
 * Builds one window that shows a caller's use of the quaterio components: a lookup combo box, a
 * sorted tree, an editable table with a link column and a text field. A ComponentController is
 * given all four widgets and, through its change listener, marks the window title as modified.
 * Save checks the registered fields through the controller and clears the modified state only when
 * nothing is missing. A second button opens a modal two-step wizard whose first step needs a name
 * and reports how it was closed.
 */
import com.quaterio.components.DefaultListItem;
import com.quaterio.components.DefaultTableRowArray;
import com.quaterio.components.JLookupComboBox;
import com.quaterio.components.JTable2;
import com.quaterio.components.JTable2Model;
import com.quaterio.components.JTree2;
import com.quaterio.components.ListItem;
import com.quaterio.components.NodeItem;
import com.quaterio.components.TableRowData;
import com.quaterio.components.wizard.WizardController;
import com.quaterio.components.wizard.WizardDialog;
import com.quaterio.components.wizard.WizardStep;
import com.quaterio.util.ComponentController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Uses quaterio as a caller does. Run after the build: java -cp target/classes example/Example.java */
public class Example {

    public static void main(String[] args) {
        // Swing components must be created on the event dispatch thread, so the form is built
        // there rather than on the main thread.
        SwingUtilities.invokeLater(Example::showForm);
    }

    private static void showForm() {
        JFrame frame = new JFrame("quaterio example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        List<ListItem> fruits = new ArrayList<>();
        fruits.add(new DefaultListItem(1, "Apple"));
        fruits.add(new DefaultListItem(2, "Apricot"));
        fruits.add(new DefaultListItem(3, "Banana"));
        JLookupComboBox combo = new JLookupComboBox(fruits);

        JTree2 tree = new JTree2();
        tree.setSorted(true);
        NodeItem fruit = new NodeItem(10, "Fruit");
        tree.add(fruit);
        tree.add(new NodeItem(11, "Pear"), fruit);
        tree.add(new NodeItem(12, "Fig"), fruit);
        tree.expandAll();

        JTable2 table = new JTable2();
        // The cast holds because the JTable2 constructor installs a JTable2Model as its model.
        JTable2Model model = (JTable2Model) table.getModel();
        model.setColumnNames(new String[] {"Name", "Web site", "ID"});
        List<TableRowData> rows = new ArrayList<>();
        rows.add(new DefaultTableRowArray(new Object[] {"Ann", "https://example.org/ann", 1}, 2));
        rows.add(new DefaultTableRowArray(new Object[] {"Bob", "https://example.org/bob", 2}, 2));
        model.setTableData(rows);
        model.setEditableColumns(new int[] {0});
        // JTable2 calls this handler when the clicked cell's model column is 1, passing the value
        // from that model cell; clicking a header sorts by that column, and clicking it again
        // reverses the order.
        table.setHyperLinkHandler(1, (source, value, row, column) -> System.out.println("Link clicked: " + value));

        JTextField name = new JTextField(15);

        ComponentController controller = new ComponentController();
        controller.registerComponent(combo, true);
        controller.registerComponent(name, true, true, false, true, "Name");
        controller.registerModifiable(tree);
        controller.registerModifiable(table);
        controller.addChangeListener(e -> frame.setTitle("quaterio example (modified)"));
        // Clears the modified flag so the form opens unmodified; Save clears it again after its
        // check passes.
        controller.setModified(false);

        JButton save = new JButton("Save");
        save.addActionListener(e -> {
            // A non-null result is taken as the text of what is still unfilled.
            String missing = controller.verifyContents();
            if (missing != null) {
                System.out.println("Please fill in: " + missing);
            } else {
                controller.setModified(false);
                frame.setTitle("quaterio example");
            }
        });
        JButton wizard = new JButton("Wizard...");
        wizard.addActionListener(e -> {
            // The dialog is modal, so showWizard blocks until it closes; only Finish with a valid
            // wizard gives FINISHED, while Cancel, Escape or the window's close button give
            // CANCELED.
            int result = new WizardDialog(frame, true, new ExampleWizard()).showWizard();
            System.out.println(result == WizardDialog.FINISHED ? "Wizard finished" : "Wizard canceled");
        });

        JPanel form = new JPanel();
        form.add(combo);
        form.add(name);
        form.add(save);
        form.add(wizard);
        frame.add(form, BorderLayout.NORTH);
        frame.add(new JScrollPane(tree), BorderLayout.WEST);
        frame.add(new JScrollPane(table), BorderLayout.CENTER);
        frame.setSize(700, 400);
        frame.setVisible(true);
    }

    /** A two-step wizard whose first step needs a name. */
    static class ExampleWizard extends WizardController {
        /**
         * Shared by the first step's check and finish(), which reads it once the user presses
         * Finish.
         */
        private final JTextField wizardName = new JTextField(15);

        ExampleWizard() {
            addStep(new Step("Name", wizardName));
            addStep(new Step("Done", new JLabel("All set, press Finish.")));
        }

        public String getWizardTitle() { return "Example wizard"; }
        /**
         * The dialog calls this on Finish after the last step passes its own check.
         */
        public void finish() { System.out.println("Wizard name: " + wizardName.getText()); }
        public void cancel() { }
        public void showingStep(WizardStep step) { }
        public void hidingStep(WizardStep step) { }

        private class Step extends WizardStep {
            private final String title;

            Step(String title, Component content) {
                this.title = title;
                add(content, BorderLayout.NORTH);
            }

            public String getStepTitle() { return title; }
            public String getStepContentTitle() { return title; }
            /**
             * Empty instructions make the dialog hide its instruction area.
             */
            public String getStepInstructions() { return ""; }

            /**
             * The dialog asks this before Next and Finish but not Back; returning false keeps the
             * step shown and the reason appears in an error box. Step numbers start at 1, as the
             * dialog's list index is getCurrentStepNum() - 1.
             */
            public boolean isStepValid() {
                if (this == getStep(1) && wizardName.getText().trim().isEmpty()) {
                    setInvalidStepReason("The name is empty.");
                    return false;
                }
                return true;
            }
        }
    }
}
