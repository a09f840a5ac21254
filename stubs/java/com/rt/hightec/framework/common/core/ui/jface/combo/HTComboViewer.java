/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a combo viewer over an array of IComboViewerElement.
 */
package com.rt.hightec.framework.common.core.ui.jface.combo;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Composite;

public class HTComboViewer extends ComboViewer {

    public HTComboViewer(Composite parent, int style) {
        super(parent, style);
        setContentProvider(ArrayContentProvider.getInstance());
        setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                return ((IComboViewerElement) element).getComboName();
            }
        });
    }
}
