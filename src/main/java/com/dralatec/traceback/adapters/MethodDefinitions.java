/*
 * Returns the method-definition builder that the handler's agent creates.
 */
package com.dralatec.traceback.adapters;

public final class MethodDefinitions extends ReflectiveArgs {
   public static MethodDef.MethodDefBuilder createMethodDefBuilder(AdRequestHandler handler) {
      return handler.getAgent().createMethodDefBuilder();
   }
}
