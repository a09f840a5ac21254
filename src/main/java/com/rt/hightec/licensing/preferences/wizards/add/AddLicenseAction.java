/*
 * Copies a license file chosen in the add-license wizard into the license folder of the domain
 * held in the shared AddLicenseModel. execute reads the path and the domain from the model only
 * when the transaction runs, so both must be set by then. The checked failure cases come back as
 * an error HTStatus, not as an exception.
 */
package com.rt.hightec.licensing.preferences.wizards.add;

import com.rt.hightec.framework.common.core.file.FileCopy;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.transaction.AbstractAction;
import com.rt.hightec.licensing.LicensingPlugin;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class AddLicenseAction extends AbstractAction {

    private final AddLicenseModel model;

    public AddLicenseAction(AddLicenseModel model,String taskName, int actionType) {
        super(taskName, actionType);
        this.model = model;
    }

    @Override
    public HTStatus execute(IProgressMonitor monitor) {
        File srcFile = new File(model.getLicensePath());
        
        // A missing source file ends the action before the destination folder is resolved or
        // touched.
        if( srcFile.exists() == false){
            return new HTStatus(IStatus.ERROR,"com.rt.hightec.framework.common","File path: \"" + model.getLicensePath() + "\" does not exist");
        }
        
        File outFileFolder = model.getLicenseDomain().getDomainLicenseContainerPath().toFile();
        
        
        // File.equals compares path names, so this catches a license picked from inside the
        // destination folder, which would otherwise be copied onto itself.
        if(outFileFolder.equals(srcFile.getParentFile())){

            String errorMsg = LicensingPlugin.getDefault().getTranslation("preferencepage.dialog.add.error.dest.source.equal");
            String title = LicensingPlugin.getDefault().getTranslation("preferencepage.dialog.add.result.dialog.result");
            
            return new HTStatus(IStatus.ERROR,"com.rt.hightec.licensing",errorMsg,title); 
        } 
        
        try {
            // An IOException from the copy becomes an error status built from that exception.
            FileCopy.copyFileToFolder(srcFile, outFileFolder, true);
        } catch (IOException e) {
            return new HTStatus("com.rt.hightec.licensing",e);
        }
        
        // Progress advances only after a successful copy.
        monitor.worked(1);
        return new HTStatus(IStatus.INFO,"com.rt.hightec.licensing",LicensingPlugin.getDefault().getTranslation("preferencepage.dialog.add.result.dialog.result"));
         
    }

}
