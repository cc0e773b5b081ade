package com.dralatec.traceback;

// Used only on paths that a hidden-string decode ends first: shape only.
public final class Advertising {
    private Advertising() {
    }

    public enum AdType {
        UNKNOWN;

        public int getValue() {
            return 0;
        }

        /**
         * Returns null for every input, 0 included, so a caller must be ready for a null type.
         */
        public static AdType fromInt(int value) {
            return null;
        }
    }

    public enum AdvertiserIdType {
        PACKAGE_NAME;

        public int getValue() {
            return 0;
        }
    }

    public enum CreativeType {
        /**
         * No constants, so there is no instance on which getValue could ever be called.
         */
        ;

        public int getValue() {
            return 0;
        }
    }
}
