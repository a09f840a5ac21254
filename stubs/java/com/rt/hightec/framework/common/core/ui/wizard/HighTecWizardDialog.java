/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * the framework's wizard dialog.
 */
package com.rt.hightec.framework.common.core.ui.wizard;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class HighTecWizardDialog extends WizardDialog {

    /** The boolean flag is ignored: this stand-in behaves like a plain WizardDialog. */
    public HighTecWizardDialog(Shell parentShell, IWizard wizard, boolean flag) {
        super(parentShell, wizard);
    }
}
