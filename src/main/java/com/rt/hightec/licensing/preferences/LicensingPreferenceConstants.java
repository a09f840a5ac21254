package com.rt.hightec.licensing.preferences;

/**
 * The value is the key saved in the preference store. Changing it leaves earlier saved choices
 * unread.
 */
public class LicensingPreferenceConstants 
{
	/**  true if we will check for each startup 
	 * if a license is available.		
		*/
	public static final String IMPLICIT_STARTUP_CHECK = "implicitStartUPCheck";
	
}
