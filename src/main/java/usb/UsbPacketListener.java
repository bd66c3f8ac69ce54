/*
 * Callbacks for each parsed incoming packet and for connection status changes.
 */
package usb;

import com.yy.screenrecord.util.ScreenConst;

public interface UsbPacketListener {

    void onPacketReceived(UsbPacket usbPacket);
    void onStatusChanged(ScreenConst.ConnectionStatus status);
}
