package com.dralatec.traceback.adapters;

import android.content.Context;

// Its methods are called only from lifecycle callbacks that throw at a hidden-string decode first: shape only.
final class ForegroundDetectorLegacy extends SessionTracker {
    private final Context context;
    private final ForegroundListener listener;

    /**
     * Only stores its arguments. Nothing is registered or started at construction.
     */
    ForegroundDetectorLegacy(Context context, ForegroundListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
