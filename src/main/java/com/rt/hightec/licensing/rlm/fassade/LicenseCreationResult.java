/*
 * Carries the outcome of a license key activation: the result status, the license text, the
 * activation key and the license file. All four are fixed by the constructor, while the parsed
 * license is attached afterwards through setLicense and stays null until then.
 */
package com.rt.hightec.licensing.rlm.fassade;

import com.rt.hightec.framework.common.core.system.HTStatus;

import java.io.File;

public class LicenseCreationResult {
  /* ******************************************************************** */
  /*    Variables                                                         */
  /* ******************************************************************** */
  
  private HTStatus resultStatus;
  private String licenseString;
  private File licenseFile;
  private String activationKey;
  /**
   * The only field with a setter; getLicense returns null until setLicense has been called.
   */
  private IHighTecLicense license;
  
  /* ******************************************************************** */
  /*    Constructors                                                      */
  /* ******************************************************************** */
  
  public LicenseCreationResult(HTStatus _resultStatus, String _licString, String _activationKey, File _licenseFile) {
    resultStatus = _resultStatus;
    licenseString = _licString;
    activationKey = _activationKey;
    licenseFile = _licenseFile;
  }
  
  /* ******************************************************************** */
  /*    Getter-/Setter-Methods                                            */
  /* ******************************************************************** */


  public String getLicenseString() {   
    return licenseString;
  }

  public HTStatus getResultStatus() {
    return resultStatus;
  }
  
  public String getActivationKey() {
    return activationKey;
  }
  
  /**
   * Callers can attach or replace the license at any time, and the last value set wins.
   */
  public void setLicense(IHighTecLicense _license) {
    license = _license;
  }
  
  public IHighTecLicense getLicense() {
    return license;
  }
  
  public File getLicenseFile() {
    return licenseFile;
  }

  
}
