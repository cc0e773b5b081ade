package com.dralatec.traceback.adapters;

import java.util.List;

import org.json.JSONObject;

public final class ErrorReporter extends ReflectiveArgs {
   // Counters that drive opaque branches.
   private static int flowSeed = 1;
   private static int flowIndex;
   private static char key = '\u0001';
   private static char[] alphabet = {':'};

   public static Object reportError(AdRequestHandler handler, List<Object> args) {
      String message = getArg(args, 0, String.class);
      StringBuilder builder = new StringBuilder().append(handler.getIntegrationName());
      int one = 1;
      String errorId = builder.append(decode((byte) 27, "", 1).intern()).append(Integer.toHexString(message.hashCode())).toString();
      Throwable error = getArg(args, 1, Throwable.class);
      if (args.size() > 2) {
         int next = flowSeed + 27;
         flowIndex = next % 128;
         int parity = next % 2;
         JSONObject extra;
         boolean flag;
         if (hasArg(args, 2, JSONObject.class)) {
            extra = getArg(args, 2, JSONObject.class);
            if ((args.size() <= 3 ? 0 : one) != 0) {
               int inner = flowSeed + 23;
               flowIndex = inner % 128;
               if ((inner % 2 != 0 ? 57 : 86) != 86 ? (hasArg(args, 4, Boolean.class) ? 50 : 27) != 27
                     : (hasArg(args, 3, Boolean.class) ? 5 : 80) == 5) {
                  flag = getArg(args, 3, Boolean.class).booleanValue();
               } else {
                  flag = false;
               }
            } else {
               flag = false;
            }
         } else if (hasArg(args, 2, Boolean.class)) {
            flag = getArg(args, 2, Boolean.class).booleanValue();
            extra = null;
         } else {
            extra = null;
            flag = false;
         }
         handler.getAgent().sendErrorForIntegration(handler.getIntegrationName(), message, errorId, error, extra, flag);
         int tail = flowIndex + 31;
         flowSeed = tail % 128;
         int tailParity = tail % 2;
      } else {
         handler.getAgent().sendErrorForIntegration(handler.getIntegrationName(), message, errorId, error, null, false);
      }
      return null;
   }

   // Decodes character pairs through the CharCipher grid.
   private static String decode(byte offset, String text, int length) {
      int index = 0;
      char[] chars = (char[]) ((text != null ? 0 : 1) == 0 ? text.toCharArray() : text);
      char[] alphabetChars = alphabet;
      char key = ErrorReporter.key;
      char[] result = new char[length];
      if ((length % 2 != 0 ? 98 : 6) != 6) {
         length--;
         result[length] = (char) (chars[length] - offset);
         int next = flowIndex + 39;
         flowSeed = next % 128;
         int parity = next % 2;
      }
      if ((length > 1 ? 0 : 1) != 1) {
         int next = flowIndex + 75;
         flowSeed = next % 128;
         if (next % 2 == 0) {}
         for (; (index < length ? 25 : 12) == 25; index += 2) {
            char first = chars[index];
            int pairIndex = index + 1;
            char second = chars[pairIndex];
            if (first == second) {
               result[index] = (char) (first - offset);
               result[pairIndex] = (char) (second - offset);
            } else {
               int firstRow = CharCipher.rowOf(first, key);
               int firstColumn = CharCipher.colOf(first, key);
               int secondRow = CharCipher.rowOf(second, key);
               int secondColumn = CharCipher.colOf(second, key);
               if (firstColumn == secondColumn) {
                  int inner = flowSeed + 87;
                  flowIndex = inner % 128;
                  int innerParity = inner % 2;
                  int advancedFirst = CharCipher.mapIndex(firstRow, key);
                  int advancedSecond = CharCipher.mapIndex(secondRow, key);
                  int firstCell = CharCipher.mapIndex(advancedFirst, firstColumn, key);
                  int secondCell = CharCipher.mapIndex(advancedSecond, secondColumn, key);
                  result[index] = alphabetChars[firstCell];
                  result[pairIndex] = alphabetChars[secondCell];
               } else if (firstRow == secondRow) {
                  int advancedFirst = CharCipher.mapIndex(firstColumn, key);
                  int advancedSecond = CharCipher.mapIndex(secondColumn, key);
                  int firstCell = CharCipher.mapIndex(firstRow, advancedFirst, key);
                  int secondCell = CharCipher.mapIndex(secondRow, advancedSecond, key);
                  result[index] = alphabetChars[firstCell];
                  result[pairIndex] = alphabetChars[secondCell];
               } else {
                  int firstCell = CharCipher.mapIndex(firstRow, secondColumn, key);
                  int secondCell = CharCipher.mapIndex(secondRow, firstColumn, key);
                  result[index] = alphabetChars[firstCell];
                  result[pairIndex] = alphabetChars[secondCell];
               }
            }
         }
      }
      return new String(result);
   }
}
