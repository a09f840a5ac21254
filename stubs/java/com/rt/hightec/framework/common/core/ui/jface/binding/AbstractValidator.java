/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * base of validators with translated messages. Subclasses implement IValidator themselves.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import com.rt.hightec.framework.common.core.properties.HTProperties;
import com.rt.hightec.framework.common.core.properties.StringFormat;

public abstract class AbstractValidator {

    /** The plug-in id for the statuses this validator returns. */
    protected final String applicationId;

    public AbstractValidator(String applicationId) {
        this.applicationId = applicationId;
    }

    protected String getTranslation(String key) {
        return getLanguageProperties().getProperty(key);
    }

    /** The translation of key with the placeholder of format replaced. */
    protected String getTranslation(String key, StringFormat format) {
        return getLanguageProperties().getFormatedProperty(key, new StringFormat[] { format });
    }

    protected abstract HTProperties getLanguageProperties();
}
