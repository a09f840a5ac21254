package com.rt.hightec.licensing.rlm.fassade;

import com.reprisesoftware.rlm.RlmException;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.iface.LicProduct;
import com.rt.hightec.licensing.preferences.wizards.create.CreateLicenseModel;
import com.rt.hightec.licensing.preferences.wizards.create.UserInfoModel;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

/**
 * Interface for retrieving license information from the license server and local licenses 
 */
public interface IRLMFassade {
  /**
   * These constants use the same keys and values as those in IHighTecLicense. Changing one set
   * without the other makes them disagree.
   */
  public static final String EXPIRED = LicensingPlugin.getDefault().getLanguageProperties().getProperty("preferencepage.licensing.days.expried");
  public static final String PERMANENT = LicensingPlugin.getDefault().getLanguageProperties().getProperty("preferencepage.licensing.days.permanent");
  public static final int EXP_DAYS_WARING_SOFT_BORDER = 30; 
  public static final int EXP_DAYS_WARING_HARD_BORDER = 0; 
  
  /**
   * Returns the available local license for the given product.
   */
  public IHighTecLicense getAvailableLicenseFiles(LicProduct _product) throws ParseException;
  
  /**
   * Returns the available local licenses for the given products.
   */
  public List<IHighTecLicense> getAvailableLicenseFiles(LicProduct[] _products) throws ParseException;
  
  /**
   * Validate license features
   */
  public IHighTecLicense validateLicense(LicProduct _licProduct) throws RlmException, ParseException;
  
  /**
   * Activates a license key for the given license and user data.
   */
  public LicenseCreationResult activateKey(CreateLicenseModel _licenseModel, UserInfoModel _userInfoModel) throws RlmException, IOException;
  /**
   * Requests license information for the given product from the license server.
   */
  public List<IHighTecLicense> getRemoteProducts(LicProduct _product) throws ParseException;
  
  /**
   * Requests license information from the license server.
   */
  public List<IHighTecLicense> getRemoteProducts() throws ParseException;
}
