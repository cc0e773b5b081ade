/*
 * Callback pair signalling a move to the foreground or to the background.
 */
package com.dralatec.traceback.adapters;

public interface ForegroundListener {

    void onForeground();


    void onBackground();
}
