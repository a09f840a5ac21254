/*
 * Holds the license file path and target domain that the add-license page binds to and the copy
 * action reads. The setters notify listeners through the inherited propertyChangeSupport under the
 * two LICENSE_*_ID names, and the page's bindings use those same names as property names.
 */
package com.rt.hightec.licensing.preferences.wizards.add;

import com.rt.hightec.framework.common.core.ui.jface.binding.HTDomainModel;
import com.rt.hightec.licensing.domain.ILicenseDomain;

public class AddLicenseModel extends HTDomainModel {
    public static String LICENSE_PATH_ID = "licensePath";
    public static String LICENSE_DOMAIN_ID = "licenseDomain";
    
    private String licensePath;
    private ILicenseDomain licenseDomain;
    
    public AddLicenseModel(String licensePath,ILicenseDomain licenseDomain){
        this.licensePath = licensePath;
        this.licenseDomain = licenseDomain;
    }
    
    /**
     * Starts with an empty path and leaves the domain null until the page's combo binding sets it.
     */
    public AddLicenseModel() {
        licensePath = "";
    }
    
    public String getLicensePath() {
        return licensePath;
    }
    
    public ILicenseDomain getLicenseDomain(){
        return this.licenseDomain;
    }
    
    public void setLicenseDomain(ILicenseDomain licenseDomain) {
        
        
        // The old value is read before the assignment in the third argument runs, so listeners get
        // both the previous and the new value from one statement.
        this.propertyChangeSupport.firePropertyChange(LICENSE_DOMAIN_ID, this.licenseDomain, this.licenseDomain = licenseDomain );
       
    }
    
    public void setLicensePath(String licensePath) {
        this.propertyChangeSupport.firePropertyChange(LICENSE_PATH_ID, this.licensePath, this.licensePath = licensePath );
    }

}
