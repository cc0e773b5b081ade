package com.dralatec.traceback.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Custom adapter for displaying Breadcrumb items in a list view.
 * Handles text formatting for paths, hashes and timestamps.
 * 
 */
public final class HistoryAdapter extends ArrayAdapter<Breadcrumb> {

    // Key used to decode the obfuscated string literals
    private static long decodeKey = 4818269262313225421L;

    // Simple view holder pattern to improve list performance
    public final class RowHolder {
        private TextView titleView;
        private TextView nameView;
        private TextView detailView;
        private TextView timeView;
    }

    public HistoryAdapter(Context context, List<Breadcrumb> crumbs) {
        super(context, 0, crumbs);
    }

    @Override
    public final View getView(int index, View row, ViewGroup parent) {
        // Get the current item from adapter
        Breadcrumb item = getItem(index);
        RowHolder holder;

        // Create new row view if not being recycled
        if (row == null) {
            holder = new RowHolder();
            RowView newRow = new RowView(getContext());
            row = newRow;
            
            // Store view references in holder for quick access
            holder.titleView = newRow.titleView;
            holder.nameView = newRow.nameView;
            holder.detailView = newRow.detailView;
            holder.timeView = newRow.timeView;
            
            row.setTag(holder);
        } else {
            // Reuse existing views
            holder = (RowHolder) row.getTag();
        }

        // Null check to avoid crashes
        if (item != null) {
            // Process path and hash by cleaning and formatting
            String path = capitalizeWords(sanitize(item.getPath()));
            String hash = capitalizeWords(sanitize(item.getHash()));
            String name = item.getName();
            
            // Format timestamp as readable date/time
            long timestamp = item.getTimestamp();
            // Uses the device's default time zone and locale.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            String datePart = dateFormat.format(calendar.getTime());
            
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
            String timePart = timeFormat.format(calendar.getTime());
            
            // Combine time and date with a separator
            String timeText = timePart + decode("\u07f7\ufb1a").intern() + datePart;

            // Apply the formatted values to views
            holder.titleView.setText(name);
            holder.nameView.setText(path);
            holder.detailView.setText(hash);
            holder.timeView.setText(timeText);
        }

        return row;
    }

    // Replaces a separator in the text and provides a fallback if empty
    private static String sanitize(String path) {
        // Empty or null input is given a fixed placeholder before capitalizing.
        if (TextUtils.isEmpty(path)) {
            return decode("\u37d5\ucb4b\u9328\u5bfd\u23d4\ueba8\ub272").intern();
        }
        return path.replace(decode("\u856d\u79ff").intern(), decode("\u07f7\ufb1a").intern());
    }

    // Capitalizes the first letter of each word in the given text
    // Words are separated by spaces
    private static String capitalizeWords(String text) {
        // Only a space counts as a separator, so words after tabs or other punctuation stay as
        // they are; the first char is always uppercased.
        if (TextUtils.isEmpty(text)) return text;
        
        char[] chars = text.toCharArray();
        char previousChar = ' ';
        
        for (int i = 0; i < chars.length; i++) {
            // Convert to uppercase at the start or after a space
            if (previousChar == ' ') {
                chars[i] = Character.toUpperCase(chars[i]);
            }
            previousChar = chars[i];
        }
        
        return new String(chars);
    }

    // Decodes an obfuscated string literal
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (int) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(decoded);
    }
}
