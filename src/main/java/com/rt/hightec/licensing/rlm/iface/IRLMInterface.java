/*
 * Declares the license operations callers use: obtaining an RlmLicense for a product version and
 * checking it back in, requesting an activation, listing products, reading host IDs and error
 * messages, closing the handle and returning the license directory.
 */
package com.rt.hightec.licensing.rlm.iface;

import com.reprisesoftware.rlm.RlmException;
import com.reprisesoftware.rlm.RlmLicense;

import java.util.Vector;

import org.eclipse.core.runtime.IPath;

public interface IRLMInterface {

	public RlmLicense validateLicense(String product, String version) throws RlmException;

	public String createLicense(String activationLicenseKey, String uri) throws RlmException;

	public String createLicense(String activationLicenseKey, String uri, int count) throws RlmException;

	public Vector<?> getProducts(); 
	
	public Vector<?> getProducts(String product, String version); 
	
	
	public void checkin(RlmLicense rlmlic); 
	
	public void clearHandle();
		
	public IPath getLicenseDir();
	
	public String getErrorMessage (int errorcode);
	
	public String getHostID(); 
}
