/*
 * Gson-mapped audio quality entry that pairs a Thunder code with a server code and a bitrate, read
 * from the JSON keys thunder_code, server_code and rate; a missing key leaves its int at 0.
 */
package tv.athena.live.streamanagerchor.config;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AudioQualityConfig {
    @SerializedName("thunder_code")
    public int thunderCode;
    @SerializedName("server_code")
    public int serverCode;
    @SerializedName("rate")
    public int bitrate;

    @Override
    public String toString() {
        return "AudioQualityConfig{" +
                "thunderCode=" + thunderCode +
                ", serverCode=" + serverCode +
                ", bitrate=" + bitrate +
                '}';
    }
}
