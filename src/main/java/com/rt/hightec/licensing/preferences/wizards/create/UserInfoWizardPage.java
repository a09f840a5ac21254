/*
 * Abstract wizard page bound to a UserInfoModel. It places a subclass-supplied activation-key area
 * above a bordered two-column grid of five labeled single-line text fields, and binds each field
 * to the model property with the matching id. createSubControl must run before initPage, because
 * initPage first wires the bindings and then copies any non-null model values into the fields, and
 * both steps dereference the text fields that createSubControl creates. Name, email and company
 * labels get a "*" suffix.
 */
package com.rt.hightec.licensing.preferences.wizards.create;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.ui.GUICouple;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;
import com.rt.hightec.framework.common.core.ui.jface.binding.AbstractDomainModelPage;
import com.rt.hightec.framework.common.core.ui.jface.binding.EmailAddressValidator;
import com.rt.hightec.framework.common.core.ui.jface.binding.EmptyFieldValidator;
import com.rt.hightec.licensing.LicensingPlugin;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public abstract class UserInfoWizardPage extends AbstractDomainModelPage<UserInfoModel> {

	private GUICouple<Label, TextViewer> txtName;
	private GUICouple<Label, TextViewer> txtCompany;
	private GUICouple<Label, TextViewer> txtDepartment;
	private GUICouple<Label, TextViewer> txtEmail;
	private GUICouple<Label, TextViewer> txtTelephone;
	
	

	public UserInfoWizardPage(UserInfoModel domainModel,
			DataBindingContext bindingContext) {
		super(domainModel, bindingContext);
	}
	
	@Override
	public final Control createSubControl(Composite parent) { 
		HighTecControl<Composite> container = GUIFactory.createContainer(parent, 1);
		container.setGrow(true, false);
		container.setWidthHint(150);

		// Called before the field grid so the subclass content lands at the top; its returned
		// Composite is not used here.
		createActivationKeyControl(container);

		// With two columns, each createLabeledText call fills a label cell and then a text cell,
		// so every field forms one row.
		HighTecControl<Composite> labelFieldContainer = GUIFactory.createContainer(container, SWT.BORDER, 2);
		labelFieldContainer.setGrow(true, false);

		this.txtName = GUIFactory.createLabeledText(labelFieldContainer,
				languageProperties.getProperty("preferencepage.dialog.userinfo.name") + "*",
				SWT.SINGLE | SWT.BORDER);
		this.txtName.getRightSite().setHGrow(true);
		
		this.txtEmail = GUIFactory.createLabeledText(labelFieldContainer,
				languageProperties.getProperty("preferencepage.dialog.userinfo.email") + "*",
				SWT.SINGLE | SWT.BORDER);
		this.txtEmail.getRightSite().setHGrow(true);
		
		this.txtCompany = GUIFactory.createLabeledText(labelFieldContainer,
				languageProperties.getProperty("preferencepage.dialog.userinfo.company") + "*",
				SWT.SINGLE | SWT.BORDER);
		this.txtCompany.getRightSite().setHGrow(true);
		
		this.txtDepartment = GUIFactory.createLabeledText(labelFieldContainer,				
				languageProperties.getProperty("preferencepage.dialog.userinfo.department"),
				SWT.SINGLE | SWT.BORDER);
		this.txtDepartment.getRightSite().setHGrow(true);
		
		this.txtTelephone = GUIFactory.createLabeledText(labelFieldContainer,
				languageProperties.getProperty("preferencepage.dialog.userinfo.telephone"),
				SWT.SINGLE | SWT.BORDER);
		this.txtTelephone.getRightSite().setHGrow(true);

		// Packing after all children exist sizes the container to its full content.
		container.getOrginal().pack();

		return container.getOrginal();
	}
	
	/**
	 * Hook that builds the activation-key area inside the given container and returns that area's
	 * composite.
	 */
	protected abstract Composite createActivationKeyControl(HighTecControl<Composite> parent);

	@Override
	public String getDescription() {
		return this.languageProperties.getProperty("preferencepage.dialog.userinfo.page.description");
	}

	@Override
	public HTProperties getLanguageProperties() {
		return LicensingPlugin.getDefault().getLanguageProperties();
	}

	@Override
	public String getName() {
		// Same key as getTitle, so the page name and title always match.
		return this.languageProperties.getProperty("preferencepage.dialog.userinfo.page.title");
	}

	@Override
	public String getTitle() {
		return this.languageProperties.getProperty("preferencepage.dialog.userinfo.page.title");
	}

	@Override
	public void initPage() {
		// Bindings are created before initPageData sets text, so the Modify events that the
		// setText calls fire reach bindings that are already in place.
		initBindings();
		initPageData();
	}
	
	protected void initPageData() {
		// Null values are skipped because StyledText.setText throws IllegalArgumentException on
		// null; a field whose model value is null keeps its current text.
		if(domainModel.getName() != null)
			this.txtName.getRightSite().getOrginal().getTextWidget().setText(domainModel.getName());
		
		if(domainModel.getEmailAddress() != null)
			this.txtEmail.getRightSite().getOrginal().getTextWidget().setText(domainModel.getEmailAddress());
		
		if(domainModel.getTelephoneNumber() != null)
			this.txtTelephone.getRightSite().getOrginal().getTextWidget().setText(domainModel.getTelephoneNumber());
		
		if(domainModel.getCompany() != null)
			this.txtCompany.getRightSite().getOrginal().getTextWidget().setText(domainModel.getCompany());
		
		if(domainModel.getDepartment() != null)
			this.txtDepartment.getRightSite().getOrginal().getTextWidget().setText(domainModel.getDepartment());
	}
	
	/**
	 * Builds a strategy whose validator runs on the converted value before it is written to the
	 * model; the label text and min go to EmptyFieldValidator together with the plugin id.
	 */
	private UpdateValueStrategy createTextStrategy(String language, int min) {
		EmptyFieldValidator emptyFieldValidator = new EmptyFieldValidator("com.rt.hightec.licensing", 
				language,min);
		UpdateValueStrategy strategy = new UpdateValueStrategy();
		strategy.setAfterConvertValidator(emptyFieldValidator);
		return strategy;
	}
	
	protected void initBindings() {
		// Name and company pass min 4; telephone and department pass min 2.
		UpdateValueStrategy strategy = createTextStrategy(
				languageProperties.getProperty("preferencepage.dialog.userinfo.name"),4);		
		UpdateValueStrategy strategyCompany = createTextStrategy(
				languageProperties.getProperty("preferencepage.dialog.userinfo.company"),4);
		UpdateValueStrategy strategyTelephone = createTextStrategy(
				languageProperties.getProperty("preferencepage.dialog.userinfo.telephone"),2);
		UpdateValueStrategy strategyDepartment = createTextStrategy(
				languageProperties.getProperty("preferencepage.dialog.userinfo.department"),2);
		
		// Email is checked by its own validator, which takes no label or min.
		EmailAddressValidator emailAddressValidator = new EmailAddressValidator("com.rt.hightec.licensing"); 
		UpdateValueStrategy emailStrategy = new UpdateValueStrategy();
		emailStrategy.setAfterConvertValidator(emailAddressValidator);
		
		// Every field binds on SWT.Modify, so the model is updated as text changes, with each
		// field mapped to the UserInfoModel property id of the same meaning.
		bindSWTText(this.txtDepartment.getRightSite().getOrginal().getControl(), SWT.Modify, UserInfoModel.DEPARTMENT_ID,
				strategyDepartment, null);
		
		bindSWTText(this.txtTelephone.getRightSite().getOrginal().getControl(), SWT.Modify, UserInfoModel.TELE_ID,
				strategyTelephone, null);
		
		bindSWTText(this.txtEmail.getRightSite().getOrginal().getControl(), SWT.Modify, UserInfoModel.EMAIL_ADDR_ID,
				emailStrategy, null);
		
		bindSWTText(this.txtName.getRightSite().getOrginal().getControl(), SWT.Modify, UserInfoModel.NAME_ID,
				strategy, null);
		
		bindSWTText(this.txtCompany.getRightSite().getOrginal().getControl(), SWT.Modify, UserInfoModel.COMPANY_ID,
				strategyCompany, null);
	}
	
	/**
	 * When rowLabel is true, an empty label is created in the composite before the wrapped
	 * description label; the description grows horizontally only.
	 */
	protected void createDescription(HighTecControl<Composite> composite, String text, boolean rowLabel) {		
		if(rowLabel) {
			GUIFactory.createRawLabel(composite);
		}
		HighTecControl<Label> label = GUIFactory.createLabel(composite, SWT.WRAP, 
				text);		
		label.setGrow(true, false);
	}

}
