/*
 * Reports one failed EventRecord through the sink reached via the owning ItemDispatcher. The
 * report text puts two decoded labels around the numeric code and ends with the message. The
 * static counters stepA and stepB are shared by safeRun and decodeString and are advanced on every
 * call.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.SafeRunnable;

final class ErrorReportTask extends SafeRunnable {

	private static int stepA = 1;
	private static int stepB;
	private static int shift = 114;

	private ItemDispatcher owner;
	private EventRecord record;
	private int code;
	private String message;

	ErrorReportTask(ItemDispatcher owner, EventRecord record, int code, String message) {
		this.owner = owner;
		this.record = record;
		this.code = code;
		this.message = message;
	}

	@Override
	public final void safeRun() {
		// The text is ordered as label one, code, label two, message; code 7 and message "m" give
		// label1 + "7" + label2 + "m".
		owner.outer.sink.send(
				record,
				(decodeString(true, 23, 51, "", 208).intern())
						+ code
						+ (decodeString(false, 1, 1, "", 146).intern())
						+ message);
		int temp = stepB + 5;
		stepA = temp % 128;
		if (temp % 2 == 0) {
			try {
				// always throws an ArithmeticException
				int x = 12 / 0;
			} catch (Throwable t) {
				throw t;
			}
		}
	}

	// Decodes an obfuscated string constant.
	private static String decodeString(boolean reverse, int shiftAmount, int len, String txt, int factor) {
		int index = 0;
		char[] original = null;
		int offset;
		if (txt != null) {
			int temp = stepA + 97;
			stepB = temp % 128;
			original = txt.toCharArray();
		}
		// On an odd counter step each character becomes its source character plus factor minus
		// shift (114). With factor 208 that adds 94, and with factor 146 it adds 32. The index
		// then moves by one.
		char[] resultBuffer = new char[len];
		while (index < len) {
			int temp = stepB + 77;
			stepA = temp % 128;
			if (temp % 2 != 0) {
				resultBuffer[index] = (char) (original[index] + factor);
				resultBuffer[index] -= shift;
				index++;
			} else {
				resultBuffer[index] = (char) (factor / original[index]);
				resultBuffer[index] <<= shift;
				index += 61;
			}
		}
		// The buffer is rotated left by shiftAmount, so len 5 with shiftAmount 2 turns "abcde"
		// into "cdeab". With len 1 and shiftAmount 1 the offset is 0, and the single character
		// stays in place.
		if (shiftAmount > 0) {
			char[] temp = new char[len];
			java.lang.System.arraycopy(resultBuffer, 0, temp, 0, len);
			offset = len - shiftAmount;
			java.lang.System.arraycopy(temp, 0, resultBuffer, offset, shiftAmount);
			java.lang.System.arraycopy(temp, shiftAmount, resultBuffer, 0, offset);
		}
		// After the rotation the whole buffer is reversed when the flag is set.
		if (reverse) {
			int temp = stepA + 5;
			stepB = temp % 128;
			char[] reversed = new char[len];
			offset = 0;
			while (offset < len) {
				index = (len - offset) - 1;
				reversed[offset++] = resultBuffer[index];
			}
			resultBuffer = reversed;
		}
		return new String(resultBuffer);
	}
}
