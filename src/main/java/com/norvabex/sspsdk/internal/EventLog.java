package com.norvabex.sspsdk.internal;

public abstract class EventLog {
	/**
	 * Created once when the class initializes and shared. The field cannot be reassigned.
	 */
	public static final EventLogImpl INSTANCE = new EventLogImpl();

	/** Adds a line to the SDK's event log. */
	public abstract void append(String line);
}
