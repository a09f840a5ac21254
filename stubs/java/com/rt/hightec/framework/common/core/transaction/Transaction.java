/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * runs actions in order and gathers their statuses under one root status.
 */
package com.rt.hightec.framework.common.core.transaction;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;

import com.rt.hightec.framework.common.core.Exception.ExceptionHandler;
import com.rt.hightec.framework.common.core.system.HTStatus;

public class Transaction extends AbstractTransaction {

    private final AbstractAction[] actions;
    private final String name;

    /** A transaction of one action, named after its task. */
    public Transaction(AbstractAction action) {
        this(new AbstractAction[] { action }, action.getTaskName());
    }

    public Transaction(AbstractAction[] actions, String name) {
        this.actions = actions;
        this.name = name;
    }

    /**
     * A root status named after this transaction with each action's status as a child, in order;
     * an action that throws gives an ERROR child.
     */
    @Override
    public HTStatus run(TransactionType type) {
        HTStatus root = HTStatus.createRootStatus(name);
        // DISPLAY_SYNC is the only type; syncExec runs at once when already on the UI thread.
        Display.getDefault().syncExec(() -> runActions(root));
        return root;
    }

    private void runActions(HTStatus root) {
        for (AbstractAction action : actions) {
            HTStatus status;
            try {
                status = action.execute(new NullProgressMonitor());
            } catch (RuntimeException e) {
                ExceptionHandler.handle(e);
                status = new HTStatus(HTStatus.FRAMEWORK_ID, e);
            }
            root.addChildren(status);
        }
    }
}
