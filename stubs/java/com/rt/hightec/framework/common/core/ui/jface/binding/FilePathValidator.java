/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * checks that a text names an existing file.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import java.io.File;
import java.util.Properties;

import org.eclipse.core.databinding.validation.IValidator;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.system.HTStatus;

@SuppressWarnings("rawtypes")
public class FilePathValidator extends AbstractValidator implements IValidator {

    public FilePathValidator(String applicationId) {
        super(applicationId);
    }

    @Override
    public HTStatus validate(Object value) {
        if (value instanceof String && new File((String) value).isFile()) {
            return HTStatus.ok();
        }
        return HTStatus.error("The file " + value + " does not exist", applicationId);
    }

    /** No translations: the texts are inline. */
    @Override
    protected HTProperties getLanguageProperties() {
        return new HTProperties(new Properties());
    }
}
