/*
 * A single callback, with no arguments, for a change in connectivity.
 */
package com.dralatec.traceback.adapters;

public interface ConnectivityListener {
    void onConnectivityChanged();
}
