/*
 * Defines the read-only view of a validated license used by the licensing code. It provides dates,
 * day counts, IDs, display strings and the derived HTStatus, along with constants that set the
 * display texts and the expiry thresholds.
 */
package com.rt.hightec.licensing.rlm.fassade;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.licensing.LicensingPlugin;

import java.util.GregorianCalendar;

public interface IHighTecLicense {
  /**
   * Both texts are read from the plugin's language properties when the interface is first
   * initialized, so LicensingPlugin must already be available.
   */
  public static final String EXPIRED = LicensingPlugin.getDefault().getLanguageProperties().getProperty("preferencepage.licensing.days.expried");
  public static final String PERMANENT = LicensingPlugin.getDefault().getLanguageProperties().getProperty("preferencepage.licensing.days.permanent");
  /**
   * Day counts up to 30 produce a warning and counts up to 0 produce an error in
   * HighTecLicense.initLicenseStatus.
   */
  public static final int EXP_DAYS_WARING_SOFT_BORDER = 30; 
  public static final int EXP_DAYS_WARING_HARD_BORDER = 0; 
  /**
   * Reported as the remaining days for permanent licenses.
   */
  public static final int DAYS_OF_YEAR = 365;
  
  public int getExpDays();

  public String getlicenseNameID();

  public GregorianCalendar getExpDate();

  public GregorianCalendar getMaintenanceEndDate();

  /**
   * @return string like "2012.05" or the expired translation
   */
  public String getMaintenanceEndDateKey();

  public String getHostID();

  public HTStatus getLicenseStatus();
  
  public String getExpDateTranslation();

  public String getExpDaysTranslation();

  public String getMaintenanceEndDateTranslation();
  
  public boolean isValid();

  public boolean isMaintenanceElapsed();
}
