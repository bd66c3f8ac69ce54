package com.yy.pushsvc;

/** Hands the push SDK the signed-in account and its ticket. */
public interface IUdbCallback {
    String getTicket();

    String getAccount();

    int getTicketType();
}
