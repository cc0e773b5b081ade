package com.dralatec.traceback.adapters;

import org.json.JSONObject;

/**
 * Forwards each JSON result it receives to the EventBridge as an event named by decodeString. The
 * parity of the shared static counter picks one of two argument sets for that name. decodeString
 * turns its key characters into output two at a time, and for unequal pairs it finds each
 * character's row and column through CharCipher and looks up the replacement in alphabet. The
 * stepIndex and stepOffset counters are shared by both methods and advanced on every call.
 */
final class ResultForwarder implements ResultListener {

	private static int stepIndex;
	private static char decodeKey = 3;
	private static int stepOffset = 1;
	private static char[] alphabet = { };

	private EventBridge owner;

	ResultForwarder(EventBridge owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(JSONObject result) {
		// An even sum decodes with length 89 and mask 17, and an odd sum with length 13 and mask
		// 108; for example, stepIndex 0 gives 39, which is odd.
		int i = stepIndex + 39;
		stepOffset = i % 128;
		boolean b = !((i % 2 == 0));
		EventBridge eventCallback;
		if (!b) {
			eventCallback = owner;
			b = true;
		} else {
			eventCallback = owner;
			b = false;
		}
		eventCallback.sendEvent(((b ? decodeString(89 , "", (byte)17) : decodeString(13 , "", (byte)108)).intern()), result);
	}

	// Decodes an obfuscated string constant.
	private static String decodeString(int length, String key, byte mask) {
		char[] keyChars;
		int i = stepOffset + 81;
		stepIndex = i % 128;
		if (i % 2 != 0) {
			// always throws an ArithmeticException
			int trap = 35 / 0;
			keyChars = key == null ? null : key.toCharArray();
		} else
			keyChars = key == null ? null : key.toCharArray();
		char[] alphabet = ResultForwarder.alphabet;
		// The accumulator stays at decodeKey (3) for the whole call; nothing in this method
		// changes it.
		char accumulator = decodeKey;
		char[] result = new char[length];
		boolean isOdd = !((length % 2) == 0);
		// For an odd length, the last character is handled alone by subtracting mask, and the
		// length is cut so that the loop sees only whole pairs. With length 13, index 12 is
		// handled here and pairs 0-1 through 10-11 go through the loop.
		if (isOdd) {
			int step = stepIndex + 111;
			stepOffset = step % 128;
			length -= 1;
			result[length] = (char) (keyChars[length] - mask);
		}
		if (length > 1) {
			int index = 0;
			while (index < length) {
				char c1 = keyChars[index];
				char c2 = keyChars[index + 1];
				boolean differ = !(c1 == c2);
				// A pair of identical characters is not looked up in the table; both characters
				// just have mask subtracted.
				if (!differ) {
					result[index] = (char) (c1 - mask);
					result[index + 1] = (char) (c2 - mask);
				} else {
					int row1 = CharCipher.rowOf(c1, accumulator);
					int col1 = CharCipher.colOf(c1, accumulator);
					int row2 = CharCipher.rowOf(c2, accumulator);
					int col2 = CharCipher.colOf(c2, accumulator);
					boolean colsDiffer = !(col1 == col2);
					boolean rowsDiffer = !(row1 == row2);
					// If both characters share a column, each row is mapped through mapIndex and
					// keeps its own column. If they differ in both row and column, each character
					// takes the other's column. If they share a row, each column is mapped and
					// keeps its own row.
					if (!colsDiffer) {
						int swappedRow1 = CharCipher.mapIndex(row1, accumulator);
						int swappedRow2 = CharCipher.mapIndex(row2, accumulator);
						int idx1 = CharCipher.mapIndex(swappedRow1, col1, accumulator);
						int idx2 = CharCipher.mapIndex(swappedRow2, col2, accumulator);
						result[index] = alphabet[idx1];
						result[index + 1] = alphabet[idx2];
					} else if (rowsDiffer) {
						int idx1 = CharCipher.mapIndex(row1, col2, accumulator);
						int idx2 = CharCipher.mapIndex(row2, col1, accumulator);
						result[index] = alphabet[idx1];
						result[index + 1] = alphabet[idx2];
					} else {
						int idx1 = CharCipher.mapIndex(col1, accumulator);
						int idx2 = CharCipher.mapIndex(col2, accumulator);
						int stepRow1 = CharCipher.mapIndex(row1, idx1, accumulator);
						int stepRow2 = CharCipher.mapIndex(row2, idx2, accumulator);
						result[index] = alphabet[stepRow1];
						result[index + 1] = alphabet[stepRow2];
					}
				}
				index += 2;
				int anotherIndex = stepIndex + 1;
				stepOffset = anotherIndex % 128;
				boolean temp = !((anotherIndex % 2) == 0);
			}
		}
		return new String(result);
	}
}
