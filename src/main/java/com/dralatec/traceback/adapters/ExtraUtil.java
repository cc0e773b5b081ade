/*
 * Thin static adapters. One asks the handler's agent whether the JSONObject in args[0] has an
 * impression extra; the other returns the handler's current JSON.
 */
package com.dralatec.traceback.adapters;

import java.util.List;

import org.json.JSONObject;

public final class ExtraUtil extends ReflectiveArgs {
   public static boolean hasImpExtra2(AdRequestHandler handler, List<Object> args) {
      return handler.getAgent().hasImpExtra(getArg(args, 0, JSONObject.class));
   }

   public static JSONObject currentJsonOf(AdRequestHandler handler) {
      return handler.getCurrentJson();
   }
}
