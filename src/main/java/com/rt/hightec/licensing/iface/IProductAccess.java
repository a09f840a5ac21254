package com.rt.hightec.licensing.iface;

import com.reprisesoftware.rlm.RlmException;
import com.rt.hightec.licensing.rlm.fassade.IHighTecLicense;

import java.text.ParseException;

/**
 * Implementations report a failed check by throwing RlmException or ParseException.
 */
public interface IProductAccess 
{
	/**
	 * Validates the license of the given product.
	 * 
	 * @param lic the product whose license is checked.
	 * @return the license information of the product.
	 */
	public IHighTecLicense validate(LicProduct lic) throws RlmException,ParseException;
}
