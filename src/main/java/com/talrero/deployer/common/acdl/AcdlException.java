/*
 * Checked exception for ACDL failures, offering the four usual Exception constructor forms taking
 * a message, a cause, both or neither.
 */
package com.talrero.deployer.common.acdl;

public class AcdlException extends Exception {

	private static final long serialVersionUID = 1L;

	public AcdlException() {
    }

    public AcdlException(String message, Throwable cause) {
        super(message, cause);
    }

    public AcdlException(String message) {
        super(message);
    }

    public AcdlException(Throwable cause) {
        super(cause);
    }
}
