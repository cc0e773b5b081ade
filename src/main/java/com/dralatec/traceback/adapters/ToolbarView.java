package com.dralatec.traceback.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Custom toolbar view with three control buttons:
 * 
 * 1. Crop - Forwards its touch events to the touch listener
 * 2. Delete - Forwards its clicks to the erase listener
 * 3. Minimize - Toggles between minimized and expanded state
 * 
 */
public final class ToolbarView extends RelativeLayout
        implements View.OnClickListener, View.OnTouchListener {

    // Button references
    private ImageButton cropButton;
    private ImageButton deleteButton;
    private ImageButton nextButton;

    // Callback interfaces
    private MinimizeListener minimizeListener;
    private View.OnClickListener eraseClickListener;
    private View.OnTouchListener touchListener;

    // State tracking
    private boolean minimized = false;

    public ToolbarView(Context context) {
        super(context);

        // Convert 8dp and 16dp to pixels
        int baseSpacing = (int) (8 * getContext().getResources()
                .getDisplayMetrics().density + 0.5f);
        int sideSpacing = (int) (16 * getContext().getResources()
                .getDisplayMetrics().density + 0.5f);

        // Create first button - crop functionality
        cropButton = createButton(0, android.R.drawable.ic_menu_crop,
                baseSpacing, sideSpacing,
                RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.CENTER_VERTICAL);
        // The crop button gets a touch listener, not a click listener, so it passes raw gestures
        // through to touchListener.
        cropButton.setOnTouchListener(this);

        // Create second button - erase
        deleteButton = createButton(1, android.R.drawable.ic_menu_delete,
                baseSpacing, sideSpacing,
                RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.CENTER_VERTICAL);
        deleteButton.setOnClickListener(this);

        // Create third button - minimize toolbar
        nextButton = createButton(2, android.R.drawable.ic_media_next,
                baseSpacing, sideSpacing,
                RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.CENTER_VERTICAL);
        
        final ToolbarView toolbar = this;
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View buttonView) {
                if (toolbar.minimizeListener != null) {
                    // Handle expand/minimize state toggle
                    if (toolbar.minimized) {
                        toolbar.minimizeListener.expand();
                        toolbar.minimized = false;
                    } else {
                        toolbar.minimizeListener.minimize();
                        toolbar.minimized = true;
                    }
                }
                
                // Rotate the button to indicate state change
                buttonView.setRotation(buttonView.getRotation() + 180);
            }
        });

        // Add buttons to the layout
        addView(cropButton);
        addView(deleteButton);
        addView(nextButton);
        setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }

    public final void setOnMinimizeListener(MinimizeListener listener) {
        minimizeListener = listener;
    }

    @Override
    public final void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public final void setOnEraseButtonClicked(OnClickListener listener) {
        eraseClickListener = listener;
    }

    // Creates a styled button with the specified properties
    private ImageButton createButton(int iconIndex, int defaultIcon, int padding, int margin,
                                     int... rules) {
        ImageButton btn = new ImageButton(getContext());
        
        // Generate unique ID (Android 17+ has built-in support, fallback to hash)
        int id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? View.generateViewId() : btn.hashCode();
        btn.setId(id);

        // Configure layout parameters
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;

        // Apply the first two layout rules
        for (int i = 0; i < 2; i++) {
            params.addRule(rules[i]);
        }
        
        btn.setLayoutParams(params);

        // Set uniform padding in all directions
        btn.setPadding(padding, padding, padding, padding);

        // Attempt to load custom icon, fallback to system icon if not available
        Drawable customIcon = IconLoader.loadIcon(iconIndex);
        if (customIcon != null) {
            btn.setImageDrawable(customIcon);
        } else {
            btn.setImageResource(defaultIcon);
        }

        // Apply background with version compatibility
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn.setBackground(ButtonDrawables.createBackground());
        } else {
            btn.setBackgroundDrawable(ButtonDrawables.createBackground());
        }

        return btn;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Pass touch events to registered listener
        if (touchListener != null) {
            return touchListener.onTouch(view, event);
        }
        return false;
    }

    // Hides the crop and delete buttons once the given x position reaches them
    public final void updateButtonVisibility(float panPosition) {
        if (panPosition >= cropButton.getX()) {
            cropButton.setVisibility(View.GONE);
        } else {
            cropButton.setVisibility(View.VISIBLE);
        }
        
        if (panPosition >= deleteButton.getX()) {
            deleteButton.setVisibility(View.GONE);
            return;
        }
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View clickedView) {
        // Forward click events to registered listener
        if (eraseClickListener != null) {
            eraseClickListener.onClick(clickedView);
        }
    }
}
