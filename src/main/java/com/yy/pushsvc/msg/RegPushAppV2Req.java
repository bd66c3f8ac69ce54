/*
 * Plain request object for registering an app. It holds an app ID, account, version and ticket
 * with its type, and toString prints these fields for logs.
 */
package com.yy.pushsvc.msg;

public class RegPushAppV2Req{
	public int mAppID;
	public String mAccount;
	public String mAppVer;
	public String mAppTicket;
	public int mAppTicketType;
	
	public String toString() {
		return "RegPushAppV2Req{"
				+ ", mAppID="
				+ mAppID
				+ ", mAccount="
				+ mAccount
				+ ", mAppVer="
				+ mAppVer
				+ ", mAppTicket="
				+ mAppTicket
				+ ", mAppTicketType="
				+ mAppTicketType
				+'}';
	}
}
