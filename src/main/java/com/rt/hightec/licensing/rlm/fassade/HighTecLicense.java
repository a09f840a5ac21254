/*
 * Holds one license's validation data (remaining days, expiry and maintenance end dates, host and
 * product name IDs) and derives an HTStatus from it when the object is built. The main constructor
 * stores the raw values and then calls initLicenseStatus. That method ranks the license as an
 * error, an expiry warning, a maintenance warning or OK, using the day borders from
 * IHighTecLicense. The second constructor builds an error status straight from an RlmException.
 * The translation getters supply display strings that also fill the status message placeholders,
 * and isValid reads the status severity back.
 */
package com.rt.hightec.licensing.rlm.fassade;

import com.reprisesoftware.rlm.RlmException;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.properties.StringFormat;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.licensing.LicensingPlugin;

import org.eclipse.core.runtime.IStatus;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

class HighTecLicense implements IHighTecLicense {
  /* ******************************************************************** */
  /*    Variables                                                         */
  /* ******************************************************************** */

  private int expDays;
  private final String licenseProductNameID;
  private final String hostID;
  private GregorianCalendar expDate;
  /**
   * Assigned once in a constructor and returned as is by getLicenseStatus, so isValid and toString
   * reflect the state at construction time.
   */
  private final HTStatus licenseStatus;
  private GregorianCalendar maintenanceEndDate;
  private final boolean isPermanent;
  /**
   * Flag from the caller, or forced to true by the exception constructor; the translation getters
   * check this field, while isExpired() works from expDays.
   */
  private final boolean isExpired;

  /* ******************************************************************** */
  /*    Constructors                                                      */
  /* ******************************************************************** */

  public HighTecLicense(final int _expDays, final String _hostID, final String _licenseNameID, final GregorianCalendar _maintenanceEndDate,
      final GregorianCalendar _expDate, final boolean _isPermanent, final boolean _isExpired, int _returnCode) {
    expDays = _expDays;
    expDate = _expDate;
    hostID = _hostID;
    licenseProductNameID = _licenseNameID;
    maintenanceEndDate = _maintenanceEndDate;
    isPermanent = _isPermanent;
    isExpired = _isExpired;
    // Must stay last: initLicenseStatus reads the name ID, day count, permanent and expired flags
    // and maintenance end date through the getters, so those fields have to be assigned first.
    licenseStatus = initLicenseStatus(_returnCode);
  }

  public HighTecLicense(final RlmException _exception, String _hostID, String _licenseNameID) {
    licenseStatus = new HTStatus("com.rt.hightec.licensing", _exception,
        LicensingPlugin.getDefault().getTranslation("licensing.dialog.eval.request.title") + " ("+_licenseNameID+")");
    // The RLM error code and message are copied, and severity is set to ERROR, so isValid returns
    // false for every license built this way.
    licenseStatus.setCode(_exception.getCode());
    licenseStatus.setSeverity(IStatus.ERROR);
    licenseStatus.setOptionalDescription(LicensingPlugin.getDefault().getTranslation("licensing.validation.license.expired"));
    licenseStatus.setMessage(_exception.getMessage()+" ("+_licenseNameID+")");
    
    // expDays keeps its default of 0 and isPermanent is false, so getExpDays returns 0 and
    // isExpired() also reports expiry.
    isExpired = true;
    isPermanent = false;
    licenseProductNameID = _licenseNameID;
    hostID = _hostID;
    }

  /* ******************************************************************** */
  /*    IHighTecLicense                                                   */
  /* ******************************************************************** */

  @Override
  public int getExpDays() {
    // Permanent licenses report DAYS_OF_YEAR (365) instead of their stored days, which keeps them
    // above the 30-day soft border in initLicenseStatus.
    if (isPermanent) {
      return DAYS_OF_YEAR;
    }
    return expDays;
  }

  @Override
  public GregorianCalendar getExpDate() {
    return expDate;
  }

  @Override
  public String getlicenseNameID() {
    return licenseProductNameID;
  }

  @Override
  public GregorianCalendar getMaintenanceEndDate() {
    return maintenanceEndDate;
  }

  @Override
  public String getHostID() {
    return hostID;
  }

  @Override
  public String toString() {
    // Builds a multi-line diagnostic text from the status code and message and the getters; the
    // expiry date is appended through the calendar's own toString, and the maintenance end date as
    // a Date.
    final StringBuilder sb = new StringBuilder();
    sb.append("License:\n\n");
    sb.append("--------------------\n");

    sb.append("Code = ");
    sb.append(licenseStatus.getCode());

    sb.append("\nMessage = ");
    sb.append(licenseStatus.getMessage());

    sb.append("\nDays = ");
    sb.append(getExpDays());

    sb.append("\nDate = ");
    sb.append(getExpDate());

    sb.append("\nHostID = ");
    sb.append(getHostID());

    sb.append("\nlicenseNameID = ");
    sb.append(getlicenseNameID());

    sb.append("\nMaintenanceEndDate = ");
    sb.append(getMaintenanceEndDate().getTime());

    sb.append("\nLicenseContainer = ");
    return sb.toString();
  }

  @Override
  public boolean equals(Object _license) {
    // Only other HighTecLicense objects can be equal, and only the name ID and the maintenance end
    // date are compared; days, host and status are ignored.
    if (_license instanceof HighTecLicense) {
      IHighTecLicense license = (IHighTecLicense) _license;
      if ((license.getlicenseNameID().equals(licenseProductNameID))
          && (license.getMaintenanceEndDate().equals(maintenanceEndDate))) {
        return true;
      }
    }
    return false;
  }

  /* ******************************************************************** */
  /*    Helper-Methods                                                       */
  /* ******************************************************************** */

  @Override
  public HTStatus getLicenseStatus() {
    return licenseStatus;
  }

  
  /**
   * <p>
   * Initializes the LicenseStatus for the differnet validation states.
   * <ul>
   * <li>errors (after expiration)
   * <li>warnings (remaining 30 Days, maintenance elapsed, maintenance elapsed soon)
   * <p>
   */
  private HTStatus initLicenseStatus(int _returnCode) {
    // Starts with OK severity and the translated okay text; the checks below only overwrite
    // severity and message.
    HTStatus status = new HTStatus(IStatus.OK, "com.rt.hightec.licensing", LicensingPlugin.getDefault().getTranslation("licensing.state.okay"),
        LicensingPlugin.getDefault().getTranslation("licensing.dialog.eval.request.title") + " ("+licenseProductNameID+")");
    status.setCode(_returnCode);
    // A negative return code skips all checks, so the status keeps OK severity and carries only
    // the negative code.
    if (status.getCode()>=0) {
      final HTProperties languageProperties = LicensingPlugin.getDefault().getLanguageProperties();
      // These fill %license%, %days% and %date% in whichever language property is chosen below;
      // %date% becomes the expired text when isExpired is set.
      final StringFormat license = new StringFormat("%license%", getlicenseNameID());
      final StringFormat days = new StringFormat("%days%", getExpDaysTranslation());
      final StringFormat date = new StringFormat("%date%", getMaintenanceEndDateTranslation());
      final StringFormat variable[] = new StringFormat[] {license, days, date};
      // Checks run in order and the first match wins: 0 or fewer days gives ERROR, for example -3
      // or 0; 1 to 30 days gives the days warning, for example 12.
      if (getExpDays() <= EXP_DAYS_WARING_HARD_BORDER) { // ERROR
        status.setSeverity(IStatus.ERROR);
        status.setMessage(languageProperties.getFormatedProperty("licensing.state.error.expired", variable));
      }
      else if (getExpDays() <= EXP_DAYS_WARING_SOFT_BORDER) { // WARNING, remaining days to expire
        status.setSeverity(IStatus.WARNING);
        status.setMessage(languageProperties.getFormatedProperty("licensing.state.warning.days.expired", variable));
      }
      else {
        // Reached only with more than 30 days, or for permanent licenses (365), so maintenance is
        // checked only when expiry is not close.
        if ((new GregorianCalendar()).after(getMaintenanceEndDate())) { // WARNING, maintenance expiration has
                                                      // exceeded
          status.setSeverity(IStatus.WARNING);
          status.setMessage(languageProperties.getFormatedProperty("licensing.state.warning.maintenance.elapsed", variable));
        }
        else {
          // compare against the maintenance end date moved one month earlier
          GregorianCalendar maintenanceElapsed =(GregorianCalendar) getMaintenanceEndDate().clone();	
          // The clone keeps the stored maintenanceEndDate unchanged when add shifts the month.
          maintenanceElapsed.add(Calendar.MONTH, -1);
          // For example, a maintenance end on the 15th of one month becomes the 15th of the month
          // before; any time after that, but not after the end itself, gives the soon warning.
          if (Calendar.getInstance().after(maintenanceElapsed)) { // WARNING, maintenance expires
            // soon
            status.setSeverity(IStatus.WARNING);
            status.setMessage(languageProperties.getFormatedProperty("licensing.state.warning.maintenance.elapsed.soon", variable));
          }
        }
      }
    }
    return status;
  }

  /* ******************************************************************** */
  /*    Getter-Methods                                                        */
  /* ******************************************************************** */

  @Override
  public boolean isMaintenanceElapsed() {
    // A missing maintenance end date counts as elapsed, as does any date before now.
    if (maintenanceEndDate == null || maintenanceEndDate.before(new GregorianCalendar())) {
      return true;
    } 
    return false;
  }
  
  public boolean isPermanent() {
    return isPermanent;
  }
  
  public boolean isExpired() {
    // Uses the raw stored day count, so 0 or a negative count means expired, whatever the
    // permanent flag says.
    if(expDays <= 0) {
      return true;
    }
    return false;
  }

  @Override
  public String getExpDaysTranslation() {
    // Returns the number as plain digits, for example "365" for a permanent license.
    return String.valueOf(getExpDays());
  }

  @Override
  public String getExpDateTranslation() {
    // The expired text takes precedence over the permanent text; only licenses that are neither
    // expired nor permanent get a formatted date.
    if (isExpired)
      return EXPIRED;
    if (isPermanent)
      return PERMANENT;
    else
      return formatDate(getExpDate());
  }

  @Override
  public String getMaintenanceEndDateTranslation() {
    if (isExpired)
      return EXPIRED;
    return formatDate(getMaintenanceEndDate());
  }

  @Override
  public String getMaintenanceEndDateKey() {
    if (isExpired) {
      return EXPIRED;
    }
    GregorianCalendar calendar = getMaintenanceEndDate();
    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH counts from 0, so 1 is added and months below 10 get a leading zero: MONTH 2
    // gives "03", MONTH 10 gives "11".
    int month = calendar.get(Calendar.MONTH) + 1;
    String monthStr = String.valueOf(month);
    if (month<10) {
      monthStr = "0"+month;
    }
    return "" + year + "." + monthStr;
  }

  /**
   * format a Calandar as a long English date
   * 
   * @param _cal
   * @return
   */
  private String formatDate(final Calendar _cal) {
    // Always uses an English long date with the month name written out, independent of the default
    // locale.
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(_cal.getTime());
  }

  @Override
  public boolean isValid() {
      // Valid unless the status built at construction is an error, which means expired, or created
      // from an RlmException.
      return !getLicenseStatus().isError();
  }
}
