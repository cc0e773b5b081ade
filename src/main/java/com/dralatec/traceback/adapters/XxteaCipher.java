/*
 * Enciphers or deciphers one 64-bit block, packed as four 16-bit chars, with a 16-round Feistel
 * network in the Blowfish layout. crypt runs the rounds over an 18-entry key array, and feistel
 * mixes one word through four byte-indexed S-box tables from CipherTables. reverse flips the key
 * order so the same rounds decrypt.
 */
package com.dralatec.traceback.adapters;

public final class XxteaCipher {
   public static int[] crypt(char[] block, int[] keys, boolean encrypt) {
      // Packs chars 0-1 and 2-3 into two ints; chars 0x0001 and 0x0002 give 0x00010002.
      int first = (block[0] << 16) + block[1];
      int second = (block[2] << 16) + block[3];
      // Decryption runs the key schedule backwards.
      if(!encrypt) {
         reverse(keys);
      }

      int carry = second;
      int round = 0;

      for(second = first; round < 16; ++round) {
         first = second ^ keys[round];
         second = carry ^ feistel(first);
         carry = first;
      }

      first = second ^ keys[16];
      second = carry ^ keys[17];
      int[] result = new int[]{second, first};
      block[0] = (char)(second >>> 16);
      block[1] = (char)(second & '\uffff');
      block[2] = (char)(first >>> 16);
      block[3] = (char)(first & '\uffff');
      // keys is put back in its original order before returning, while block keeps the overwritten
      // result.
      if(!encrypt) {
         reverse(keys);
      }

      return result;
   }

   public static void reverse(int[] values) {
      for(int i = 0; i < values.length / 2; ++i) {
         int swap = values[i];
         values[i] = values[values.length - i - 1];
         values[values.length - i - 1] = swap;
      }

   }

   public static int feistel(int value) {
      CipherTables tables = CipherTables.INSTANCE;
      return (tables.sBoxes[0][value >>> 24] + tables.sBoxes[1][value >>> 16 & 0xff] ^ tables.sBoxes[2][value >>> 8 & 0xff]) + tables.sBoxes[3][value & 0xff];
   }
}
