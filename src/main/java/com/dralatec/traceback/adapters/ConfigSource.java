/*
 * Declares no methods; BaseConfig.init stores one as a section's source.
 */
package com.dralatec.traceback.adapters;

public interface ConfigSource {
}
