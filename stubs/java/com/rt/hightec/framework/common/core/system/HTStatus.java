/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a status tree with an optional title and description. A parent's severity is the highest of its
 * own and its children's.
 */
package com.rt.hightec.framework.common.core.system;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;

public class HTStatus extends MultiStatus {

    /** Plug-in id of the statuses the framework itself creates. */
    public static final String FRAMEWORK_ID = "com.rt.hightec.framework.common";

    private final String title;
    private String optionalDescription;

    public HTStatus(int severity, String pluginId, String message) {
        this(severity, pluginId, message, null);
    }

    public HTStatus(int severity, String pluginId, String message, String title) {
        super(pluginId, 0, message, null);
        setSeverity(severity);
        this.title = title;
    }

    public HTStatus(String pluginId, Throwable exception) {
        this(pluginId, exception, null);
    }

    /** An ERROR whose message is the throwable's. */
    public HTStatus(String pluginId, Throwable exception, String title) {
        super(pluginId, 0, exception.getMessage() != null ? exception.getMessage() : exception.toString(), exception);
        setSeverity(ERROR);
        this.title = title;
    }

    public static HTStatus createRootStatus(String title) {
        return createRootStatus(title, title);
    }

    public static HTStatus createRootStatus(String title, String message) {
        return new HTStatus(OK, FRAMEWORK_ID, message, title);
    }

    public static HTStatus error(String message, String pluginId) {
        return new HTStatus(ERROR, pluginId, message);
    }

    public static HTStatus ok() {
        return new HTStatus(OK, FRAMEWORK_ID, "OK");
    }

    public void addChildren(HTStatus child) {
        add(child);
    }

    public boolean isError() {
        return getSeverity() == ERROR;
    }

    /** True when the severity is below the given one. */
    public boolean isOk(int severity) {
        return getSeverity() < severity;
    }

    @Override
    public void setSeverity(int severity) {
        super.setSeverity(severity);
    }

    @Override
    public void setCode(int code) {
        super.setCode(code);
    }

    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }

    public void setOptionalDescription(String optionalDescription) {
        this.optionalDescription = optionalDescription;
    }

    public String getOptionalDescription() {
        return optionalDescription;
    }

    public String getTitle() {
        return title;
    }

    /**
     * One status for a dialog: the single leaf of this tree, or a status with this tree's severity
     * and message that holds all leaves.
     */
    public HTStatus convertToSingleStatus() {
        List<IStatus> leaves = new ArrayList<IStatus>();
        collectLeaves(this, leaves);
        if (leaves.size() == 1 && leaves.get(0) instanceof HTStatus) {
            return (HTStatus) leaves.get(0);
        }
        HTStatus single = new HTStatus(getSeverity(), getPlugin(), getMessage(), title);
        for (IStatus leaf : leaves) {
            single.add(leaf);
        }
        return single;
    }

    private static void collectLeaves(IStatus status, List<IStatus> leaves) {
        IStatus[] children = status.getChildren();
        if (children.length == 0) {
            leaves.add(status);
        }
        for (IStatus child : children) {
            collectLeaves(child, leaves);
        }
    }
}
