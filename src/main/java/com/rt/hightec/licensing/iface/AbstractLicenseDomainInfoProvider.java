package com.rt.hightec.licensing.iface;

import org.eclipse.core.runtime.IPath;

/**
 * This baseclass specify all methods which are necessary in order to configure one export domain to the licensing system 
 */
public abstract class AbstractLicenseDomainInfoProvider 
{
	/**returns the domain name */
	public abstract String getDomainName();
	
	/** returns the domain description      */
	public abstract String getDomainDescription();
	
	/** returns the domain key-file container */
	public abstract IPath getLicenseContainer();	
	
	/** returns the products which has to be valid for all functionality. */
	public abstract LicProduct[] getProductKeys();
	
	/** returns the products which are optional if they are not available the functionality is reduced. */
	public LicProduct[] getOptionalProductKeys(){return null;}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) 
	{
		// Equality ignores the concrete subclass: two providers are equal when their domain names
		// match and their containers give the same OS path string. Both getters must return
		// non-null values, because they are dereferenced here.
		if(obj instanceof AbstractLicenseDomainInfoProvider)
		{
			AbstractLicenseDomainInfoProvider e=(AbstractLicenseDomainInfoProvider)obj;
			if(e.getDomainName().equals(getDomainName())&&
			   e.getLicenseContainer().toOSString().equals(getLicenseContainer().toOSString()))
			return true;
		}
		return false;
	}
	
	
}
