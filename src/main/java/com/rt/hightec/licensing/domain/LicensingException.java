package com.rt.hightec.licensing.domain;

import com.rt.hightec.framework.common.core.system.HTStatus;

/**
 * Checked exception for licensing failures, optionally carrying an HTStatus with the details.
 */
public class LicensingException extends Exception {

	/**
	 * Needed to avoid serialisazion problems
	 */
	private static final long serialVersionUID = 1100059244717421540L;
	private HTStatus status;

	/**
	 * Creates an instance of this exception.
	 */
	public LicensingException() {
		// empty
	}

	/**
	 * The message is taken from the status, so status must not be null.
	 */
	public LicensingException(HTStatus status) {
		this(status.getMessage());
		this.status = status;
	}
	
	/**
	 * Creates an instance of this exception.
	 * @param message
	 *            The message of this exception.
	 */
	public LicensingException(String message) {
		super(message);
	}
	
	/**
	 * 
	 *        The cause for this exception.
	 */
	public LicensingException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Creates an instance of this exception.
	 * @param message
	 *            The message of this exception.
	 */
	public LicensingException(String message, Throwable cause) {
		super(message,cause);
	}

	/**
	 * Only the HTStatus constructor sets status; all others leave this false.
	 */
	public boolean hasStatus() {
		if (status!=null) {
			return true;
		}
		return false;
	}

	public HTStatus getStatus() {
		return status;
	}
}
