/*
 * Checks the report UI pieces: TwoLineAdapter rows of key and value, HistoryAdapter rows built
 * from breadcrumbs with view reuse, ToolbarView's buttons and listeners, and the ripple button
 * background. Views are built on the application context, with a FrameLayout as the parent passed
 * to getView.
 */
package com.dralatec.traceback.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void twoLineAdapterShowsValueOverKey() {
        KeyValuePairs pairs = new KeyValuePairs(new ArrayList<>(Arrays.asList("k1", "k2")),
                new ArrayList<>(Arrays.asList("v1", "v2")));
        TwoLineAdapter adapter = new TwoLineAdapter(context, pairs);
        assertEquals(2, adapter.getCount());
        // Row 1 puts the value in the main line and the key in the second.
        View row = adapter.getView(1, null, parent);
        assertEquals("v2", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("k2", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // Rows are display-only: no item is enabled and the row takes no clicks.
        assertFalse(adapter.areAllItemsEnabled());
        assertFalse(row.isClickable());
    }

    @Test
    public void historyAdapterFillsARowPerCrumb() {
        // A fixed instant; both sides format it with the same default formats and zone, so the
        // comparison holds in any time zone.
        long time = 1_700_000_000_000L;
        List<Breadcrumb> crumbs = Arrays.asList(new Breadcrumb("Main", "home screen", "", time, null),
                new Breadcrumb("Other", "", "", time, null));
        HistoryAdapter adapter = new HistoryAdapter(context, crumbs);
        RowView row = (RowView) adapter.getView(0, null, parent);
        assertEquals("Main", row.titleView.getText().toString());
        // The lower-case name is shown in title case.
        assertEquals("Home Screen", row.nameView.getText().toString());
        // An empty detail shows non-empty placeholder text, reused below for the second crumb's
        // empty name.
        String placeholder = row.detailView.getText().toString();
        assertFalse(placeholder.isEmpty());
        String timeText = row.timeView.getText().toString();
        assertTrue(timeText.startsWith(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date(time))));
        assertTrue(timeText.endsWith(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(time))));

        RowView reused = (RowView) adapter.getView(1, row, parent);
        // Passing the row as the convert view returns that same row, rebound to the second crumb.
        assertEquals(row, reused);
        assertEquals("Other", reused.titleView.getText().toString());
        assertEquals(placeholder, reused.nameView.getText().toString());
    }

    @Test
    public void toolbarMinimisesExpandsErasesAndHides() {
        ToolbarView toolbar = new ToolbarView(context);
        final List<String> events = new ArrayList<>();
        toolbar.setOnMinimizeListener(new MinimizeListener() {
            @Override
            public void minimize() {
                events.add("minimize");
            }

            @Override
            public void expand() {
                events.add("expand");
            }
        });
        toolbar.setOnEraseButtonClicked(v -> events.add("erase"));
        toolbar.setOnTouchListener((v, e) -> events.add("touch"));
        View crop = toolbar.getChildAt(0);
        View delete = toolbar.getChildAt(1);
        View next = toolbar.getChildAt(2);

        next.performClick();
        // Each click adds 180 degrees and alternates the callback: the first gives minimize at
        // 180, the second expand at 360, with no reset to 0.
        assertEquals(180f, next.getRotation(), 0f);
        next.performClick();
        assertEquals(360f, next.getRotation(), 0f);
        delete.performClick();
        // A touch on the child reaches the listener set on the toolbar, and its true result is
        // returned.
        assertTrue(crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertEquals(Arrays.asList("minimize", "expand", "erase", "touch"), events);

        crop.setX(10);
        delete.setX(100);
        // Buttons left of the given x are hidden: crop at 10 is left of 50 and goes, delete at 100
        // stays; at 5 crop shows again.
        toolbar.updateButtonVisibility(50);
        assertEquals(View.GONE, crop.getVisibility());
        assertEquals(View.VISIBLE, delete.getVisibility());
        toolbar.updateButtonVisibility(5);
        assertEquals(View.VISIBLE, crop.getVisibility());

        // The red shape is the drawn content, not only the ripple's mask.
        RippleDrawable background = (RippleDrawable) ButtonDrawables.createBackground();
        assertTrue(background.getDrawable(0) instanceof ShapeDrawable);
        assertNull(background.findDrawableByLayerId(android.R.id.mask));
        // The delete button carries a background drawable.
        assertNotEquals(null, delete.getBackground());
    }
}
