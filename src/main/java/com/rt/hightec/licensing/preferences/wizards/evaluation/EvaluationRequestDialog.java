/*
 * Shows a licensing status dialog for an evaluation request, built on HTStatusDialog. The
 * constructor passes a translated window title and a translated evaluation-request message along
 * with the caller's status and flags, and the button bar is replaced with OK, Cancel and an
 * optional details button.
 */
package com.rt.hightec.licensing.preferences.wizards.evaluation;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.dialog.HTStatusDialog;
import com.rt.hightec.licensing.LicensingPlugin;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class EvaluationRequestDialog extends HTStatusDialog {

  /* ************************************************************************ */
  /*                              Constructor                                 */
  /* ************************************************************************ */
  
  public EvaluationRequestDialog(Shell parent, HTStatus _status, int flags) {
    // Both strings are looked up in the plugin translations on every construction, so the texts
    // follow the plugin's language properties.
    super(parent, LicensingPlugin.getDefault().getTranslation("licensing.dialog.title"), 
            LicensingPlugin.getDefault().getTranslation("licensing.dialog.eval.request.title.message"), 
        _status,
        flags);
  }
  
  /* ************************************************************************ */
  /*                              ButtonBar                                   */
  /* ************************************************************************ */
  
  @Override
  protected void createButtonsForButtonBar(Composite _parent) {
    // OK is created as the default button, so pressing Enter confirms; Cancel is not default.
    createButton(_parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    createButton(_parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    // The details button is only added when the inherited dialog reports a detail area, and it is
    // stored in the inherited detailsButton field.
    if (isDetailAreaAvailable()) {
      detailsButton = createButton(_parent, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL, false);
    }
  }
  
}
