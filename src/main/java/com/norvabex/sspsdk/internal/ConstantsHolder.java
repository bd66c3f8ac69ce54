package com.norvabex.sspsdk.internal;

public abstract class ConstantsHolder {
	/**
	 * Created once when the class initializes and shared. The field cannot be reassigned.
	 */
	public static final ConstantsImpl INSTANCE = new ConstantsImpl();

	/** Adds a line to the SDK's event log. */
	public abstract void append(String line);
}
