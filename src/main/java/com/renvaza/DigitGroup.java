package com.renvaza;

/** A numbered broadcast group: its type and id. */
public class DigitGroup {
    public final long groupType;
    public final long groupId;

    public DigitGroup(long groupType, long groupId) {
        this.groupType = groupType;
        this.groupId = groupId;
    }
}
