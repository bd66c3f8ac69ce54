package com.bun.miitmdid.interfaces;

import java.util.List;

/** Stand-in for the MSA OAID SDK (outside code): the outcome of asking for the OAID permission. */
public interface IPermissionCallbackListener {
    void onGranted(String[] permissions);

    void onDenied(List<String> permissions);

    void onAskAgain(List<String> permissions);
}
