package com.dralatec.traceback.adapters;

/** Serves as the lock of the field scans. */
final class ViewScraper {
    /**
     * The constructor is private and the class has no members, so only the class object exists to
     * synchronize on.
     */
    private ViewScraper() {
    }
}
