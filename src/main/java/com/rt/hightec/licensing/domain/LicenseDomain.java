package com.rt.hightec.licensing.domain;

import com.reprisesoftware.rlm.RlmException;
import com.rt.hightec.framework.common.core.file.ExtFilenameFilter;
import com.rt.hightec.framework.common.core.file.RekursiveFileSearch;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.iface.LicProduct;
import com.rt.hightec.licensing.preferences.wizards.create.CreateLicenseModel;
import com.rt.hightec.licensing.rlm.fassade.IHighTecLicense;
import com.rt.hightec.licensing.rlm.fassade.IRLMFassade;
import com.rt.hightec.licensing.rlm.fassade.RLMFassade;
import com.rt.hightec.licensing.rlm.iface.RLMInterfaceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

/**
 * 
 * This class manages a license domain. A license domain can be a package or a
 * series of products or something like this. The important think is, that the
 * same activation code can be used for all products inside this domain.
 * 
 * Normally a license domain should be a separate eclipse plugin.
 * 
 * 
 */
public class LicenseDomain implements ILicenseDomain {

    /**
     * The product arrays are stored as given and returned by the getters without copying.
     */
    private final LicProduct[] requiredProducts;

    private final String domainName;

    private final String domainDescription;

    private final IPath domainLicenseContainerPath;

    /**
     * Filled lazily by getRlmFassade; getLicenseInformation builds its own instance and does not
     * use this one.
     */
    private RLMFassade fassade;

    private final LicProduct[] optionalProducts;

    /**
     * Only stores the arguments; optionalProducts may be null, which the methods below check,
     * while requiredProducts is used unchecked.
     */
    public LicenseDomain(String domainName, String domainDescription, IPath domainLicenseContainerPath, LicProduct[] requiredProducts, LicProduct[] optionalProducts) throws LicensingException {
        this.domainName = domainName;
        this.domainDescription = domainDescription;
        this.domainLicenseContainerPath = domainLicenseContainerPath;
        this.requiredProducts = requiredProducts;
        this.optionalProducts = optionalProducts;
    }

    /**
     * 
     * Returns the name of this domain
     * 
     * @return thr name of this domain
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * 
     * Returns the description of the domain
     * 
     * @return the description of the domain
     */
    public String getDomainDescription() {
        return domainDescription;
    }

    /**
     * 
     * Returns the evaluation key for the given product. If no key can be found
     * an exception will be thrown
     * 
     * @param product
     *            The product, an key should be returned.
     * @return a string which contains a evaluation key.
     * @throws LicensingException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public String getEvaluationActivationKey(LicProduct product) throws LicensingException, FileNotFoundException, IOException {
        // If the property file cannot be read the properties are empty, so this throws
        // LicensingException for every product.
        LicenseEvaluationProperties evaluationProperties = getEvaluationProperties();
        return evaluationProperties.getEvaluationKey(product);
    }

    /**
     * 
     * 
     * Looks up all licenses their status and returns a complete list of all
     * licenses.
     * 
     * @return a complete list of all licenses.
     * 
     * @throws ParseException
     * @throws RlmException
     */
    public List<IHighTecLicense> getLicenseInformation(boolean includeOptional) throws ParseException, RlmException {
        // A new instance per call, so every call reads the license state afresh.
        RLMFassade fassade = new RLMFassade(RLMInterfaceFactory.createRLMInterface(domainLicenseContainerPath));
        List<IHighTecLicense> licenseInfos = new ArrayList<IHighTecLicense>();
        // Optional licenses are added first, then the required ones.
        if ((optionalProducts != null) && (optionalProducts.length > 0) && includeOptional) {
            List<IHighTecLicense> availableLicenseFiles = fassade.getAvailableLicenseFiles(optionalProducts);
            licenseInfos.addAll(availableLicenseFiles);
        }
        List<IHighTecLicense> availableLicenseFiles = fassade.getAvailableLicenseFiles(requiredProducts);
        licenseInfos.addAll(availableLicenseFiles);
        return licenseInfos;
    }

    /**
     * Returns true, if the license file has been already generated for this
     * activation key.
     * 
     * @param evaluationKey
     *            The evaluation activation key
     * @return true, if the license file has been already generated for this
     *         activation key.
     * @throws LicensingException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public boolean isEvalCreated(String evaluationKey) throws LicensingException, FileNotFoundException, IOException {
        // Searches the container recursively; a key counts as used when it occurs anywhere in a
        // license file name.
        RekursiveFileSearch fileSearch = new RekursiveFileSearch(domainLicenseContainerPath.toFile());
        File[] files = fileSearch.search(new ExtFilenameFilter(LicenseConstants.LICENSE_EXT));
        for (File file : files) {
            if (file.getName().contains(evaluationKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first required product whose key occurs in the file contents; optional products
     * are never checked, so array order decides when one key contains another.
     */
    private String detectProductOfLicense(File licenseFile) throws LicensingException, IOException {
        // lic_rt-ada_eval_exp212_3111.lic
        LicProduct[] allProductKeys = getRequiredProducts();
        for (LicProduct product: allProductKeys) {
            if (detectProductOfLicense(licenseFile, product.getKey())) {
                return product.getKey();
            }
        }
        // if we have not found a product we throw an exception
        throw new LicensingException("No product found for the license file " + licenseFile.getAbsolutePath());
    }

    /**
     * Substring test per line, stopping at the first matching line.
     */
    private boolean detectProductOfLicense(File licenseFile, String key) throws FileNotFoundException {
        Scanner scanner = new Scanner(licenseFile);
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine();
            if (line.contains(key)) {
                scanner.close();
                return true;
            }
        }
        scanner.close();

        return false;
    }

    /**
     * Reads all evaluation keys from the evaluation properties and returns
     * those for which no license file has been generated yet, mapped by
     * product key.
     * 
     * @return the not used evaluation keys mapped by product key
     * @throws LicensingException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public HashMap<String, CreateLicenseModel> getNotUsedEvaluationKeys() throws FileNotFoundException, LicensingException, IOException {
        // Result is keyed by product key; an unreadable property file gives an empty map.
        HashMap<String, CreateLicenseModel> resultList = new HashMap<String, CreateLicenseModel>();

        LicenseEvaluationProperties evaluationProperties = getEvaluationProperties();

        Set<Object> keySet = evaluationProperties.keySet();
        for (Object object: keySet) {
            // Non-String property keys are skipped.
            if (object instanceof String) {
                String productKey = (String) object;
                // The empty second argument is enough here, because the product only serves as a
                // lookup key.
                LicProduct product = new LicProduct(productKey,"");
                String evaluationKey = evaluationProperties.getEvaluationKey(product);
                // Each call walks the container tree again, so cost grows with keys times files.
                if (!isEvalCreated(evaluationKey)) {
                    CreateLicenseModel createLicenseModel = new CreateLicenseModel(evaluationKey, this);
                    resultList.put(productKey, createLicenseModel);
                }
            }
        }

        return resultList;
    }

    /**
     * 
     * Returns the name which will be visible in the combo field
     * 
     */
    public String getComboName() {
        return getDomainName();
    }

    /**
     * 
     * Returns a list of all required products
     * 
     * @return a list of all required products
     */
    public LicProduct[] getRequiredProducts() {
        return requiredProducts;
    }

    /**
     * 
     * Returns a list of all optional products
     * 
     * @return a list of all optional products
     */
    public LicProduct[] getOptionalProducts() {
        return optionalProducts;
    }

    public LicenseEvaluationProperties getEvaluationProperties() {
        try {
            // Any failure, such as a missing file or a missing config element, gives an empty
            // property set instead of an exception.
            return new LicenseEvaluationProperties(new FileInputStream(new File(getEvalPropertyFilePath())));
        }
        catch (Exception e) {
            return new LicenseEvaluationProperties();
        }
    }

    public String getEvalPropertyFilePath() {
        // Container path joined with the file name from the plugin config element
        // "evaluation.property.filename".
        return domainLicenseContainerPath + File.separator + LicensingPlugin.getDefault().getConfigElement("evaluation.property.filename");

    }

    public IPath getDomainLicenseContainerPath() {
        return domainLicenseContainerPath;
    }

    public boolean isEvalCreationNeeded() throws FileNotFoundException, LicensingException, IOException {
        HashMap<String, CreateLicenseModel> notUsedEvalKeys = getNotUsedEvaluationKeys();
        if (!notUsedEvalKeys.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 
     * 
     * @param allowWarning
     * @param includeOptional
     * @param lowerMaintenanceSeverity
     * @return
     * @throws RlmException
     * @throws ParseException
     */
    public boolean isDomainValid(boolean allowWarning, boolean includeOptional, boolean lowerMaintenanceSeverity) throws ParseException, RlmException {
        // Error always fails; a warning passes only with allowWarning; every other severity
        // passes.
        HTStatus status = getDomainStatus(includeOptional,lowerMaintenanceSeverity);

        if (status.isError()) {
            return false;
        }
        if (status.getSeverity() == IStatus.WARNING) {
            if (allowWarning) {
                return true;
            }
            else {
                return false;
            }
        }
        return true;
    }

    /**
     * @param includeOptional
     * 
     * @return
     * @throws RlmException
     * @throws ParseException
     */
    public HTStatus getDomainStatus(boolean includeOptional, boolean lowerMaintenanceSeverity) throws ParseException, RlmException {
        HTProperties languageProperties = LicensingPlugin.getDefault().getLanguageProperties();
        String title = languageProperties.getProperty("license.status.of.domain.title");
        // Title and message are language texts with the combo name appended, e.g. "Title
        // (MyDomain)".
        HTStatus result = HTStatus.createRootStatus(title + " " + "(" + getComboName() + ")", languageProperties.getProperty("license.status.of.domain.message") + " " + "(" + getComboName() + ")");

        List<IHighTecLicense> licenses = getLicenseInformation(includeOptional);
        for (IHighTecLicense license: licenses) {
            // With lowerMaintenanceSeverity, elapsed maintenance is reported as OK while more than
            // the soft border of 30 days remains: expDays 31 gives OK, 30 keeps the original severity.
            if (lowerMaintenanceSeverity && license.isMaintenanceElapsed() && (license.getExpDays()>IHighTecLicense.EXP_DAYS_WARING_SOFT_BORDER)) {
                license.getLicenseStatus().setSeverity(IStatus.OK);
            }
            result.addChildren(license.getLicenseStatus());
        }
        return result;
    }

    /**
     * Returns an array which contains all product keys. First the optional and
     * afterwards the required.
     * 
     * @return an array which contains all product keys
     */
    public LicProduct[] getAllProductKeys() {
        // Without optional products the stored required array itself is returned.
        if ((optionalProducts == null) || (optionalProducts.length == 0)) {
            return requiredProducts;
        }

        ArrayList<LicProduct> list = new ArrayList<LicProduct>();

        list.addAll(Arrays.asList(optionalProducts));
        list.addAll(Arrays.asList(requiredProducts));

        return list.toArray(new LicProduct[list.size()]);
    }

    /**
     * 
     * 
     * @param activationKey
     * @return
     * @throws LicensingException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public String getProductKeyForEvalActivtionKey(String activationKey) throws LicensingException, FileNotFoundException, IOException {
        // Only required products are searched and the first equal key wins; a required product
        // without an evaluation key throws and ends the search.
        LicProduct[] requiredProducts = getRequiredProducts();
        for (LicProduct licProduct: requiredProducts) {
            String evalKey = getEvaluationActivationKey(licProduct);
            if (evalKey.equals(activationKey)) {
                return licProduct.getKey();
            }
        }
        throw new LicensingException("No productkey found for the activation key (" + activationKey + ")");
    }

    @Override
    public IRLMFassade getRlmFassade() throws RlmException {
        // lazy fill
        if (fassade == null) {
            // Created once and reused for the lifetime of this domain.
            fassade = new RLMFassade(RLMInterfaceFactory.createRLMInterface(domainLicenseContainerPath));
        }
        return fassade;
    }
}
