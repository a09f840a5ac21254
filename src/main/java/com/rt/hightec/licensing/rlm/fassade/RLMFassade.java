/*
 * Turns RLM checkouts into IHighTecLicense values and activates keys, with every RLM call going
 * through the one IRLMInterface given at construction. Each product is looked up by checking it
 * out, reading its expiration and version as dates and checking it back in. A refused checkout
 * does not throw; it becomes a license built from the exception. The list, remote-product and
 * validation methods all end in that single-product look-up, so they share its strict date parsing
 * and its ParseException. Activation saves the granted license text as a file in the license
 * directory and reports the outcome as a status whose text comes from RLMStateContainer.
 */
package com.rt.hightec.licensing.rlm.fassade;

import com.reprisesoftware.rlm.RlmAvailableProduct;
import com.reprisesoftware.rlm.RlmException;
import com.reprisesoftware.rlm.RlmLicense;
import com.rt.hightec.framework.common.core.string.HTString;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.domain.LicenseConstants;
import com.rt.hightec.licensing.iface.LicProduct;
import com.rt.hightec.licensing.preferences.wizards.create.CreateLicenseModel;
import com.rt.hightec.licensing.preferences.wizards.create.UserInfoModel;
import com.rt.hightec.licensing.rlm.iface.IRLMInterface;
import com.rt.hightec.licensing.state.RLMStateContainer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;

/**
 * License look-up, validation and activation of one license container, all through the given
 * IRLMInterface.
 */
public class RLMFassade implements IRLMFassade {
  /* ******************************************************************** */
  /*    Variables                                                         */
  /* ******************************************************************** */

  /** Form of a license version, which is the end of maintenance. */
  private static final String MAINTENANCE_DATE_FORMAT = "yyyy.MM";
  /**
   * Expiration strings are parsed in this form (four-digit year, month and day joined by hyphens)
   * unless they equal EXPIRATION_PERMANENT.
   */
  private static final String EXPIRATION_DATE_FORMAT = "yyyy-MM-dd";
  /**
   * Compared ignoring case; a permanent license gets a null expiration date and is never marked
   * expired.
   */
  private static final String EXPIRATION_PERMANENT = "permanent";

  private final IRLMInterface rlmInterface;

  /* ******************************************************************** */
  /*    Constructors                                                      */
  /* ******************************************************************** */

  public RLMFassade(IRLMInterface _rlmInterface) {
    rlmInterface = _rlmInterface;
  }

  /* ******************************************************************** */
  /*    IRLMFassade                                                       */
  /* ******************************************************************** */

  /**
   * Checks the product out and back in; a refused checkout gives the ERROR license of the
   * exception.
   */
  @Override
  public IHighTecLicense getAvailableLicenseFiles(LicProduct _product) throws ParseException {
    // Read before the checkout, so the license built from a refusal carries the host ID as well.
    String hostID = rlmInterface.getHostID();
    try {
      // A refused checkout throws RlmException here, and the catch at the end turns it into the
      // returned value.
      RlmLicense rlmLicense = rlmInterface.validateLicense(_product.getKey(), _product.getVersion());
      try {
        boolean isPermanent = EXPIRATION_PERMANENT.equalsIgnoreCase(rlmLicense.getExpiration());
        // A non-permanent expiration that does not match the format throws ParseException out of
        // the method; the finally block still checks the license in.
        GregorianCalendar expDate = isPermanent ? null : parseDate(rlmLicense.getExpiration(), EXPIRATION_DATE_FORMAT);
        // The version is read as a maintenance end: a year and month separated by a dot give a
        // calendar on the first day of that month at midnight.
        GregorianCalendar maintenanceEndDate = parseDate(rlmLicense.getVersion(), MAINTENANCE_DATE_FORMAT);
        // Zero or fewer days left counts as expired; for a permanent license getExpDays is ignored
        // here.
        boolean isExpired = !isPermanent && rlmLicense.getExpDays() <= 0;
        return new HighTecLicense(rlmLicense.getExpDays(), hostID, _product.getKey(), maintenanceEndDate, expDate, isPermanent, isExpired,
            rlmLicense.getStatus());
      }
      finally {
        // In finally, so the checkout is returned even when date parsing throws; it exists only to
        // read the fields above.
        rlmInterface.checkin(rlmLicense);
      }
    }
    catch (RlmException e) {
      // Only RlmException is turned into a value; a ParseException still propagates.
      return new HighTecLicense(e, hostID, _product.getKey());
    }
  }

  @Override
  public List<IHighTecLicense> getAvailableLicenseFiles(LicProduct[] _products) throws ParseException {
    // One entry per product, in input order, including refused ones; a ParseException on any
    // product discards the whole list.
    List<IHighTecLicense> licenses = new ArrayList<IHighTecLicense>();
    for (LicProduct product : _products) {
      licenses.add(getAvailableLicenseFiles(product));
    }
    return licenses;
  }

  /**
   * A refused license is returned, not thrown, so callers can compare severities.
   */
  @Override
  public IHighTecLicense validateLicense(LicProduct _licProduct) throws RlmException, ParseException {
    // Same look-up as getAvailableLicenseFiles, so a refusal arrives as a license whose severity
    // the caller inspects.
    return getAvailableLicenseFiles(_licProduct);
  }

  /**
   * Sends the key with the user's details; the granted license is written to lic_<key>.lic in the
   * license directory. A refusal gives a result whose status carries the negative RLM code.
   */
  @Override
  public LicenseCreationResult activateKey(CreateLicenseModel _licenseModel, UserInfoModel _userInfoModel) throws RlmException, IOException {
    String activationKey = _licenseModel.getActivationKey();
    // The five user fields, always in this order, are combined with the separator ";" and sent as
    // the second argument to createLicense.
    String uri = HTString.convertArrayToString(new String[] {_userInfoModel.getName(), _userInfoModel.getEmailAddress(),
        _userInfoModel.getCompany(), _userInfoModel.getDepartment(), _userInfoModel.getTelephoneNumber()}, ";");
    try {
      // A refusal throws here, before any file is written, so no partial license file appears.
      String licenseString = rlmInterface.createLicense(activationKey, uri);
      // The file is named LICENSE_PREFIX + key + "." + LICENSE_EXT inside the license directory;
      // activating the same key again targets the same file.
      File licenseFile = rlmInterface.getLicenseDir()
          .append(LicenseConstants.LICENSE_PREFIX + activationKey + "." + LicenseConstants.LICENSE_EXT).toFile();
      // With the default options an existing file is truncated and overwritten; an IOException is
      // not caught and propagates even though the server already granted the license.
      Files.writeString(licenseFile.toPath(), licenseString);
      // Success uses code 0, so the status text is the state text registered for 0 followed by the
      // key in parentheses.
      return new LicenseCreationResult(createResultStatus(IStatus.OK, 0, activationKey), licenseString, activationKey, licenseFile);
    }
    catch (RlmException e) {
      // The exception's code is used both as the status code and to pick the state text; the
      // result has no license string and no file.
      return new LicenseCreationResult(createResultStatus(IStatus.ERROR, e.getCode(), activationKey), null, activationKey, null);
    }
  }

  @Override
  public List<IHighTecLicense> getRemoteProducts(LicProduct _product) throws ParseException {
    // Each listed product is checked out again through the single look-up, so a listed product can
    // still come back as a refused license.
    return toLicenses(rlmInterface.getProducts(_product.getKey(), _product.getVersion()));
  }

  @Override
  public List<IHighTecLicense> getRemoteProducts() throws ParseException {
    return toLicenses(rlmInterface.getProducts());
  }

  /* ******************************************************************** */
  /*    Helper-Methods                                                    */
  /* ******************************************************************** */

  private List<IHighTecLicense> toLicenses(Vector<?> _products) throws ParseException {
    List<IHighTecLicense> licenses = new ArrayList<IHighTecLicense>();
    for (Object product : _products) {
      // The vector must hold only RlmAvailableProduct elements; anything else fails this cast.
      RlmAvailableProduct available = (RlmAvailableProduct) product;
      licenses.add(getAvailableLicenseFiles(new LicProduct(available.getProduct(), available.getVersion())));
    }
    return licenses;
  }

  private HTStatus createResultStatus(int _severity, int _code, String _activationKey) {
    // The message is "<state text> (<key>)"; the code is set separately because the constructor
    // used here takes none.
    HTStatus status = new HTStatus(_severity, LicensingPlugin.PLUGIN_ID,
        RLMStateContainer.getRLMState(_code).getText() + " (" + _activationKey + ")");
    status.setCode(_code);
    return status;
  }

  private GregorianCalendar parseDate(String _date, String _format) throws ParseException {
    // A new formatter on each call, so no formatter state is shared between calls.
    SimpleDateFormat format = new SimpleDateFormat(_format);
    // Out-of-range fields, such as month 13, throw ParseException instead of rolling over into the
    // next year; text after a matching prefix is still ignored by parse.
    format.setLenient(false);
    // The calendar uses the default time zone and is set to the parsed instant.
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.setTime(format.parse(_date));
    return calendar;
  }
}
