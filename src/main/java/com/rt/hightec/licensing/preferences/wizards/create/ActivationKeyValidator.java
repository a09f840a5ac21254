/*
 * Checks that an activation key typed on the create-license page consists of four dash-separated
 * groups of exactly four characters. Otherwise it returns an error status whose translated message
 * has the key inserted for %akey%.
 */
package com.rt.hightec.licensing.preferences.wizards.create;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.properties.StringFormat;
import com.rt.hightec.framework.common.core.system.HTStatus;
import com.rt.hightec.framework.common.core.ui.jface.binding.AbstractValidator;
import com.rt.hightec.licensing.LicensingPlugin;

import java.util.StringTokenizer;

import org.eclipse.core.databinding.validation.IValidator;

public class ActivationKeyValidator extends AbstractValidator implements IValidator {

    public ActivationKeyValidator(String applicationId) {
        super(applicationId);
    }

    @Override
    public HTStatus validate(Object value) {
        // instanceof is already false for null, so null and any non-string value both get the
        // invalid-type message.
        if( value != null && value instanceof String ){
            return checkKeyParts((String)value);
        }
        return HTStatus.error(getTranslation("validator.activationkey.check.invalidtype"),"com.rt.hightec.licensing");
    }

    private HTStatus checkKeyParts(String key) {
        // StringTokenizer skips empty tokens, so "ABCD--EFGH-IJKL-MNOP" still counts as four
        // groups and passes, while "ABCD-EFGH" has only two and fails.
        StringTokenizer token = new StringTokenizer(key, "-");
        StringFormat sf = new StringFormat("%akey%", key);
        if( token.countTokens() != 4){
            return HTStatus.error(getTranslation("validator.activationkey.check", sf),"com.rt.hightec.licensing");
        }
        
        while(token.hasMoreTokens()){
            // Only lengths are checked: "ABC-DEFG-HIJK-LMNO" fails on its first group, and any
            // characters count toward the four.
            if( token.nextToken().length() != 4) {
                return HTStatus.error(getTranslation("validator.activationkey.check", sf),"com.rt.hightec.licensing");
            }
        }
        
        return HTStatus.ok();
    }

    @Override
    protected HTProperties getLanguageProperties() {
        return LicensingPlugin.getDefault().getLanguageProperties();
    }

}
