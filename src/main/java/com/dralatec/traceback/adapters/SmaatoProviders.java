/*
 * Groups two network adapters, each with its own static counters and private decoder. Both report
 * an imported SDK class and build name, version and endpoint strings through that decoder,
 * interning each result. ValuesProvider builds an InterstitialAdapter, and SmaatoProvider builds a
 * BannerAdapter. Both pass the decoded name and the given IAgent to the handler.
 */
package com.dralatec.traceback.adapters;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.soma.bannerutilities.constant.Values;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.adapters.AdAdapters.BannerAdapter;
import com.dralatec.traceback.adapters.AdAdapters.InterstitialAdapter;
import com.dralatec.traceback.adapters.Endpoint.DecodedEndpoint;

public final class SmaatoProviders {
	public static final class ValuesProvider implements NetworkAdapter {

		// Counters that only steer the opaque branches below.
		private static int flowState = 1;
		private static int flowStep;
		/**
		 * Subtracted from every char looked up in alphabet before it is written out.
		 */
		private static int charShift = 78;
		/**
		 * While true, decode always takes the byte path, whatever chars or codes hold.
		 */
		private static boolean useBytes = true;
		private static boolean useChars = true;
		private static char[] alphabet = {};

		@Override
		public final String getSdkName() {
			int step = flowState + 35;
			flowStep = step % 128;
			// Only the bytes argument is non-null, which matches the byte path selected by
			// useBytes.
			String result = decode(null, 127, null, "").intern();
			int next = flowState + 59;
			flowStep = next % 128;
			return result;
		}

		@Override
		public final Class getSdkClass() {
			int step = flowState + 1;
			flowStep = step % 128;
			Class<Values> value = Values.class;
			int next = flowStep + 79;
			flowState = next % 128;
			if (next % 2 != 0) {
				return value;
			}
			int trap = 69 / 0;
			return value;
		}

		@Override
		public final AdAdapter createHandler(IAgent tracker) {
			InterstitialAdapter handler = new InterstitialAdapter(decode(null, 127, null, "").intern(), tracker);
			int step = flowStep + 53;
			flowState = step % 128;
			if (step % 2 == 0) {
				int trap = ((Object[]) null).length;
			}
			return handler;
		}

		@Override
		public final DecodedEndpoint getSettings() {
			// Two separately decoded strings; their order follows the DecodedEndpoint
			// constructor's parameters.
			DecodedEndpoint endpoint = new DecodedEndpoint(decode(null, 127, null, "").intern(),
					decode(null, 127, null, "").intern());
			int step = flowStep + 29;
			flowState = step % 128;
			return endpoint;
		}

		@Override
		public final String getVersion() {
			int step = flowState + 13;
			flowStep = step % 128;
			// The offset depends on parity: with flowState 0, step is 13, which is odd, so 37 is
			// used; an even step uses 127.
			String result = decode(null, step % 2 != 0 ? 37 : 127, null, "").intern();
			int next = flowState + 93;
			flowStep = next % 128;
			return result;
		}

		// Maps each encoded unit, read back to front, through the alphabet table.
		private static String decode(String chars, int offset, int[] codes, String bytes) {
			try {
				byte[] byteData = null;
				if (bytes != null) {
					// Any checked exception raised here is caught below and rethrown without
					// wrapping.
					byteData = bytes.getBytes("");
					int step = flowState + 95;
					flowStep = step % 128;
				}
				char[] charData = chars != null ? chars.toCharArray() : null;
				char[] table = alphabet;
				int shift = charShift;
				boolean fromBytes = useBytes;
				int index = 0;
				// Path order: bytes first when useBytes is set, then chars when useChars is set,
				// otherwise the int codes.
				if (!fromBytes) {
					if (useChars) {
						int step = flowStep + 125;
						flowState = step % 128;
						int length = charData.length;
						char[] result = new char[length];
						for (int pos = 0; pos < length; pos++) {
							// Output is reversed, so result[0] comes from the last unit; a unit of
							// 130 with offset 127 reads table[3], then charShift is subtracted.
							result[pos] = (char) (table[charData[length - 1 - pos] - offset] - shift);
						}
						return new String(result);
					}
					int length = codes.length;
					char[] result = new char[length];
					while (index < length) {
						result[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
						index++;
						int step = flowStep + 15;
						flowState = step % 128;
					}
					return new String(result);
				}
				int length = byteData.length;
				char[] result = new char[length];
				for (; index < length; index++) {
					// Byte values are signed (-128..127), so this path adds the offset; for
					// example, -100 + 127 reads table[27].
					result[index] = (char) (table[byteData[length - 1 - index] + offset] - shift);
				}
				return new String(result);
			} catch (Throwable thrown) {
				throw rethrowUnchecked(thrown);
			}
		}

		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

	public static final class SmaatoProvider implements NetworkAdapter {

		// Counters that only steer the opaque branches below.
		private static int flowState = 1;
		private static int flowStep;
		/**
		 * Copied by clone on each decode, so the static array itself is never passed to the
		 * cipher.
		 */
		private static int[] cipherKey = {};

		@Override
		public final String getSdkName() {
			int step = flowStep + 55;
			flowState = step % 128;
			int[] encoded;
			int length;
			// Parity of step picks the output length, 17 or 29.
			if (step % 2 == 0) {
				encoded = new int[]{};
				length = 17;
			} else {
				encoded = new int[]{};
				length = 29;
			}
			String s = decode(encoded, length).intern();
			int next = flowState + 119;
			flowStep = next % 128;
			if (next % 2 == 0) {
				return s;
			}
			int trap = 87 / 0;
			return s;
		}

		@Override
		public final Class getSdkClass() {
			int step = flowStep + 61;
			flowState = step % 128;
			if (step % 2 == 0) {
				((SmaatoProvider) null).superHashCode();
			}
			int next = flowStep + 115;
			flowState = next % 128;
			if (next % 2 == 0) {
				((SmaatoProvider) null).superHashCode();
			}
			return SmaatoSdk.class;
		}

		@Override
		public final AdAdapter createHandler(IAgent agent) {
			BannerAdapter handler = new BannerAdapter(decode(new int[]{}, 6).intern(), agent);
			int step = flowStep + 77;
			flowState = step % 128;
			return handler;
		}

		@Override
		public final DecodedEndpoint getSettings() {
			DecodedEndpoint endpoint = new DecodedEndpoint(decode(new int[]{}, 21).intern(),
					decode(new int[]{}, 3).intern());
			int step = flowState + 55;
			flowStep = step % 128;
			return endpoint;
		}

		@Override
		public final String getVersion() {
			int step = flowStep + 75;
			flowState = step % 128;
			String s = decode(new int[]{}, 6).intern();
			int next = flowStep + 53;
			flowState = next % 128;
			if (next % 2 == 0) {
				int trap = 61 / 0;
			}
			return s;
		}

		// Each int pair holds four chars that are decrypted as one block.
		private static String decode(int[] encoded, int size) {
			// Parity picks the setup; on the even path, decoded has twice as many chars as encoded
			// has ints and the loop starts at index 0.
			int step = flowState + 123;
			flowStep = step % 128;
			char[] decoded;
			int[] key;
			char[] block;
			int index;
			if (step % 2 == 0) {
				block = new char[4];
				decoded = new char[encoded.length << 1];
				key = cipherKey.clone();
				index = 0;
			} else {
				block = new char[4];
				decoded = new char[encoded.length >> 0];
				key = cipherKey.clone();
				index = 1;
			}
			// Each iteration consumes one int pair and writes four chars at index << 1; for
			// example, index 2 fills positions 4 to 7.
			for (; index < encoded.length; index += 2) {
				int loopStep = flowState + 73;
				flowStep = loopStep % 128;
				// The high 16 bits of each int, then the low 16 bits, become two consecutive
				// chars.
				block[0] = (char) (encoded[index] >> 16);
				block[1] = (char) encoded[index];
				int second = index + 1;
				block[2] = (char) (encoded[second] >> 16);
				block[3] = (char) encoded[second];
				XxteaCipher.crypt(block, key, false);
				int pos = index << 1;
				decoded[pos] = block[0];
				decoded[pos + 1] = block[1];
				decoded[pos + 2] = block[2];
				decoded[pos + 3] = block[3];
			}
			// size trims trailing block chars and must not exceed decoded.length, or the String
			// constructor throws.
			String result = new String(decoded, 0, size);
			int next = flowStep + 105;
			flowState = next % 128;
			return result;
		}

		private int superHashCode() {
			return super.hashCode();
		}
	}
}
