/*
 * Implements IRLMInterface by forwarding each call to one RlmHandle, an ISVServerInfo used for
 * activation requests, and a stored license directory, all set once by the constructor.
 */
package com.rt.hightec.licensing.rlm.iface;

import com.reprisesoftware.rlm.RlmException;
import com.reprisesoftware.rlm.RlmHandle;
import com.reprisesoftware.rlm.RlmLicense;
import com.rt.hightec.framework.common.core.string.HTString;
import com.rt.hightec.licensing.rlm.ISVServerInfo;

import java.util.Vector;

import org.eclipse.core.runtime.IPath;

public class RLMInterface implements IRLMInterface{

	private ISVServerInfo serverInfo;
	private RlmHandle handle;
	private IPath licenseDir;

	public RLMInterface(RlmHandle handle, IPath licenseDir, ISVServerInfo serverInfo){
		this.handle = handle;
		this.serverInfo = serverInfo;
		this.licenseDir = licenseDir; 
	}

	@Override
	public String getHostID(){
		// host IDs of RLM type 3, joined with commas
		return  HTString.convertArrayToString(handle.getAllHostIDs(3),","); 
	}
	/**
	 * Requests a count of one for the product and version; failures come back as the declared
	 * RlmException, and the returned RlmLicense is the object checkin later takes.
	 */
	@Override
	public RlmLicense validateLicense(String product, String version) throws RlmException{
		return new RlmLicense(handle, product, version, 1);
	}

	@Override
	public String createLicense(String activationLicenseKey, String uri) throws RlmException{
		return createLicense(activationLicenseKey, uri, 1); 
	}

	/**
	 * Sends the key, count and uri to the activation server named by serverInfo's URL and ISV,
	 * with null for two arguments.
	 */
	@Override
	public String createLicense(String activationLicenseKey, String uri, int count) throws RlmException{
		return  handle.actRequest(serverInfo.getUrl(), serverInfo.getIsv(), activationLicenseKey, null, null,count,  uri); 
	}

	@Override
	public Vector<?> getProducts(){
		return getProducts("", ""); 
	}
	@Override
	public Vector<?> getProducts(String product, String version) {
		return handle.getAvailableProducts(product, version);
	}

	@Override
	public void checkin(RlmLicense rlmlic) {
		rlmlic.checkin(); 
	}

	/**
	 * Every other method except getLicenseDir works through this same handle, so this call belongs
	 * after their last use.
	 */
	@Override
	public void clearHandle() {
		handle.close(); 
	}


	@Override
	public IPath getLicenseDir() {
		return licenseDir;
	}
	
	@Override
	public String getErrorMessage (int errorcode)
	{
		return handle.getMessageByCode(errorcode); 
	}

}
