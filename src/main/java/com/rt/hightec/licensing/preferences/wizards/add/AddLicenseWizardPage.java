/*
 * Builds the wizard page where the user picks a license file and its domain, and binds both fields
 * to the AddLicenseModel. createSubControl creates the widgets. initPage then wires the browse
 * button, creates the bindings and finally copies the model's values into the widgets. Edits in
 * the path field reach the model only when they pass validation, and the combo selection feeds the
 * model's licenseDomain property.
 */
package com.rt.hightec.licensing.preferences.wizards.add;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.ui.GUICouple;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;
import com.rt.hightec.framework.common.core.ui.jface.binding.AbstractDomainModelPage;
import com.rt.hightec.framework.common.core.ui.jface.binding.EmptyFieldValidator;
import com.rt.hightec.framework.common.core.ui.jface.binding.FilePathValidator;
import com.rt.hightec.framework.common.core.ui.jface.binding.MultiValidator;
import com.rt.hightec.framework.common.core.ui.jface.combo.HTComboViewer;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.domain.ILicenseDomain;
import com.rt.hightec.licensing.domain.LicenseDomain;

import java.io.File;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;

public class AddLicenseWizardPage extends AbstractDomainModelPage<AddLicenseModel> {
    
    private HighTecControl<Button> btLicenseBrowse; 
    private GUICouple<Label,TextViewer> txtLicensePath;
    private GUICouple<Label,HTComboViewer> comboViewer;

    /**
     * Domains offered in the combo. The first entry is preselected when the model has no domain.
     */
    private final List<LicenseDomain> possibleDomains;
    
    
    public AddLicenseWizardPage(AddLicenseModel domainModel,DataBindingContext dbc,final List<LicenseDomain> possibleDomains) {
        super(domainModel,dbc);
        this.possibleDomains = possibleDomains;
        
        
    }

    @Override
    public Control createSubControl(Composite parent) {
        
        
        HighTecControl<Composite> composite = GUIFactory.createContainer(parent, 3);

        txtLicensePath = GUIFactory.createLabeledText(composite, languageProperties.getProperty("preferencepage.dialog.add.license.page.license"), SWT.SINGLE | SWT.BORDER);
        txtLicensePath.getRightSite().setHGrow(true);
        
        btLicenseBrowse = GUIFactory.createButton(composite, SWT.PUSH, languageProperties.getProperty("preferencepage.dialog.add.license.page.button.browse"));
        // Copies the list into an array typed as the interface, which is what the combo factory
        // takes. An empty list gives an empty combo.
        ILicenseDomain[] arr = this.possibleDomains.toArray(new LicenseDomain[this.possibleDomains.size()]);
        // READ_ONLY stops free typing, so the user can only pick one of the listed domains.
        comboViewer = GUIFactory.createLabeledCombo(composite, languageProperties.getProperty("preferencepage.dialog.add.license.page.context"), arr, SWT.BORDER | SWT.READ_ONLY);
        


        return composite.getOrginal();
        
    }
    
    public String getTitle() {
        return this.languageProperties.getProperty("preferencepage.dialog.add.license.page.title");
    }
    
    public String getDescription() {
        return this.languageProperties.getProperty("preferencepage.dialog.add.license.page.description");
    }

    @Override
    public HTProperties getLanguageProperties() {
        return LicensingPlugin.getDefault().getLanguageProperties();
    }

    @Override
    public void initPage() {
        // Order matters: the bindings exist before initPageData writes into the widgets, so the
        // path text set there goes through the Modify binding and its validators.
        initListeners();
        createBindings();
        initPageData();
    }
    
    private void initPageData() {
        if( this.domainModel.getLicenseDomain() != null){
            // A domain already in the model is shown by its combo name. Otherwise the first listed
            // domain is preselected, and nothing is selected when the list is empty.
            this.comboViewer.getRightSite().getOrginal().getCombo().setText(this.domainModel.getLicenseDomain().getComboName());
        } else if( this.domainModel.getLicenseDomain() == null && !this.possibleDomains.isEmpty() ) {
            this.comboViewer.getRightSite().getOrginal().getCombo().select(0);    
        }
        
        if( this.domainModel.getLicensePath() != null ) {
            this.txtLicensePath.getRightSite().getOrginal().getTextWidget().setText( this.domainModel.getLicensePath());
        }
    }
    
    private void initListeners() {
        btLicenseBrowse.getOrginal().addSelectionListener(new SelectionListener() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                
                // The dialog shows only *.lic files. On OK the full path is joined from the chosen
                // folder and file name, and setting the text fires the path binding.
                FileDialog fd = new FileDialog(getShell());
                fd.setFilterExtensions(new String [] { "*.lic" });
                // keep the current path when the dialog is cancelled
                if (fd.open() == null) {
                    return;
                }
                txtLicensePath.getRightSite().getOrginal().getTextWidget().setText( fd.getFilterPath() + File.separator + fd.getFileName());
            }
            
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
    }
    
    private void createBindings() {
        // The path must be non-empty and must pass the file path check. The empty-field validator
        // gets the field label for its message.
        MultiValidator validator = new MultiValidator(
                new IValidator [] { new EmptyFieldValidator("com.rt.hightec.licensing",this.languageProperties.getProperty("preferencepage.dialog.add.license.page.license")),
                                     new FilePathValidator("com.rt.hightec.licensing") 
                                   } );
        
        // With POLICY_UPDATE, each Modify event is converted, validated after conversion and
        // written to the model only if the validators accept it, so an invalid path leaves the
        // earlier model value in place.
        UpdateValueStrategy uvs = new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE);
        uvs.setAfterConvertValidator(validator);
        
        bindSWTText(this.txtLicensePath.getRightSite().getOrginal().getControl(), SWT.Modify, AddLicenseModel.LICENSE_PATH_ID, uvs, null);
        // This binding sets the model's licenseDomain property, which the copy action reads when
        // the wizard finishes.
        bindSelectableViewer(this.comboViewer.getRightSite().getOrginal(), AddLicenseModel.LICENSE_DOMAIN_ID);
        
    }

}
