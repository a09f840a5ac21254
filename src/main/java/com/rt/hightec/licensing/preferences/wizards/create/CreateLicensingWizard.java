/*
 * Wizard that collects user info and an activation key on one page and, on Finish, runs the
 * license activation and shows its result. The constructor creates one CreateLicenseModel and one
 * binding context and shares them with the page. The action therefore reads whatever the bindings
 * wrote into that model.
 */
package com.rt.hightec.licensing.preferences.wizards.create;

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

public class CreateLicensingWizard extends AbstractWizardForTransactions {

    /**
     * The field is typed as the user info page but holds a CreateLicenseWizardPage. Both page
     * accessors return this one instance.
     */
    private final UserInfoWizardPage pageAddLicense;
    private final CreateLicenseModel actKeyModel;
    private final DataBindingContext actKeyBindingContext;
    
    
    public CreateLicensingWizard(final List<LicenseDomain> possibleDomains) {
        
        this.setNeedsProgressMonitor(true);
        this.actKeyModel = new CreateLicenseModel();
        this.actKeyBindingContext = new DataBindingContext();
        pageAddLicense = new CreateLicenseWizardPage(this.actKeyModel,this.actKeyBindingContext,possibleDomains);
        
    }

    public IWizardPage[] getIWizardPages() {
        return new IWizardPage[] { pageAddLicense };
    }

   

    @Override
    public boolean performFinish(IProgressMonitor monitor) throws WizardException {

        // The same model is passed twice because CreateLicenseModel extends UserInfoModel and
        // carries both the activation key and the user info.
        CreateLicenseAction action = new CreateLicenseAction(this.actKeyModel,this.actKeyModel,1);
        Transaction transaction  = new Transaction(action);
        HTStatus status = transaction.run(AbstractTransaction.TransactionType.DISPLAY_SYNC);
        
        // Every returned status, error or not, is shown in the dialog. Finish then returns true,
        // so the wizard closes even after a failed activation.
        String diagTitle = LicensingPlugin.getDefault().getTranslation("preferencepage.dialog.add.result.dialog.title");
        new HTStatusDialog(this.getShell(), diagTitle, status.convertToSingleStatus(), IStatus.INFO).open();
        
        return true;
        
    }
    
    @Override
    public AbstractWizardPage[] getFinishPages() {
        return new AbstractWizardPage[]{pageAddLicense};
    }
    
}
