package com.rt.hightec.licensing.domain;

import com.reprisesoftware.rlm.RlmException;
import com.rt.hightec.framework.common.core.ui.jface.combo.IComboViewerElement;
import com.rt.hightec.licensing.iface.LicProduct;
import com.rt.hightec.licensing.rlm.fassade.IRLMFassade;

import org.eclipse.core.runtime.IPath;

/**
 * A license domain groups products that share one activation code; as a combo element it is shown
 * by getComboName.
 */
public interface ILicenseDomain extends IComboViewerElement {

    /**
     * 
     * Returns the name of this domain
     * 
     * @return thr name of this domain
     */
    public abstract String getDomainName();

    /**
     * 
     * Returns the description of the domain
     * 
     * @return the description of the domain
     */
    public abstract String getDomainDescription();

    /**
     * 
     * Returns the name which will be visible in the combo field
     * 
     */
    public abstract String getComboName();

    /**
     * 
     * Returns a list of all required products
     * 
     * @return a list of all required products
     */
    public abstract LicProduct[] getRequiredProducts();

    /**
     * 
     * Returns the path of the license container
     * 
     * @return the path of the license container
     */
    public abstract IPath getDomainLicenseContainerPath();

    /**
     * Returns the RLM access for this domain's license container; creating the underlying
     * interface can fail with RlmException.
     */
    public abstract IRLMFassade getRlmFassade() throws RlmException;
    
    
    /**
     * 
     * Returns a list of all optional products
     * 
     * @return a list of all optional products
     */
    public abstract LicProduct[] getOptionalProducts();
}
