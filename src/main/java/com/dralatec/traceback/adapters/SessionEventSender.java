/*
 * Sends an event with an empty JSONObject to the EventBridge on every foreground and background
 * transition, with the event name produced by decodeString. The static stepIndex and stepOffset
 * counters are shared by all three methods and are advanced after each send.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

final class SessionEventSender implements ForegroundListener {

	private static int stepIndex = 1;
	private static int stepOffset;
	private static int[] keyTable = { };

	private EventBridge eventCallback;

	SessionEventSender(EventBridge eventCallback) {
		this.eventCallback = eventCallback;
	}

	@Override
	public final void onForeground() {
		eventCallback.sendEvent((decodeString(new int[] { }, 10).intern()), new JSONObject());
		int i = stepOffset + 3;
		stepIndex = i % 128;
		boolean b = !((i % 2 != 0));
	}

	@Override
	public final void onBackground() {
		eventCallback.sendEvent((decodeString(new int[] { }, 10).intern()), new JSONObject());
		int i = stepIndex + 123;
		stepOffset = i % 128;
		boolean b = !((i % 2 != 0));
		if (!b) {
			try {
				// always throws a NullPointerException
				((SessionEventSender) null).hashCode();
			} catch (Throwable t) {
				throw t;
			}
		}
	}

	// Decodes an obfuscated string constant.
	private static String decodeString(int[] data, int length) {
		// Each pair of ints unpacks into four chars, taking the high and then the low 16 bits of
		// each; 0x00120034 gives 0x0012 and 0x0034. The data array therefore needs an even length.
		char[] buffer = new char[4];
		char[] output = new char[data.length << 1];
		// The key table is cloned, so anything XxteaCipher.crypt does to its key array does not
		// reach the shared keyTable.
		int[] keys = (int[]) keyTable.clone();
		int index = 0;
		while (index < data.length) {
			int temp = stepOffset + 113;
			stepIndex = temp % 128;
			buffer[0] = (char) (data[index] >> 16);
			buffer[1] = (char) data[index];
			buffer[2] = (char) (data[index + 1] >> 16);
			buffer[3] = (char) data[index + 1];
			// Each four-char block is passed to XxteaCipher.crypt with the flag false, and the
			// block is written to output starting at twice the int index.
			XxteaCipher.crypt(buffer, keys, false);
			output[index << 1] = buffer[0];
			output[(index << 1) + 1] = buffer[1];
			output[(index << 1) + 2] = buffer[2];
			output[(index << 1) + 3] = buffer[3];
			index += 2;
			int next = stepOffset + 47;
			stepIndex = next % 128;
		}
		// The output holds two chars per int, and only the first length of them are returned, so
		// length must not exceed twice data.length.
		return new String(output, 0, length);
	}
}
