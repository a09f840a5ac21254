/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a failed wizard finish, carrying its status.
 */
package com.rt.hightec.framework.common.core.ui.wizard;

import com.rt.hightec.framework.common.core.system.HTStatus;

public class WizardException extends Exception {

    private static final long serialVersionUID = 1L;

    private final HTStatus status;

    public WizardException(HTStatus status) {
        super(status.getMessage());
        this.status = status;
    }

    public HTStatus getStatus() {
        return status;
    }
}
