/*
 * Receives an opened ad's errors, its close with a reward flag, and its events.
 */
package com.orange.core;

/**
 * 广告回调
 */
public interface ViooAdListener {
    void onError(String error);

    /**
     * @param isReward true when a rewarded ad was watched to its reward
     */
    void onClose(boolean isReward);

    void onEvent(String event);
}
