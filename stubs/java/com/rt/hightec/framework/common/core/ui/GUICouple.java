/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a label and the control beside it.
 */
package com.rt.hightec.framework.common.core.ui;

public class GUICouple<L, R> {

    /** Kept with the pair; the plug-in reads only the right site. */
    private final HighTecControl<L> leftSite;
    private final HighTecControl<R> rightSite;

    public GUICouple(HighTecControl<L> leftSite, HighTecControl<R> rightSite) {
        this.leftSite = leftSite;
        this.rightSite = rightSite;
    }

    public HighTecControl<R> getRightSite() {
        return rightSite;
    }
}
