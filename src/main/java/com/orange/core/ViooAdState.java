/*
 * Load and show states of an ad; ViooBaseAd.adState starts null.
 */
package com.orange.core;

public enum ViooAdState {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILD,
    DISPLAYING
}
