/*
 * Receives whether a channel ad manager built its ads from the data.
 */
package com.orange.core;

/**
 * 广告管理器初始化回调
 */
public interface ViooInitListener {
    void initResult(boolean isSuccess);
}
