package com.yy.screenrecord.util;

/** Screen casting's shared values. */
public final class ScreenConst {
    private ScreenConst() {
    }

    /** The state of the USB link to the PC. */
    public enum ConnectionStatus {
        CONNECTED,
        DISCONNECTED,
        ERROR
    }
}
