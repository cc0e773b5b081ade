package com.dralatec.traceback.adapters;

import android.content.Context;
import android.view.View;

// Every FeedbackDialog dies at a hidden-string decode in its constructor: shape only.
final class FeedbackView extends View {
    private final ItemCallback callback;

    FeedbackView(Context context, ItemCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Does nothing with the item, and the stored callback is never called from this class.
     */
    void show(Breadcrumb item) {
    }
}
