/*
 * Returns the field-definition builder that the handler's agent creates.
 */
package com.dralatec.traceback.adapters;

public final class FieldDefinitions extends ReflectiveArgs {
   public static AgentBridge.FieldDefBuilder createFieldDefBuilder(AdRequestHandler handler) {
      return handler.getAgent().createFieldDefBuilder();
   }
}
