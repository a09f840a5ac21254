/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * an element shown in an HTComboViewer.
 */
package com.rt.hightec.framework.common.core.ui.jface.combo;

public interface IComboViewerElement {

    /** The text shown in the combo. */
    String getComboName();
}
