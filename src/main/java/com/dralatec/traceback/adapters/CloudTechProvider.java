/*
 * Builds a network adapter whose SDK class is the imported CTService and whose name is decoded
 * from an embedded string, while getSettings, createHandler and getVersion all finish by returning
 * null. Every method advances the static flowState/flowStep pair, kept in 0..127 by % 128. These
 * counters are shared by all instances without synchronization. The name string passes through
 * BitPermuter.permute with cipherSeed, then a four-char rolling XOR in decode.
 */
package com.dralatec.traceback.adapters;

import com.cloudtech.ads.core.CTService;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.adapters.Endpoint.DecodedEndpoint;

public final class CloudTechProvider implements NetworkAdapter {
	// Counters that only steer the opaque branches below.
	private static int flowState = 1;
	/**
	 * Used twice in decode, as the permutation seed and as the multiplier in every XOR step, so
	 * changing it changes every decoded string.
	 */
	private static long cipherSeed = 2194659460366442977L;
	private static int flowStep;

	@Override
	public final String getSdkName() {
		int step = flowStep + 87;
		flowState = step % 128;
		// The decoded name is interned, so repeated calls return the same String instance.
		String s = decode("").intern();
		int next = flowStep + 125;
		flowState = next % 128;
		return s;
	}

	@Override
	public final Class getSdkClass() {
		int step = flowStep + 63;
		flowState = step % 128;
		if (step % 2 == 0) {
			int trap = ((Object[]) null).length;
		}
		return CTService.class;
	}

	@Override
	public final DecodedEndpoint getSettings() {
		int step = flowState + 61;
		flowStep = step % 128;
		int next = flowStep + 25;
		flowState = next % 128;
		return null;
	}

	@Override
	public final AdAdapter createHandler(IAgent agent) {
		int step = flowState + 97;
		flowStep = step % 128;
		if (step % 2 != 0) {
			int trap = 30 / 0;
		}
		return null;
	}

	@Override
	public final String getVersion() {
		int step = flowStep + 51;
		flowState = step % 128;
		if (step % 2 == 0) {
			int trap = ((Object[]) null).length;
		}
		int next = flowStep + 9;
		flowState = next % 128;
		if (next % 2 != 0) {
			return null;
		}
		((CloudTechProvider) null).superHashCode();
		return null;
	}

	// The first four chars of the permuted data act as a rolling key for the rest.
	private static String decode(String encoded) {
		int step = flowStep + 81;
		flowState = step % 128;
		if (step % 2 == 0) {
			int trap = ((Object[]) null).length;
		}
		char[] chars = null;
		if (encoded != null) {
			chars = encoded.toCharArray();
		}
		// The permuted array holds a four-char key followed by the payload.
		char[] data = BitPermuter.permute(cipherSeed, chars);
		for (int pos = 4; pos < data.length; pos++) {
			// Each payload char is XORed with key char pos % 4 and with (pos - 4) * cipherSeed,
			// truncated to 16 bits by the char cast; for example, pos 5 uses data[1] and 1 *
			// cipherSeed.
			data[pos] = (char) (int) (data[pos] ^ data[pos % 4] ^ (pos - 4) * cipherSeed);
		}
		// Skips the four key chars, so data needs at least four chars or the count passed to the
		// String constructor is negative and it throws.
		String result = new String(data, 4, data.length - 4);
		int next = flowState + 119;
		flowStep = next % 128;
		return result;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
