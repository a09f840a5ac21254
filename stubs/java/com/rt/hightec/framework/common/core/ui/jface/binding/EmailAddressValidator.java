/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * checks that a text looks like name@domain.tld.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import java.util.Properties;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.validation.IValidator;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.system.HTStatus;

@SuppressWarnings("rawtypes")
public class EmailAddressValidator extends AbstractValidator implements IValidator {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

    public EmailAddressValidator(String applicationId) {
        super(applicationId);
    }

    @Override
    public HTStatus validate(Object value) {
        if (value instanceof String && EMAIL.matcher((String) value).matches()) {
            return HTStatus.ok();
        }
        return HTStatus.error("Please enter a valid email address (name@domain.tld)", applicationId);
    }

    /** No translations: the texts are inline. */
    @Override
    protected HTProperties getLanguageProperties() {
        return new HTProperties(new Properties());
    }
}
