/*
 * Prints each message to stderr between a fixed prefix and the current thread's id.
 */
package com.b.a.a;

public class Log {
	public static synchronized void logInfo(String message) {
		System.err.println("Amazing" + message + Thread.currentThread().getId());
	}

	public static synchronized void logDebug(String message) {
		System.err.println("Amazing" + message+ Thread.currentThread().getId());
	}
}
