/*
 * Holds one entry of a position: an ad type parsed by valueOf, which throws
 * IllegalArgumentException for unknown names, a priority flag, and the created ads of that type.
 */
package com.orange.core.adPosition;

import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;

import java.util.ArrayList;

/**
 * 广告位中的一项：某类广告及其优先级
 */
public class ViooItemAd {
    public ViooAdType type;
    public boolean priority;
    // 该类型的已创建广告
    public ArrayList<ViooBaseAd> adList = new ArrayList<>();

    public ViooItemAd(String type, boolean priority, int percent) {
        this.type = ViooAdType.valueOf(type);
        this.priority = priority;
    }
}
