/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a label and the control beside it.
 */
package com.rt.hightec.framework.common.core.ui;

public class GUICouple<L, R> {

    private final HighTecControl<R> rightSite;

    /** The label is only laid out beside the control; the plug-in reads the control alone. */
    public GUICouple(HighTecControl<R> rightSite) {
        this.rightSite = rightSite;
    }

    public HighTecControl<R> getRightSite() {
        return rightSite;
    }
}
