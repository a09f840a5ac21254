/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * shell and dialog helpers.
 */
package com.rt.hightec.framework.common.core.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class UI {

    /** The active shell of the default display, else a new shell on it. */
    public static Shell getShell() {
        Display display = Display.getDefault();
        Shell shell = display.getActiveShell();
        return shell != null ? shell : new Shell(display);
    }

    public static int openDialog(Window window) {
        return window.open();
    }

    /** A MessageDialog of the given kind; true when answered with Yes or OK. */
    public static boolean openDefaultDialog(int kind, String title, String message) {
        return MessageDialog.open(kind, getShell(), title, message, SWT.NONE);
    }
}
