/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a wizard page whose controls are bound to a bean model.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.databinding.wizard.WizardPageSupport;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.ui.wizard.page.AbstractWizardPage;

public abstract class AbstractDomainModelPage<M extends HTDomainModel> extends AbstractWizardPage {

    protected M domainModel;
    protected HTProperties languageProperties;
    private final DataBindingContext dbc;

    /**
     * The page gets a fixed name (getName() stays overridable); languageProperties comes from
     * getLanguageProperties().
     */
    public AbstractDomainModelPage(M domainModel, DataBindingContext dbc) {
        super(AbstractDomainModelPage.class.getName());
        this.domainModel = domainModel;
        this.dbc = dbc;
        this.languageProperties = getLanguageProperties();
    }

    public abstract HTProperties getLanguageProperties();

    public abstract Control createSubControl(Composite parent);

    /** Binds the controls and fills them from the model. */
    public abstract void initPage();

    /**
     * Creates and binds the controls, then copies every control to the model, which also validates
     * each binding, and lets WizardPageSupport set page completion and the error message.
     */
    @Override
    public void createControl(Composite parent) {
        setControl(createSubControl(parent));
        initPage();
        dbc.updateModels();
        WizardPageSupport.create(this, dbc);
    }

    /** Binds the text of a Text or StyledText, updated on the given SWT event, to a model property. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void bindSWTText(Control control, int event, String property, UpdateValueStrategy toModel,
            UpdateValueStrategy toTarget) {
        IObservableValue target = WidgetProperties.text(event).observe(control);
        IObservableValue model = BeanProperties.value(property).observe(domainModel);
        dbc.bindValue(target, model, toModel, toTarget);
    }

    /** Binds the single selection of a viewer to a model property. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void bindSelectableViewer(Viewer viewer, String property) {
        IObservableValue target = ViewerProperties.singleSelection().observe(viewer);
        IObservableValue model = BeanProperties.value(property).observe(domainModel);
        dbc.bindValue(target, model);
    }
}
