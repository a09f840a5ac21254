/*
 * Validates one product against each domain's RLM facade and returns the least severe result, so a
 * valid license in any domain wins.
 */
package com.rt.hightec.licensing.domain;

import com.reprisesoftware.rlm.RlmException;
import com.rt.hightec.licensing.iface.IProductAccess;
import com.rt.hightec.licensing.iface.LicProduct;
import com.rt.hightec.licensing.rlm.fassade.IHighTecLicense;

import java.text.ParseException;
import java.util.List;

public class ProductAccess implements IProductAccess {

	private final List<ILicenseDomain> domains;

	/**
	 * @param domains
	 */
	public ProductAccess(List<ILicenseDomain> domains) {
		this.domains = domains;
	}

	@Override
	public IHighTecLicense validate(LicProduct product) throws RlmException,
			ParseException {
		// Stays null when the domain list is empty.
		IHighTecLicense validateAll = null;

		for (ILicenseDomain domain: domains) {
			IHighTecLicense validate = domain.getRlmFassade().validateLicense(product);
			// The strict comparison keeps the earlier domain on ties. For severities ERROR, OK,
			// OK, the second domain's result is returned.
			if ((validateAll == null)
					|| (validateAll.getLicenseStatus().getSeverity() > validate.getLicenseStatus().getSeverity())) {
				validateAll = validate;
			}
		}
		return validateAll;
	}
}
