package com.im.protocol.channel.chat;

import com.im.protocol.channel.ChannelProtocol.ChannelMessage;

/**
 * The channel's chat events, one class a type (ImChannelEventHandler maps the types).
 */
public class ChatProtocol {
    public static class ChatEvent23 extends ChannelMessage { }
    public static class ChatEvent24 extends ChannelMessage { }
    public static class ChatEvent45 extends ChannelMessage { }
    public static class ChatEvent47 extends ChannelMessage { }
    public static class ChatEvent48 extends ChannelMessage { }
    public static class ChatEvent49 extends ChannelMessage { }
    public static class ChatEvent50 extends ChannelMessage { }
    public static class ChatEvent51 extends ChannelMessage { }
    public static class ChatEvent52 extends ChannelMessage { }
    public static class ChatEvent53 extends ChannelMessage { }
    public static class ChatEvent54 extends ChannelMessage { }
    public static class ChatEvent56 extends ChannelMessage { }
    public static class ChatEvent57 extends ChannelMessage { }
    public static class ChatEvent58 extends ChannelMessage { }
    public static class ChatEvent73 extends ChannelMessage { }
    public static class ChatEvent74 extends ChannelMessage { }
    public static class ChatEvent75 extends ChannelMessage { }
    public static class ChatEvent76 extends ChannelMessage { }
    public static class ChatEvent77 extends ChannelMessage { }
    public static class ChatEvent92 extends ChannelMessage { }
    public static class ChatEvent196 extends ChannelMessage { }
    public static class ChatEvent197 extends ChannelMessage { }
    public static class ChatEvent210 extends ChannelMessage { }
    public static class ChatEvent211 extends ChannelMessage { }
    public static class ChatEvent212 extends ChannelMessage { }
    public static class ChatEvent261 extends ChannelMessage { }
    public static class ChatEvent262 extends ChannelMessage { }
    public static class ChatEvent263 extends ChannelMessage { }
    public static class ChatEvent264 extends ChannelMessage { }
    public static class ChatEvent265 extends ChannelMessage { }
    public static class ChatEvent267 extends ChannelMessage { }
    public static class ChatEvent268 extends ChannelMessage { }
    public static class ChatEvent270 extends ChannelMessage { }
    public static class ChatEvent271 extends ChannelMessage { }
    public static class ChatEvent273 extends ChannelMessage { }
    public static class ChatEvent274 extends ChannelMessage { }
    public static class ChatEvent275 extends ChannelMessage { }
    public static class ChatEvent276 extends ChannelMessage { }
    public static class ChatEvent277 extends ChannelMessage { }
    public static class ChatEvent278 extends ChannelMessage { }
    public static class ChatEvent279 extends ChannelMessage { }
    public static class ChatEvent280 extends ChannelMessage { }
    public static class ChatEvent281 extends ChannelMessage { }
    public static class ChatEvent282 extends ChannelMessage { }
    public static class ChatEvent283 extends ChannelMessage { }
    public static class ChatEvent284 extends ChannelMessage { }
    public static class ChatEvent285 extends ChannelMessage { }
    public static class ChatEvent286 extends ChannelMessage { }
    public static class ChatEvent631 extends ChannelMessage { }
    public static class ChatEvent632 extends ChannelMessage { }
    public static class ChatEvent710 extends ChannelMessage { }
    public static class ChatEvent711 extends ChannelMessage { }
}
