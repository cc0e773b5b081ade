/*
 * Static adapters that bind a target through the handler's agent. invokeAsync reads the target, a
 * QueryBuilder and optional extras from args. It builds a binding whose predicate tests each
 * AdFactory with the query's options and returns the agent's result. invokeSync unwraps that
 * factory's value.
 */
package com.dralatec.traceback.adapters;

import java.util.List;

public final class AsyncCalls extends ReflectiveArgs {
   public static <T> AdFactory<T> invokeAsync(final Scope scope, final AdRequestHandler handler, List<Object> args) {
      Object target = getArg(args, 0, Object.class);
      final QueryBuilder query = getArg(args, 1, QueryBuilder.class);
      final List extras = getListArg(args, 2);
      // A null QueryBuilder yields null, and invokeSync then returns null as well.
      if (query != null) {
         BindingTarget binding = query.build(new Predicate() {
            @Override
            public final boolean test(AdFactory factory) {
               return query.getOptions().matches(factory, scope, handler, extras);
            }
         });
         return handler.getAgent().bind(target, binding);
      }
      return null;
   }

   public static Object invokeSync(Scope scope, AdRequestHandler handler, List<Object> args) {
      AdFactory factory = invokeAsync(scope, handler, args);
      return null != factory ? factory.getValue() : null;
   }
}
