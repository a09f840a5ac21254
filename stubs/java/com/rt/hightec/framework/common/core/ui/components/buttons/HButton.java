/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a push button with an image and a text.
 */
package com.rt.hightec.framework.common.core.ui.components.buttons;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import com.rt.hightec.framework.common.core.resources.HTResources;

public class HButton extends Button {

    /** The caller keeps ownership of the image. */
    public HButton(Composite parent, Image image, String text) {
        super(parent, SWT.PUSH);
        setImage(image);
        setText(text);
    }

    /** With the class-path image at iconPath, disposed together with the button. */
    HButton(Composite parent, String iconPath, String text) {
        this(parent, HTResources.getGlobalImage(iconPath).createImage(), text);
        addDisposeListener(e -> getImage().dispose());
    }

    @Override
    protected void checkSubclass() {
        // subclassing is allowed
    }
}
