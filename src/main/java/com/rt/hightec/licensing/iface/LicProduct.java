package com.rt.hightec.licensing.iface;

/**
 * Class which represents a Product
 */
public class LicProduct 
{
	private final String key;
	private final String version;
	
	
	/**
	 * Neither argument is checked. The one-argument constructor stores an empty version, never
	 * null.
	 */
	public LicProduct(String key,String version)
	{
		this.key = key;
		this.version = version;
	}
	
	/**
	 * create an empty Version
	 */
	public LicProduct(String key){this(key,"");}
	
	public String getKey()
	{
		return key;
	}
	
	public String getVersion()
	{
		return version;
	}
	

}
