/*
 * Creates its four text views in the constructor and exposes them as package-visible fields, so
 * callers set each text directly; nothing here fills them.
 */
package com.dralatec.traceback.adapters;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A report row: title, name, detail and time, one under another. */
final class RowView extends LinearLayout {
    final TextView titleView;
    final TextView nameView;
    final TextView detailView;
    final TextView timeView;

    RowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The order of these calls fixes the on-screen order, because each addText appends to the
        // bottom of the vertical layout.
        titleView = addText(context);
        nameView = addText(context);
        detailView = addText(context);
        timeView = addText(context);
    }

    /**
     * Creates, attaches and returns the view, so each field refers to a child already in the
     * layout.
     */
    private TextView addText(Context context) {
        TextView view = new TextView(context);
        addView(view);
        return view;
    }
}
