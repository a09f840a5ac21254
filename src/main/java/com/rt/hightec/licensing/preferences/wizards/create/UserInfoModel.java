package com.rt.hightec.licensing.preferences.wizards.create;

import com.rt.hightec.framework.common.core.ui.jface.binding.HTDomainModel;

/**
 * Bindable holder for the user's contact details entered on UserInfoWizardPage.
 */
public class UserInfoModel extends HTDomainModel {
		
	/**
	 * These IDs are the names under which the setters fire change events and under which
	 * UserInfoWizardPage binds its text fields.
	 */
	public static final String NAME_ID = "name";
	public static final String EMAIL_ADDR_ID = "emailAddress";
	public static final String TELE_ID = "telephoneNumber";
	public static final String COMPANY_ID = "company";
	public static final String DEPARTMENT_ID = "department";

	private String emailAddress;
	private String telephoneNumber;
	private String name;
	private String company;
	private String department;
	
	public UserInfoModel() {
		
	}

	/**
	 * @param emailAddress the emailAddress to set
	 */
	public void setEmailAddress(String emailAddress) {
		// Arguments run left to right, so the old value is read before the assignment stores the
		// new one. The field is already updated when listeners run.
		propertyChangeSupport.firePropertyChange(EMAIL_ADDR_ID, this.emailAddress, 
				this.emailAddress = emailAddress);
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		propertyChangeSupport.firePropertyChange(NAME_ID, this.name, 
				this.name = name);
	}
	
	/**
	 * @param telephoneNumber the telephone number to set
	 */
	public void setTelephoneNumber(String telephoneNumber) {
		propertyChangeSupport.firePropertyChange(TELE_ID, this.telephoneNumber, 
				this.telephoneNumber = telephoneNumber);
	}

	/**
	 * @param company the company to set
	 */
	public void setCompany(String company) {
		propertyChangeSupport.firePropertyChange(COMPANY_ID, this.company, 
				this.company = company);
	}
	
	/**
	 * @param department the department to set
	 */
	public void setDepartment(String department) {
		propertyChangeSupport.firePropertyChange(DEPARTMENT_ID, this.department, 
				this.department = department);
	}


	/**
	 * @return the emailAddress
	 */
	public String getEmailAddress() {
		return this.emailAddress;
	}


	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * @return the telephonenumber
	 */
	public String getTelephoneNumber() {
		return this.telephoneNumber;
	}
	
	/**
	 * @return the company
	 */
	public String getCompany() {
		return this.company;
	}
	
	/**
	 * @return the department
	 */
	public String getDepartment() {
		return this.department;
	}

}
