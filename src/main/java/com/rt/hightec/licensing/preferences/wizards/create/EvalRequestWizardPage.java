/*
 * Fills the activation-key area of the user-info page with a bordered, read-only, single-selection
 * table that has one row per request-map key. Each row shows the key, that entry's activation key
 * and its license domain's combo name, and a wrapped description label follows the table. The base
 * page calls createActivationKeyControl while building its controls, before the contact fields, so
 * this table sits above them.
 */
package com.rt.hightec.licensing.preferences.wizards.create;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;

import java.util.HashMap;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class EvalRequestWizardPage extends UserInfoWizardPage {

	private HighTecControl<Table> actKeyTable;
	private HashMap<String, CreateLicenseModel> evalRequests;

	public EvalRequestWizardPage(UserInfoModel domainModel,
			DataBindingContext bindingContext, HashMap<String, CreateLicenseModel> evalRequests) {
		super(domainModel, bindingContext);
		this.evalRequests = evalRequests;
	}
	
	@Override
	protected Composite createActivationKeyControl(HighTecControl<Composite> parent) {
		String[] cols = {
				getLanguageProperties().getProperty("dialog.eval.request.table.column.pkey"),
				getLanguageProperties().getProperty("dialog.eval.request.table.column.akey"),
				getLanguageProperties().getProperty("dialog.eval.request.table.column.domain")};
	
		HighTecControl<Composite> tableContainer = GUIFactory.createContainer(parent, SWT.BORDER, 1);
		tableContainer.setGrow(true, false);
		tableContainer.setWidthHint(100);
		
		// Spacer label goes into the outer parent, not the table container, so it takes a slot in
		// the parent's layout.
		GUIFactory.createRawLabel(parent.getOrginal());
		// The width array lines up with cols by index: 150 for the first column, 210 for the
		// activation key, 150 for the domain.
		this.actKeyTable = GUIFactory.createTable(tableContainer, cols, 
				new int[] {150,210, 150}, 0, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY | SWT.SINGLE);
		this.actKeyTable.setGrow(true, true);
		this.actKeyTable.setVAligment(SWT.END);
		
		// ----- Insert activation keys 
		for(String key : this.evalRequests.keySet()) {
			// Each row has its own try, so an entry whose model or domain is null is passed to
			// ExceptionHandler and the loop goes on; the TableItem may already exist with only
			// some cells set.
			try {	
				CreateLicenseModel licModel = this.evalRequests.get(key);
				
				TableItem item = new TableItem(actKeyTable.getOrginal(), SWT.NONE);
				item.setText(0, key);
				item.setText(1, licModel.getActivationKey());
				item.setText(2, licModel.getLicenseDomain().getComboName());
			}catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}
		
		// rowLabel is false, so no spacer label is created before the description.
		createDescription(tableContainer ,languageProperties.getProperty("preferencepage.dialog.userinfo.page.internet.connection"), false);	
		
		return tableContainer.getOrginal();
	}		
			
}
