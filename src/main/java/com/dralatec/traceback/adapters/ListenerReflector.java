package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class uses reflection to obtain various listeners from Android objects.
 */
public final class ListenerReflector {
    private static Field touchListenerField;
    private static Field clickListenerField;
    private static Field listenerInfoField;


    private static Field viewsField;

    public static List<View> collectViews() {
        int i = sequence + 81;
        cursor = i % 128;
        int i2 = i % 2;
        try {
            if ((i2 != 0 ? (Build.VERSION.SDK_INT >= 75 ? '\'' : '0') == '\'' : Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                int i3 = sequence + 93;
                cursor = i3 % 128;
                int i4 = i3 % 2;
                if (i4 != 0) {
                    // Null receiver: always throws NullPointerException
                    ((ListenerReflector) null).superHashCode();
                }
                if (holderClass == null || holderInstance == null) {
                    Class<?> forName = Class.forName(decodeString(30, 0, '\u3370').intern());
                    holderClass = forName;
                    holderInstance = forName.getMethod(decodeString(10, 30, '\u0000').intern(), new Class[0]).invoke(null, new Object[0]);
                }
                return getViewList(holderClass, holderInstance);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                int i3 = cursor + 117;
                sequence = i3 % 128;
                int i4 = i3 % 2;
                if (i4 == 0) {
                    // Always throws ArithmeticException
                    int i5 = 5 / 0;
                }
                if (holderClass == null || holderInstance == null) {
                    Class<?> forName = Class.forName(decodeString(32, 40, '\u7628').intern());
                    holderClass = forName;
                    holderInstance = forName.getMethod(decodeString(11, 72, '\u0000').intern(), new Class[0]).invoke(null, new Object[0]);
                }
                return getViewList(holderClass, holderInstance);
            } else {
                return new ArrayList<>();
            }
        } catch (Throwable th) {
            TracebackLog.debugMessage(decodeString(12, 83, '\u9c17').intern(), decodeString(35, 95, '\u0000').intern() + th.getLocalizedMessage());
            return new ArrayList<>();
        }
    }

    private static List<View> getViewList(Class<?> cls, Object holder) throws Exception {
        int i = cursor + 45;
        sequence = i % 128;
        int i2 = i % 2;
        if (viewsField == null) {
            int i3 = sequence + 125;
            cursor = i3 % 128;
            Field declaredField = cls.getDeclaredField((i3 % 2 != 0 ? decodeString(67, 6446, '\u8e6b') : decodeString(6, 428, '\u8e6b')).intern());
            viewsField = declaredField;
            declaredField.setAccessible(true);
        }
        Object views = viewsField.get(holder);
        if ((views instanceof List ? '4' : '\'') == '\'') {
            return views instanceof View[] ? Arrays.asList((View[]) viewsField.get(holder)) : new ArrayList();
        }
        return (List) viewsField.get(holder);
    }

    private static Object holderInstance = null;
    private static Class<?> holderClass = null;
    private static char[] encodedChars = {};
    private static long xorSeed = -149502020614115756L;
    private static int sequence = 1;
    private static int cursor;

    public static View.OnClickListener getClickListener(View view) {
        Object listenerOwner = view;
        try {
            Class cls = View.class;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                listenerOwner = getListenerInfo(view);
                if (listenerOwner == null) {
                    return null;
                }
                cls = listenerOwner.getClass();
            }
            synchronized (NetUtils.class) {
                if (clickListenerField == null) {
                    clickListenerField = findField(cls, decodeString(16, 130, '\uc035').intern());
                }
            }
            return (View.OnClickListener) clickListenerField.get(listenerOwner);
        } catch (Exception e) {
            return null;
        }
    }

    public static View.OnTouchListener getTouchListener(View view) {
        Object listenerOwner = view;
        try {
            Class cls = View.class;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                listenerOwner = getListenerInfo(view);
                if (listenerOwner == null) {
                    return null;
                }
                cls = listenerOwner.getClass();
            }
            synchronized (NetUtils.class) {
                if (touchListenerField == null) {
                    touchListenerField = findField(cls, decodeString(16, 146, '\u0000').intern());
                }
            }
            return (View.OnTouchListener) touchListenerField.get(listenerOwner);
        } catch (Exception e) {
            return null;
        }
    }

    public static MediaPlayer getMediaPlayer(VideoView videoView) {
        try {
            Field findField = findField(VideoView.class, decodeString(12, 162, '\u0000').intern());
            if ((findField != null ? 22 : 20) != 20) {
                int i = cursor + 7;
                sequence = i % 128;
                if (i % 2 != 0) {
                    return (MediaPlayer) findField.get(videoView);
                }
                MediaPlayer mediaPlayer = (MediaPlayer) findField.get(videoView);
                // Null receiver: always throws NullPointerException
                ((ListenerReflector) null).superHashCode();
                return mediaPlayer;
            }
        } catch (Exception e) {
            TraceLogger.logDebug(decodeString(12, 83, '\u9c17').intern(), decodeString(23, 174, '\u0933').intern(), e);
        }
        int i2 = sequence + 51;
        cursor = i2 % 128;
        if (i2 % 2 != 0) {
            // Null array: always throws NullPointerException
            int length = ((Object[]) null).length;
        }
        return null;
    }

    public static void setInfoListener(MediaPlayer mediaPlayer, InfoWrapper.InfoCallback mediaErrorListener) {
        int i = cursor + 99;
        sequence = i % 128;
        int i1 = i % 2;
        try {
            Field findField = findField(MediaPlayer.class, decodeString(15, 197, '\u0000').intern());
            MediaPlayer.OnInfoListener onInfoListener = (MediaPlayer.OnInfoListener) findField.get(mediaPlayer);
            if (onInfoListener instanceof InfoWrapper) {
                return;
            }
            findField.set(mediaPlayer, new InfoWrapper(onInfoListener, mediaErrorListener));
        } catch (Exception e) {
            TraceLogger.logDebug(decodeString(12, 83, '\u9c17').intern(), decodeString(35, 212, '\u0000').intern(), e);
            return;
        }
        int i2 = sequence + 101;
        cursor = i2 % 128;
        int i3 = i2 % 2;
    }

    public static void setCompletionListener(MediaPlayer mediaPlayer, CompletionListenerWrapper.CompletionCallback mediaPreparedListener) {
        Field findField;
        MediaPlayer.OnCompletionListener onCompletionListener;
        int i = sequence + 5;
        cursor = i % 128;
        try {
            if ((i % 2 == 0 ? 'I' : ')') == 'I') {
                findField = findField(MediaPlayer.class, decodeString(21, 247, '\u86a5').intern());
                onCompletionListener = (MediaPlayer.OnCompletionListener) findField.get(mediaPlayer);
            } else {
                findField = findField(MediaPlayer.class, decodeString(82, 15194, '\u86a5').intern());
                onCompletionListener = (MediaPlayer.OnCompletionListener) findField.get(mediaPlayer);
            }
            if (!(onCompletionListener instanceof CompletionListenerWrapper)) {
                findField.set(mediaPlayer, new CompletionListenerWrapper(onCompletionListener, mediaPreparedListener));
            }
        } catch (Exception e) {
            TraceLogger.logDebug(decodeString(12, 83, '\u9c17').intern(), decodeString(41, 268, '\u0000').intern(), e);
            return;
        }
        int i2 = sequence + 101;
        cursor = i2 % 128;
        int i3 = i2 % 2;
    }

    public static void setPreparedListener(MediaPlayer mediaPlayer, PreparedWrapper.PreparedCallback preparedCallback) {
        Field findField;
        MediaPlayer.OnPreparedListener onPreparedListener;
        int i = sequence + 87;
        cursor = i % 128;
        boolean z = i % 2 != 0;
        try {
            if (!z) {
                findField = findField(MediaPlayer.class, decodeString(19, 309, '\u0000').intern());
                onPreparedListener = (MediaPlayer.OnPreparedListener) findField.get(mediaPlayer);
            } else {
                findField = findField(MediaPlayer.class, decodeString(96, 22846, '\u0000').intern());
                onPreparedListener = (MediaPlayer.OnPreparedListener) findField.get(mediaPlayer);
            }
            if (!(onPreparedListener instanceof PreparedWrapper)) {
                findField.set(mediaPlayer, new PreparedWrapper(onPreparedListener, preparedCallback));
            }
            int i2 = cursor + 55;
            sequence = i2 % 128;
            int i3 = i2 % 2;
        } catch (Exception e) {
            TraceLogger.logDebug(decodeString(12, 83, '\u9c17').intern(), decodeString(39, 328, '\u0000').intern(), e);
        }
    }

    public static void setSeekCompleteListener(MediaPlayer mediaPlayer, SeekCompleteWrapper.SeekCallback mediaCompletionListener) {
        Field findField;
        MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
        int i = cursor + 121;
        sequence = i % 128;
        try {
            if (i % 2 != 0) {
                findField = findField(MediaPlayer.class, decodeString(23, 367, '\u0000').intern());
                onSeekCompleteListener = (MediaPlayer.OnSeekCompleteListener) findField.get(mediaPlayer);
                if (onSeekCompleteListener instanceof SeekCompleteWrapper) {
                    return;
                }
            } else {
                findField = findField(MediaPlayer.class, decodeString(64, 4585, '\u0000').intern());
                onSeekCompleteListener = (MediaPlayer.OnSeekCompleteListener) findField.get(mediaPlayer);
                if (onSeekCompleteListener instanceof SeekCompleteWrapper) {
                    return;
                }
            }
            findField.set(mediaPlayer, new SeekCompleteWrapper(onSeekCompleteListener, mediaCompletionListener));
            int i2 = sequence + 23;
            cursor = i2 % 128;
            int i3 = i2 % 2;
        } catch (Exception e) {
            TraceLogger.logDebug(decodeString(12, 83, '\u9c17').intern(), decodeString(38, 390, '\u6f56').intern(), e);
        }
    }

    private static Object getListenerInfo(View view) {
        try {
            synchronized (NetUtils.class) {
                if (listenerInfoField == null) {
                    listenerInfoField = findField(View.class, decodeString(13, 434, '\u86b7').intern());
                }
            }
            return listenerInfoField.get(view);
        } catch (Exception e) {
            return null;
        }
    }

    private static Field findField(Class cls, String name) {
        int i = sequence + 63;
        cursor = i % 128;
        boolean z = i % 2 != 0;
        try {
            Field declaredField = cls.getDeclaredField(name);
            declaredField.setAccessible(true);
            int i2 = cursor + 63;
            sequence = i2 % 128;
            int i3 = i2 % 2;
            return declaredField;
        } catch (Exception e) {
            TraceLogger.logDebug(decodeString(12, 83, '\u9c17').intern(), decodeString(25, 447, '\u939d').intern(), e);
            return null;
        }
    }

    private static String decodeString(int i, int i2, char c) {
        int i3 = cursor + 95;
        sequence = i3 % 128;
        int i4 = i3 % 2;
        char[] cArr = new char[i];
        int i5 = sequence + 43;
        cursor = i5 % 128;
        int i6 = i5 % 2;
        for (int i7 = 0; i7 < i; i7++) {
            cArr[i7] = (char) (((int) (((long) (encodedChars[i2 + i7] ^ (((long) i7) * xorSeed))) ^ ((long) c))) ^ 0);
        }
        return new String(cArr);
    }

    // Called on a null receiver to raise a NullPointerException
    private int superHashCode() {
        return super.hashCode();
    }
}
