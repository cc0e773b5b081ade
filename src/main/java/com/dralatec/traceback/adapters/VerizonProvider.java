/*
 * Builds a network adapter that reports the imported VASAds class and decodes its name, endpoint
 * and handler strings with a shift, rotate and reverse decoder. getVersion and createHandler pass
 * identical arguments, so the version string equals the name handed to the VerizonAdapter. Each
 * call also advances the shared static counters.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.adapters.Endpoint.DecodedEndpoint;
import com.verizon.ads.VASAds;

public final class VerizonProvider implements NetworkAdapter {
	// Counters that only steer the opaque branches below.
	private static int flowStep;
	private static int charShift = 20;
	private static int flowState = 1;

	@Override
	public final String getSdkName() {
		int step = flowState + 125;
		flowStep = step % 128;
		// Step parity selects one of two argument sets for the name.
		String s = (step % 2 != 0
				? decode(107, false, 125, 42, "")
				: decode(14, true, 22, 113, ""))
				.intern();
		int next = flowState + 55;
		flowStep = next % 128;
		return s;
	}

	@Override
	public final Class getSdkClass() {
		int step = flowStep + 53;
		flowState = step % 128;
		int next = flowStep + 91;
		flowState = next % 128;
		return VASAds.class;
	}

	@Override
	public final DecodedEndpoint getSettings() {
		DecodedEndpoint endpoint = new DecodedEndpoint(decode(10, true, 18, 126, "").intern(),
				decode(3, false, 3, 67, "").intern());
		int step = flowStep + 115;
		flowState = step % 128;
		return endpoint;
	}

	@Override
	public final AdAdapter createHandler(IAgent tracker) {
		// Uses the same decode arguments as getVersion.
		VerizonAdapter handler = new VerizonAdapter(decode(1, false, 7, 131, "").intern(), tracker);
		int step = flowState + 93;
		flowStep = step % 128;
		return handler;
	}

	@Override
	public final String getVersion() {
		int step = flowStep + 93;
		flowState = step % 128;
		String s = decode(1, false, 7, 131, "").intern();
		int next = flowStep + 39;
		flowState = next % 128;
		return s;
	}

	// Shifts each char, then optionally rotates and reverses the result.
	private static String decode(int rotation, boolean reverse, int length, int delta, String source) {
		char[] chars = null;
		int step = flowStep + 53;
		flowState = step % 128;
		if (step % 2 == 0) {
			((VerizonProvider) null).superHashCode();
			if (source != null) {
				chars = source.toCharArray();
			}
		} else if (source != null) {
			chars = source.toCharArray();
		}
		// The length argument sets the output size, so source must hold at least that many chars.
		char[] shifted = new char[length];
		for (int pos = 0; pos < length; pos++) {
			// The net shift is delta minus charShift; for example, delta 42 gives +22, wrapping
			// within 16 bits.
			shifted[pos] = (char) (chars[pos] + delta);
			shifted[pos] -= charShift;
		}

		// Rotates left: with length 7 and rotation 1, abcdefg becomes bcdefga. A rotation larger
		// than length makes rest negative, and arraycopy throws.
		if (rotation > 0) {
			int rotateStep = flowStep + 53;
			flowState = rotateStep % 128;
			char[] copy = new char[length];
			System.arraycopy(shifted, 0, copy, 0, length);
			int rest = length - rotation;
			System.arraycopy(copy, 0, shifted, rest, rotation);
			System.arraycopy(copy, rotation, shifted, 0, rest);
		}
		char[] result;
		// Reversal is applied after the rotation, so the order of these two steps changes the
		// result.
		if (reverse) {
			int reverseStep = flowState + 67;
			flowStep = reverseStep % 128;
			result = new char[length];
			for (int pos = 0; pos < length; pos++) {
				result[pos] = shifted[length - pos - 1];
			}
		} else {
			result = shifted;
		}
		return new String(result);
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
