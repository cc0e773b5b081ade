/*
 * Static accessors that expose state held by an AdRequestHandler: its connector, context, agent
 * clock, last touch, current activity and SDK version strings. They also return a registry JSON, a
 * new TargetingParams and one constant string built by decode. Each method first advances the
 * shared static counters flowSeed and flowIndex modulo 128 and branches on their parity. On every
 * path the value is read through the same call, so the result depends only on the handler or
 * registry. Call order changes which arm runs, not what is returned, because all methods share the
 * counters.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;
import android.content.Context;

import com.dralatec.traceback.DralatecConnector;

import org.json.JSONObject;

public final class AgentAccessor extends ReflectiveArgs {
   // Counters that drive opaque branches; the null dereferences and divisions by zero are deliberate traps.
   private static int flowSeed = 1;
   private static int flowIndex;
   /**
    * Added to decode's length argument to form the character count, and added to or shifted into
    * table entries when the count is read from a table.
    */
   private static int keyOffset = 123;
   /**
    * Read by decode only when byteTable is null.
    */
   private static short[] shortTable;
   private static byte[] byteTable = {};
   /**
    * Base added to decode's start argument to index byteTable or shortTable.
    */
   private static int tableOffset = 1790557690;
   /**
    * Added to decode's firstChar argument to produce the first output character.
    */
   private static int charOffset = -1068068655;

   public static Object getConnector(AdRequestHandler handler) {
      // The counters are updated before the read. With flowSeed at 1, next is 40, flowIndex
      // becomes 40 and parity is 0, so the first arm runs and returns handler.getConnector().
      int next = flowSeed + 39;
      flowIndex = next % 128;
      int parity = next % 2;
      int zero = 0;
      DralatecConnector connector;
      if ((parity != 0 ? 1 : 0) != 1) {
         connector = handler.getConnector();
      } else {
         connector = handler.getConnector();
         try {
            int length = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
      }
      // flowIndex is advanced again after the read and stored into flowSeed, so consecutive calls
      // walk through different counter values.
      int after = flowIndex + 5;
      flowSeed = after % 128;
      if ((after % 2 == 0 ? 1 : zero) != 0) {
         try {
            ((AgentAccessor) null).superHashCode();
            return connector;
         } catch (Throwable e) {
            throw e;
         }
      }
      return connector;
   }

   public static Object getContext(AdRequestHandler handler) {
      int next = flowIndex + 95;
      flowSeed = next % 128;
      int parity = next % 2;
      // The handler's Context is returned unchanged; the counter arithmetic around it has no
      // effect on the value.
      Context context = handler.getContext();
      int after = flowIndex + 123;
      flowSeed = after % 128;
      if ((after % 2 == 0 ? 1 : 0) != 0) {
         try {
            int length = ((Object[]) null).length;
            return context;
         } catch (Throwable e) {
            throw e;
         }
      }
      return context;
   }

   public static long currentTimeMillis(AdRequestHandler handler) {
      int next = flowIndex + 13;
      flowSeed = next % 128;
      long currentTimeInMilis;
      if ((next % 2 == 0 ? 1 : 0) != 0) {
         // The time comes from the agent's own clock, handler.getAgent().currentTimeInMilis(), not
         // from System.currentTimeMillis().
         currentTimeInMilis = handler.getAgent().currentTimeInMilis();
         try {
            ((AgentAccessor) null).superHashCode();
         } catch (Throwable e) {
            throw e;
         }
      } else {
         currentTimeInMilis = handler.getAgent().currentTimeInMilis();
      }
      return currentTimeInMilis;
   }

   public static JSONObject getLastTouch(AdRequestHandler handler) {
      int next = flowSeed + 5;
      flowIndex = next % 128;
      JSONObject lastTouch;
      // An odd next selects 61 and the second arm; on either arm lastTouch holds the agent's
      // last-touch JSON.
      if ((next % 2 != 0 ? 61 : 98) != 61) {
         lastTouch = handler.getAgent().getLastTouch();
      } else {
         lastTouch = handler.getAgent().getLastTouch();
         try {
            int trap = 89 / 0;
         } catch (Throwable e) {
            throw e;
         }
      }
      int after = flowIndex + 1;
      flowSeed = after % 128;
      if ((after % 2 != 0 ? 0 : 1) != 0) {
         try {
            int length = ((Object[]) null).length;
            return lastTouch;
         } catch (Throwable e) {
            throw e;
         }
      }
      return lastTouch;
   }

   public static Activity getCurrentActivity(AdRequestHandler handler) {
      int next = flowIndex + 9;
      flowSeed = next % 128;
      // An even next maps to 62 and the first arm, an odd next to 72 and the second; both read the
      // agent's current Activity.
      int branch = next % 2 == 0 ? 62 : 72;
      int zero = 0;
      Activity currentActivity;
      if (branch != 72) {
         currentActivity = handler.getAgent().getCurrentActivity();
         try {
            int trap = 80 / 0;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         currentActivity = handler.getAgent().getCurrentActivity();
      }
      int after = flowIndex + 43;
      flowSeed = after % 128;
      if ((after % 2 != 0 ? 1 : zero) != 0) {
         return currentActivity;
      }
      try {
         ((AgentAccessor) null).superHashCode();
         return currentActivity;
      } catch (Throwable e) {
         throw e;
      }
   }

   public static TargetingParams newTargetingParams() {
      // The TargetingParams is constructed before any counter update, so each call returns a new
      // instance.
      TargetingParams params = new TargetingParams();
      int next = flowSeed + 3;
      flowIndex = next % 128;
      if ((next % 2 != 0 ? 39 : 34) != 39) {
         return params;
      }
      try {
         int trap = 60 / 0;
         return params;
      } catch (Throwable e) {
         throw e;
      }
   }

   public static String getSdkVersion(AdRequestHandler handler) {
      int next = flowIndex + 67;
      flowSeed = next % 128;
      int parity = next % 2;
      // Reads the version string from the handler's connector; getFullSdkVersion below reads the
      // full form from the same connector.
      String version = handler.getConnector().getSdkVersion();
      int after = flowIndex + 99;
      flowSeed = after % 128;
      int afterParity = after % 2;
      return version;
   }

   public static String getFullSdkVersion(AdRequestHandler handler) {
      int next = flowIndex + 109;
      flowSeed = next % 128;
      int parity = next % 2;
      String fullSdkVersion = handler.getConnector().getFullSdkVersion();
      int after = flowIndex + 13;
      flowSeed = after % 128;
      int afterParity = after % 2;
      return fullSdkVersion;
   }

   public static String getConstant() {
      int next = flowSeed + 27;
      flowIndex = next % 128;
      int parity = next % 2;
      // decode builds the string from the static tables using these fixed arguments; intern() maps
      // equal results to one pooled String instance.
      String value = decode((byte) 0, 1068068708, (short) 18, -124, -1790557690).intern();
      int after = flowSeed + 37;
      flowIndex = after % 128;
      if ((after % 2 != 0 ? 87 : 50) != 50) {
         try {
            ((AgentAccessor) null).superHashCode();
            return value;
         } catch (Throwable e) {
            throw e;
         }
      }
      return value;
   }

   public static JSONObject getRegistryJson() {
      int next = flowIndex + 93;
      flowSeed = next % 128;
      int parity = next % 2;
      // Takes no handler: the JSON comes from the AgentRegistry singleton returned by
      // getInstance().
      JSONObject object = AgentRegistry.getInstance().getJson();
      int after = flowIndex + 35;
      flowSeed = after % 128;
      if ((after % 2 == 0 ? 0 : 1) != 0) {
         return object;
      }
      try {
         int trap = 10 / 0;
         return object;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Emits count characters starting with firstChar + charOffset; each later character is derived
    * from the previous one and a table entry at a moving position.
    */
   private static String decode(byte mask, int firstChar, short delta, int length, int start) {
      StringBuilder builder = new StringBuilder();
      // count is the number of characters to emit; a sum of exactly -1 means the count is read
      // from a table entry instead.
      int count = length + keyOffset;
      int tweak = 0;
      int index = 1;
      int fromTable;
      if ((count == -1 ? 0 : 1) != 1) {
         fromTable = 1;
      } else {
         int next = flowIndex + 115;
         flowSeed = next % 128;
         int parity = next % 2;
         fromTable = 0;
      }
      // When the count comes from a table, byteTable is preferred and shortTable is used only if
      // byteTable is null.
      if (fromTable != 0) {
         if (byteTable != null) {
            int next = flowSeed + 83;
            flowIndex = next % 128;
            // An even next adds keyOffset to the entry, an odd next shifts the entry left by
            // keyOffset; the byte cast keeps count between -128 and 127.
            count = (byte) ((next % 2 != 0 ? 0 : 1) != 0 ? byteTable[tableOffset + start] + keyOffset : byteTable[tableOffset + start] << keyOffset);
         } else {
            count = (short) (shortTable[tableOffset + start] + keyOffset);
         }
      }
      // A count of zero or less yields an empty string.
      if (count > 0) {
         // position starts at tableOffset + start + count - 2, plus one through tweak when the
         // count came from a table.
         int base = start + count - 2 + tableOffset;
         if ((fromTable != 0 ? 76 : 86) != 86) {
            int next = flowIndex + 79;
            flowSeed = next % 128;
            if (next % 2 == 0) {}
            tweak = 1;
         }
         int position = base + tweak;
         char c = (char) (firstChar + charOffset);
         builder.append(c);
         while (index < count) {
            int next = flowIndex + 73;
            flowSeed = next % 128;
            int parity = next % 2;
            byte[] bytes = byteTable;
            int nextPosition;
            int value;
            short step;
            // With byteTable present, an odd inner counter moves position forward by 13 and
            // subtracts the entry's remainder by delta ORed with mask. An even counter moves back
            // one entry and adds (entry + delta) XOR mask.
            if (bytes != null) {
               int inner = flowSeed + 17;
               flowIndex = inner % 128;
               if (inner % 2 != 0) {
                  nextPosition = position + 13;
                  value = c - ((byte) (bytes[position] % delta) | mask);
               } else {
                  nextPosition = position - 1;
                  step = (byte) (bytes[position] + delta);
                  value = c + (step ^ mask);
               }
            } else {
               short[] shorts = shortTable;
               // Without byteTable, shortTable entries are used the same way as the even byte
               // path: step back one entry and add (entry + delta) XOR mask.
               nextPosition = position - 1;
               step = (short) (shorts[position] + delta);
               value = c + (step ^ mask);
            }
            // The cast back to char makes each value wrap within 16 bits.
            c = (char) value;
            position = nextPosition;
            builder.append(c);
            index++;
            int tail = flowSeed + 95;
            flowIndex = tail % 128;
            int tailParity = tail % 2;
         }
      }
      return builder.toString();
   }

   /**
    * Private instance wrapper around the inherited hashCode.
    */
   private int superHashCode() {
      return super.hashCode();
   }
}
