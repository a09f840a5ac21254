/*
 * Shared license-file naming strings; the extension selects files in the evaluation-file search.
 */
package com.rt.hightec.licensing.domain;

public class LicenseConstants {

    public final static String LICENSE_PREFIX = "lic_";

    public final static String LICENSE_EXT = "lic";

}
