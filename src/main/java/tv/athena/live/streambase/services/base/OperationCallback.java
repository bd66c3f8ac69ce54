/*
 * Callback with no-op defaults, so subclasses override only the events they need: operation id,
 * failure, response, packet.
 */
package tv.athena.live.streambase.services.base;

import tv.athena.live.streambase.services.core.Unpack;

public abstract class OperationCallback {

    //opID
    public void onOperationId(int id) {
    }

    //错误回调
    public void onFailure(LaunchFailure reason, String message) {

    }

    public void onResponse(int result, int res2, Unpack un) {
    }


    public void onPacket(String metaData, byte[] packet) {

    }
}
