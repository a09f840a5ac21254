/*
 * Activates a license key through the facade of the domain chosen in CreateLicenseModel, passing
 * the user info model along. It turns the facade's result into the status that the transaction
 * returns.
 */
package com.rt.hightec.licensing.preferences.wizards.create;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.Exception.SystemRuntimeException;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.transaction.AbstractAction;
import com.rt.hightec.licensing.LicensingPlugin;
import com.rt.hightec.licensing.rlm.fassade.LicenseCreationResult;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class CreateLicenseAction extends AbstractAction {

    private final CreateLicenseModel cModel;
    private final UserInfoModel uModel;

    public CreateLicenseAction(CreateLicenseModel cModel,UserInfoModel uModel,int actionType) {
        super(LicensingPlugin.getDefault().getTranslation("preferencepage.dialog.create.result.dialog.title"), actionType);
        this.cModel = cModel;
        this.uModel = uModel;
    }

    @Override
    public HTStatus execute(IProgressMonitor monitor) {

        try {
            
            
            // A null domain on the model throws here and ends in the catch below, like any failure
            // inside the facade.
            LicenseCreationResult result = cModel.getLicenseDomain().getRlmFassade().activateKey(cModel,uModel);
           
            monitor.worked(1);
            // A negative result code becomes an ERROR status carrying the facade's message. A zero
            // or positive code returns the facade's status unchanged.
            if( result.getResultStatus().getCode() < 0) {
                return new HTStatus(IStatus.ERROR,"com.rt.hightec.framework.common",result.getResultStatus().getMessage());
            }
            
           
            return result.getResultStatus();
            
        } catch (Exception e) {
            // Failures go to the handler first and are then rethrown unchecked, so no status is
            // returned for them.
            ExceptionHandler.handle(e);
            throw new SystemRuntimeException(e);
        }
    }

}
