/*
 * Turns a JSON config into a report parser and a response filter, then feeds incoming JSON events
 * through them and posts each result as a row to an overlay view placed in the host Activity's
 * content view. Call attach before dispatchReport, because events that arrive while no view exists
 * are dropped rather than queued. Choosing a row opens an alert dialog that lists the row's
 * key/value pairs. The Activity field set by attach and cleared by detach decides whether that
 * dialog can open at all.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONObject;

/** Wires {@link ReportParser} + {@link FeedbackView} into a live Activity. */
public final class FeedbackDialog implements ItemCallback {
    private ReportParser reportBuilder;
    private Activity activity;
    FeedbackView feedbackView;
    private ResponseFilter visibilityChecker;

    /**
     * Fills the static fields that decryptString reads; the static block calls this first, before
     * any method can build a string.
     */
    static void initStatics() {
        decryptOffset = 45;
        decryptBytes = new byte[]{};
        decryptBase = 742701384;
        decryptCharBase = -931953765;
    }

    private static int decryptOffset;
    private static byte[] decryptBytes;
    private static short[] decryptShorts;
    private static int decryptBase;
    private static int decryptCharBase;

    static {
        initStatics();
        // Bound to the main looper, so Runnables posted from any thread run on the UI thread,
        // where views may be touched.
        mainHandler = new Handler(Looper.getMainLooper());
    }
    private static Handler mainHandler;

    public FeedbackDialog(JSONObject cfgPayload) {
        RemoteConfig cfg = new RemoteConfig(cfgPayload);
        reportBuilder = new ReportParser(cfg);
        visibilityChecker = new ResponseFilter(cfg);
    }

    /**
     * Parsing and building the row happen on the caller's thread; only the call to show is moved
     * to the main thread.
     */
    public final void dispatchReport(JSONObject rawEvent) {
        // When the filter is not in exclude mode, every event passes; in exclude mode, only events
        // the filter matches are kept.
        if (visibilityChecker.isExclude() && !visibilityChecker.matches(rawEvent)) {
            rawEvent = null;
        }

        if (rawEvent != null) {
            final ReportData snapshot = reportBuilder.parse(rawEvent);
            // The event has already been parsed here, but with no view yet attached the result is
            // discarded.
            if (feedbackView == null) {
                return;
            }
            final Breadcrumb row = new Breadcrumb(snapshot.name, snapshot.message, snapshot.title, snapshot.timestamp, snapshot.deviceInfo);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    feedbackView.show(row);
                }
            });
        }
    }

    /**
     * The host is stored before any early return, so a dialog can open even when no view was
     * added.
     */
    public final void attach(Activity host) {
        activity = host;
        ViewGroup content = null;
        if (host != null) {
            content = (ViewGroup) host.findViewById(android.R.id.content);
        }
        if (content == null) {
            return;
        }
        // Nothing is added when the content view already holds a view carrying this tag.
        if (content.findViewWithTag((decryptString((byte) 0, 931953841, (short) -3, -46, -742701384)).intern()) != null) {
            return;
        }
        // One view is created per instance and reused across activities; it must leave its old
        // parent first, because a View with a parent cannot be added elsewhere.
        if (feedbackView == null) {
            feedbackView = new FeedbackView(content.getContext(), this);
        }
        final ViewGroup parent = (ViewGroup) feedbackView.getParent();
        if (parent != null) {
            parent.removeView(feedbackView);
        }
        content.addView(feedbackView);
    }

    /**
     * Clears the activity whatever host is passed, so onItemChosen stops opening dialogs; the view
     * object is kept for a later attach.
     */
    public final void detach(Activity host) {
        activity = null;
        ViewGroup content = host != null ? (ViewGroup) host.findViewById(android.R.id.content) : null;
        if (feedbackView != null && content != null) {
            content.removeView(feedbackView);
        }
    }

    @Override
    public final void onItemChosen(Breadcrumb breadcrumb) {
        if (activity == null) {
            return;
        }
        final KeyValuePairs body = breadcrumb.getOwner();
        final TwoLineAdapter inside = new TwoLineAdapter(activity, body);
        // The only button does nothing but close the dialog.
        android.content.DialogInterface.OnClickListener cl = new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        int style;
        // Uses the Material light alert theme on Lollipop and later and the device-default light
        // dialog theme on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            style = android.R.style.Theme_Material_Light_Dialog_Alert;
        } else {
            style = android.R.style.Theme_DeviceDefault_Light_Dialog;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, style);
        // A null listener together with the non-clickable list below makes the rows display-only.
        builder.setAdapter(inside, null);
        final AlertDialog dlg = builder.create();
        dlg.setTitle((decryptString((byte) 0, 931953834, (short) -5, -46, -742701368)).intern());
        dlg.setCancelable(true);
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, (decryptString((byte) 0, 931953832, (short) 16, -46, -742701358)).intern(), cl);
        dlg.getListView().setDivider(new ColorDrawable(0xffcccccc));
        dlg.getListView().setClickable(false);
        // The height is set after setDivider so the drawable's own height does not override the
        // 1px line.
        dlg.getListView().setDividerHeight(1);
        dlg.getListView().setItemsCanFocus(false);
        // A transparent selector keeps rows from showing a press highlight.
        dlg.getListView().setSelector(new ColorDrawable(0x00000000));

        dlg.show();
    }

    /** Decodes an obfuscated string constant from the delta table. */
    private static String decryptString(byte xorMask, int charBase, short delta, int lengthHint, int offset) {
        StringBuilder out = new StringBuilder();
        int length = lengthHint + decryptOffset;
        boolean fromTable = length == -1;

        if (fromTable) {
            if (decryptBytes != null) {
                length = (byte) (decryptBytes[decryptBase + offset] + decryptOffset);
            } else {
                length = (short) (decryptShorts[decryptBase + offset] + decryptOffset);
            }
        }

        if (length > 0) {
            int index = offset + length - 2 + decryptBase + (fromTable ? 1 : 0);
            char current = (char) (charBase + decryptCharBase);
            out.append(current);
            for (int n = 1; n < length; ++n) {
                short step;
                if (decryptBytes != null) {
                    step = (byte) (decryptBytes[index] + delta);
                } else {
                    step = (short) (decryptShorts[index] + delta);
                }
                --index;
                current += step ^ xorMask;
                out.append(current);
            }
        }

        return out.toString();
    }
}
