/*
 * Licensing status dialog used at start-up. It only supplies the translated licensing dialog title
 * and passes the caller's status and flags to HTStatusDialog, keeping its default buttons.
 */
package com.rt.hightec.licensing.preferences.wizards.evaluation;

import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.dialog.HTStatusDialog;
import com.rt.hightec.licensing.LicensingPlugin;

import org.eclipse.swt.widgets.Shell;

public class LicensingStartUpDialog extends HTStatusDialog {

  /* ************************************************************************ */
  /*                              Constructor                                 */
  /* ************************************************************************ */
  
  public LicensingStartUpDialog(Shell parent, HTStatus _status, int flags) {
    super(parent, LicensingPlugin.getDefault().getTranslation("licensing.dialog.title"), _status, flags);
  }
  
}
