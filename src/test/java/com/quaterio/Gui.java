package com.quaterio;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs code on the event thread and plays a user's keys and clicks
 * on real components (the tests run under a display, e.g. xvfb-run).
 */
public final class Gui {

	private Gui() {
	}

	public interface Task {
		void run() throws Exception;
	}

	/** Runs the task on the event thread and waits for it. */
	public static void edt(Task task) throws Exception {
		get(() -> {
			task.run();
			return null;
		});
	}

	/** Computes a value on the event thread. */
	public static <T> T get(Callable<T> callable) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/** Shows the components in a new frame; call on the event thread. */
	public static JFrame show(Component... components) {
		JFrame frame = new JFrame("test");
		frame.setLayout(new java.awt.FlowLayout());
		for (Component c : components) {
			frame.add(c);
		}
		frame.pack();
		frame.setVisible(true);
		return frame;
	}

	/** Disposes every window that a test left open. */
	public static void disposeAll() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** Waits until the condition holds on the event thread, or fails after 5 seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (get(condition)) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	public static Component focusOwner() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	}

	/** Focuses the component and waits until it owns the focus. */
	public static void focus(Component c) throws Exception {
		edt(() -> c.requestFocusInWindow());
		waitFor(() -> focusOwner() == c);
	}

	/** Types a character as a key press, key typed and key release; call on the event thread. */
	public static void type(Component c, char ch) {
		int code = KeyEvent.getExtendedKeyCodeForChar(ch);
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, ch));
	}

	/** Presses and releases a key with the given modifiers; call on the event thread. */
	public static void key(Component c, int code, int modifiers) {
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** Clicks the component at the point; call on the event thread. */
	public static void click(Component c, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Finds the button with the given text in the container. */
	public static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Finds the first component of the type that passes the test in the container, or null. */
	public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
