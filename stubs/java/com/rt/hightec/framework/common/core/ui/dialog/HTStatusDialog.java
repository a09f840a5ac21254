/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * shows an HTStatus with a severity icon and, on demand, a list of its descendants.
 */
package com.rt.hightec.framework.common.core.ui.dialog;

import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

import com.rt.hightec.framework.common.core.system.HTStatus;

public class HTStatusDialog extends IconAndMessageDialog {

    private final String title;
    private final HTStatus status;
    /** Descendants of at least this severity are listed in the details. */
    private final int flags;
    private List detailsList;

    protected Button detailsButton;

    /** The message area shows message (if not null) and then the status message. */
    public HTStatusDialog(Shell parent, String title, String message, HTStatus status, int flags) {
        super(parent);
        this.title = title;
        this.status = status;
        this.flags = flags;
        this.message = message == null ? status.getMessage() : message + "\n\n" + status.getMessage();
    }

    public HTStatusDialog(Shell parent, String title, HTStatus status, int flags) {
        this(parent, title, null, status, flags);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }

    @Override
    protected Image getImage() {
        switch (status.getSeverity()) {
        case IStatus.ERROR:
            return getErrorImage();
        case IStatus.WARNING:
            return getWarningImage();
        default:
            return getInfoImage();
        }
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        return createMessageArea(parent);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        if (isDetailAreaAvailable()) {
            detailsButton = createButton(parent, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL,
                    false);
        }
    }

    /** Details toggles the list; other buttons are handled by the superclass. */
    @Override
    protected void buttonPressed(int buttonId) {
        if (buttonId == IDialogConstants.DETAILS_ID) {
            toggleDetails();
        } else {
            super.buttonPressed(buttonId);
        }
    }

    /** True when some descendant of the status has a severity of at least flags. */
    protected boolean isDetailAreaAvailable() {
        return !detailLines().isEmpty();
    }

    private void toggleDetails() {
        Shell shell = getShell();
        Point oldSize = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        if (detailsList != null) {
            detailsList.dispose();
            detailsList = null;
            detailsButton.setText(IDialogConstants.SHOW_DETAILS_LABEL);
        } else {
            detailsList = new List((Composite) getContents(), SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
            for (String line : detailLines()) {
                detailsList.add(line);
            }
            GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
            data.heightHint = detailsList.getItemHeight() * Math.min(detailsList.getItemCount(), 10);
            detailsList.setLayoutData(data);
            detailsButton.setText(IDialogConstants.HIDE_DETAILS_LABEL);
        }
        Point newSize = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        Point size = shell.getSize();
        shell.setSize(size.x, size.y + newSize.y - oldSize.y);
        shell.layout(true, true);
    }

    /** A line per qualifying descendant: indented by depth, the title (if any) and the message. */
    private java.util.List<String> detailLines() {
        java.util.List<String> lines = new ArrayList<String>();
        collect(status, 0, lines);
        return lines;
    }

    private void collect(IStatus parent, int depth, java.util.List<String> lines) {
        for (IStatus child : parent.getChildren()) {
            if (child.getSeverity() >= flags) {
                String childTitle = child instanceof HTStatus ? ((HTStatus) child).getTitle() : null;
                lines.add("    ".repeat(depth) + (childTitle != null ? childTitle + ": " : "") + child.getMessage());
            }
            collect(child, depth + 1, lines);
        }
    }
}
