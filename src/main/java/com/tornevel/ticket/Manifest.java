/*
 * Exposes one custom permission name as a string constant that code can reference.
 */
package com.tornevel.ticket;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.tornevel.ticket.permission.JPUSH_MESSAGE";
	}
}
