package com.dralatec.traceback.adapters;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The chain of fields from a search root to its position: one frame per container entered. */
final class FieldPath {
    private final List<List<Field>> frames = new ArrayList<>();

    /**
     * Starts with one empty frame, so push and pop work before any enter.
     */
    FieldPath() {
        enter();
    }

    List<List<Field>> paths() {
        return frames;
    }

    void push(Field field) {
        top().add(field);
    }

    void pop(Field field) {
        List<Field> top = top();
        // Removes the last occurrence, so the innermost copy of a repeated field goes first. A
        // field that is absent makes remove(-1) throw IndexOutOfBoundsException.
        top.remove(top.lastIndexOf(field));
    }

    void enter() {
        frames.add(new ArrayList<Field>());
    }

    void exit() {
        // Exiting the first frame leaves the list empty, and top() then throws.
        frames.remove(frames.size() - 1);
    }

    private List<Field> top() {
        return frames.get(frames.size() - 1);
    }
}
