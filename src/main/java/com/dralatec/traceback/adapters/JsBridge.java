package com.dralatec.traceback.adapters;

// Its only implementer, ChromeClientDelegate, cannot load (its static initialiser reads hidden strings): shape only.
final class JsBridge {
    /**
     * Not instantiable; the class only carries the listener interface.
     */
    private JsBridge() {
    }

    interface JsCallbackListener {
    }
}
