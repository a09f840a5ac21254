package com.rt.hightec.licensing.domain;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.iface.LicProduct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;

/**
 * The evaluation properties file contains all evaluation activation keys. The
 * key inside the properties file is the product key and the value the
 * activation key.
 * 
 */
public class LicenseEvaluationProperties extends HTProperties {
    private static final long serialVersionUID = 156873701754106505L;

    /**
     * @param inputStream
     * @throws IOException
     */
    public LicenseEvaluationProperties(InputStream inputStream) throws IOException {
        super(inputStream);
    }

    /**
     * Empty set used as fallback when the file cannot be read; every getEvaluationKey on it
     * throws.
     */
    public LicenseEvaluationProperties() {
        super(new Properties());
    }

    public LicenseEvaluationProperties(File file) throws FileNotFoundException, IOException {
        super(new FileInputStream(file));
    }

    /**
     * Returns all product keys which are register inside this properties file.
     * 
     * @return all product keys which are register inside this properties file
     */
    public String[] getAllProducts() {
        // Assumes all keys are Strings; any other key type makes toArray throw
        // ArrayStoreException.
        Set<Object> keySet = keySet();
        return keySet.toArray(new String[keySet.size()]);
    }

    /**
     * Returns the evaluation activation key for the given product.
     * 
     * @param product
     *            the product for which the activation key should be returned
     * @return the evaluation activation key for the given product.
     * @throws LicensingException
     */
    public String getEvaluationKey(LicProduct product) throws LicensingException {
        // A missing key throws instead of returning null; the message is the translated text
        // followed by the product's string form.
        if (!containsKey(product.getKey())) {
            throw new LicensingException(LicensingPlugin.getDefault().getTranslation("licensing.no.evaluation.key.available") + product);
        }
        return getProperty(product.getKey());
    }
}
