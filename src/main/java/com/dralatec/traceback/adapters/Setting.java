package com.dralatec.traceback.adapters;

final public class Setting {

    /**
     * This is the value of the Setting.
     */

    private String value = "";
    public final String getValue() {
        return value;
    }
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * This is the name of the Setting.
     */

    private String name = decode(2,false,7,0xc4,"").intern();
    public synchronized final String getName() {
        return name;
    }
    public synchronized final void setName(String name) {
        this.name = name;
    }

    /**
     * This is a flag, saying if the Setting is enabled or disabled.
     */

    private boolean enabled = true;
    public final boolean isEnabled() {
        return enabled;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This is a flag, saying if the Setting is active or not.
     */

    private boolean active = true;
    public final boolean isActive() {
        return active;
    }
    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * This is the label of the Setting.
     */

    private String label = null;
    public final String getLabel() {
        return label;
    }
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * This is a flag, saying if the Setting is verbose or not.
     */

    private boolean verbose = false;
    public final boolean isVerbose() {
        return verbose;
    }
    public final void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * This is a flag, saying if the setting is visible or hidden.
     */

    private boolean visible = true;
    public final boolean isVisible() {
        return visible;
    }
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * This is a flag, saying if the Setting is ready.
     */

    private boolean ready = true;
    public final boolean isReady() {
        return ready;
    }
    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    static private int stateOffset = 115;

    // Shifts each char by shift minus stateOffset, then optionally rotates left by rotation places and reverses.
    static private String decode(final int rotation, boolean reverse, int length, final int shift, String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] shifted = new char[length];
        for (int i = 0; i < length; i++) {
            shifted[i] = (char) (chars[i] + shift);
            shifted[i] -= stateOffset;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, shifted, rest, rotation);
            System.arraycopy(copy, rotation, shifted, 0, rest);
        }
        char[] output;
        if (reverse) {
            output = new char[length];
            for (int i = 0; i < length; i++) {
                output[i] = shifted[length - i - 1];
            }
        } else {
            output = shifted;
        }
        return new String(output);
    }
}
