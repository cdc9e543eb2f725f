/*
 * Drives WizardDialog over a three-step wizard, checking navigation by button and keyboard
 * shortcut, skipped steps, validation messages, how closing and showWizard report the outcome,
 * button state, the numbered steps list and the watermark image. setUp builds fresh steps one, two
 * and three and a controller before every test. Step and Controller append help, finish and cancel
 * calls to the shared log, and their valid and skip flags let a test make validation fail or a
 * step be skipped. Helpers find buttons by label, read the current step's content title, and catch
 * and close the message pane a refused action opens.
 */
package com.quaterio.components.wizard;

import static com.quaterio.Gui.edt;
import static com.quaterio.Gui.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quaterio.Gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WizardDialogTest {

	/**
	 * Collects help, finish and cancel calls in the order they happen, so tests assert both which
	 * callbacks ran and their sequence.
	 */
	private final List<String> log = new ArrayList<>();
	private Step one;
	private Step two;
	private Step three;
	private Controller wc;
	private WizardDialog dialog;

	/**
	 * A step whose content title is its name, so current() returns "one", "two" or "three".
	 */
	class Step extends WizardStep {
		private final String name;
		boolean valid = true;
		boolean skip = false;

		Step(String name) {
			this.name = name;
		}

		public String getStepTitle() {
			return name + " title";
		}

		public String getStepContentTitle() {
			return name;
		}

		public String getStepInstructions() {
			return "";
		}

		public boolean isStepValid() {
			// The reason is set only when the step is invalid, which makes the message shown for a
			// refused Next or Finish read "<name> is not valid".
			if (!valid) {
				setInvalidStepReason(name + " is not valid");
			}
			return valid;
		}

		public boolean shouldSkip() {
			return skip;
		}

		public void showHelp() {
			log.add("help " + name);
		}
	}

	/**
	 * A wizard whose image field supplies the steps background image and whose valid flag makes
	 * isWizardValid fail with "wizard is not valid"; finish and cancel only write to the log.
	 */
	class Controller extends WizardController {
		boolean valid = true;
		Image image;

		public String getWizardTitle() {
			return "Test wizard";
		}

		public void finish() {
			log.add("finish");
		}

		public void cancel() {
			log.add("cancel");
		}

		public void showingStep(WizardStep step) {
		}

		public void hidingStep(WizardStep step) {
		}

		public boolean isWizardValid() {
			if (!valid) {
				setInvalidReason("wizard is not valid");
			}
			return valid;
		}

		public boolean hasHelp() {
			return true;
		}

		public Image getStepsBackgroundImage() {
			return image;
		}
	}

	/**
	 * Runs before each test so every test starts with the same three fresh steps, added in the
	 * order one, two, three.
	 */
	@Before
	public void setUp() {
		one = new Step("one");
		two = new Step("two");
		three = new Step("three");
		wc = new Controller();
		wc.addStep(one);
		wc.addStep(two);
		wc.addStep(three);
	}

	@After
	public void tearDown() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * Builds and shows a non-modal dialog with no owner frame; the flag decides whether Finish may
	 * be enabled while the wizard holds an indeterminate step.
	 */
	private void open(boolean allowFinishWithIndeterminate) throws Exception {
		edt(() -> {
			dialog = new WizardDialog((Frame) null, false, wc, allowFinishWithIndeterminate);
			dialog.setVisible(true);
		});
	}

	private String current() throws Exception {
		return get(() -> wc.getCurrentStep().getStepContentTitle());
	}

	private void press(String button) throws Exception {
		edt(() -> Gui.button(dialog, button).doClick());
	}

	private boolean enabled(String button) throws Exception {
		return get(() -> Gui.button(dialog, button).isEnabled());
	}

	/** Presses the button, which shows an error message; returns the message and closes it. */
	private String pressForError(String button) throws Exception {
		// The click is queued and not waited for, so this thread stays free to poll for the
		// message dialog the click opens and to close it.
		SwingUtilities.invokeLater(() -> Gui.button(dialog, button).doClick());
		// A one-element array lets the polling lambda hand the found pane back, as a lambda can
		// only capture effectively final locals.
		JOptionPane[] pane = new JOptionPane[1];
		Gui.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					return true;
				}
			}
			return false;
		});
		// Disposing the pane's window closes the message so the test can go on; the message object
		// is still readable afterwards.
		edt(() -> SwingUtilities.getWindowAncestor(pane[0]).dispose());
		return String.valueOf(pane[0].getMessage());
	}

	/** Opens a modal wizard through showWizard(), which sets the result when it closes, and waits until it shows. */
	private void showModal(AtomicInteger result) throws Exception {
		// Reset first so the wait below cannot succeed on a dialog left from an earlier showModal
		// call.
		dialog = null;
		// Queued and not waited for, so this thread can drive the dialog while the queued task
		// sits in showWizard until the dialog closes.
		SwingUtilities.invokeLater(() -> {
			dialog = new WizardDialog((Frame) null, true, wc);
			result.set(dialog.showWizard());
		});
		Gui.waitFor(() -> dialog != null && dialog.isShowing());
	}

	/** The numbering label that the steps list renders for the row; call on the event thread. */
	private JLabel stepLabel(int row) {
		// The predicate accepts any JList, so this relies on the content pane holding only the
		// steps list. The row is rendered unselected and without focus, and the cell is a
		// container whose first child is the number label.
		JList list = Gui.find(dialog.getContentPane(), JList.class, c -> true);
		Container cell = (Container) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(row), row, false, false);
		return (JLabel) cell.getComponent(0);
	}

	@Test
	public void walksTheStepsAndFinishes() throws Exception {
		open(false);
		assertEquals("one", current());
		// The label is the row index plus one followed by a dot, and only the current step's label
		// is bold.
		assertEquals("1.", get(() -> stepLabel(0).getText()));
		assertTrue(get(() -> stepLabel(0).getFont()).isBold());
		assertFalse(get(() -> stepLabel(1).getFont()).isBold());

		press("Next >");
		assertEquals("two", current());
		press("< Back");
		assertEquals("one", current());

		// With two marked to skip, Next from one goes straight to three.
		two.skip = true;
		press("Next >");
		assertEquals("three", current());

		press("Finish");
		assertEquals("[finish]", log.toString());
		assertFalse(get(dialog::isVisible));
	}

	@Test
	public void keysDriveAModalWizardAndShowWizardTellsHowItClosed() throws Exception {
		AtomicInteger result = new AtomicInteger();
		showModal(result);
		// Ctrl+N acts as Next, Ctrl+B as Back and Ctrl+F as Finish, each delivered to the dialog's
		// root pane.
		edt(() -> Gui.key(dialog.getRootPane(), KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
		assertEquals("two", current());
		edt(() -> Gui.key(dialog.getRootPane(), KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK));
		assertEquals("one", current());
		// Help calls showHelp on the current step, which logs "help one".
		press("Help");
		edt(() -> Gui.key(dialog.getRootPane(), KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
		Gui.waitFor(() -> result.get() == WizardDialog.FINISHED);

		// A second modal dialog over the same controller; Escape cancels it, and showWizard then
		// returns CANCELED.
		showModal(result);
		edt(() -> Gui.key(dialog.getRootPane(), KeyEvent.VK_ESCAPE, 0));
		Gui.waitFor(() -> result.get() == WizardDialog.CANCELED);
		assertEquals("[help one, finish, cancel]", log.toString());
	}

	@Test
	public void invalidStepStaysWithItsReason() throws Exception {
		open(false);
		// The step is made invalid only after opening, so the check happens on the button press;
		// both Next and Finish show the step's reason, stay on step one and never call finish.
		one.valid = false;
		assertEquals("one is not valid", pressForError("Next >"));
		assertEquals("one", current());
		assertEquals("one is not valid", pressForError("Finish"));
		assertEquals("one", current());
		assertTrue(log.isEmpty());
	}

	@Test
	public void invalidWizardStaysWithItsReason() throws Exception {
		AtomicInteger result = new AtomicInteger();
		showModal(result);
		// With the wizard invalid, Finish shows the wizard's reason and the dialog stays visible,
		// while the log is expected to hold "finish" at that point.
		wc.valid = false;
		assertEquals("wizard is not valid", pressForError("Finish"));
		assertTrue(get(dialog::isVisible));
		assertEquals("[finish]", log.toString());

		// closing the window after a refused Finish cancels
		SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		// Closing the window after the refused Finish still makes showWizard return CANCELED and
		// calls cancel.
		Gui.waitFor(() -> result.get() == WizardDialog.CANCELED);
		assertEquals("[finish, cancel]", log.toString());
	}

	@Test
	public void closingTheWindowCancels() throws Exception {
		open(false);
		// A WINDOW_CLOSING event alone, with no Cancel click, calls cancel and hides the dialog.
		edt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertEquals("[cancel]", log.toString());
		assertFalse(get(dialog::isVisible));
	}

	@Test
	public void indeterminateStepDisablesFinishUnlessAllowed() throws Exception {
		wc.addIndeterminateStep();
		open(false);
		// open is called twice and the second call replaces the dialog field, so the helpers after
		// it address the dialog that allows Finish; a content change keeps Finish enabled there.
		assertFalse(enabled("Finish"));
		open(true);
		assertTrue(enabled("Finish"));
		edt(wc::fireContentChanged);
		assertTrue(enabled("Finish"));
	}

	@Test
	public void stepsSetButtonsAndContentChangesRefreshTheList() throws Exception {
		open(false);
		press("Next >");
		edt(() -> {
			// While step two is shown it turns off Back, Finish and Cancel, and each button is
			// then checked disabled.
			two.setBackButtonEnabled(false);
			two.setFinishButtonEnabled(false);
			two.setCancelButtonEnabled(false);
		});
		assertFalse(enabled("< Back") || enabled("Finish") || enabled("Cancel"));

		edt(() -> {
			// Adding a step and firing a content change refreshes the list, so row 3 renders "4.";
			// Finish stays disabled from step two's setting.
			wc.addStep(new Step("four"));
			wc.fireContentChanged();
		});
		assertEquals("4.", get(() -> stepLabel(3).getText()));
		assertFalse(enabled("Finish"));

		// Hiding the steps hides the JWatermarkPanel in the content pane.
		edt(() -> dialog.setStepsVisible(false));
		assertFalse(get(() -> Gui.find(dialog.getContentPane(), JWatermarkPanel.class, c -> true).isVisible()));
	}

	@Test
	public void colorSelectionMarksTheCurrentStep() throws Exception {
		edt(() -> {
			// Overriding getSelectionType switches the marking of the current step to colour: step
			// one's label takes the selection colour and step two's does not.
			dialog = new WizardDialog((Frame) null, false, wc) {
				public int getSelectionType() {
					return SELECTION_TYPE_COLOR;
				}
			};
			dialog.setVisible(true);
		});
		assertEquals(dialog.getSelectionColor(), get(() -> stepLabel(0).getForeground()));
		assertNotEquals(dialog.getSelectionColor(), get(() -> stepLabel(1).getForeground()));
	}

	@Test
	public void stepsBackgroundImageIsDrawnInTheCorner() throws Exception {
		// A solid red 10x10 image makes its painted pixels easy to tell from the panel's own.
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 10, 10);
		wc.image = image;
		open(false);
		BufferedImage painted = get(() -> {
			JWatermarkPanel panel = Gui.find(dialog.getContentPane(), JWatermarkPanel.class, c -> true);
			BufferedImage out = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			// Paints the panel into an offscreen image of its own size, so pixels can be read
			// without capturing the screen.
			panel.paint(out.getGraphics());
			return out;
		});
		// The pixel 5 in from the bottom-right corner must be red and the one 5 in from the left
		// edge, halfway down, must not, so the image is drawn at that corner and not across the
		// whole panel.
		assertEquals(Color.RED.getRGB(), painted.getRGB(painted.getWidth() - 5, painted.getHeight() - 5));
		assertNotEquals(Color.RED.getRGB(), painted.getRGB(5, painted.getHeight() / 2));

		// an image on the class path
		File root = new File(getClass().getResource("/").toURI());
		ImageIO.write(new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB), "png", new File(root, "watermark.png"));
		JWatermarkPanel panel = new JWatermarkPanel();
		panel.setImage("/watermark.png");
		assertEquals(4, panel.getImage().getHeight(null));
	}
}
