/*
 * Builds an IRLMInterface by opening an RlmHandle on the license directory's platform path; the
 * one-argument form supplies a default-constructed ISVServerInfo.
 */
package com.rt.hightec.licensing.rlm.iface;

import com.reprisesoftware.rlm.RlmException;
import com.reprisesoftware.rlm.RlmHandle;
import com.rt.hightec.licensing.rlm.ISVServerInfo;

import org.eclipse.core.runtime.IPath;

public class RLMInterfaceFactory {

	public static IRLMInterface createRLMInterface(IPath licenseDir,  ISVServerInfo serverInfo) throws RlmException{
		// toOSString gives the path in the host system's separator form.
		RlmHandle handle = new RlmHandle(licenseDir.toOSString(),"",""); 
		return  new RLMInterface(handle, licenseDir, serverInfo); 
	}

	public static IRLMInterface createRLMInterface(IPath licenseDir) throws RlmException{
		return createRLMInterface(licenseDir, new ISVServerInfo());  
	}
}
