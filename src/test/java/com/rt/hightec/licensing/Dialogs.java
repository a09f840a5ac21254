/*
 * Test helper that answers a job's modal dialogs in a fixed order from timer callbacks on the UI
 * thread. press and on queue steps, and start begins a poll every 50 ms. Each poll tries only the
 * next step: it picks the innermost visible shell that shows the step's button, records that
 * shell's title and control texts, then clicks the button or runs the step's action. After 200
 * polls without a match it records a timeout, stops and closes every open JFace window, so the
 * blocked test can return. The static helpers find, button, click and type work on any control
 * tree.
 */
package com.rt.hightec.licensing;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Answers the modal dialogs that a job opens, one step after the other, from timer callbacks on
 * the UI thread; keeps the texts each answered dialog showed.
 */
public class Dialogs {

    /**
     * labels and actions are parallel lists: index i in each describes step i.
     */
    private final List<String> labels = new ArrayList<String>();
    private final List<Consumer<Shell>> actions = new ArrayList<Consumer<Shell>>();
    private final List<String> texts = new ArrayList<String>();
    /**
     * Index of the next step to answer; equal to labels.size() means all steps are done.
     */
    private int next;
    /**
     * Polls since the last match; reset on each match and used for the timeout.
     */
    private int polls;

    /** Presses the enabled button with this label in the innermost dialog that has one. */
    public Dialogs press(String label) {
        // A null action means the button is clicked, and it must be enabled to match.
        return on(label, null);
    }

    /** Works on the innermost dialog that has a button with this label, without pressing it. */
    public Dialogs on(String label, Consumer<Shell> action) {
        // Steps are answered in the order they are added.
        labels.add(label);
        actions.add(action);
        return this;
    }

    public Dialogs start() {
        // Must be called on the UI thread, because Display.getCurrent is null elsewhere; polls
        // only run while that thread dispatches events, for example inside a modal dialog's loop.
        Display.getCurrent().timerExec(50, this::poll);
        return this;
    }

    public boolean done() {
        return next == labels.size();
    }

    /** Stops answering. */
    public void stop() {
        next = labels.size();
    }

    public String texts() {
        return String.join("\n", texts);
    }

    private void poll() {
        if (done()) {
            return;
        }
        // Rescheduled before acting, because the click or action can open a nested modal dialog
        // and block inside this callback; the new timer keeps answering from that dialog's loop.
        Display.getCurrent().timerExec(50, this::poll);
        Consumer<Shell> action = actions.get(next);
        for (Shell shell : Display.getCurrent().getShells()) {
            Button button = button(shell, labels.get(next));
            // A custom action may match a disabled button, since the action itself is what makes
            // it usable, for example by typing values into the fields.
            if (shell.isVisible() && !hasVisibleChild(shell) && button != null && (action != null || button.isEnabled())) {
                texts.add(shell.getText());
                collectTexts(shell);
                // Advanced before acting, so a poll fired from a nested loop that the action opens
                // already works on the following step.
                next++;
                polls = 0;
                if (action != null) {
                    action.accept(shell);
                }
                else {
                    click(button);
                }
                return;
            }
        }
        // 200 polls of 50 ms is about ten seconds without a match.
        if (++polls > 200) {
            texts.add("timeout waiting for " + labels.get(next));
            stop();
            for (Shell shell : Display.getCurrent().getShells()) {
                // Closing each window ends its modal loop, so the code waiting on it returns and
                // the test can fail on done().
                if (shell.getData() instanceof Window) {
                    ((Window) shell.getData()).close();
                }
            }
        }
    }

    private static boolean hasVisibleChild(Shell shell) {
        for (Shell child : shell.getShells()) {
            // Recursion also catches a hidden child shell that has a visible shell of its own.
            if (child.isVisible() || hasVisibleChild(child)) {
                return true;
            }
        }
        return false;
    }

    private void collectTexts(Control control) {
        if (control instanceof Label) {
            texts.add(((Label) control).getText());
        }
        else if (control instanceof org.eclipse.swt.widgets.Text) {
            texts.add(((org.eclipse.swt.widgets.Text) control).getText());
        }
        else if (control instanceof org.eclipse.swt.widgets.List) {
            texts.add(String.join("\n", ((org.eclipse.swt.widgets.List) control).getItems()));
        }
        else if (control instanceof Table) {
            for (TableItem item : ((Table) control).getItems()) {
                // Only the first three columns of each row are recorded, joined by spaces.
                texts.add(item.getText(0) + " " + item.getText(1) + " " + item.getText(2));
            }
        }
        // Checked separately from the branches above, so a Table's child controls are visited too.
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                collectTexts(child);
            }
        }
    }

    /** The controls of the type below root, in the order they were created. */
    public static <T> List<T> find(Control root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Pre-order: root first, then its children in creation order, so get(0) is the first match
        // in the tree.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Composite) {
            for (Control child : ((Composite) root).getChildren()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /** The button below root whose label, without mnemonics, is the given one. */
    public static Button button(Control root, String label) {
        for (Button button : find(root, Button.class)) {
            // Removing '&' lets "&Finish" match "Finish"; the first match in creation order wins.
            if (button.getText().replace("&", "").equals(label)) {
                return button;
            }
        }
        return null;
    }

    public static void click(Button button) {
        // Sends the Selection event to the listeners directly; the button's own selection state is
        // not changed.
        button.notifyListeners(SWT.Selection, new Event());
    }

    /** Types the values into the text fields of the dialog, in their order. */
    public static void type(Shell shell, String... values) {
        // Fields are filled in creation order; extra values beyond the number of fields throw, and
        // fields past the values keep their text.
        List<StyledText> fields = find(shell, StyledText.class);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }
}
