/*
 * Extends the user info model with the activation key and target domain for license creation, so
 * one instance can serve as both models of the create action. The setters fire property changes
 * under the two ID constants, which the page's bindings use as property names.
 */
package com.rt.hightec.licensing.preferences.wizards.create;

import com.rt.hightec.licensing.domain.ILicenseDomain;

public class CreateLicenseModel extends UserInfoModel {

    public static final String LICENSE_ACTIVATIONKEY_ID = "activationKey";
    public static final String LICENSE_DOMAIN_ID = "licenseDomain";

    private String activationKey;
    private ILicenseDomain licenseDomain = null;
    
    /**
     * Starts with an empty key and leaves the domain null until the page's combo binding sets it.
     */
    public CreateLicenseModel() {
        activationKey = "";
    }

    public CreateLicenseModel(String activationKey,ILicenseDomain licenseDomain) {
        this.activationKey = activationKey;
        this.licenseDomain = licenseDomain;
    }

    public void setActivationKey(String activationKey) {
        this.propertyChangeSupport.firePropertyChange(LICENSE_ACTIVATIONKEY_ID, this.activationKey, this.activationKey = activationKey);
    }

    public void setLicenseDomain(ILicenseDomain domain) {
        this.propertyChangeSupport.firePropertyChange(LICENSE_DOMAIN_ID, this.licenseDomain, this.licenseDomain = domain);
    }
    
    public ILicenseDomain getLicenseDomain() {
        return this.licenseDomain;
    }
    
    public String getActivationKey() {
        return activationKey;
    }

}
