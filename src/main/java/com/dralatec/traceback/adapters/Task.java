/*
 * A single action taking no arguments and returning nothing.
 */
package com.dralatec.traceback.adapters;

public interface Task {
    void invoke();
}
