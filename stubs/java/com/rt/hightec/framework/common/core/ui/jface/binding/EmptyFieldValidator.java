/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * checks that a text field holds at least a number of characters.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import java.util.Properties;

import org.eclipse.core.databinding.validation.IValidator;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.system.HTStatus;

@SuppressWarnings("rawtypes")
public class EmptyFieldValidator extends AbstractValidator implements IValidator {

    private final String fieldName;
    private final int min;

    /** At least one character. */
    public EmptyFieldValidator(String applicationId, String fieldName) {
        this(applicationId, fieldName, 1);
    }

    public EmptyFieldValidator(String applicationId, String fieldName, int min) {
        super(applicationId);
        this.fieldName = fieldName;
        this.min = min;
    }

    /** OK for a String of at least min characters after trimming. */
    @Override
    public HTStatus validate(Object value) {
        if (value instanceof String && ((String) value).trim().length() >= min) {
            return HTStatus.ok();
        }
        String characters = min == 1 ? " character" : " characters";
        return HTStatus.error(fieldName + " needs at least " + min + characters, applicationId);
    }

    /** No translations: the texts are inline. */
    @Override
    protected HTProperties getLanguageProperties() {
        return new HTProperties(new Properties());
    }
}
