/*
 * Base thread class that gives subclasses an interval field, which starts at 1.
 */
package com.bellenix.prankcallclient;

public class IntervalThread extends Thread
{
	protected int interval;
	
	public IntervalThread() {
		interval = 1;
	}
}
