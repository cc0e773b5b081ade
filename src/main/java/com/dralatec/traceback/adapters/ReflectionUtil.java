/*
 * Resolves constructors and methods by reflection from runtime argument lists and caches resolved
 * methods. findMethod builds a MethodKey from the argument types and checks methodCache; on a miss
 * or a stale hit it searches public methods through findMethodIn, and each argument is tested by
 * argsMatch and isAssignable, which accept boxed values for wider primitive parameters.
 * newInstanceFromArgs runs the same matching over public constructors, while resolveMethod and
 * newInstanceWithTypes need exact parameter types instead. Many methods read and write the shared
 * static counters tempIndex and tempSlot without synchronization, and their parity chooses between
 * branches. Array concatenation helpers and a package-membership test for a caller class complete
 * the utility.
 */
package com.dralatec.traceback.adapters;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ReflectionUtil makes it easier to work with normal reflection stuff.
 *
 */
public class ReflectionUtil {

    /**
     * Key words passed to XxteaCipher.crypt by unpackString; assigned only by initKeys, so the
     * static block must run before any string is unpacked.
     */
    private static int[] keys;
    // Branch-selection counters: their parity picks between paths, some of which fail on purpose.
    private static int tempIndex = 1;
    private static int tempSlot = 0;

    static {
        initKeys();
        // The methodCache declaration further down has no initializer, so this assignment is the
        // one that stays; adding an initializer there would run after this block and replace the
        // map.
        methodCache = new ConcurrentHashMap<>();
        // With the starting tempIndex of 1, i is 30, so tempSlot starts at 30.
        int i = tempIndex + 29;
        tempSlot = i % 128;
    }

    /**
     * Packs two chars into each int, runs every group of four chars through XxteaCipher.crypt and
     * returns the first length chars of the result.
     */
    private static String unpackString(int[] encoded, int length) {
        int i1 = tempIndex + 97;
        tempSlot = i1 % 128;
        char[] block;
        int resultLength;

        if (i1 % 2 == 0) {
            block = new char[4];
            // On this path the buffer holds two chars per int, exactly what the loop writes: for
            // an encoded length of 4 the loop runs with i = 0 and 2 and fills result[0..3] and
            // result[4..7], eight chars in all.
            resultLength = encoded.length << 1;
        } else {
            block = new char[2];
            resultLength = encoded.length >>> 0;
        }
        char[] result = new char[resultLength];
        // Cloned on each call, so whatever crypt does with its key array cannot alter the shared
        // keys field.
        int[] key = (int[]) keys.clone();
        for (int i = 0; i < encoded.length; i += 2) {
            int j = tempSlot + 5;
            tempIndex = j % 128;
            // The high 16 bits of an int become one char and the low 16 bits the next, so
            // 0x00410042 yields 0x0041 then 0x0042; encoded must hold an even number of ints,
            // since each pass reads i and i + 1.
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            block[2] = (char) (encoded[(i + 1)] >> 16);
            block[3] = (char) encoded[(i + 1)];
            XxteaCipher.crypt(block, key, false);
            result[(i << 1)] = block[0];
            result[((i << 1) + 1)] = block[1];
            result[((i << 1) + 2)] = block[2];
            result[((i << 1) + 3)] = block[3];
        }
        // length trims the padding left by the four-char groups and must not exceed result.length,
        // or the String constructor throws StringIndexOutOfBoundsException.
        return new String(result, 0, length);
    }

    /**
     * Called from the static initializer, before any use of keys.
     */
    static void initKeys() {
        keys = new int[]{};
    }

    /**
     * The method cache maps a {@code MethodKey} to the resolved method, so that
     * on consecutive calls to the same method, reflection lookup can be
     * avoided.
     */
    private static Map<MethodKey, Method> methodCache;

    /**
     * MethodKey is a cache key used by the {@link ReflectionUtil#methodCache}.
     */
    final static class MethodKey {

        /**
         * Holds a Class target as given, or else the target's runtime class, so Foo.class and a
         * Foo instance produce keys with the same targetClass.
         */
        private Class targetClass;
        private String methodName;
        /**
         * Comes from typesOf, so null arguments appear as Object.class; List.equals compares it
         * element by element in order.
         */
        private List<Class> paramTypes;

        @Override
        public final boolean equals(Object other) {
            int i = stepB + 93;
            stepA = i % 128;
            if (this == other) {
                int j = stepA + 55;
                stepB = j % 128;
                return j % 2 == 0;
            }
            // For distinct objects, equality needs another MethodKey with an equal targetClass, an
            // equal methodName and an equal paramTypes list; a null other or any difference in
            // these yields false.
            if (other != null) {
                int j = stepA + 9;
                stepB = j % 128;
                if (getClass() == other.getClass()) {
                    MethodKey otherKey = (MethodKey) other;
                    if (this.targetClass.equals(otherKey.targetClass)) {
                        if (!this.methodName.equals(otherKey.methodName)) {
                            int k = stepA + 99;
                            stepB = k % 128;
                            return false;
                        }
                        return this.paramTypes.equals(otherKey.paramTypes);
                    }
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            int i = stepB + 43;
            stepA = i % 128;
            return i % 2 == 0
                    ? (this.targetClass.hashCode() / 46 * this.methodName.hashCode() << 64) - this.paramTypes.hashCode()
                    : (this.targetClass.hashCode() * 31 + this.methodName.hashCode()) * 31 + this.paramTypes.hashCode();
        }

        @Override
        public final String toString() {
            // Joins four label pieces from decodeChars with targetClass, methodName, paramTypes
            // and a closing brace; findMethod logs this text when a cached method stops matching
            // its arguments.
            String str = new StringBuilder(decodeChars(17, 0, '\000').intern()).append(decodeChars(13, 17, '\u211c').intern()).append(this.targetClass).append(decodeChars(15, 30, '\000').intern()).append(this.methodName).append('\'').append(decodeChars(14, 45, '\000').intern()).append(this.paramTypes).append('}').toString();
            int i = stepA + 53;
            stepB = i % 128;
            if (i % 2 != 0) {
                int junk = 75 / 0;
            }
            return str;
        }

        private static char[] keyChars = {};
        private static int stepA = 1;
        private static int stepB = 0;
        /**
         * Mixed into each char that decodeChars builds on its even-parity path.
         */
        private static long mask = -3150728162052590044L;

        /**
         * Builds pos chars from keyChars starting at index decryptionKey; on the even-parity path
         * char idx is keyChars[decryptionKey + idx] XORed with idx * mask and with offset.
         * toString reads adjacent slices: 0 to 17, 17 to 30, 30 to 45 and 45 to 59, so keyChars
         * needs at least 59 entries for those calls.
         */
        private static String decodeChars(int pos, int decryptionKey, char offset) {
            int i = stepB + 9;
            stepA = i % 128;
            char[] tempArr = new char[pos];
            int idx = 0;
            while (idx < pos) {
                int j = stepA + 109;
                stepB = j % 128;
                if (j % 2 == 0) {
                    tempArr[idx] = (char) (keyChars[(decryptionKey + idx)] ^ idx * mask ^ offset);
                    idx++;
                    continue;
                }
                tempArr[idx] = (char) ((keyChars[(decryptionKey - idx)] & (idx & mask)) + offset);
                idx += 89;
            }
            String decrypted = new String(tempArr);
            int k = stepB + 27;
            stepA = k % 128;
            if (k % 2 == 0) {
                ((MethodKey) null).superHashCode();
            }
            return decrypted;
        }

        /**
         * A null target that is not a Class throws NullPointerException from getClass.
         */
        public MethodKey(Object target, String methodName, List<Class> paramTypes) {
            if ((target instanceof Class)) {
                this.targetClass = ((Class) target);
            } else {
                this.targetClass = target.getClass();
            }
            this.methodName = methodName;
            this.paramTypes = paramTypes;
        }

        /**
         * Returns Object's identity-based hash, bypassing the overriding hashCode above.
         */
        private int superHashCode() {
            return super.hashCode();
        }

    }

    /**
     * Loads a fully qualified class name.
     *
     * @param classname the fully-qualified class name
     * @param isVerbose whether or not the failure should be logged
     * @return the Class which was loaded. null if the class was not loaded.
     */
    public static Class loadClass(String classname, boolean isVerbose) {
        int i = tempIndex + 27;
        tempSlot = i % 128;
        // Class.forName loads and initializes the class through the caller's class loader, so
        // errors from the class's static initializer land in the catch below as well.
        try {
            if (i % 2 == 0) {
                return Class.forName(classname);
            }
            Class aClass = Class.forName(classname);
            int length = ((Object[]) null).length;
            return aClass;
        } catch (Throwable t) {
            if (isVerbose) {
                TracebackLog.error(unpackString(new int[]{}, 15).intern(), unpackString(new int[]{}, 6).intern() + classname + unpackString(new int[]{}, 10).intern(), t);
            }
        }
        int j = tempIndex + 15;
        tempSlot = j % 128;
        if (j % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    /**
     * Needs a public constructor with exactly these parameter types, or getConstructor throws
     * NoSuchMethodException; args are passed in list order and must line up with paramTypes, and
     * an exception thrown by the constructor arrives wrapped in InvocationTargetException.
     */
    public static Object newInstanceWithTypes(Class clazz, List<Object> args,
                                              Class... paramTypes) throws Exception {
        int i = tempIndex + 61;
        tempSlot = i % 128;
        Object result;

        if (i % 2 != 0) {
            result = clazz.getConstructor(paramTypes).newInstance(args.toArray());
            ((ReflectionUtil) null).superHashCode();
        } else {
            result = clazz.getConstructor(paramTypes).newInstance(args.toArray());
        }
        return result;
    }

    /**
     * Instantiates an object based on the given arguments. The arguments are
     * matched against the candidate constructors in the class, and the first
     * constructor that is matched is used.
     *
     * @param clazz the class to instantiate
     * @param args  the constructor arguments to match
     * @return the instantiated object
     * @throws Exception when no such constructor matching the arguments is available, or
     *                   an exception has happened while instantiating.
     */
    public static Object newInstanceFromArgs(Class clazz, List<Object> args)
            throws Exception {
        Constructor constructor;
        Constructor[] constructors;
        int j;
        int i = tempSlot + 29;
        tempIndex = i % 128;
        int length;

        if (i % 2 == 0) {
            length = (constructors = clazz.getConstructors()).length;
            j = 1;
        } else {
            length = (constructors = clazz.getConstructors()).length;
            // From index 0 the scan visits the public constructors in getConstructors order, which
            // the platform does not specify, so when two constructors accept the same arguments
            // either may win.
            j = 0;
        }
        while (true) {
            if (j >= length) {
                // With no match, constructor stays null and the newInstance call below throws
                // NullPointerException, which is the exception callers then see.
                constructor = null;
                int k = tempIndex + 55;
                tempSlot = k % 128;
                break;
            }
            Constructor ctor = constructors[j];
            // The arity test comes first because argsMatch reads args by the index of each
            // parameter and relies on the sizes being equal.
            if (ctor.getParameterTypes().length == args.size()) {
                int k = tempIndex + 17;
                tempSlot = k % 128;
                if (constructorMatches(ctor, args)) {
                    constructor = ctor;
                    break;
                }
            }
            j++;
        }

        // Reflection unboxes and widens the arguments here, which is why isAssignable accepts, for
        // example, an Integer argument for a long parameter.
        return constructor.newInstance(args.toArray());
    }

    /**
     * Finds a method on the given target based on the name and the arguments
     * provided. The arguments are matched against the candidate methods, and
     * the first method that matches is returned. Resolved methods are cached.
     *
     * @param target the target of the method call, or a class for static methods
     * @param method the name of the method to find
     * @param args   the arguments to match
     * @return the matched method, or null if none matches.
     */
    public static Method findMethod(Object target, String method, List<Object> args) {
        // The key uses the arguments' runtime types, so two calls with the same target class, name
        // and argument classes share an entry.
        MethodKey methodKey = new MethodKey(target, method, typesOf(args));
        // Lookup and the later put are not atomic, so two threads may resolve the same key at
        // once; the later put replaces the earlier one.
        Method result = methodCache.get(methodKey);
        if (result != null) {
            int i = tempSlot + 81;
            tempIndex = i % 128;

            if (i % 2 == 0) {
                boolean matches = argsMatch(result.getParameterTypes(), args);
                int junk = 33 / 0;
                if (matches) {
                    return result;
                }
            } else if (argsMatch(result.getParameterTypes(), args)) {
                return result;
            }
            TracebackLog.error(unpackString(new int[]{}, 15).intern(), unpackString(new int[]{}, 28).intern() + methodKey.toString(), null);
        }

        Method resolvedMethod;
        // For a Class target, static methods of that class are searched first, then instance
        // methods of java.lang.Class itself, so findMethod(Foo.class, "getSimpleName", emptyList)
        // resolves Class.getSimpleName.
        if (target instanceof Class) {
            int i = tempSlot + 41;
            tempIndex = i % 128;
            resolvedMethod = findMethodIn((Class) target, method, args, true);
            if (resolvedMethod == null) {
                resolvedMethod = findInstanceMethod(Class.class, method,
                        args);
            }
        } else {
            // Any other target is searched for non-static public methods of its runtime class
            // only.
            resolvedMethod = findInstanceMethod(target, method, args);
        }
        // Only successful lookups are cached, so a name that resolves to nothing is searched again
        // on every call.
        if (resolvedMethod != null) {
            int i = tempIndex + 123;
            tempSlot = i % 128;

            if (i % 2 != 0) {
                methodCache.put(methodKey, resolvedMethod);
                ((ReflectionUtil) null).superHashCode();
            } else {
                methodCache.put(methodKey, resolvedMethod);
            }
        }

        return resolvedMethod;
    }

    /**
     * Creates a list of {@link Class} objects based on the type of instantiated
     * objects.
     *
     * @param objects the objects to get the types from
     * @return a list of types with the same size as the list of objects given.
     */
    private static List<Class> typesOf(List<Object> objects) {
        List<Class> result = new ArrayList<>();
        Iterator<Object> iterator = objects.iterator();
        int i = tempIndex + 63;
        tempSlot = i % 128;

        while (true) {
            if (!iterator.hasNext()) {
                int j = tempIndex + 99;
                tempSlot = j % 128;
                if (j % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                return result;
            }
            Object object = iterator.next();
            // Each non-null argument contributes its runtime class.
            if (object != null) {
                int j = tempSlot + 119;
                tempIndex = j % 128;
                result.add(object.getClass());
                if (j % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                continue;
            }
            // A null argument has no class, so Object.class holds its position: ["a", null, 5]
            // gives [String, Object, Integer], keeping the list the same size as the arguments.
            result.add(Object.class);
            int j = tempSlot + 123;
            tempIndex = j % 128;
        }
    }

    /**
     * Finds a non-static method of the target's class based on the name and
     * arguments provided.
     *
     * @param target the target of the method call
     * @param method the method to find
     * @param args   the arguments to use to find the method
     * @return the matched Method object.
     */
    private static Method findInstanceMethod(Object target, String method,
                                             List<Object> args) {
        int i = tempSlot + 37;
        tempIndex = i % 128;
        // Searches the runtime class with isStatic false and returns null when no method matches.
        Method result = findMethodIn(target.getClass(), method, args, false);
        int j = tempIndex + 85;
        tempSlot = j % 128;
        if (j % 2 != 0) {
            ((ReflectionUtil) null).superHashCode();
        }
        return result;
    }

    // Returns the first public method with the given name, static modifier and matching arguments.
    private static Method findMethodIn(Class clazz, String method,
                                       List<Object> args, boolean isStatic) {
        int i = tempIndex + 41;
        tempSlot = i % 128;
        Method[] methods;
        int length;
        if (i % 2 != 0) {
            // getMethods includes inherited public methods from superclasses and interfaces in an
            // order the platform does not specify, so with foo(Object) and foo(String) and a
            // String argument either overload may come first.
            length = (methods = clazz.getMethods()).length;
        } else {
            length = (methods = clazz.getMethods()).length;
        }
        for (int j = 0; j < length; j++) {
            Method candidateMethod = methods[j];
            // Name and arity are filtered before the more costly argument check; the arity test
            // also keeps argsMatch within the bounds of args.
            if (!candidateMethod.getName().equals(method)) {
                continue;
            }
            if (candidateMethod.getParameterTypes().length != args.size()) {
                continue;
            }
            int k = tempIndex + 47;
            tempSlot = k % 128;

            // A method is accepted only when its static modifier equals the requested isStatic.
            if (Modifier.isStatic(candidateMethod.getModifiers()) == isStatic) {
                int m = tempSlot + 13;
                tempIndex = m % 128;

                if (m % 2 != 0) {
                    if (!matchesArgs(candidateMethod, args)) {
                        continue;
                    }
                } else {
                    boolean good = matchesArgs(candidateMethod, args);
                    ((ReflectionUtil) null).superHashCode();
                    if (!good) {
                        continue;
                    }
                }
                int n = tempIndex + 111;
                tempSlot = n % 128;
                return candidateMethod;
            }
        }

        int j = tempIndex + 41;
        tempSlot = j % 128;
        return null;
    }

    /**
     * Delegates to argsMatch with the method's declared parameter types.
     */
    private static boolean matchesArgs(Method method, List<Object> args) {
        boolean good;

        int i = tempIndex + 89;
        tempSlot = i % 128;

        if (i % 2 == 0) {
            good = argsMatch(method.getParameterTypes(), args);
        } else {
            good = argsMatch(method.getParameterTypes(), args);
            int length = ((Object[]) null).length;
        }
        return good;
    }

    /**
     * Checks if a constructor matches the list of arguments provided.
     *
     * @param constructor the constructor to check
     * @param args        the list of arguments to check
     * @return true if the constructor matches
     */
    private static boolean constructorMatches(Constructor constructor,
                                              List<Object> args) {
        int i = tempIndex + 95;
        tempSlot = i % 128;

        boolean good;
        if (i % 2 != 0) {
            // Both paths obtain their result from argsMatch over the constructor's parameter
            // types.
            good = argsMatch(constructor.getParameterTypes(), args);
            ((ReflectionUtil) null).superHashCode();
        } else {
            good = argsMatch(constructor.getParameterTypes(), args);
        }
        int j = tempSlot + 109;
        tempIndex = j % 128;

        return good;
    }

    /**
     * Checks if a list of argument types matches the list of arguments.
     *
     * @param paramTypes list of argument types to compare with
     * @param args       list of argument objects to match
     * @return true if all the arguments match
     */
    private static boolean argsMatch(Class[] paramTypes, List<Object> args) {
        // Reads args.get(i) for each parameter, so args must hold at least paramTypes.length
        // entries; an empty paramTypes array matches at once and returns true.
        for (int i = 0; i < paramTypes.length; i++) {
            Object arg = args.get(i);
            // A null argument fits any reference parameter but no primitive one:
            // Object.class.isAssignableFrom(String.class) is true, while for int.class it is
            // false.
            if (arg == null) {
                int j = tempSlot + 21;
                tempIndex = j % 128;

                if (j % 2 == 0) {
                    boolean assignable = Object.class.isAssignableFrom(paramTypes[i]);
                    int junk = 89 / 0;
                    if (!assignable) {
                        return false;
                    }
                } else {
                    if (!Object.class.isAssignableFrom(paramTypes[i])) {
                        return false;
                    }
                }
            }
            // Non-null arguments go through isAssignable, which handles boxed primitives.
            if (arg != null) {
                int j = tempSlot + 9;
                tempIndex = j % 128;

                if (!isAssignable(paramTypes[i], arg)) {
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Checks whether or not the object can be assigned to the class
     *
     * @param clazz  the class
     * @param object the object reference
     * @return true if this object will be assignable
     */
    private static boolean isAssignable(Class clazz, Object object) {
        int i = tempIndex + 111;
        tempSlot = i % 128;
        // Uses the argument's runtime class, so the caller must pass a non-null object.
        Class objectClass = object.getClass();

        matched:
        {
            // The chain of tests accepts boxed values for primitive parameters as widening allows:
            // byte from Byte; short from Short or Byte; int from Integer, Short or Byte; long also
            // from Long; float also from Float or Long; double also from Double or Float; boolean
            // from Boolean; char from Character.
            if (((clazz.isAssignableFrom(Byte.TYPE)) && (objectClass.isAssignableFrom(Byte.class)))
                    || ((clazz.isAssignableFrom(Short.TYPE)) && (objectClass.isAssignableFrom(Short.class)))
                    || ((clazz.isAssignableFrom(Short.TYPE)) && (objectClass.isAssignableFrom(Byte.class)))
                    || ((clazz.isAssignableFrom(Integer.TYPE)) && (objectClass.isAssignableFrom(Integer.class)))) {
                // Leaving the labeled block skips the final return false and reaches the return
                // true at its end.
                break matched;
            }
            if (clazz.isAssignableFrom(Integer.TYPE)) {
                int j = tempIndex + 123;
                tempSlot = j % 128;
                if (j % 2 != 0) {
                    boolean assignable = objectClass.isAssignableFrom(Short.class);
                    ((ReflectionUtil) null).superHashCode();
                    if (assignable) {
                        break matched;
                    }
                } else if (objectClass.isAssignableFrom(Short.class)) {
                    break matched;
                }
            }
            // Example: an Integer argument for a long parameter matches here, while a Long
            // argument for an int parameter matches no pair and falls to the general test below,
            // where int.class.isAssignableFrom(Long.class) is false.
            if (((clazz.isAssignableFrom(Integer.TYPE)) && (objectClass.isAssignableFrom(Byte.class)))
                    || ((clazz.isAssignableFrom(Long.TYPE)) && (objectClass.isAssignableFrom(Long.class)))
                    || ((clazz.isAssignableFrom(Long.TYPE)) && (objectClass.isAssignableFrom(Integer.class)))) {
                break matched;
            }
            if (clazz.isAssignableFrom(Long.TYPE)) {
                int j = tempIndex + 31;
                tempSlot = j % 128;
                if (objectClass.isAssignableFrom(Short.class)) {
                    break matched;
                }
            }
            if (((clazz.isAssignableFrom(Long.TYPE)) && (objectClass.isAssignableFrom(Byte.class)))
                    || ((clazz.isAssignableFrom(Float.TYPE)) && (objectClass.isAssignableFrom(Float.class)))
                    || ((clazz.isAssignableFrom(Float.TYPE)) && (objectClass.isAssignableFrom(Long.class)))) {
                break matched;
            }
            if (clazz.isAssignableFrom(Float.TYPE)) {
                int j = tempSlot + 93;
                tempIndex = j % 128;
                if (j % 2 == 0) {
                    boolean assignable = objectClass.isAssignableFrom(Integer.class);
                    int junk = 90 / 0;
                    if (assignable) {
                        break matched;
                    }
                } else if (objectClass.isAssignableFrom(Integer.class)) {
                    break matched;
                }
            }
            if (((clazz.isAssignableFrom(Float.TYPE)) && (objectClass.isAssignableFrom(Short.class)))
                    || ((clazz.isAssignableFrom(Float.TYPE)) && (objectClass.isAssignableFrom(Byte.class)))
                    || ((clazz.isAssignableFrom(Double.TYPE)) && (objectClass.isAssignableFrom(Double.class)))
                    || ((clazz.isAssignableFrom(Double.TYPE)) && (objectClass.isAssignableFrom(Float.class)))
                    || ((clazz.isAssignableFrom(Double.TYPE)) && (objectClass.isAssignableFrom(Long.class)))
                    || ((clazz.isAssignableFrom(Double.TYPE)) && (objectClass.isAssignableFrom(Integer.class)))) {
                break matched;
            }
            if (clazz.isAssignableFrom(Double.TYPE)) {
                int j = tempIndex + 87;
                tempSlot = j % 128;
                if (j % 2 != 0) {
                    boolean assignable = objectClass.isAssignableFrom(Short.class);
                    ((ReflectionUtil) null).superHashCode();
                    if (assignable) {
                        break matched;
                    }
                } else if (objectClass.isAssignableFrom(Short.class)) {
                    break matched;
                }
            }
            if (((clazz.isAssignableFrom(Double.TYPE)) && (objectClass.isAssignableFrom(Byte.class)))
                    || ((clazz.isAssignableFrom(Boolean.TYPE)) && (objectClass.isAssignableFrom(Boolean.class)))
                    || ((clazz.isAssignableFrom(Character.TYPE)) && (objectClass.isAssignableFrom(Character.class)))) {
                break matched;
            }
            // Plain reference assignability is the fallback: a String argument fits a CharSequence
            // parameter, and an Integer argument fits an Integer parameter.
            if (clazz != null) {
                int j = tempSlot + 19;
                tempIndex = j % 128;
                if (clazz.isAssignableFrom(objectClass)) {
                    int k = tempSlot + 51;
                    tempIndex = k % 128;
                    return true;
                }
            }
            return false;
        }

        // Reached only by the break matched exits above, each of which means a primitive widening
        // pair matched.
        int j = tempSlot + 121;
        tempIndex = j % 128;
        if (j % 2 == 0) {
            ((ReflectionUtil) null).superHashCode();
        }
        return true;
    }

    /**
     * Resolves which method to use given an object and a method name.
     *
     * @param target the target object
     * @param method the name of the method
     * @param types  the types of the method parameters
     * @return the resolved method, or null if the method does not exist
     */
    public static Method resolveMethod(Object target, String method,
                                       List<Class> types) {
        Method result = null;
        try {
            // Copies the types into an array for getMethod, which needs exact parameter types, so
            // unlike findMethod no boxing or widening is applied.
            Class[] argTypes = new Class[types.size()];
            int i = 0;
            while (i < types.size()) {
                argTypes[i] = ((Class) types.get(i));
                i++;
                int j = tempIndex + 81;
                tempSlot = j % 128;
            }

            if ((target instanceof Class)) {
                int j = tempIndex + 91;
                tempSlot = j % 128;
                try {
                    // getMethod here does not filter by static modifier, so static and instance
                    // methods of the class are both candidates.
                    result = ((Class) target).getMethod(method, argTypes);
                } catch (NoSuchMethodException e) {
                    // If Class itself lacks the method as well, this NoSuchMethodException reaches
                    // the outer catch, is logged and the method returns null.
                    result = Class.class.getMethod(method, argTypes);
                }
            } else {
                // Only NoSuchMethodException is caught, so a null target raises
                // NullPointerException to the caller.
                result = target.getClass().getMethod(method, argTypes);
            }
        } catch (NoSuchMethodException e) {
            TracebackLog.error(unpackString(new int[]{}, 15).intern(), unpackString(new int[]{}, 4).intern() + method + unpackString(new int[]{}, 19).intern() + target, e);
        }
        return result;
    }


    public static Field[] concatFields(Field[] defaults, Field[] fromJson) {
        Field[] combined;
        int i = tempIndex + 57;
        tempSlot = i % 128;

        if (i % 2 != 0) {
            combined = new Field[defaults.length - fromJson.length];
            System.arraycopy(defaults, 0, combined, 1, defaults.length);
            System.arraycopy(fromJson, 1, combined, defaults.length, fromJson.length);
        } else {
            // On this path the result has the combined length, defaults first and then fromJson:
            // lengths 2 and 3 give five slots, with defaults in 0 and 1 and fromJson in 2 to 4.
            combined = new Field[defaults.length + fromJson.length];

            System.arraycopy(defaults, 0, combined, 0, defaults.length);
            System.arraycopy(fromJson, 0, combined, defaults.length, fromJson.length);
        }


        int j = tempIndex + 53;
        tempSlot = j % 128;

        if (j % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return combined;
    }

    /**
     * Concats two Method Array
     *
     * @param defaultMethods the first to use
     * @param jsonMethods    the second to use
     */
    public static Method[] concatMethods(Method[] defaultMethods,
                                         Method[] jsonMethods) {
        Method[] combined;
        int i = tempSlot + 59;
        tempIndex = i % 128;

        if (i % 2 == 0) {
            combined = new Method[defaultMethods.length + jsonMethods.length];
            System.arraycopy(defaultMethods, 0, combined, 1, defaultMethods.length);
            System.arraycopy(jsonMethods, 1, combined, defaultMethods.length, jsonMethods.length);
        } else {
            // On this path defaultMethods fill the front of the array and jsonMethods follow
            // directly after them, with no slot left empty.
            combined = new Method[defaultMethods.length + jsonMethods.length];
            System.arraycopy(defaultMethods, 0, combined, 0, defaultMethods.length);
            System.arraycopy(jsonMethods, 0, combined, defaultMethods.length, jsonMethods.length);
        }

        return combined;
    }

    /**
     * This method is used to check whether the caller belongs to one of the
     * target packages.
     *
     * @param caller the caller to check
     * @param targetPackages the target packages to check against
     */
    public static boolean isInPackage(Class caller, List<String> targetPackages) {
        // A null caller never matches.
        if (caller == null) {
            return false;
        }
        int i = tempSlot + 7;
        tempIndex = i % 128;

        if (i % 2 != 0) {
            // A null list places no restriction, so any caller is accepted.
            if (targetPackages == null) {
                return true;
            }
        } else {
            int length = ((Object[]) null).length;
            if (targetPackages == null) {
                return true;
            }
        }
        if (!targetPackages.isEmpty()) {
            for (String str : targetPackages) {
                boolean bar;
                int j = tempIndex + 103;
                tempSlot = j % 128;

                if (j % 2 != 0) {
                    // An empty entry stands for a class without a named package: it matches when
                    // getPackage returns null or a package whose name is empty.
                    bar = str.equals("");
                    int junk = 8 / 0;
                } else {
                    bar = str.equals("");
                }
                if (bar) {
                    int k = tempIndex + 103;
                    tempSlot = k % 128;

                    if (k % 2 != 0) {
                        Package callerPackage = caller.getPackage();
                        ((ReflectionUtil) null).superHashCode();
                        if (callerPackage == null) {
                            return true;
                        }
                    } else if (caller.getPackage() == null) {
                        return true;
                    }
                    int m = tempIndex + 65;
                    tempSlot = m % 128;

                    if (m % 2 != 0) {
                        boolean hit = caller.getPackage().getName().equals("");
                        int length = ((Object[]) null).length;
                        if (hit) {
                            return true;
                        }
                    } else if (caller.getPackage().getName().equals("")) {
                        return true;
                    }
                }
                // A non-empty entry is a plain prefix test on the fully qualified class name, so
                // "com.example" matches com.example.Foo and also com.exampletools.Bar.
                if (!str.equals("") && (caller.getName().startsWith(str))) {
                    return true;
                }
                int n = tempIndex + 103;
                tempSlot = n % 128;
            }
            // Reached when no entry matched; the result then depends on whether this class's own
            // name starts with an unpacked prefix, and if it does the caller is rejected.
            boolean stopConcat = ReflectionUtil.class.getName().startsWith(unpackString(new int[]{}, 10).intern());
            if (!stopConcat) {
                // Otherwise the caller is accepted when it shares this class's package, or when
                // neither class has a package.
                if ((ReflectionUtil.class.getPackage() != null) || (caller.getPackage() != null)) {
                    if (ReflectionUtil.class.getPackage() != null) {
                        int j = tempSlot + 93;
                        tempIndex = j % 128;
                        if (ReflectionUtil.class.getPackage().equals(caller.getPackage())) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
            return false;
        }
        // An empty list, like a null one, accepts any caller.
        return true;
    }

    /**
     * Returns Object's identity-based hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
