package com.dralatec.traceback.adapters;

/**
 * A Feistel-style round function over a 64-bit block that is split into two 32-bit halves.
 */
public final class BlockTransform {

	/**
	Transforms a block of a given size.
	@param left The left half of the block
	@param right The right half of the block
	@param encrypt True to use the keys in order; false runs them in reverse.
	@param rounds The number of rounds
	@param keys The key array
	@param boxes The box array
	@param output The chunk array receiving the result
	*/
	public static void transform (int left, int right, boolean encrypt, int rounds,
		int[] keys, int[][] boxes, int[] output)
	{
		int xor = 0;
		// Decryption reverses keys in place and later restores them, so the caller's array is
		// temporarily changed and must not be shared across threads during the call.
		if(!encrypt)
			reverseArray(keys);
		
		for(int i = 0; i < rounds; ++i){
			xor = (left ^ keys[i]);
			int wrapped1 = (boxes[0][(xor >>> 24)] + boxes[1][((xor >>> 16) & 0xFF)]);
			left = right ^ (boxes[2][((xor >>> 8) & 0xFF)] ^ wrapped1) + boxes[3][(xor & 0xFF)];
			right = xor;
		}
		// The last two keys whiten the final halves, which are then written to output in swapped
		// order.
		int _i = keys[(keys.length - 2)] ^ left;
		int _j = keys[(keys.length - 1)] ^ right;

		if(!encrypt)
			reverseArray(keys);

		output[0] = _j;
		output[1] = _i;
	}

	/**
	 * Reverses in place. For an odd length, the middle element stays where it is.
	 */
	private static void reverseArray(int[] values){
		for(int i = 0; i < values.length/2; i++){
			int buff = values[i];
			values[i] = values[(values.length - i - 1)];
			values[(values.length - i - 1)] = buff;
		}
	}
}
