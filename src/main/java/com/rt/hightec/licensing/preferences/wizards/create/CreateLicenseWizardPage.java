/*
 * Extends the user info page with a bordered section for the activation key and the license
 * domain, both bound to the shared CreateLicenseModel. It places that section by overriding
 * createActivationKeyControl. initPage creates the bindings before copying model values into the
 * widgets. Both initBindings and initPageData call the superclass version first, so the user info
 * fields are handled too.
 */
package com.rt.hightec.licensing.preferences.wizards.create;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.ui.GUICouple;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;
import com.rt.hightec.framework.common.core.ui.jface.binding.EmptyFieldValidator;
import com.rt.hightec.framework.common.core.ui.jface.binding.MultiValidator;
import com.rt.hightec.framework.common.core.ui.jface.combo.HTComboViewer;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.domain.ILicenseDomain;
import com.rt.hightec.licensing.domain.LicenseDomain;

import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateLicenseWizardPage extends UserInfoWizardPage  {


    private GUICouple<Label,TextViewer> txtActivationKey;
    private GUICouple<Label,HTComboViewer> cbPossibleDomains;
    private final List<LicenseDomain> possibleDomains;
    /**
     * This is the same instance passed to super, kept here typed as CreateLicenseModel so the key
     * and domain can be reached.
     */
    private final CreateLicenseModel model;
    
    
    public CreateLicenseWizardPage(CreateLicenseModel model,DataBindingContext dbc,final List<LicenseDomain> possibleDomains) {
        super(model,dbc);
        this.model = model;
        this.possibleDomains = possibleDomains;
        
        
    }

    
    @Override
    protected Composite createActivationKeyControl(HighTecControl<Composite> composite) {

        
        HighTecControl<Composite> mainComposite = GUIFactory.createContainer(composite,SWT.BORDER, 2);
        mainComposite.setGrow(true, true);
        mainComposite.setWidthHint(100);
        mainComposite.setHeightHint(100);

        // An asterisk is added to the translated label text. The empty-field validator below gets
        // the label without it.
        String licenseString = languageProperties.getProperty("preferencepage.dialog.create.license.page.license")+"*";
        txtActivationKey = GUIFactory.createLabeledText(mainComposite, licenseString, SWT.SINGLE | SWT.BORDER);
        txtActivationKey.getRightSite().setHGrow(true);
        // Adds the translated internet-connection description to the same bordered section.
        this.createDescription(mainComposite, languageProperties.getProperty("preferencepage.dialog.userinfo.page.internet.connection"), true);
        
        // An empty domain list gives an empty combo, and initPageData then selects nothing.
        ILicenseDomain[] arr = this.possibleDomains.toArray(new LicenseDomain[this.possibleDomains.size()]);
        cbPossibleDomains = GUIFactory.createLabeledCombo(mainComposite, languageProperties.getProperty("preferencepage.dialog.create.license.page.context"), arr, 9);
        cbPossibleDomains.getRightSite().setHGrow(true);
        
        return mainComposite.getOrginal();
    }

    @Override
    public HTProperties getLanguageProperties() {
        return LicensingPlugin.getDefault().getLanguageProperties();
    }

    @Override
    public void initPage() {
        // Bindings come before initPageData, so the key text written there passes through the
        // Modify binding and the key validators.
        initBindings();
        initPageData();
    }
    
    @Override
    protected void initPageData() {
        super.initPageData();
        
        if( this.model.getLicenseDomain() != null){
            // A domain already in the model is shown by its combo name. Otherwise the first
            // offered domain is preselected.
            this.cbPossibleDomains.getRightSite().getOrginal().getCombo().setText(this.model.getLicenseDomain().getComboName());
        } else if( this.model.getLicenseDomain() == null && !this.possibleDomains.isEmpty() ) {
            this.cbPossibleDomains.getRightSite().getOrginal().getCombo().select(0);    
        }
        
        if( this.model.getActivationKey() != null ) {
            this.txtActivationKey.getRightSite().getOrginal().getTextWidget().setText( this.model.getActivationKey());
        }
        
    }
    
    
    @Override
    protected void initBindings() {
        
        super.initBindings();
        
        // The key must be non-empty and must match the four-groups-of-four format that
        // ActivationKeyValidator checks.
        MultiValidator validator = new MultiValidator(
                new IValidator [] { new EmptyFieldValidator("com.rt.hightec.licensing",this.languageProperties.getProperty("preferencepage.dialog.create.license.page.license")),
                                     new ActivationKeyValidator("com.rt.hightec.licensing") 
                                   } );
        
        // The default strategy updates the model on each Modify event, but only when both
        // validators accept the text.
        UpdateValueStrategy uvs = new UpdateValueStrategy();
        uvs.setAfterConvertValidator(validator);
        bindSWTText(this.txtActivationKey.getRightSite().getOrginal().getControl(), SWT.Modify, CreateLicenseModel.LICENSE_ACTIVATIONKEY_ID, uvs, null);
        // The combo selection feeds the licenseDomain property, which CreateLicenseAction uses to
        // reach the activation facade.
        bindSelectableViewer(this.cbPossibleDomains.getRightSite().getOrginal(), CreateLicenseModel.LICENSE_DOMAIN_ID);
        
    }

}
