/*
 * Collects the settings for a binding query (a key list, a limit, a binding builder and an event
 * matcher) and turns them into a BindingTarget once a predicate is supplied. The nested Dispatcher
 * receives calls by method name, resolves each name to an action number, and forwards the first
 * argument to either the BindingTarget builder or an EventMatcher builder, returning itself so
 * calls can be chained. One finishing action builds the EventMatcher, stores it on the
 * QueryBuilder and returns that QueryBuilder. The options are only set by that action, so
 * getOptions returns null until it has run.
 */
package com.dralatec.traceback.adapters;

import java.util.List;

public class QueryBuilder {
    /**
     * Set by the Dispatcher constructor to the caller's list as given, then passed unchanged to
     * bind in build.
     */
    private List<String> keys;

    private int limit;

    /**
     * Stays null until the Dispatcher's finishing action stores the built matcher here.
     */
    private EventMatcher options;

    /**
     * Every binding-related call routed by the Dispatcher lands on this builder, and build
     * delegates to its bind.
     */
    private BindingTarget.Builder builder;

    public final BindingTarget build(Predicate predicate) {
        // The predicate is the only input not already held; keys and limit come from the
        // Dispatcher constructor.
        return this.builder.bind(predicate, this.keys, this.limit);
    }

    public final EventMatcher getOptions() {
        return this.options;
    }

    /**
     * Maps each incoming call name to a builder method so QueryBuilder can be configured through a
     * generic name-plus-arguments interface.
     */
    public static final class Dispatcher extends ReflectiveArgs implements Gettable {
        // Branch counters; their parity decides some of the dispatch results below.
        private static int branchSeed = 1;

        /**
         * Both counters are updated with % 128, so they stay in the range 0 to 127.
         */
        private static int branchState;

        private static char[] encodedTable = {};

        /**
         * Used only by decodeString as part of the per-character XOR key.
         */
        private static long keyMask = 6816950765556693088L;

        /**
         * The dispatcher keeps this reference after returning it, so calls made after the
         * finishing action still change the same builder.
         */
        private QueryBuilder target = new QueryBuilder();

        private EventMatcher.Builder optionsBuilder;

        public Dispatcher(List<String> keys, int limit) {
            this.target.builder = new BindingTarget.Builder();
            this.target.keys = keys;
            this.target.limit = limit;
            this.optionsBuilder = new EventMatcher.Builder();
        }

        @Override
        public final Object invoke(final String name, final List<Object> args, final BridgeContext context, final Scope scope) {
            // With branchSeed at 1 on the first call, step is 22 and branchState becomes 22.
            int step = branchSeed + 21;
            branchState = step % 128;
            // The starting value 2 is kept for the name matched at case 1202614773, which assigns
            // no action and so maps to require(boolean).
            int action = 2;
            // The hash only narrows the candidates; the string comparison in each case confirms
            // the match, because different names can share a hash code.
            switch (name.hashCode()) {
                case -1930334554:
                    action = decodeString(15, 153, '\u8ff6').intern().equals(name) ? 7 : -1;
                    break;
                case -1826216039:
                    if (decodeString(10, 249, '\0').intern().equals(name)) {
                        step = branchState + 17;
                        branchSeed = step % 128;
                        // Both arms give 12, so the counter's parity does not change which action
                        // runs.
                        action = step % 2 == 0 ? 12 : 12;
                    } else {
                        action = -1;
                    }
                    break;
                case -994397843:
                    if (decodeString(18, 135, '\0').intern().equals(name)) {
                        step = branchSeed + 15;
                        branchState = step % 128;
                        action = 6;
                    } else {
                        action = -1;
                    }
                    break;
                case -941967812:
                    action = decodeString(18, 66, '\ue216').intern().equals(name) ? 3 : -1;
                    break;
                case -770599694:
                    action = decodeString(19, 0, '\0').intern().equals(name) ? 0 : -1;
                    break;
                case -235079533:
                    if (decodeString(18, 215, '\u5042').intern().equals(name)) {
                        step = branchSeed + 23;
                        branchState = step % 128;
                        action = step % 2 != 0 ? 10 : 10;
                    } else {
                        action = -1;
                    }
                    break;
                case -213689933:
                    action = decodeString(23, 112, '\0').intern().equals(name) ? 5 : -1;
                    break;
                case 94094958:
                    action = decodeString(5, 286, '\0').intern().equals(name) ? 15 : -1;
                    break;
                case 841006591:
                    action = decodeString(25, 168, '\ue6ac').intern().equals(name) ? 8 : -1;
                    break;
                case 902024524:
                    if (decodeString(10, 259, '\0').intern().equals(name)) {
                        step = branchState + 59;
                        branchSeed = step % 128;
                        action = step % 2 == 0 ? 13 : 13;
                    } else {
                        action = -1;
                    }
                    break;
                case 923334616:
                    action = decodeString(17, 269, '\0').intern().equals(name) ? 14 : -1;
                    break;
                case 1080975014:
                    action = decodeString(22, 193, '\u5e9e').intern().equals(name) ? 9 : -1;
                    break;
                case 1083215325:
                    action = decodeString(16, 233, '\ucfb0').intern().equals(name) ? 11 : -1;
                    break;
                case 1202614773:
                    // A match here leaves action at 2; a mismatch sets -1.
                    if (decodeString(21, 45, '\0').intern().equals(name)) {
                        step = branchState + 71;
                        branchSeed = step % 128;
                    } else {
                        action = -1;
                    }
                    break;
                case 1689765750:
                    if (decodeString(28, 84, '\0').intern().equals(name)) {
                        step = branchState + 69;
                        branchSeed = step % 128;
                        action = 4;
                    } else {
                        action = -1;
                    }
                    break;
                case 1766229249:
                    action = decodeString(26, 19, '\0').intern().equals(name) ? 1 : -1;
                    break;
                // A name whose hash is not listed gets -1, which the second switch turns into a
                // null result.
                default:
                    action = -1;
                    break;
            }
            // Trace: a name resolving to 8 calls depth with the first argument read as an Integer
            // and returns this dispatcher; 15 returns the QueryBuilder instead.
            switch (action) {
                case 0:
                    // Several builder methods are called with both an Integer and a Boolean
                    // argument, so the action number, not the method name alone, decides which
                    // overload runs.
                    this.target.builder.include(getArg(args, 0, Integer.class).intValue());
                    return this;
                case 1:
                    this.target.builder.exclude(getArg(args, 0, Integer.class).intValue());
                    return this;
                case 2:
                    this.target.builder.require(getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 3:
                    this.target.builder.require(getArg(args, 0, Integer.class).intValue());
                    return this;
                case 4:
                    this.target.builder.prefer(getArg(args, 0, Integer.class).intValue());
                    return this;
                case 5:
                    this.target.builder.exclude(getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 6:
                    this.target.builder.allow(getArg(args, 0, Integer.class).intValue());
                    return this;
                case 7:
                    this.target.builder.include(getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 8:
                    this.target.builder.depth(getArg(args, 0, Integer.class).intValue());
                    return this;
                case 9:
                    this.target.builder.prefer(getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 10:
                    this.target.builder.allow(getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 11:
                    this.optionsBuilder.withAssignableType(getArg(args, 0, Class.class));
                    return this;
                case 12:
                    this.optionsBuilder.withType(getArg(args, 0, Class.class));
                    return this;
                case 13:
                    this.optionsBuilder.withInstanceOf(getArg(args, 0, Class.class));
                    return this;
                case 14: {
                    // The tag feeds both builders, so it filters events and is also included in
                    // the binding.
                    String tag = getArg(args, 0, String.class);
                    this.optionsBuilder.withTag(tag);
                    this.target.builder.include(tag);
                    return this;
                }
                case 15:
                    // Only this action finishes the matcher; a call chain without it leaves the
                    // target's options null.
                    this.target.options = this.optionsBuilder.build();
                    return this.target;
                default:
                    // Reached for names mapped to -1, signalling an unrecognised call to the
                    // caller.
                    return null;
            }
        }

        /**
         * Builds a string of the given length from encodedTable starting at offset, each character
         * combined with a key derived from its index, keyMask and aux.
         */
        private static String decodeString(int length, int offset, char aux) {
            int step = branchSeed + 117;
            branchState = step % 128;
            char[] cArr = new char[length];
            int i = 0;
            for (;;) {
                if ((i < length ? false : true) == true) {
                    break;
                }
                // i * keyMask is a long, and the cast to char keeps only its low 16 bits after the
                // XOR with the table entry and aux.
                cArr[i] = (char) (encodedTable[offset + i] ^ (i * keyMask ^ aux));
                i++;
            }
            String result = new String(cArr);
            step = branchState + 77;
            branchSeed = step % 128;
            if (step % 2 == 0) {
                // Fails with a NullPointerException on this branch
                int size = ((Object[]) null).length;
                return result;
            }
            return result;
        }
    }
}
