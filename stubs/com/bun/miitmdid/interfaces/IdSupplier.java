package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK (outside code, no registry serves it): the ids a device offers. */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    boolean isSupportRequestOAIDPermission();
}
