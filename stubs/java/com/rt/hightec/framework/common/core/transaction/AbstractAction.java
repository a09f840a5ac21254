/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * one named step of a transaction.
 */
package com.rt.hightec.framework.common.core.transaction;

import org.eclipse.core.runtime.IProgressMonitor;

import com.rt.hightec.framework.common.core.system.HTStatus;

public abstract class AbstractAction {

    private final String taskName;

    public AbstractAction(String taskName, int actionType) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    /** Does the step and reports its outcome. */
    public abstract HTStatus execute(IProgressMonitor monitor);
}
