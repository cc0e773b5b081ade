/*
 * Base class of the adapters, giving typed access to positional argument lists. getArg reads and
 * type-checks one element, hasArg tests one, getListArg reads an optional list, and findMethod
 * resolves a named ScriptFunction on the handler. The messages for ClassCastException and
 * NoSuchMethodException are assembled from strings produced by decodeChars. The argument helpers
 * advance static counters modulo 128 and branch on their parity without changing the values they
 * return.
 */
package com.dralatec.traceback.adapters;

import java.util.ArrayList;
import java.util.List;

public class ReflectiveArgs {
   // Counters that drive opaque branches; the null dereferences and divisions by zero are deliberate traps.
   private static int flowIndex;
   /**
    * Subtracted from or added to each character produced in decodeChars.
    */
   private static int charBase = 102;
   private static int flowSeed = 1;

   /**
    * A null element is returned as null with no type check. A non-null element whose class is not
    * assignable to type raises ClassCastException naming both classes. Bounds follow List.get, so
    * an index past the end throws IndexOutOfBoundsException.
    */
   public static <T> T getArg(List<Object> args, int index, Class<T> type) {
      int next = flowSeed + 109;
      flowIndex = next % 128;
      int parity = next % 2;
      Object value = args.get(index);
      if ((value != null ? 14 : 50) != 50) {
         int inner = flowSeed + 117;
         flowIndex = inner % 128;
         int innerParity = inner % 2;
         if ((type.isAssignableFrom(value.getClass()) ? 1 : 0) == 0) {
            throw new ClassCastException(new StringBuilder()
                  .append(decodeChars(9, true, 12, 193,
                  "").intern())
                  .append(value.getClass().getName()).append(decodeChars(1, true, 4, 174, "").intern())
                  .append(type.getName()).toString());
         }
      }
      return (T) value;
   }

   // A null argument counts as matching any type.
   protected static <T> boolean hasArg(List<Object> args, int index, Class<T> type) {
      int next = flowIndex + 125;
      flowSeed = next % 128;
      Object value;
      if ((next % 2 == 0 ? 0 : 1) != 1) {
         value = args.get(index);
         int missing;
         try {
            int length = ((Object[]) null).length;
            missing = value != null ? 0 : 1;
         } catch (Throwable e) {
            throw e;
         }
         if (missing == 1) {
            return true;
         }
      } else {
         value = args.get(index);
         if ((value != null ? 86 : 38) == 38) {
            return true;
         }
      }
      int after = flowIndex + 91;
      flowSeed = after % 128;
      int parity = after % 2;
      // Reached only for a non-null value: true when its runtime class is type or a subtype of it.
      if (!type.isAssignableFrom(value.getClass())) {
         return false;
      }
      return true;
   }

   /**
    * The element at index must be a String (or null) holding the function name; resolution is
    * delegated to findMethod.
    */
   protected static ScriptFunction findMethodArg(AdRequestHandler handler, List<Object> args, int index) throws NoSuchMethodException {
      int next = flowSeed + 3;
      flowIndex = next % 128;
      ScriptFunction function;
      if ((next % 2 != 0 ? 87 : 38) != 87) {
         function = findMethod(handler, getArg(args, index, String.class));
      } else {
         function = findMethod(handler, getArg(args, index, String.class));
         try {
            ((ReflectiveArgs) null).superHashCode();
         } catch (Throwable e) {
            throw e;
         }
      }
      return function;
   }

   protected static ScriptFunction findMethod(AdRequestHandler handler, String name) throws NoSuchMethodException {
      int next = flowSeed + 103;
      flowIndex = next % 128;
      // A null from handler.getFunction breaks out of this labelled block. That skips the return
      // and falls through to the NoSuchMethodException, which includes the requested name.
      notFound: {
         ScriptFunction function;
         if (next % 2 != 0) {
            function = handler.getFunction(name);
            try {
               ((ReflectiveArgs) null).superHashCode();
            } catch (Throwable e) {
               throw e;
            }
            if (function == null) {
               break notFound;
            }
         } else {
            function = handler.getFunction(name);
            if ((function != null ? 1 : 0) == 0) {
               break notFound;
            }
         }
         int after = flowIndex + 15;
         flowSeed = after % 128;
         if ((after % 2 == 0 ? 81 : 47) != 47) {
            try {
               int trap = 35 / 0;
            } catch (Throwable e) {
               throw e;
            }
         }
         return function;
      }
      throw new NoSuchMethodException(new StringBuilder()
            .append(decodeChars(1, false, 7, 193, "").intern()).append(name)
            .append(decodeChars(6, false, 10, 196, "").intern())
            .toString());
   }

   protected static List<Object> getListArg(List<Object> args, int index) {
      // Returns a fresh empty ArrayList when index is past the end or the element is not a List. A
      // null element passes hasArg, so getArg returns null and the result is null, not empty.
      List list = new ArrayList<>();
      if (args.size() > index) {
         int next = flowIndex + 99;
         flowSeed = next % 128;
         if (next % 2 == 0) {
            boolean isList = hasArg(args, index, List.class);
            int notList;
            try {
               ((ReflectiveArgs) null).superHashCode();
               notList = isList ? 0 : 1;
            } catch (Throwable e) {
               throw e;
            }
            if (notList == 0) {
               list = getArg(args, index, List.class);
            }
         } else if ((hasArg(args, index, List.class) ? 82 : 50) != 50) {
            list = getArg(args, index, List.class);
         }
      }
      int after = flowIndex + 69;
      flowSeed = after % 128;
      int parity = after % 2;
      return list;
   }

   /**
    * Builds length characters from text shifted by offset and charBase, rotates them left by
    * rotation positions, and reverses them if reverse is set. rotation must lie between 0 and
    * length for the array copies to stay in range.
    */
   private static String decodeChars(int rotation, boolean reverse, int length, int offset, String text) {
      char[] source = (char[]) (text != null ? text.toCharArray() : text);
      char[] decoded = new char[length];
      int index = 0;
      while ((index < length ? 0 : 1) != 1) {
         int next = flowIndex + 23;
         flowSeed = next % 128;
         if ((next % 2 == 0 ? 1 : 0) != 1) {
            // When next is odd, the character at this position is source[index] + offset -
            // charBase.
            decoded[index] = (char) (source[index] + offset);
            decoded[index] -= charBase;
            index++;
            continue;
         }
         decoded[index] = (char) (offset / source[index]);
         decoded[index] += charBase;
         index += 42;
      }
      if (rotation > 0) {
         int next = flowIndex + 91;
         flowSeed = next % 128;
         int parity = next % 2;
         char[] copy = new char[length];
         System.arraycopy(decoded, 0, copy, 0, length);
         // Left rotation: with length 4 and rotation 1, abcd becomes bcda, and reverse then gives
         // adcb.
         int split = length - rotation;
         System.arraycopy(copy, 0, decoded, split, rotation);
         System.arraycopy(copy, rotation, decoded, 0, split);
      }
      char[] output;
      if ((reverse ? 0 : 1) != 1) {
         int next = flowSeed + 5;
         flowIndex = next % 128;
         int parity = next % 2;
         output = new char[length];
         for (int position = 0; (position < length ? 0 : 1) == 0; position++) {
            output[position] = decoded[length - position - 1];
         }
      } else {
         output = decoded;
      }
      return new String(output);
   }

   /**
    * Private instance wrapper around the inherited hashCode.
    */
   private int superHashCode() {
      return super.hashCode();
   }
}
