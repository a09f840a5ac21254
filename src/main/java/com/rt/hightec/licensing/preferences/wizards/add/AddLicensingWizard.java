/*
 * Wizard with a single page for adding a license file. The constructor creates one AddLicenseModel
 * and one binding context and shares them with the page. performFinish runs the copy action on
 * that same model. Because the page writes into the model through its bindings, the action sees
 * whatever the user entered when Finish is pressed.
 */
package com.rt.hightec.licensing.preferences.wizards.add;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.transaction.AbstractTransaction;
import com.rt.hightec.framework.common.core.transaction.Transaction;
import com.rt.hightec.framework.common.core.ui.dialog.HTStatusDialog;
import com.rt.hightec.framework.common.core.ui.wizard.AbstractWizardForTransactions;
import com.rt.hightec.framework.common.core.ui.wizard.WizardException;
import com.rt.hightec.framework.common.core.ui.wizard.page.AbstractWizardPage;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.domain.LicenseDomain;

import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.IWizardPage;

public class AddLicensingWizard extends AbstractWizardForTransactions {

    private final AddLicenseModel model;
    private final AddLicenseWizardPage pageAddLicense;
    private final DataBindingContext bindingContext;

    public AddLicensingWizard(final List<LicenseDomain> possibleDomains) {
        
        this.setNeedsProgressMonitor(true);
        this.model = new AddLicenseModel();
        this.bindingContext = new DataBindingContext();
        // The model starts with an empty path and no domain, so the page preselects the first
        // possible domain.
        pageAddLicense = new AddLicenseWizardPage(model,this.bindingContext,possibleDomains);
        
    }

    /**
     * Both page accessors return the same single page instance, so the model and binding context
     * stay tied to that one page.
     */
    public IWizardPage[] getIWizardPages() {
        return new IWizardPage[] { pageAddLicense };
    }

    @Override
    public boolean performFinish(IProgressMonitor monitor) throws WizardException {
        
        // Runs the copy synchronously. When isOk(IStatus.ERROR) holds, the outcome is shown in a
        // status dialog and the wizard finishes. Any other status is thrown as a WizardException.
        AddLicenseAction action = new AddLicenseAction(model,"Add License",1);
        Transaction transaction  = new Transaction(action);
        // DISPLAY_SYNC means the status is only inspected here after the transaction has returned
        // it.
        HTStatus result = transaction.run(AbstractTransaction.TransactionType.DISPLAY_SYNC);
        
        if( result.isOk(IStatus.ERROR) ) {
            
            String diagTitle = LicensingPlugin.getDefault().getTranslation("preferencepage.dialog.create.result.dialog.title");
            // The status is flattened into a single status for the dialog.
            new HTStatusDialog(this.getShell(), diagTitle, result.convertToSingleStatus(), IStatus.INFO).open();
            return true;
        } 
        
        throw new WizardException(result);
    }   
    
    
    @Override
    public AbstractWizardPage[] getFinishPages() {
        return new AbstractWizardPage[]{pageAddLicense};
    }

}
