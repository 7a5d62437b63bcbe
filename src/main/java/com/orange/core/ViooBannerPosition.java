/*
 * Slots a banner can be shown in; ViooBaseAd.position defaults to Vioo_bottom.
 */
package com.orange.core;

/**
 * Banner slots of banner_layout.
 */
public enum ViooBannerPosition {
    Vioo_Top,
    Vioo_bottom,
    Vioo_lacdscape_left_top,
    Vioo_lacdscape_center_top,
    Vioo_lacdscape_right_top,
    Vioo_lacdscape_left_bottom,
    Vioo_lacdscape_center_bottom,
    Vioo_lacdscape_right_bottom
}
