/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a unit of work that is run in a chosen way.
 */
package com.rt.hightec.framework.common.core.transaction;

import com.rt.hightec.framework.common.core.system.HTStatus;

public abstract class AbstractTransaction {

    public enum TransactionType {
        /** On the UI thread, waiting until done. */
        DISPLAY_SYNC
    }

    public abstract HTStatus run(TransactionType type);
}
