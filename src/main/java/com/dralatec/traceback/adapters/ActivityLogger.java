/*
 * Forwards two activity lifecycle callbacks to an EventBridge as named events, each carrying a
 * JSON payload that holds the activity's class name. Each callback takes its event tag from
 * decodeString and its payload from buildActivityPayload, then passes both to sendEvent. The
 * static phase and offset counters are shared by every method and advanced on each call, and their
 * parity picks between branches. decodeString also mixes the static seed, salt and mask into every
 * output character, so its result depends on that shared static state as well as on its arguments.
 */
package com.dralatec.traceback.adapters;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityLogger implements ActivityStateListener {

	private static int phase = 1;
	private static int offset;
	private static char mask = '\u9c12';
	private static int seed;
	private static long salt;

	/**
	 * Receives every event this listener produces; it is set once in the constructor.
	 */
	private EventBridge eventCallback;

	ActivityLogger(EventBridge eventCallback) {
		this.eventCallback = eventCallback;
	}

	@Override
	public final void onActivityIdle(Activity activity) {
		// An even sum passes delta 1 to decodeString and an odd sum passes delta 0; for example,
		// offset 0 gives 53, which is odd, so delta is 0.
		int i = offset + 53;
		phase = i % 128;
		boolean b = !((i % 2 == 0));
		EventBridge callback;
		String tag;
		if (!b) {
			callback = eventCallback;
			tag = decodeString(1, "\0\0\0\0", '\0', "", "");
		} else {
			callback = eventCallback;
			tag = decodeString(0, "\0\0\0\0", '\0', "", "");
		}
		// The tag is interned, so equal tags share one String instance.
		callback.sendEvent((tag.intern()), buildActivityPayload(activity));
		int j = offset + 31;
		phase = j % 128;
		if (j % 2 == 0) {
			try {
				// always throws a NullPointerException
				((ActivityLogger) null).hashCode();
			} catch (Throwable t) {
				throw t;
			}
		}
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		// Here the parity works the other way from onActivityIdle: phase 1 gives 4, which is even,
		// so delta is 0, while an odd sum gives delta 1.
		int i = phase + 3;
		offset = i % 128;
		boolean b = !((i % 2 != 0));
		EventBridge callback;
		String tag;
		if (!b) {
			callback = eventCallback;
			tag = decodeString(1, "\0\0\0\0", '\u701b', "", "");
		} else {
			callback = eventCallback;
			tag = decodeString(0, "\0\0\0\0", '\u701b', "", "");
		}
		callback.sendEvent((tag.intern()), buildActivityPayload(activity));
	}

	/**
	 * Puts the activity's fully qualified class name under one decoded key; if put throws
	 * JSONException, the error goes to TracebackLog.errorNoTrace and the payload is returned
	 * without that entry.
	 */
	private static JSONObject buildActivityPayload(Activity activity) {
		JSONObject payload = new JSONObject();
		try {
			payload.put(decodeString(-824272517, "\0\0\0\0", '\0', "", "").intern(),
					activity.getClass().getName());
		} catch (JSONException e) {
			TracebackLog.errorNoTrace(((decodeString(1521130579, "\0\0\0\0", '\0', "", "")).intern()),
					(decodeString(0, "\0\0\0\0", '\ua57c', "", "").intern()));
		}
		int i = offset + 41;
		phase = i % 128;
		if (i % 2 == 0) {
			try {
				// always throws a NullPointerException
				Object[] objects = (Object[])null;
				int length = objects.length;
				return payload;
			} catch (Throwable t) {
				throw t;
			}
		}
		return payload;
	}

	// Decodes an obfuscated string constant.
	private static String decodeString(int delta, String keyInput, char mask, String cipherInput,
			String textInput) {
		char[] textArray;
		char[] keyArray;
		char[] paddedKey;
		char[] cipherArray;
		int i = phase + 15;
		offset = i % 128;
		boolean bl = !((i % 2 != 0));
		if (bl) {
			textArray = (textInput == null) ? null : textInput.toCharArray();
		} else {
			boolean notNull;
			try {
				// always throws a NullPointerException
				Object[] objs = (Object[])null;
				int len = objs.length;
				notNull = textInput != null;
			} catch (Throwable t) {
				throw t;
			}
			textArray = notNull ? textInput.toCharArray() : null;
		}
		// Index 0 of the cipher key and index 2 of the key input are adjusted, so these inputs
		// need at least one and three characters.
		keyArray = (cipherInput == null) ? null : cipherInput.toCharArray();
		paddedKey = (keyInput == null) ? null : keyInput.toCharArray();
		// The clones keep later changes to the working arrays away from the arrays built from the
		// inputs.
		keyArray = keyArray.clone();
		paddedKey = paddedKey.clone();
		keyArray[0] = (char) (mask ^ keyArray[0]);
		paddedKey[2] = (char) (paddedKey[2] + delta);
		int length = textArray.length;
		// The output always has exactly as many characters as textInput.
		cipherArray = new char[length];
		int i0 = phase + 33;
		offset = i0 % 128;
		boolean cond = !((i0 % 2 == 0));
		int j = 0;
		while (!(j >= length)) {
			i0 = offset + 3;
			phase = i0 % 128;
			boolean oddPhase = !((i0 % 2 == 0));
			// For position j, KeyScheduler.mix updates the key arrays first, and the output
			// character then XORs the text character with key slot (j + 3) % 4, so j = 0 reads
			// slot 3 and j = 1 reads slot 0. keyArray therefore needs at least four elements. The
			// final XOR uses the static field ActivityLogger.mask, not the mask parameter.
			KeyScheduler.mix(keyArray, paddedKey, j);
			cipherArray[j] = (char) (textArray[j] ^ keyArray[(j + 3) % 4] ^ salt ^ seed ^ ActivityLogger.mask);
			j++;
		}
		return new String(cipherArray);
	}
}
