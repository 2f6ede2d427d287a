/*
 * Draws distinct random ints in [min, max] by rejection: a candidate equal to an earlier pick is
 * thrown away and drawn again.
 */
package com.bradavia.android.weixin.util;

public class RandomUtil {
	/**
	 * 产生min-max之间的不重复的随机数组
	 * 
	 * @param min
	 *            最小空间序数
	 * @param max
	 *            最大空间序数
	 * @param samples
	 *            数组长度
	 * @return 随机数组
	 */
	public static int[] randomDistinct(int min, int max, int samples) {
		// Returns null when there are more samples than values, e.g. min 1, max 5 allows at most 5
		// samples, or when max < min.
		if (samples > (max - min) + 1 || max < min) {
			return null;
		}
		int[] result = new int[samples];
		int count = 0;
		while (count < samples) {
			// Math.random() in [0,1) times the range size, floored, gives 0..max-min; for 1..5,
			// 0.99 × 5 = 4.95 gives 4, plus 1 gives 5.
			int tmp = (int) (Math.random() * (max - min + 1)) + min;
			boolean flag = true;
			for (int j = 0; j < count; j++) {
				if (tmp == result[j]) {
					flag = false;
					break;
				}
			}
			if (flag) {
				result[count] = tmp;
				count++;
			}
		}
		return result;
	}
}
