/*
 * Collects contact details on a single page and, on finish, runs one license-creation action per
 * entry of the supplied request map in a single transaction, then shows the combined result in a
 * dialog. The constructor builds one user-info model, a data-binding context on the given realm,
 * and the page, and hands that model and the same map to the page. Every action is later built
 * from that model and map, so what the user enters on the page is what every action receives.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.IWizardPage;

public class EvalRequestWizard extends AbstractWizardForTransactions {
	private final DataBindingContext userBindingContext;
	private final EvalRequestWizardPage page;
	/**
	 * Held by reference, not copied, so the page table and createActions both read the caller's
	 * map as it stands when they run.
	 */
	private HashMap<String, CreateLicenseModel> evalRequests;
	/**
	 * One instance shared by the page bindings and every created action.
	 */
	private final UserInfoModel userModel;

	public EvalRequestWizard(HashMap<String, CreateLicenseModel> evalRequests,
			Realm defaultRealm) {
		this.setNeedsProgressMonitor(true);
		userModel = new UserInfoModel();
		userBindingContext = new DataBindingContext(defaultRealm);
		this.evalRequests = evalRequests;
		page = new EvalRequestWizardPage(userModel, userBindingContext, this.evalRequests);
	}

	@Override
	public IWizardPage[] getIWizardPages() {
		return new IWizardPage[] { page };
	}

	@Override
	public boolean performFinish(IProgressMonitor monitor) throws WizardException {		
		// one transaction holding an action per requested key
		Transaction transaction = new Transaction(createActions(), "TODO Create Evaluation Licenses");
				
		// execute transactions
		HTStatus status = transaction.run(AbstractTransaction.TransactionType.DISPLAY_SYNC);
	
		// convertToSingleStatus folds the per-action results into one status for the dialog, which
		// opens at INFO level.
		new HTStatusDialog(getShell(), LicensingPlugin.getDefault().getTranslation("preferencepage.dialog.add.result.dialog.title"),
				status.convertToSingleStatus(), IStatus.INFO).open();
		
		return true;
	}

	@Override
	public AbstractWizardPage[] getFinishPages() {
		return new AbstractWizardPage[] { page };
	}
	
	/**
	 * Builds one action per map key in the HashMap's iteration order, which is unspecified; an
	 * empty map yields an empty array, and the transaction then holds no actions.
	 */
	private CreateLicenseAction[] createActions() {
		List<CreateLicenseAction> actions = new ArrayList<CreateLicenseAction>();
		
		for(String key : this.evalRequests.keySet())
		{
			CreateLicenseModel licModel = this.evalRequests.get(key);
			CreateLicenseAction action = new CreateLicenseAction(
					licModel, userModel, 1);
									
			actions.add(action);
		}
		
		return actions.toArray(new CreateLicenseAction[actions.size()]);
	}
}
