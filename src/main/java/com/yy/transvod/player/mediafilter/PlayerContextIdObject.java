package com.yy.transvod.player.mediafilter;

/** An object of one player instance: its log lines carry the player's prefix. */
public interface PlayerContextIdObject {
    String getLogPrefix();
}
