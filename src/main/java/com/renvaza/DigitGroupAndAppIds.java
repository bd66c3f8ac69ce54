package com.renvaza;

import java.util.List;

/** A group and the service app ids subscribed in it. */
public class DigitGroupAndAppIds {
    public final DigitGroup group;
    public final List<Integer> appIds;

    public DigitGroupAndAppIds(DigitGroup group, List<Integer> appIds) {
        this.group = group;
        this.appIds = appIds;
    }
}
