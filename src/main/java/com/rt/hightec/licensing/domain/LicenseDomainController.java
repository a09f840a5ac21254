/*
 * Loads license domains from an extension point once, keeps them in a single lazily created
 * instance, and answers license queries by combining the results of every domain. The constructor
 * reads the language texts and builds one LicenseDomain for each provider the extension loader
 * returns. Queries loop over those domains and merge their licenses, statuses or unused evaluation
 * keys. The startup check first offers the evaluation request wizard when a domain needs it, then
 * computes the overall status and shows it in a status dialog.
 */
package com.rt.hightec.licensing.domain;

import com.reprisesoftware.rlm.RlmException;
import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.extensionpoints.ExtensionLoader;
import com.rt.hightec.framework.common.core.extensionpoints.ExtensionPointImplementation;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.UI;
import com.rt.hightec.framework.common.core.ui.dialog.HTStatusDialog;
import com.rt.hightec.framework.common.core.ui.wizard.HighTecWizardDialog;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.iface.AbstractLicenseDomainInfoProvider;
import com.rt.hightec.licensing.preferences.wizards.create.CreateLicenseModel;
import com.rt.hightec.licensing.preferences.wizards.create.EvalRequestWizard;
import com.rt.hightec.licensing.rlm.fassade.IHighTecLicense;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * Controls all LicenseDomain. Manages the access the InfoProvider Extensions.
 * This instance provides inside every kind of informations from the Rlm.
 * 
 * 
 */

public class LicenseDomainController {

    /**
     * Extension point ID and element name handed to the ExtensionLoader that finds the domain info
     * providers.
     */
    private static final String LIC_VALIDATION_PROVIDER_ID = "licValidationProvider";
    private static final String LIC_VALIDATION_EXT_POIT_ID = "com.rt.hightec.licensing.evaluation.validation";

    /**
     * Keyed by provider instance; HashMap iteration order is unspecified, so every loop over the
     * domains may visit them in any order, not in load order.
     */
    private final HashMap<AbstractLicenseDomainInfoProvider, LicenseDomain> licenseDomains = new HashMap<AbstractLicenseDomainInfoProvider, LicenseDomain>();

    private final HTProperties languageProperties;

    private static LicenseDomainController INSTANCE;

    private LicenseDomainController() {
        // Requires LicensingPlugin.getDefault() to be set already, or this throws a
        // NullPointerException.
        languageProperties = LicensingPlugin.getDefault().getLanguageProperties();
        // Domains are loaded eagerly, so the instance is fully populated before createInstance
        // returns it.
        loadLicenseDomains();
    }

    /**
     * 
     * Creates an instance if there is not already one.
     * 
     * @return a instance of LicenseDomainController
     */
    public static LicenseDomainController createInstance() {
        // The first call builds the instance; later calls return the same object.
        if (INSTANCE == null) {
            INSTANCE = new LicenseDomainController();
        }
        return INSTANCE;
    }

    /**
     * 
     * Returns all license informations with the given severity
     * 
     * @param severity
     *            filter parameter
     * @return a list with all license informations with minimum the given
     *         severity
     * @throws RlmException
     * @throws ParseException
     */
    public List<IHighTecLicense> getLicenseInformations(int severity, boolean includeOptional) throws ParseException, RlmException {
        List<IHighTecLicense> licenses = new ArrayList<IHighTecLicense>();
        Collection<LicenseDomain> values = licenseDomains.values();
        for (LicenseDomain licenseDomain: values) {
            List<IHighTecLicense> licenseInformations = licenseDomain.getLicenseInformation(includeOptional);
            for (IHighTecLicense license: licenseInformations) {
                // IStatus severities are ordered OK=0, INFO=1, WARNING=2, ERROR=4, so passing
                // WARNING keeps WARNING and ERROR licenses, and passing OK keeps all of them.
                if (license.getLicenseStatus().getSeverity() >= severity) {
                    licenses.add(license);
                }
            }
        }
        return licenses;
    }

    /**
     * 
     * Returns a list with all LicenseDomains. The domains are filled by
     * loadLicenseDomains.
     * 
     * @return a list with all LicenseDomains which are existing.
     */
    public List<LicenseDomain> getLicenseDomains() {
        // Copies the values into a new list, so changes to the returned list do not touch the map.
        return new ArrayList<LicenseDomain>(licenseDomains.values());
    }

    public void loadLicenseDomains() {
        ExtensionLoader extensionLoader = new ExtensionLoader(LIC_VALIDATION_EXT_POIT_ID, LIC_VALIDATION_PROVIDER_ID);
        try {
            List<ExtensionPointImplementation> implementations = extensionLoader.loadImplementations();
            for (ExtensionPointImplementation ep_implementation: implementations) {
                // A provider class that is not an AbstractLicenseDomainInfoProvider throws a
                // ClassCastException here, which the catch below handles.
                AbstractLicenseDomainInfoProvider implementation = (AbstractLicenseDomainInfoProvider) ep_implementation.loadClass();
                licenseDomains.put(implementation, new LicenseDomain(implementation.getDomainName(), implementation.getDomainDescription(), implementation.getLicenseContainer(), implementation
                        .getProductKeys(), implementation.getOptionalProductKeys()));
            }
        }
        catch (Exception e) {
            // One failure ends the loop; providers already put stay in the map, and the remaining
            // ones are not loaded.
            ExceptionHandler.handle(e);
        }
    }

    public void performStartUPCheck() {
        try {
            // The wizard runs before the status is built, so the status reflects any license files
            // it created.
            if (isEvaluationLicenseCreationNeeded()) {
                handelEvaluationRequest();
            }

            // Required products only, with lowered maintenance severity, so an elapsed maintenance
            // with more than the soft-border days left counts as OK.
            HTStatus status = getGlobalLicenseState(false, true);
            HTStatusDialog dialog = new HTStatusDialog(UI.getShell(), languageProperties.getProperty("licensing.dialog.eval.request.title"), languageProperties
                    .getProperty("licensing.dialog.startup.problem"), status, IStatus.WARNING);
            UI.openDialog(dialog);
        }
        catch (Exception e) {
            // Any failure, including one from the wizard, is handled here and the status dialog is
            // not opened.
            ExceptionHandler.handle(e);
        }
    }

    private HTStatus getGlobalLicenseState(boolean includeOptional, boolean lowerMaintenanceSeverity) throws RlmException, ParseException {
        HTStatus status = HTStatus.createRootStatus(languageProperties.getPath("licensing.dialog.eval.request.title"));

        Collection<LicenseDomain> values = licenseDomains.values();
        for (LicenseDomain licenseDomain: values) {
            // Each domain status becomes a child node, and the root severity is read only after
            // all children are added.
            status.addChildren(licenseDomain.getDomainStatus(includeOptional, lowerMaintenanceSeverity));
        }

        // For OK or INFO the root keeps the message it was created with.
        if (status.getSeverity() == IStatus.WARNING) {
            status.setMessage(languageProperties.getPath("licensing.dialog.eval.request.title.message.warning"));
        }
        else if (status.getSeverity() == IStatus.ERROR) {
            status.setMessage(languageProperties.getPath("licensing.dialog.eval.request.title.message.error"));
        }

        return status;
    }

    /**
     * @throws FileNotFoundException
     * @throws LicensingException
     * @throws IOException
     * 
     * 
     */
    private void handelEvaluationRequest() throws FileNotFoundException, LicensingException, IOException {
        // Returns true only when the user answers yes; otherwise no wizard opens.
        boolean answerYes = UI.openDefaultDialog(MessageDialog.QUESTION, languageProperties.getProperty("licensing.dialog.eval.request.title"), languageProperties
                .getProperty("licensing.dialog.eval.request.title.message.problem"));

        if (answerYes) {
            Shell shell = UI.getShell();
            // The wizard's data binding needs the realm of the shell's display.
            Realm realm = SWTObservables.getRealm(shell.getDisplay());

            EvalRequestWizard evalRequestWizard = new EvalRequestWizard(collectNotUsedEvaluationKeys(), realm);
            HighTecWizardDialog evalDialog = new HighTecWizardDialog(shell, evalRequestWizard, false);
            UI.openDialog(evalDialog);
        }
    }

    /**
     * 
     * Collects all evaluation keys which are not used to generate an license
     * file.
     * 
     * @return
     * @throws FileNotFoundException
     * @throws LicensingException
     * @throws IOException
     */
    private HashMap<String, CreateLicenseModel> collectNotUsedEvaluationKeys() throws FileNotFoundException, LicensingException, IOException {
        HashMap<String, CreateLicenseModel> notUsedKeys = new HashMap<String, CreateLicenseModel>();
        Collection<LicenseDomain> values = licenseDomains.values();
        for (LicenseDomain licenseDomain: values) {
            HashMap<String, CreateLicenseModel> notUsedEvaluationKeys = licenseDomain.getNotUsedEvaluationKeys();
            // Entries are keyed by product key, so if two domains share a product key, the domain
            // visited later overwrites the earlier one.
            notUsedKeys.putAll(notUsedEvaluationKeys);
        }
        return notUsedKeys;
    }

    /**
     * Checks if there are evaluation keys inside the evaluation.property file
     * which are not used to generated an license file and are valid.
     * 
     * @return true, if the creation of evaluation keys is needed
     * @throws FileNotFoundException
     * @throws LicensingException
     * @throws IOException
     * @throws RlmException
     * @throws ParseException
     */
    private boolean isEvaluationLicenseCreationNeeded() throws LicensingException, FileNotFoundException, IOException, ParseException, RlmException {
        Collection<LicenseDomain> values = licenseDomains.values();
        for (LicenseDomain licenseDomain: values) {
            if (licenseDomain.isEvalCreationNeeded()) {
                // Prompts only when a domain has unused evaluation keys and is still invalid with
                // warnings allowed, required products only and lowered maintenance severity. A
                // domain whose status is WARNING passes, and one whose status is ERROR triggers
                // the prompt.
                if (!licenseDomain.isDomainValid(true, false, true)) {
                    return true;
                }
            }
        }
        // Also reached when no domains are loaded.
        return false;
    }
}
