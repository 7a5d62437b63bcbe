/*
 * Describes a named ad position with its type, on/off flag and ordered entries. The type string
 * must be an exact ViooAdType name, or construction throws IllegalArgumentException.
 */
package com.orange.core.adPosition;

import com.orange.core.ViooAdType;

import java.util.ArrayList;

/**
 * 广告位
 */
public class ViooPosition {
    public ViooAdType type;
    public String name;
    public boolean isUsed;
    public ArrayList<ViooItemAd> adItemList;

    public ViooPosition(String type, String name, String desc, boolean isUsed, ArrayList<ViooItemAd> adItemList) {
        this.type = ViooAdType.valueOf(type);
        this.name = name;
        this.isUsed = isUsed;
        this.adItemList = adItemList;
    }
}
