package com.im.protocol.login;

import java.util.Collection;

/**
 * What the IM login reports: login and online state, server time, logout, log upload requests,
 * the account's other terminals and log lines to write.
 */
public interface ImLoginCallback {
    void onIMLoginStatusChanged(int status);

    void onIMOnlineStatusChanged(byte onlineStatus);

    void onSyncServerTime(long serverTime);

    void onIMLogout();

    void onUploadLogReq(String filePath, int maxSize);

    void onUploadLogReq2(String num, String url, String policy, int id, int option, String extra, String remark, int flags);

    void onImTerminalInfoNotify(Collection<LoginProtocol.TerminalInfo> terminals);

    void onImWriteLog(String log);
}
