/*
 * Encodes everything, and may throw UnsupportedEncodingException.
 */
package com.dralatec.traceback.adapters;

import java.io.UnsupportedEncodingException;

public interface ThrowingEncoder {
    void encodeAll() throws UnsupportedEncodingException;
}
