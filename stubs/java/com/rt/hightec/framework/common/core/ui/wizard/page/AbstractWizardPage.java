/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * base of the framework's wizard pages.
 */
package com.rt.hightec.framework.common.core.ui.wizard.page;

import org.eclipse.jface.wizard.WizardPage;

public abstract class AbstractWizardPage extends WizardPage {

    protected AbstractWizardPage(String pageName) {
        super(pageName);
    }
}
