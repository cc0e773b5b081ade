package com.dralatec.traceback.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Custom ArrayAdapter that displays key-value pairs in a two-line format.
 * First line shows the value (black), second line shows the key (gray).
 * Reports that not all items are enabled.
 * 
 */
public final class TwoLineAdapter extends ArrayAdapter {
    // Holder object for view recycling optimization
    static final class ItemHolder {
        TextView titleView;      // Shows the value (primary text)
        TextView subtitleView;   // Shows the key (secondary text)
    }

    private ArrayList<String> titles;         // Primary text (values)
    private ArrayList<String> subtitles;      // Secondary text (keys)
    private LayoutInflater inflater;          // For creating view instances
    private ItemHolder holder;                // Reusable view holder instance

    public TwoLineAdapter(Context context, KeyValuePairs source) {
        // Initialize with simple_list_item_2 as base layout
        super(context, android.R.layout.simple_list_item_2, source.getKeys());
        titles = source.getValues();
        subtitles = source.getKeys();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View resultView = convertView;

        // Create new view if needed (view recycling pattern)
        if (resultView == null) {
            resultView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);

            // The holder field is reassigned on every call and only used within it.
            holder = new ItemHolder();
            holder.titleView = (TextView) resultView.findViewById(android.R.id.text1);
            holder.subtitleView = (TextView) resultView.findViewById(android.R.id.text2);

            resultView.setTag(holder);
        } else {
            // Recycle existing view
            holder = (ItemHolder) resultView.getTag();
        }

        // Setup primary text (value) - top line (black, 16sp)
        holder.titleView.setText(titles.get(position));
        holder.titleView.setTextColor(Color.BLACK);
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

        // Setup secondary text (key) - bottom line (gray, 12sp)
        holder.subtitleView.setText(subtitles.get(position));
        holder.subtitleView.setTextColor(Color.GRAY);
        holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);

        // Disable item clickability
        resultView.setClickable(false);

        return resultView;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }
}
