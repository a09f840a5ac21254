/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a wizard whose finish may fail with a WizardException, shown on the current page.
 */
package com.rt.hightec.framework.common.core.ui.wizard;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;

import com.rt.hightec.framework.common.core.ui.wizard.page.AbstractWizardPage;

public abstract class AbstractWizardForTransactions extends Wizard {

    /** The pages added to the wizard. */
    public abstract IWizardPage[] getIWizardPages();

    /** Returns true to close the wizard. */
    public abstract boolean performFinish(IProgressMonitor monitor) throws WizardException;

    /** The pages that must be complete before the wizard can finish. */
    public abstract AbstractWizardPage[] getFinishPages();

    @Override
    public void addPages() {
        for (IWizardPage page : getIWizardPages()) {
            addPage(page);
        }
    }

    @Override
    public boolean canFinish() {
        for (AbstractWizardPage page : getFinishPages()) {
            if (!page.isPageComplete()) {
                return false;
            }
        }
        return true;
    }

    /** On a WizardException its message becomes the current page's error and the wizard stays open. */
    @Override
    public boolean performFinish() {
        try {
            return performFinish(new NullProgressMonitor());
        } catch (WizardException e) {
            IWizardPage page = getContainer().getCurrentPage();
            if (page instanceof WizardPage) {
                ((WizardPage) page).setErrorMessage(e.getStatus().convertToSingleStatus().getMessage());
            }
            return false;
        }
    }
}
