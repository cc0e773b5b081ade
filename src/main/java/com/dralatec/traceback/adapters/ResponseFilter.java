/*
 * ResponseFilter holds one rule taken from a RemoteConfig: a field name, a list of values and a
 * flag. matches reports whether an object's value under that field appears in the list, and
 * isExclude only returns the stored flag. The file also nests two NetworkAdapter implementations
 * for AppLovin. The legacy one reports com.applovin.sdk.AppLovinSdk and decodes its strings with a
 * seed taken from the first input character. The other one reports the AppLovinSdk class from the
 * upsight mediation package and returns null from getVersion, createHandler and getSettings.
 */
package com.dralatec.traceback.adapters;

import com.dralatec.traceback.IAgent;
import com.upsight.mediation.al.sdk.AppLovinSdk;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public final class ResponseFilter {
    private String key;
    private List<String> values;
    private boolean exclude;

    /**
     * key and values stay null after this constructor, so matches needs an instance built from a
     * RemoteConfig; with a null values list it throws NullPointerException.
     */
    public ResponseFilter() {}

    public ResponseFilter(RemoteConfig remoteConfig) {
        key = remoteConfig.getLabel();
        values = remoteConfig.getValues();
        // The exclude flag takes the config's isEnabled value.
        exclude = remoteConfig.isEnabled();
    }

    public final boolean matches(JSONObject object) {
        // opt returns null for a missing field, so a missing field matches only if the list
        // contains null. contains compares with equals: with values ["a"], {"x":"a"} matches under
        // key "x", but {"x":1} does not match ["1"], because an Integer never equals a String.
        return values.contains(object.opt(key));
    }

    public final boolean isExclude() {
        return exclude;
    }

    /**
     * Keeps its own counter, phase and key, separate from those of the outer class and of
     * AppLovinProvider.
     */
    public static final class AppLovinLegacyProvider implements NetworkAdapter {
        private static int counter;
        private static long key = 8394380571587790022L;
        private static int phase = 1;

        @Override
        public final String getSdkName() {
            int step = phase + 107;
            counter = step % 128;
            int parity = step % 2;
            String name = decode("").intern();
            int next = phase + 63;
            counter = next % 128;
            if (next % 2 != 0) {
                try {
                    int quotient = 18 / 0;
                    return name;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return name;
        }

        @Override
        public final String getVersion() {
            int step = counter + 17;
            phase = step % 128;
            int parity = step % 2;
            String version = decode("").intern();
            int next = counter + 33;
            phase = next % 128;
            if (next % 2 == 0) {
                try {
                    int quotient = 87 / 0;
                    return version;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return version;
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings() {
            Endpoint.DecodedEndpoint decodedEndpoint = new Endpoint.DecodedEndpoint(decode("").intern(), decode("").intern());
            int step = phase + 19;
            counter = step % 128;
            int parity = step % 2;
            return decodedEndpoint;
        }

        @Override
        public final Class getSdkClass() {
            int step = counter + 49;
            phase = step % 128;
            if (step % 2 == 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // The class is named in full so that it does not resolve to the upsight AppLovinSdk
            // imported at the top.
            return com.applovin.sdk.AppLovinSdk.class;
        }

        @Override
        public final AdAdapter createHandler(IAgent agent) {
            AppLovinAdapter appLovinAdapter = new AppLovinAdapter(decode("").intern(), agent);
            int step = counter + 113;
            phase = step % 128;
            int parity = step % 2;
            return appLovinAdapter;
        }

        // Decodes an obfuscated string constant; the first character is the seed.
        private static String decode(String str) {
            Object source = str;
            int step = phase + 19;
            counter = step % 128;
            if (step % 2 != 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            if (str != null) {
                source = str.toCharArray();
                int next = counter + 77;
                phase = next % 128;
                int parity = next % 2;
            }
            char[] chars = (char[]) source;
            // The input needs at least one character; the output is one character shorter than the
            // input, because the first character is used only as the seed.
            char seed = chars[0];
            char[] result = new char[chars.length - 1];
            for (int index = 1; index < chars.length; index++) {
                int inner = counter + 41;
                phase = inner % 128;
                int innerParity = inner % 2;
                // Output index i comes from input index i + 1. For example, result[0] is chars[1]
                // ^ seed ^ key, and the long value is narrowed to its low 16 bits.
                result[index - 1] = (char) (int) (chars[index] ^ index * seed ^ key);
            }
            return new String(result);
        }
    }

    /**
     * Reports the upsight mediation AppLovinSdk class; of its string values, only the name is
     * decoded.
     */
    public static final class AppLovinProvider implements NetworkAdapter {
        private static int counter = 1;
        /**
         * Neither flag is assigned anywhere in this class, so decode always takes its byte branch.
         */
        private static boolean useCharInput = true;
        private static boolean useByteInput = true;
        private static int shift = 210;
        private static int cursor;
        private static char[] table = {};

        @Override
        public final Class getSdkClass() {
            int step = counter + 19;
            cursor = step % 128;
            int parity = step % 2;
            Class<AppLovinSdk> sdkClass = AppLovinSdk.class;
            int next = counter + 81;
            cursor = next % 128;
            if (next % 2 == 0) {
                return sdkClass;
            }
            try {
                int length = ((Object[]) null).length;
                return sdkClass;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public final String getSdkName() throws UnsupportedEncodingException {
            int step = counter + 11;
            cursor = step % 128;
            int parity = step % 2;
            // The char and int sources are null; only the byte source is read.
            String name = decode(null, 127, null, "").intern();
            int next = cursor + 83;
            counter = next % 128;
            int nextParity = next % 2;
            return name;
        }

        @Override
        public final String getVersion() {
            int step = cursor + 21;
            counter = step % 128;
            if (step % 2 == 0) {
                try {
                    ((AppLovinProvider) null).baseHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            return null;
        }

        @Override
        public final AdAdapter createHandler(IAgent agent) {
            int step = cursor + 51;
            counter = step % 128;
            int parity = step % 2;
            int next = counter + 61;
            cursor = next % 128;
            if (next % 2 == 0) {
                return null;
            }
            try {
                int length = ((Object[]) null).length;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public final Endpoint.DecodedEndpoint getSettings() {
            int step = cursor + 97;
            counter = step % 128;
            if (step % 2 == 0) {
                try {
                    int quotient = 85 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return null;
        }

        // Decodes an obfuscated string constant from bytes, chars or codes via the character table.
        private static String decode(String charSource, int offset, int[] codes, String byteSource) throws UnsupportedEncodingException {
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            // Only non-null sources are converted; each branch reads only its own source.
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            char[] alphabet = table;
            // In most branches the shift is subtracted from the selected alphabet entry.
            int base = shift;
            if (useByteInput) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    int step = cursor + 79;
                    counter = step % 128;
                    int parity = step % 2;
                    // Bytes are read from last to first. A signed byte b selects alphabet[b +
                    // offset]; with offset 127, byte 0 selects entry 127, then 210 is subtracted
                    // and the int is narrowed to char.
                    result[index] = (char) (alphabet[bytes[length - 1 - index] + offset] - base);
                }
                return new String(result);
            }
            if (useCharInput) {
                int length = chars.length;
                char[] result = new char[length];
                int index = 0;
                while (index < length) {
                    int step = counter + 77;
                    cursor = step % 128;
                    if (step % 2 != 0) {
                        result[index] = (char) (alphabet[chars[(length - 1) >>> index] % offset] >> base);
                        index += 111;
                    } else {
                        // On an even step this branch reads the characters in reverse and indexes
                        // the alphabet by character minus offset.
                        result[index] = (char) (alphabet[chars[length - 1 - index] - offset] - base);
                        index++;
                    }
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            int index = 0;
            while (index < length) {
                int step = counter + 107;
                cursor = step % 128;
                if (step % 2 == 0) {
                    // On an even step the int codes are reversed and looked up in the same way as
                    // the bytes.
                    result[index] = (char) (alphabet[codes[length - 1 - index] - offset] - base);
                    index++;
                } else {
                    result[index] = (char) (alphabet[codes[(length + 0) * index] - offset] >>> base);
                    index += 24;
                }
            }
            return new String(result);
        }

        /**
         * Calls hashCode on the superclass, which is Object here.
         */
        private int baseHashCode() {
            return super.hashCode();
        }
    }
}
