/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a control or viewer together with its GridData.
 */
package com.rt.hightec.framework.common.core.ui;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

public class HighTecControl<T> {

    private final T original;
    private final GridData gridData = new GridData();

    /** Wraps a Control or a Viewer and gives its control a new GridData. */
    public HighTecControl(T original) {
        this.original = original;
        getControl().setLayoutData(gridData);
    }

    public T getOrginal() {
        return original;
    }

    public void setGrow(boolean horizontal, boolean vertical) {
        setHGrow(horizontal);
        gridData.grabExcessVerticalSpace = vertical;
        gridData.verticalAlignment = vertical ? SWT.FILL : SWT.CENTER;
    }

    public void setHGrow(boolean horizontal) {
        gridData.grabExcessHorizontalSpace = horizontal;
        gridData.horizontalAlignment = horizontal ? SWT.FILL : SWT.BEGINNING;
    }

    public void setWidthHint(int widthHint) {
        gridData.widthHint = widthHint;
    }

    public void setHeightHint(int heightHint) {
        gridData.heightHint = heightHint;
    }

    public void setVAligment(int alignment) {
        gridData.verticalAlignment = alignment;
    }

    private Control getControl() {
        return original instanceof Viewer ? ((Viewer) original).getControl() : (Control) original;
    }
}
