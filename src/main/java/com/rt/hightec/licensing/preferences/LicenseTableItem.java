package com.rt.hightec.licensing.preferences;

import com.rt.hightec.framework.common.core.resources.HTResources;
import com.rt.hightec.licensing.domain.ILicenseDomain;
import com.rt.hightec.licensing.rlm.fassade.IHighTecLicense;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * This class represents one license field of the preference page
 */
public class LicenseTableItem extends TableItem 
{
	/**
	 * Kept so the page's selection handler can fill the detail group from the selected row.
	 */
	private IHighTecLicense license;
	private ILicenseDomain domain;
	
	/**
	 * Creates a table row for the given license and fills its columns.
	 *
	 * @param parent the table which will hold the new item
	 * @param style the SWT style of the item
	 * @param license the license shown in this row
	 * @param domain the domain the license belongs to
	 */
	public LicenseTableItem(Table parent, int style,IHighTecLicense license,ILicenseDomain domain) 
	{
		super(parent, style);
		this.license = license;
		this.domain = domain;
		init();
	}
	
	/**
	 * Column indices 0 to 3 must match the header order passed to the table in
	 * LicensingPreferencePage.
	 */
	private void init()
	{
		Image image = getImageForLicense(license);
		setImage(image);
		addDisposeListener(e -> image.dispose());
		setText(0,license.getlicenseNameID());
		setText(1,license.getExpDaysTranslation());
		setText(2,license.getExpDateTranslation());
		setText(3,license.getMaintenanceEndDateTranslation());
	}
	
	/**
	 * Severity ERROR selects the error icon and WARNING the warning icon; any other value keeps the
	 * okay icon. A new image is created on every call; the okay icon is disposed when another
	 * replaces it.
	 */
	private Image getImageForLicense(IHighTecLicense license)
	{
		Image img = HTResources.getGlobalImage("resources/icons/hightec/icon_state_okay.png").createImage();
		if(license.getLicenseStatus().getSeverity()==IStatus.ERROR)
		{
			img.dispose();
			img = HTResources.getGlobalImage("resources/icons/eclipse/icon_state_error.gif").createImage();
		}else if(license.getLicenseStatus().getSeverity()==IStatus.WARNING)
		{
			img.dispose();
			img = HTResources.getGlobalImage("resources/icons/eclipse/icon_state_warning16.gif").createImage();
		}
		return img;
	}
	
	public IHighTecLicense getLicense()
	{
		return license;
	}
	
	public ILicenseDomain getDomain()
	{
		return domain;
	}

	@Override
	protected void checkSubclass() 
	{
		//Allows subclassing of TableItem
	}
	
	

	

	
	
	
	

}
