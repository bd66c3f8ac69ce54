package com.im.protocol.login;

/**
 * The types the IM login reports with.
 */
public class LoginProtocol {

    /** One terminal the account is logged in on, as onImTerminalInfoNotify reports it. */
    public static class TerminalInfo { }
}
