/*
 * Holds a user ID, a ticket type and an app ticket string. toString prints all three fields for
 * logging.
 */
package com.yy.pushsvc.msg;

public class TicketInfo {
	public String uid;
	public int tickType;
	public String appTicket;

	public TicketInfo(String uid, int tickType, String appTicket) {
		this.uid = uid;
		this.tickType = tickType;
		this.appTicket = appTicket;
	}

	@Override
	public String toString() {
		return "TicketInfo{" + "uid=" + uid + ", tickType=" + tickType
				+ ", appTicket='" + appTicket + '}';
	}
}
