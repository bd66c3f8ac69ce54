package tv.athena.live.thunderapi.entity;

/** Notifications of the Thunder engine. */
public class AthThunderNotification {

    /** Traffic figures of the current room, reported periodically. */
    public static class RoomStats {
        public int totalDuration;
        public int txBitrate;
        public int rxBitrate;
        public int txBytes;
        public int rxBytes;
        public int txAudioBytes;
        public int rxAudioBytes;
        public int txVideoBytes;
        public int rxVideoBytes;
        public int txAudioBitrate;
        public int rxAudioBitrate;
        public int txVideoBitrate;
        public int rxVideoBitrate;
        public int lastmileDelay;
        public int txPacketLossRate;
        public int rxPacketLossRate;
        public int serverIpType;
        public int localIpStack;

        public RoomStats(int totalDuration, int txBitrate, int rxBitrate, int txBytes, int rxBytes,
                         int txAudioBytes, int rxAudioBytes, int txVideoBytes, int rxVideoBytes,
                         int txAudioBitrate, int rxAudioBitrate, int txVideoBitrate, int rxVideoBitrate,
                         int lastmileDelay, int txPacketLossRate, int rxPacketLossRate, int serverIpType,
                         int localIpStack) {
            this.totalDuration = totalDuration;
            this.txBitrate = txBitrate;
            this.rxBitrate = rxBitrate;
            this.txBytes = txBytes;
            this.rxBytes = rxBytes;
            this.txAudioBytes = txAudioBytes;
            this.rxAudioBytes = rxAudioBytes;
            this.txVideoBytes = txVideoBytes;
            this.rxVideoBytes = rxVideoBytes;
            this.txAudioBitrate = txAudioBitrate;
            this.rxAudioBitrate = rxAudioBitrate;
            this.txVideoBitrate = txVideoBitrate;
            this.rxVideoBitrate = rxVideoBitrate;
            this.lastmileDelay = lastmileDelay;
            this.txPacketLossRate = txPacketLossRate;
            this.rxPacketLossRate = rxPacketLossRate;
            this.serverIpType = serverIpType;
            this.localIpStack = localIpStack;
        }
    }
}
