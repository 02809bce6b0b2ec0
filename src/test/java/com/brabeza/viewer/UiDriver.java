package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows in tests: starts it once as main does, runs
 * actions on the event thread, answers modal dialogs by their buttons.
 */
public class UiDriver {
    /**
     * Milliseconds: 10 seconds for a dialog to appear; startup is allowed three times as long, 30
     * seconds.
     */
    private static final long TIMEOUT = 10000;

    /** Starts the program through SPVFrame.main once, answering the dialogs shown before the main window. */
    public static synchronized SPVFrame startProgram() throws Exception {
        // A set instance means main already ran in this JVM. The method is synchronized so that
        // two callers cannot start the program twice.
        if (SPVFrame.instance == null) {
            SPVFrame.main(new String[0]);
            long end = System.currentTimeMillis() + TIMEOUT * 3;
            // Each pass waits up to 500 ms for a modal dialog and closes it so startup can go on.
            // The loop stops once the frame shows or 30 seconds have passed.
            while ((SPVFrame.instance == null || !SPVFrame.instance.isShowing()) && System.currentTimeMillis() < end) {
                Dialog dialog = findDialog(500);
                if (dialog != null) {
                    closeDialog(dialog);
                }
            }
        }
        // When time runs out this returns null or a frame that is not showing, and nothing is
        // thrown here.
        return SPVFrame.instance;
    }

    /** Runs an action on the event thread and waits for it. */
    public static void onEdt(Runnable action) throws Exception {
        // invokeAndWait throws an Error when called on the event thread, so the action runs
        // directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            action.run();
        } else {
            SwingUtilities.invokeAndWait(action);
        }
    }

    /** Runs an action on the event thread without waiting: for actions that show a modal dialog. */
    public static void later(Runnable action) {
        // A modal dialog's setVisible does not return until the dialog closes, so waiting here
        // would hang the test thread.
        SwingUtilities.invokeLater(action);
    }

    /** Waits for a showing modal dialog, or null after the wait. */
    public static Dialog findDialog(long timeout) throws Exception {
        long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                // Non-modal windows are ignored, and the first match in Window.getWindows order
                // wins. A timeout of zero or less returns null without looking.
                if (window instanceof Dialog && window.isShowing() && ((Dialog) window).isModal()) {
                    return (Dialog) window;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits for a modal dialog, returns its texts and clicks its button with the given text. */
    public static String answer(String buttonText) throws Exception {
        final Dialog dialog = findDialog(TIMEOUT);
        if (dialog == null) {
            throw new AssertionError("no dialog to answer with " + buttonText);
        }
        // The texts are read before the click, while the dialog still holds them.
        String texts = textOf(dialog);
        final AbstractButton button = find(dialog, AbstractButton.class, buttonText);
        if (button == null) {
            throw new AssertionError("no button " + buttonText + " in dialog: " + texts);
        }
        onEdt(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        // Lets the events queued by the click be handled before the caller checks the result.
        waitIdle();
        return texts;
    }

    /** Closes a dialog as its window's close box does (hides it when the close box does nothing). */
    public static void closeDialog(final Dialog dialog) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // WINDOW_CLOSING runs the dialog's own close handling first; setVisible(false)
                // then hides it even when that handling leaves it open.
                dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
                dialog.setVisible(false);
            }
        });
        waitIdle();
    }

    /** The component of a type whose text is the given one (any, if text is null). */
    public static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component child : all(root)) {
            // Texts are compared exactly, and the first match in depth-first order is returned.
            if (type.isInstance(child) && (text == null || text.equals(textOf(child)))) {
                return type.cast(child);
            }
        }
        return null;
    }

    /** All components under a container, depth first. */
    public static List<Component> all(Container root) {
        List<Component> found = new ArrayList<Component>();
        for (Component child : root.getComponents()) {
            found.add(child);
            if (child instanceof Container) {
                found.addAll(all((Container) child));
            }
        }
        return found;
    }

    /** The texts of the labels, buttons and message of a container, joined by newlines. */
    public static String textOf(Component component) {
        // A button or label gives its own text, which may be null. Other containers give each
        // option-pane message and label text followed by a newline, or "" when there are none.
        if (component instanceof AbstractButton) {
            return ((AbstractButton) component).getText();
        }
        if (component instanceof JLabel) {
            return ((JLabel) component).getText();
        }
        StringBuilder text = new StringBuilder();
        if (component instanceof Container) {
            for (Component child : all((Container) component)) {
                if (child instanceof JOptionPane) {
                    text.append(((JOptionPane) child).getMessage()).append('\n');
                } else if (child instanceof JLabel) {
                    text.append(((JLabel) child).getText()).append('\n');
                }
            }
        }
        return text.toString();
    }

    /** Waits until the event thread has handled what is queued. */
    public static void waitIdle() throws Exception {
        final AtomicReference<Boolean> done = new AtomicReference<Boolean>(false);
        // invokeAndWait returns only after everything queued before this runnable has run. Like
        // invokeAndWait itself, this must not be called on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                done.set(true);
            }
        });
    }
}
