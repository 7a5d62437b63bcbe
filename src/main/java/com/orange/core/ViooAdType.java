/*
 * Matched by valueOf, so strings in the settings must match exactly, case included.
 */
package com.orange.core;

/**
 * Position types (REWARD, INTERSTITIAL, BANNER) and ad types, as the settings data names them.
 */
public enum ViooAdType {
    REWARD,
    INTERSTITIAL,
    BANNER,
    IMAGE_INTERS,
    VIDEO_INTERS,
    NATIVE_INTERS
}
