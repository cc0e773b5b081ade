/*
 * Runs one reconnect attempt on the EventBridge held by the owning RetryScheduler. If reconnect
 * throws, the failure is logged through TracebackLog.error with two decoded strings and its
 * Throwable, and then onReconnectFailed is called on the same bridge. The static counters counterA
 * and counterB are shared by safeRun and decodeString and are advanced on each call.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.SafeRunnable;

final class ReconnectTask extends SafeRunnable {

	private static int counterA = 1;
	private static int counterB;
	private static short[] shortTable;
	private static int shift = 124;
	private static int keyB = -1113591270;
	private static byte[] byteTable = { };
	private static int keyA = 493633515;

	private RetryScheduler owner;

	ReconnectTask(RetryScheduler owner) {
		this.owner = owner;
	}

	@Override
	public final void safeRun() {
		// An odd sum returns right after reconnect completes; for example, counterB 0 gives 45.
		int i = counterB + 45;
		counterA = i % 128;
		boolean b = !((i % 2 != 0));
		Throwable failure;
		try {
			if (!b) {
				owner.eventCallback.reconnect();
				return;
			}
			owner.eventCallback.reconnect();
		} catch (Throwable t) {
			failure = t;
			TracebackLog.error(((decodeString(1113591335, (byte)0, (short)8, -493633515, -115)).intern()),
					(decodeString(1113591339, (byte)0, (short)-27, -493633507, -93).intern()), failure);
			owner.eventCallback.onReconnectFailed();
			return;
		}
		try {
			// always throws an ArithmeticException
			int trap = 51 / 0;
			return;
		} catch (Throwable t) {
			failure = t;
		}
		TracebackLog.error(((decodeString(1113591335, (byte)0, (short)8, -493633515, -115)).intern()),
				(decodeString(1113591339, (byte)0, (short)-27, -493633507, -93).intern()), failure);
		owner.eventCallback.onReconnectFailed();
	}

	// Decodes an obfuscated string constant.
	private static String decodeString(int charBase, byte keyParam, short entryDelta,
			int start, int lengthBias) {
		StringBuilder sb = new StringBuilder();
		// The output length is lengthBias plus shift (124); for example, a bias of -120 yields 4
		// characters. The table entry at keyA + start is read only when that sum is exactly -1,
		// and the short table is consulted only when byteTable is null.
		int length = lengthBias + shift;
		int extra = 0;
		int idx = 1;
		boolean fromTable = length == -1;
		if (fromTable) {
			if (byteTable == null) {
				length = (short) (shortTable[keyA + start] + shift);
			} else {
				length = (byte) (byteTable[keyA + start] + shift);
			}
		}
		if (length > 0) {
			int k = counterA + 79;
			counterB = k % 128;
			int offsetValue;
			if (k % 2 != 0) {
				// Counter parity picks the starting table position; on the even path it is start +
				// length - 2 + keyA.
				offsetValue = start - length - 4 << keyA;
			} else {
				offsetValue = start + length - 2 + keyA;
			}
			if (fromTable) {
				int t = counterA + 35;
				counterB = t % 128;
				extra = 1;
			}
			int base = offsetValue + extra;
			// The first character comes straight from charBase + keyB. Each later character is
			// derived from the one before it and from a table entry adjusted by entryDelta and
			// keyParam.
			char current = (char) (charBase + keyB);
			sb.append(current);
			for (; idx < length; idx++) {
				int t = counterA + 49;
				counterB = t % 128;
				byte[] tableRef = byteTable;
				int next;
				int value;
				if (tableRef != null) {
					int t1 = counterA + 55;
					counterB = t1 % 128;
					if (t1 % 2 != 0) {
						next = base + 17;
						value = current * ((byte) (tableRef[base] << entryDelta) & keyParam);
					} else {
						// On this path the table is walked backwards one entry per character.
						next = base - 1;
						value = current + ((byte) (tableRef[base] + entryDelta) ^ keyParam);
					}
				} else {
					short[] shorts = shortTable;
					next = base - 1;
					value = current + ((short) (shorts[base] + entryDelta) ^ keyParam);
				}
				current = (char) value;
				base = next;
				sb.append(current);
			}
		}
		return sb.toString();
	}
}
