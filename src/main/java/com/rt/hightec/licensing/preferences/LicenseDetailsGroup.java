/*
 * Builds a titled SWT group of caption and value label pairs that shows the details of one
 * license. setNewInformations refills the value labels from a domain and a license. The
 * constructor creates every pair once, so later calls only change label text, and the caller
 * decides when to lay out again.
 */
package com.rt.hightec.licensing.preferences;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.ui.GUICouple;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.domain.ILicenseDomain;
import com.rt.hightec.licensing.rlm.fassade.IHighTecLicense;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class LicenseDetailsGroup 
{
	
	private String title;
	private final GUICouple<Label,Label> labelField_requestContext;
	private final GUICouple<Label,Label> labelField_expDays;
	private final GUICouple<Label,Label> labelField_expDate;
	private final GUICouple<Label,Label> labelField_licenseNameID;
	private final GUICouple<Label,Label> labelField_maintenanceEndDate;
	private final GUICouple<Label,Label> labelField_state_message;

	private final GUICouple<Label,Label> labelField_hostID;
	
	private Group descGroup;

	/**
	 * Caption texts come from the plugin's language properties, and each key below is looked up
	 * once while the group is built.
	 */
	private final HTProperties languageProperties = LicensingPlugin.getDefault().getLanguageProperties();
	
	
	/**
	 * A one-column wrapper holds the group, and the group uses two columns so each caption sits
	 * beside its value label. The pairs appear in the order they are created, not in the order the
	 * fields are declared.
	 */
	public LicenseDetailsGroup(Composite parent,String title) 
	{
		this.title = title;
		Composite wrapper = new Composite(parent,SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns = 1;
		wrapper.setLayout(gl);
		wrapper.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING, true, false));
		
		descGroup = new Group(wrapper,SWT.NONE);
		gl = new GridLayout();
		gl.numColumns = 2;
		descGroup.setLayout(gl);
		descGroup.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING, true, false));
		
		labelField_requestContext = 
			GUIFactory.createLabeledLabel(descGroup,languageProperties.getProperty("preferencepage.detail.view.context"),SWT.NONE);
		labelField_licenseNameID = 
			GUIFactory.createLabeledLabel(descGroup,languageProperties.getProperty("preferencepage.detail.view.license.name.id"),SWT.NONE);

		labelField_maintenanceEndDate = 
			GUIFactory.createLabeledLabel(descGroup,languageProperties.getProperty("preferencepage.detail.view.license.maintenance"),SWT.NONE);
		
		labelField_hostID = 
			GUIFactory.createLabeledLabel(descGroup,languageProperties.getProperty("preferencepage.detail.view.license.host"),SWT.NONE);
		
		labelField_expDate= 
			GUIFactory.createLabeledLabel(descGroup,languageProperties.getProperty("preferencepage.detail.view.exp.date"),SWT.NONE);
		labelField_expDays= 
			GUIFactory.createLabeledLabel(descGroup,languageProperties.getProperty("preferencepage.detail.view.exp.days"),SWT.NONE);
		labelField_state_message= 
			GUIFactory.createLabeledLabel(descGroup,languageProperties.getProperty("preferencepage.detail.view.state"),SWT.NONE);
		descGroup.setText(title);
		

	}
	
	/**
	 * Writes into the right-hand label of each pair: the domain name goes to the context row and
	 * the rest come from the license, so both arguments must be non-null.
	 */
	public void setNewInformations(ILicenseDomain domain, IHighTecLicense license) 
	{
		
		labelField_requestContext.getRightSite().getOrginal().setText(domain.getDomainName());
		labelField_state_message.getRightSite().getOrginal().setText(license.getLicenseStatus().getMessage());
		labelField_expDays.getRightSite().getOrginal().setText(license.getExpDaysTranslation());
		labelField_expDate.getRightSite().getOrginal().setText(license.getExpDateTranslation());
		labelField_licenseNameID.getRightSite().getOrginal().setText(license.getlicenseNameID());
		labelField_maintenanceEndDate.getRightSite().getOrginal().setText(license.getMaintenanceEndDateTranslation());
		labelField_hostID.getRightSite().getOrginal().setText(license.getHostID());
	}
	/**
	 * Stores the title only; the group's visible text, set in the constructor, does not change.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * Replaces the reference only; the existing label pairs stay in the group they were created
	 * in, and setNewInformations keeps writing to them.
	 */
	public void setDescGroup(Group descGroup) {
		this.descGroup = descGroup;
	}
	public Group getDescGroup() {
		return descGroup;
	}

	

}
