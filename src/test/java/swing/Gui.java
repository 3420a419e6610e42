package swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Drives the program's windows as a user would: finds components, clicks, answers dialogs. */
public class Gui {

	public static final long timeout = 30000;

	/** Runs on the event thread and returns the result. */
	public static <T> T onEdt(Callable<T> work) throws Exception {
		if (EventQueue.isDispatchThread()) {
			return work.call();
		}
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		EventQueue.invokeAndWait(() -> {
			try {
				result.set(work.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	public static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> wanted) {
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && wanted.test(type.cast(child))) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(findAll((Container) child, type, wanted));
			}
		}
		return found;
	}

	/** The first showing window of that type, waited for. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		return window(type, w -> true);
	}

	public static <T extends Window> T window(Class<T> type, Predicate<T> wanted) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < end) {
			T found = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && type.isInstance(w) && wanted.test(type.cast(w))) {
						return type.cast(w);
					}
				}
				return null;
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	public static AbstractButton button(Container root, String text) throws Exception {
		List<AbstractButton> found = onEdt(() -> findAll(root, AbstractButton.class, b -> text.equals(b.getText())));
		if (found.isEmpty()) {
			throw new AssertionError("no button " + text);
		}
		return found.get(0);
	}

	/** Clicks later on the event thread, so a modal dialog the click opens does not block the test. */
	public static void click(Container root, String text) throws Exception {
		AbstractButton button = button(root, text);
		long end = System.currentTimeMillis() + timeout;
		while (!onEdt(button::isEnabled)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(text + " stays disabled");
			}
			Thread.sleep(100);
		}
		EventQueue.invokeLater(button::doClick);
		onEdt(() -> null);
	}

	/** Closes the window as its title-bar close button does, later on the event thread like click. */
	public static void closeByTitleBar(Window window) throws Exception {
		EventQueue.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
		onEdt(() -> null);
	}

	/** Waits until a list in the window offers the item (e.g. after a port scan), then selects it. */
	public static void selectWhenListed(Container root, String item) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		while (!onEdt(() -> {
			for (javax.swing.JComboBox<?> box : findAll(root, javax.swing.JComboBox.class, c -> true)) {
				for (int i = 0; i < box.getItemCount(); i++) {
					if (item.equals(box.getItemAt(i))) {
						box.setSelectedIndex(i);
						return true;
					}
				}
			}
			return false;
		})) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(item + " never listed");
			}
			Thread.sleep(200);
		}
	}

	/** A private field of the program's object, for state no component shows. */
	public static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Picks the file in the file chooser that is showing. */
	public static void chooseFile(File file) throws Exception {
		Window dialog = window(Window.class, w -> !findAll(w, JFileChooser.class, c -> true).isEmpty());
		onEdt(() -> {
			JFileChooser chooser = findAll(dialog, JFileChooser.class, c -> true).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	/** The message of the option pane that is showing, after pressing its first button. */
	public static String answerMessage() throws Exception {
		Window dialog = window(Window.class, w -> !findAll(w, JOptionPane.class, p -> true).isEmpty());
		String message = onEdt(() -> {
			JOptionPane pane = findAll(dialog, JOptionPane.class, p -> true).get(0);
			findAll(pane, AbstractButton.class, b -> true).get(0).doClick();
			return String.valueOf(pane.getMessage());
		});
		// lets the code that showed the dialog go on before the test looks again
		onEdt(() -> null);
		return message;
	}
}
