/*
 * Declares a single goBack step that a web screen exposes for back navigation.
 */
package com.sylara.dxmpay.miniapp.ui;

public interface WebBackHandler {
    void goBack();
}
