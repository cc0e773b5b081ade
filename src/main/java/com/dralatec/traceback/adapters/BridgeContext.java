/*
 * Declares no methods; Gettable.invoke receives one as its context argument.
 */
package com.dralatec.traceback.adapters;

public interface BridgeContext {
}
