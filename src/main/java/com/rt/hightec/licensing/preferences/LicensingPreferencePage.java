/*
 * Provides the licensing preference page: a table with one row per license of every license
 * domain, a details group for the selected row, four buttons and a checkbox for the implicit
 * startup check. createContents creates the controller, builds the widgets, fills the table and
 * shows the first row. The create, add and recertify buttons all end by refilling the table, and
 * the contact button composes a mail from the controller's licenses. Only the checkbox is stored,
 * in the plugin store under IMPLICIT_STARTUP_CHECK.
 */
package com.rt.hightec.licensing.preferences;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.mail.Mail;
import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.properties.StringFormat;
import com.rt.hightec.framework.common.core.resources.HTResources;
import com.rt.hightec.framework.common.core.ui.GUIFactory;
import com.rt.hightec.framework.common.core.ui.HighTecControl;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButton;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonAdd;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonMail;
import com.rt.hightec.framework.common.core.ui.components.buttons.HButtonRefresh;
import com.rt.hightec.framework.common.core.ui.wizard.HighTecWizardDialog;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.domain.LicenseDomain;
import com.rt.hightec.licensing.domain.LicenseDomainController;
import com.rt.hightec.licensing.preferences.wizards.add.AddLicensingWizard;
import com.rt.hightec.licensing.preferences.wizards.create.CreateLicensingWizard;
import com.rt.hightec.licensing.rlm.fassade.IHighTecLicense;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This is a general Eclpise Preference Page. It is used for defining the Preferences which should be saved.
 */
public class LicensingPreferencePage extends PreferencePage implements IWorkbenchPreferencePage 
{
	/**
	 * Created in initData while the page contents are built; every handler that reads domains or
	 * licenses uses it, so none may run before createContents.
	 */
	private LicenseDomainController licenseController;
	private final HTProperties languageProperties = LicensingPlugin.getDefault().getLanguageProperties();
	private HButton	bt_createLicense;
	private HButtonAdd bt_addLicense;
	private HButtonMail	bt_contact;
	private LicenseDetailsGroup desc_field;
	private HighTecControl<Table> table_licenses;
	private Button bt_recertify;	
	/**
	 * The only widget whose state is saved; initContents, performApply and performDefaults read or
	 * write it.
	 */
	private HighTecControl<Button> bt_impliciteEvaluationCheck;

	/**
	 * Standard Constructor.
	 */
	public LicensingPreferencePage() 
	{
		super();
		setTitle(languageProperties.getProperty("preferencepage.licensing.title"));
		setDescription(languageProperties.getProperty("preferencepage.licensing.description"));
	}

	private void initData() 
	{
		licenseController = LicenseDomainController.createInstance();
	}

	private void buildContents(Composite parent) 
	{

		// Four columns, each 120 wide, in the order LicenseTableItem fills them: name, expiry
		// days, expiry date and maintenance.
		table_licenses = GUIFactory.createTable(parent,new String[]
		{
			languageProperties.getProperty("preferencepage.licensing.colum.name"),
			languageProperties.getProperty("preferencepage.licensing.colum.ex.days"),
			languageProperties.getProperty("preferencepage.licensing.colum.date"),
			languageProperties.getProperty("preferencepage.licensing.colum.maintenance"),
		},new int[]{120,120,120,120},5,SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
		
		table_licenses.setGrow(true, true);
		// Plain and default selection both refresh the details group, so a click, a double-click
		// or Enter give the same result.
		table_licenses.getOrginal().addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				doLicessingAttributeUpdate();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				doLicessingAttributeUpdate();
			}
			
		});
		buildButtonBar(parent);
		desc_field = new LicenseDetailsGroup(parent, languageProperties.getProperty("licensing.desc.info.title"));
		
		bt_impliciteEvaluationCheck = GUIFactory.createButton(parent,SWT.CHECK,languageProperties.getProperty("implicite.startup.check"));
	}
	
	/**
	 * Only the first selected row is shown. With no selection, or a row that is not a
	 * LicenseTableItem, the details keep their old text. The parent is laid out again in every
	 * case, because new label text can need more room.
	 */
	protected void doLicessingAttributeUpdate()
	{
		TableItem[]selectedItems = table_licenses.getOrginal().getSelection();
		if(selectedItems.length>0&&selectedItems[0] instanceof LicenseTableItem)
		{		
			LicenseTableItem selected = (LicenseTableItem)selectedItems[0];
			desc_field.setNewInformations(selected.getDomain(),selected.getLicense());
		}
		getControl().getParent().layout(true, true);
	}

	private void initContents() 
	{
		// Each refill starts from an empty table, so repeated calls do not stack rows; each
		// LicenseTableItem adds itself to the table as it is constructed.
		table_licenses.getOrginal().removeAll();
		try {
			List<LicenseDomain> domains = licenseController.getLicenseDomains();
			for(LicenseDomain dom : domains)
			{
				List<IHighTecLicense> licenses = dom.getLicenseInformation(true);
				
				for(IHighTecLicense lic : licenses)
				{
					new LicenseTableItem(table_licenses.getOrginal(),SWT.NONE,lic,dom);
				}
			}	
			
			
		} catch (Exception e) 
		{
			// An exception ends the loop; rows created before it stay, and its message is shown on
			// the page.
			setErrorMessage(e.getMessage());
			ExceptionHandler.handle(e);
		}
		
		// Runs even after a failure, so a refill resets the checkbox to the stored value and drops
		// any change that was not applied.
		this.bt_impliciteEvaluationCheck.getOrginal().setSelection(LicensingPlugin.getDefault().getPreferenceStore().getBoolean(LicensingPreferenceConstants.IMPLICIT_STARTUP_CHECK));
		
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) 
	{
		Composite wrapper = new Composite(parent, SWT.FILL);
		GridLayout gl = new GridLayout();
		gl.numColumns = 1;
		wrapper.setLayout(gl);
		wrapper.setLayoutData(new GridData(GridData.FILL_BOTH));
		// initData must come first because initContents reads the controller, and buildContents
		// must precede initContents because rows are added to the table it creates.
		initData();
		buildContents(wrapper);
		initContents();
		// Selects the first row so the details group is filled at once; on an empty table SWT
		// ignores the index and the details stay blank.
		table_licenses.getOrginal().select(0);
		doLicessingAttributeUpdate();
		return wrapper;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) 
	{

	}
	
	private Composite buildButtonBar(Composite parent) 
	{
		Composite container = new Composite(parent,
				SWT.NULL | SWT.RIGHT | SWT.BORDER);
		GridLayout layout = new GridLayout();
		layout.numColumns = 4;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		container.setLayout(layout);
		GridData data = new GridData(SWT.RIGHT);
		data.horizontalAlignment = SWT.RIGHT;
		container.setLayoutData(data);
		
		bt_createLicense = new HButton(container,HTResources.getGlobalImage("resources/icons/eclipse/icon_action_actkey_enabled.gif").createImage(),languageProperties.getProperty("preferencepage.licensing.button.license.create"));
		// The button leaves its image to the caller, so the page disposes it with the button.
		bt_createLicense.addDisposeListener(e -> bt_createLicense.getImage().dispose());
		bt_addLicense = new HButtonAdd(container,languageProperties.getProperty("preferencepage.licensing.button.license.add"));
		bt_recertify = new HButtonRefresh(container, languageProperties.getProperty("preferencepage.licensing.button.license.recertify"));
		bt_contact = new HButtonMail(container,languageProperties.getProperty("preferencepage.licensing.button.license.contact"));
		
		bt_createLicense.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {}

			public void widgetSelected(SelectionEvent e) {
				createLicense();
			}
		});
		
		bt_addLicense.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {}

			public void widgetSelected(SelectionEvent e) {
				addLicense();
			}
		});
		
		bt_contact.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {}

			public void widgetSelected(SelectionEvent e) {
				doContact();
			}
		});
		
		bt_recertify.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {}

			public void widgetSelected(SelectionEvent e) {
				// Recertify only reloads the table, asking each domain for its license information
				// again.
				initContents();
			}
		});
	
		container.pack();
		return container;
	}

	/**
	 * Clears any earlier error and opens the create wizard over the current domains in a new child
	 * shell. It disposes that shell once open returns and refills the table whatever the wizard's
	 * outcome. On an exception it shows a fixed message instead of the exception text.
	 */
	protected void createLicense() 
	{
		try
		{
			setErrorMessage(null);
			CreateLicensingWizard addWizard = new CreateLicensingWizard(licenseController.getLicenseDomains());
			Shell dialogParent = new Shell(getShell());
			HighTecWizardDialog dialog = new HighTecWizardDialog(dialogParent, addWizard, false);
			dialog.open();
			dialogParent.dispose();
			initContents();
		}catch(Exception e)
		{
			ExceptionHandler.handle(e);
			setErrorMessage(languageProperties.getProperty("preferencepage.dialog.create.license.page.error.cant.create.license.file"));
		}
		
	}

	/**
	 * Same flow as createLicense with the add wizard; a failure shows the copy error message.
	 */
	protected void addLicense() 
	{
		try{
			setErrorMessage(null);
			AddLicensingWizard addWizard = new AddLicensingWizard(licenseController.getLicenseDomains());
			Shell dialogParent = new Shell(getShell());
			HighTecWizardDialog dialog = new HighTecWizardDialog(dialogParent, addWizard, false);
			dialog.open();
			dialogParent.dispose();
			initContents();
		}catch(Exception e)
		{
			ExceptionHandler.handle(e);
			setErrorMessage(languageProperties.getProperty("licensing.error.cant.copy.license.file"));
		}
	}

	/**
	 * The host id comes from the first license the controller returns, or stays the placeholder
	 * when it returns none. The product text joins the names of licenses whose severity is at
	 * least WARNING.
	 */
	protected void doContact() 
	{
		try 
		{
			List<IHighTecLicense> licenseLookUpResult = licenseController.getLicenseInformations(IStatus.WARNING, true);
			
			String hostID = "<host-id>";
			if(!licenseLookUpResult.isEmpty())hostID = licenseLookUpResult.get(0).getHostID();
			
			StringBuffer sb_productInformation = new StringBuffer();
			Iterator<IHighTecLicense> licenseIter = licenseLookUpResult.iterator();
			// i and the iterator advance together, so i is the position of lic in the whole list.
			// Separators depend on that position and the list size, not on how many names pass the
			// filter. Example with three warning licenses A, B and C: i=0 adds "A, ", i=1 adds "B"
			// and the conjunction, and i=2 adds "C", giving "A, B and C".
			for(int i=0;i<licenseLookUpResult.size();i++)
			{
				IHighTecLicense lic = licenseIter.next();
				if(lic.getLicenseStatus().getSeverity()>=IStatus.WARNING)
				{
					sb_productInformation.append(lic.getlicenseNameID());
					
					if(licenseLookUpResult.size()==2&&licenseIter.hasNext())
					{
						sb_productInformation.append(" "+languageProperties.getProperty("licensing.mail.and")+" ");
					}else if(licenseLookUpResult.size()>2)
					{
						if(i==licenseLookUpResult.size()-2)
						{
							sb_productInformation.append(" "+languageProperties.getProperty("licensing.mail.and")+" ");
						}
						else if(i<licenseLookUpResult.size()-1)
						{
							sb_productInformation.append(", ");
						}
					}
				}
			}
			// Used when no license reached severity WARNING.
			if(sb_productInformation.length()==0)
			{
				sb_productInformation.append(languageProperties.getProperty("licensing.mail.default.product"));
			}
			// %s% becomes "s" only when the joined text contains the conjunction between two names.
			StringFormat lplural  = new StringFormat("%s%","");
			// The conjunction is looked up with the same key and padded with the same spaces as
			// when it was appended, so the check matches it.
			if(sb_productInformation.toString().contains(" "+languageProperties.getProperty("licensing.mail.and")+" "))
			{
				lplural  = new StringFormat("%s%","s");
			}
			// The three placeholders go with the body key to getFormatedProperty, and the result
			// is sent along with the subject text.
			StringFormat product_names = new StringFormat("%product-names%",sb_productInformation.toString());
			StringFormat product_hostID = new StringFormat("%host-id%",hostID);
			Mail.sendMailHome(
				languageProperties.getProperty("licensing.mail.subject"),
				languageProperties.getFormatedProperty(
				"licensing.mail.body",
				new StringFormat[]
				{
						lplural,product_names,product_hostID
				}));
		}catch(Exception e)
		{
			setErrorMessage(this.languageProperties.getProperty("licensing.mail.error"));
			ExceptionHandler.handle(e);	
		}
	}

	protected void performApply()
	{
		// Writes the checkbox state to the plugin store under the startup check key; nothing else
		// on the page is stored.
		LicensingPlugin.getDefault().getPreferenceStore().setValue(LicensingPreferenceConstants.IMPLICIT_STARTUP_CHECK, bt_impliciteEvaluationCheck.getOrginal().getSelection());
	}
	
	public boolean performOk()
	{
		performApply();
		return super.performOk();
	}
	
	protected void performDefaults()
	{
		// Resets only the checkbox to the store's default, which PreferenceInitializer sets to
		// true; the store itself changes when the page is applied.
		this.bt_impliciteEvaluationCheck.getOrginal().setSelection(LicensingPlugin.getDefault().getPreferenceStore().getDefaultBoolean(LicensingPreferenceConstants.IMPLICIT_STARTUP_CHECK));
		super.performDefaults();
	}
	
	
}
