package com.dralatec.traceback.adapters;

// Callback interface for reporting item selection events
public interface ItemCallback {
    /**
     * Called with the breadcrumb the user picked.
     */
    void onItemChosen(Breadcrumb item);
}
