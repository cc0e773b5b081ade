/*
 * Adapts a ScriptFunction to JsonCallback. handle passes the name and JSON as a two-element
 * argument list, together with the stored scope and handler, then casts the function's returned
 * value to JSONObject.
 */
package com.dralatec.traceback.adapters;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

final class JsonInvoker implements JsonCallback {
   private ScriptFunction function;
   private Scope scope;
   private AdRequestHandler handler;

   JsonInvoker(ScriptFunction function, Scope scope, AdRequestHandler handler) {
      this.function = function;
      this.scope = scope;
      this.handler = handler;
   }

   @Override
   public final JSONObject handle(String name, JSONObject json) {
      List args = Arrays.asList(new Object[]{name, json});
      return (JSONObject) this.function.invoke(this.scope, this.handler, args).getValue();
   }
}
