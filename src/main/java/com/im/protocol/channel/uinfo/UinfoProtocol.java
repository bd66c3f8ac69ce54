package com.im.protocol.channel.uinfo;

import com.im.protocol.channel.ChannelProtocol.ChannelMessage;

/**
 * The channel's user-info events, one class a type (ImChannelEventHandler maps the types).
 */
public class UinfoProtocol {
    public static class UinfoEvent3 extends ChannelMessage { }
    public static class UinfoEvent4 extends ChannelMessage { }
    public static class UinfoEvent5 extends ChannelMessage { }
    public static class UinfoEvent6 extends ChannelMessage { }
    public static class UinfoEvent7 extends ChannelMessage { }
    public static class UinfoEvent8 extends ChannelMessage { }
    public static class UinfoEvent9 extends ChannelMessage { }
    public static class UinfoEvent10 extends ChannelMessage { }
    public static class UinfoEvent11 extends ChannelMessage { }
    public static class UinfoEvent13 extends ChannelMessage { }
    public static class UinfoEvent14 extends ChannelMessage { }
    public static class UinfoEvent15 extends ChannelMessage { }
    public static class UinfoEvent16 extends ChannelMessage { }
    public static class UinfoEvent17 extends ChannelMessage { }
    public static class UinfoEvent18 extends ChannelMessage { }
    public static class UinfoEvent19 extends ChannelMessage { }
    public static class UinfoEvent20 extends ChannelMessage { }
    public static class UinfoEvent21 extends ChannelMessage { }
    public static class UinfoEvent22 extends ChannelMessage { }
    public static class UinfoEvent28 extends ChannelMessage { }
    public static class UinfoEvent29 extends ChannelMessage { }
    public static class UinfoEvent30 extends ChannelMessage { }
    public static class UinfoEvent31 extends ChannelMessage { }
    public static class UinfoEvent33 extends ChannelMessage { }
    public static class UinfoEvent34 extends ChannelMessage { }
    public static class UinfoEvent35 extends ChannelMessage { }
    public static class UinfoEvent36 extends ChannelMessage { }
    public static class UinfoEvent38 extends ChannelMessage { }
    public static class UinfoEvent44 extends ChannelMessage { }
    public static class UinfoEvent79 extends ChannelMessage { }
    public static class UinfoEvent202 extends ChannelMessage { }
    public static class UinfoEvent203 extends ChannelMessage { }
    public static class UinfoEvent204 extends ChannelMessage { }
    public static class UinfoEvent205 extends ChannelMessage { }
    public static class UinfoEvent250 extends ChannelMessage { }
    public static class UinfoEvent251 extends ChannelMessage { }
    public static class UinfoEvent252 extends ChannelMessage { }
    public static class UinfoEvent253 extends ChannelMessage { }
    public static class UinfoEvent254 extends ChannelMessage { }
    public static class UinfoEvent255 extends ChannelMessage { }
    public static class UinfoEvent256 extends ChannelMessage { }
    public static class UinfoEvent257 extends ChannelMessage { }
    public static class UinfoEvent258 extends ChannelMessage { }
    public static class UinfoEvent259 extends ChannelMessage { }
    public static class UinfoEvent260 extends ChannelMessage { }
    public static class UinfoEvent269 extends ChannelMessage { }
    public static class UinfoEvent287 extends ChannelMessage { }
    public static class UinfoEvent288 extends ChannelMessage { }
    public static class UinfoEvent289 extends ChannelMessage { }
    public static class UinfoEvent300 extends ChannelMessage { }
    public static class UinfoEvent301 extends ChannelMessage { }
    public static class UinfoEvent302 extends ChannelMessage { }
    public static class UinfoEvent303 extends ChannelMessage { }
    public static class UinfoEvent304 extends ChannelMessage { }
    public static class UinfoEvent305 extends ChannelMessage { }
    public static class UinfoEvent306 extends ChannelMessage { }
    public static class UinfoEvent307 extends ChannelMessage { }
    public static class UinfoEvent309 extends ChannelMessage { }
    public static class UinfoEvent311 extends ChannelMessage { }
    public static class UinfoEvent601 extends ChannelMessage { }
    public static class UinfoEvent602 extends ChannelMessage { }
}
