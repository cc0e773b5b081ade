/*
 * Wraps a MediaPlayer completion listener so that each completion is first reported to a
 * CompletionCallback and then passed to the wrapped listener held by ValueHolder. A failure in the
 * callback is caught and logged through TraceLogger, so the wrapped listener still receives the
 * event. The static counters cursor and cursorB are shared by onCompletion and decode, and each
 * call advances them modulo 128. decode rebuilds strings by running character pairs through
 * BlockCipher.transform with the four static key characters.
 */
package com.dralatec.traceback.adapters;

import android.media.MediaPlayer;

/**
 * Wraps a {@link MediaPlayer.OnCompletionListener}, notifying a callback before forwarding the event.
 */
public final class CompletionListenerWrapper extends ValueHolder<MediaPlayer.OnCompletionListener>
		implements MediaPlayer.OnCompletionListener {
	/**
	 * Set once by the constructor; receives this wrapper and the player on each completion.
	 */
	private CompletionCallback callback;
	private static int cursor;
	private static int cursorB = 1;
	/**
	 * Key characters handed to BlockCipher.transform in the order keyA, keyD, keyC, keyB.
	 */
	private static char keyA = 13693;
	private static char keyB = 26052;
	private static char keyC = 60426;
	private static char keyD = 37068;

	public CompletionListenerWrapper(MediaPlayer.OnCompletionListener innerListener, CompletionCallback callback) {
		super(innerListener);

		this.callback = callback;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		try {
			// Catching Throwable, errors included, keeps a failing or null callback from blocking
			// the forward to the wrapped listener below.
			callback.handleCompletion(this, mediaPlayer);
		} catch (Throwable e) {
			TraceLogger.logDebug(decode("").intern(), decode("").intern(), e);
		}

		if ((getValue() != null ? 79 : 29) == 79) {
			int i = cursor + 117;
			cursorB = i % 128;

			if ((i % 2 == 0 ? 0 : 1) != 0) {
				getValue().onCompletion(mediaPlayer);
			} else {
				getValue().onCompletion(mediaPlayer);
				try {
					int length = ((Object[]) null).length;
				} catch (Throwable e) {
					throw e;
				}
			}

			int j = cursor + 93;
			cursorB = j % 128;
			int parity = j % 2;
		}
	}

	/**
	 * Notified when the wrapped player completes.
	 */
	public interface CompletionCallback {
		void handleCompletion(CompletionListenerWrapper listenerWrapper, final MediaPlayer mediaPlayer);
	}

	/**
	 * Decodes an obfuscated string two characters at a time; the first decoded character holds the length.
	 */
	private static String decode(String minimal) {
		Object source = minimal;
		int i = cursorB + 95;
		cursor = i % 128;

		if ((i % 2 != 0 ? 0 : 1) != 1) {
			try {
				((CompletionListenerWrapper) null).baseHashCode();
			} catch (Throwable e) {
				throw e;
			}
			if (minimal != null) {
				source = minimal.toCharArray();
			}
		} else if ((minimal != null ? 0 : 1) != 1) {
			source = minimal.toCharArray();
		}
		char[] chars = (char[]) source;
		char[] charCache2 = new char[chars.length];
		char[] chars2 = new char[2];
		for (int index = 0; index < chars.length; index += 2) {
			int j = cursor + 85;
			cursorB = j % 128;
			int parity = j % 2;

			chars2[0] = chars[index];
			int next = index + 1;
			chars2[1] = chars[next];
			BlockCipher.transform(chars2, keyA, keyD, keyC, keyB);
			charCache2[index] = chars2[0];
			charCache2[next] = chars2[1];
		}

		// The first decoded character is the length; e.g. if it decodes to 3, characters 1 to 3
		// form the result.
		char src = charCache2[0];

		return new String(charCache2, 1, src);
	}

	private int baseHashCode() {
		return super.hashCode();
	}
}
