/*
 * Holds a retry count, a retry limit and a start/end time pair, which are set only through the
 * four-argument constructor and read back through getters. It also nests HeyzapNetwork, the
 * NetworkAdapter for the Heyzap SDK. That adapter decodes its strings by permuting the input with
 * BitPermuter and then XOR-ing every char after the fourth. HeyzapNetwork keeps its own static
 * counters, which its methods update on each call.
 */
package com.dralatec.traceback.adapters;

import com.heyzap.sdk.ads.HeyzapAds;
import com.dralatec.traceback.IAgent;

public final class SessionWindow {
	private int retryCount;
	private int maxRetries;
	private long startTime;
	private long endTime;

    /**
     * All four fields stay at their default of 0.
     */
    public SessionWindow() {
    }

    /**
     * The values are stored as given with no checks, so retryCount above maxRetries or endTime
     * before startTime is accepted.
     */
    public SessionWindow(int retryCount, int maxRetries, long startTime, long endTime) {
        this.retryCount = retryCount;
        this.maxRetries = maxRetries;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

	public static final class HeyzapNetwork implements NetworkAdapter {
		
		private static long key = -3273079397356639048L;
		// Rolling counters; their parity selects the branches taken.
		private static int callCount = 1;
		private static int lastIndex = 0;

		// Decodes an encoded string constant; the first four chars are the key.
	    private static String decrypt(String string) {
	        char[] chars = null;
	        if (string != null) {
	            int counter = callCount + 83;
	            lastIndex = counter % 128;
	            chars = string.toCharArray();
	            counter = callCount + 33;
	            lastIndex = counter % 128;
	        }

	        // The input is permuted with the static key before any XOR step. A null string leaves
	        // chars null and passes it to BitPermuter.permute as is.
	        char[] text = BitPermuter.permute(key, chars);
	        for (int i = 4; i < text.length; i++) {
	            // The loop starts at 4 and only reads indexes 0 to 3 through i % 4, so the four
	            // key chars stay unchanged throughout. The (i - 4) * key term is a long narrowed
	            // back to char.
	            text[i] = (char) ((int) (text[i] ^ text[i % 4] ^ (i - 4) * key));
	        }

	        // The result drops the four key chars, so a 10-char permuted array gives 6 chars.
	        // Fewer than four chars makes the count negative, and the String constructor then
	        // throws.
	        return new String(text, 4, text.length - 4);
	    }

		@Override
		public String getSdkName() {
			int counter = lastIndex + 23;
			callCount = counter % 128;
			String name = decrypt("").intern();
			counter = callCount + 27;
			lastIndex = counter % 128;
			if (counter % 2 != 0) {
				int quotient = 70 / 0;
			}
			return name;
		}

		@Override
		public Class getSdkClass() {
			int counter = lastIndex + 17;
			callCount = counter % 128;
			if (counter % 2 == 0) {
				int quotient = 3 / 0;
			}
			counter = callCount + 105;
			lastIndex = counter % 128;
			return HeyzapAds.class;
		}

		@Override
		public Endpoint.DecodedEndpoint getSettings() {
			Endpoint.DecodedEndpoint config = new Endpoint.DecodedEndpoint(decrypt("").intern(), 
					decrypt("").intern());
			int counter = lastIndex + 67;
			callCount = counter % 128;
			return config;
		}

		@Override
		public AdAdapter createHandler(IAgent agent) {
			// The handler is built from the nested HeyzapAdapters.HeyzapAdapter type with a
			// decoded name and the given agent.
			AdAdapter handler = new HeyzapAdapters.HeyzapAdapter(decrypt("").intern(), agent);
			int counter = lastIndex + 39;
			callCount = counter % 128;
			return handler;
		}

		@Override
		public String getVersion() {
			int counter = callCount + 25;
			lastIndex = counter % 128;
			String version = decrypt("").intern();
			if (counter % 2 != 0) {
				int length = ((Object[]) null).length;
			}
			return version;
		}
	}
}
