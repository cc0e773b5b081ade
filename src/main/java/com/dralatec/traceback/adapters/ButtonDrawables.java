package com.dralatec.traceback.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;

import java.util.Arrays;

/**
 * Utility class that provides button background drawables with version compatibility.
 * Uses modern RippleDrawable for Lollipop+ and falls back to StateListDrawable
 * for older Android versions.
 * 
 */
public final class ButtonDrawables {

    public static Drawable createBackground() {
        // === Modern implementation for Lollipop and above ===
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Create ripple effect with dark gray color
            ColorStateList rippleColor = ColorStateList.valueOf(Color.DKGRAY);
            
            // Create rounded rectangle shape with 3px corner radius
            float cornerRadius = 3f;
            // Eight radii cover the x and y values of each of the four corners.
            float[] cornerRadii = new float[8];
            Arrays.fill(cornerRadii, cornerRadius);
            
            // Create the rounded shape
            RoundRectShape roundedShape = 
                    new RoundRectShape(cornerRadii, null, null);
            
            // Wrap shape in ShapeDrawable
            ShapeDrawable fillDrawable = 
                    new ShapeDrawable(roundedShape);
            fillDrawable.getPaint().setColor(Color.RED);
            
            // Combine ripple effect with shape
            return new RippleDrawable(rippleColor, fillDrawable, null);
        }

        // === Legacy implementation for pre-Lollipop ===
        // Create state-based drawable for different button states
        StateListDrawable stateDrawable = new StateListDrawable();
        
        // Add dark gray color for pressed state
        stateDrawable.addState(
                new int[]{android.R.attr.state_pressed},
                new ColorDrawable(Color.DKGRAY));
        
        // Add dark gray color for focused state
        stateDrawable.addState(
                new int[]{android.R.attr.state_focused},
                new ColorDrawable(Color.DKGRAY));
        
        // Add dark gray color for activated state
        stateDrawable.addState(
                new int[]{android.R.attr.state_activated},
                new ColorDrawable(Color.DKGRAY));
        
        // Add red color for default/normal state
        stateDrawable.addState(
                new int[]{}, // Empty array matches any state
                new ColorDrawable(Color.RED));
        
        return stateDrawable;
    }
}
