/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a push button with a refresh icon.
 */
package com.rt.hightec.framework.common.core.ui.components.buttons;

import org.eclipse.swt.widgets.Composite;

public class HButtonRefresh extends HButton {

    public HButtonRefresh(Composite parent, String text) {
        super(parent, "resources/icons/eclipse/icon_action_refresh.gif", text);
    }
}
