/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * runs several validators in order.
 */
package com.rt.hightec.framework.common.core.ui.jface.binding;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;

import com.rt.hightec.framework.common.core.system.HTStatus;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class MultiValidator implements IValidator {

    private final IValidator[] validators;

    public MultiValidator(IValidator[] validators) {
        this.validators = validators;
    }

    /** The first status that is not OK, else OK. */
    @Override
    public IStatus validate(Object value) {
        for (IValidator validator : validators) {
            IStatus status = validator.validate(value);
            if (!status.isOK()) {
                return status;
            }
        }
        return HTStatus.ok();
    }
}
