/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
