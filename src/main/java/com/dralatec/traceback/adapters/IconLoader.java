package com.dralatec.traceback.adapters;

import android.graphics.drawable.Drawable;

/** The toolbar icons; none is bundled, so the toolbar shows its system icons. */
final class IconLoader {
    private IconLoader() {
    }

    static Drawable loadIcon(int index) {
        return null;
    }
}
