/*
 * Turns a non-negative int into Chinese numeral text by splitting off the leading digit, adding
 * its place character and recursing on the remainder, with getCh giving single digits. Zero gives
 * 零, negatives give an empty string, and numbers of six or more digits match no branch and also
 * give an empty string.
 */
package com.lanrobex.office.wio.util;

public class IntToSmallChineseNumber {
	public static String toChinese(int num) {

		if (num == 0)
			return "零";
		if (num < 0)
			return "";
		String k = "";
		String result = "";

		k = String.valueOf(num);

		if (k.length() == 1) {
			result = "" + getCh(num);
		} else if (k.length() == 2) {
			String k1 = k.substring(0, 1);
			if (k1.equals("1"))
				k1 = "十";
			else
				k1 = getCh(num / 10) + "十";

			String k2 = toChinese(num % 10);

			result = k1 + k2;
		} else if (k.length() == 3) {
			String k1 = toChinese(num / 100) + "百";
			String k2 = String.valueOf(num % 100);
			// A remainder shorter than the place below needs a 零 filler: 105 becomes 一百零 plus 五,
			// while for 100 the remainder 0 adds another 零, and the trailing strip below cuts both
			// to leave 一百.
			if (k2.length() < 2)
				k1 += "零";
			String k3 = toChinese(num % 100);
			result = k1 + k3;
		} else if (k.length() == 4) {
			String k1 = getCh(num / 1000) + "千";
			String k2 = String.valueOf(num % 1000);
			if (k2.length() < 3)
				k1 += "零";
			String k3 = toChinese(num % 1000);
			result = k1 + k3;
		} else if (k.length() == 5) {
			String k1 = getCh(num / 10000) + "萬";
			String k2 = String.valueOf(num % 10000);
			if (k2.length() < 4)
				k1 += "零";
			try {
				String k3 = toChinese(num % 10000);
				result = k1 + k3;
			} catch (Throwable e) {
				throw e;
			}
		}
		while (result.endsWith("零"))
			result = result.substring(0, result.lastIndexOf("零"));
		return result;
	}

	private static String getCh(int num) {
		String ch = "";
		switch (num) {
		case 1:
			ch = "一";
			break;
		case 2:
			ch = "二";
			break;
		case 3:
			ch = "三";
			break;
		case 4:
			ch = "四";
			break;
		case 5:
			ch = "五";
			break;
		case 6:
			ch = "六";
			break;
		case 7:
			ch = "七";
			break;
		case 8:
			ch = "八";
			break;
		case 9:
			ch = "九";
			break;
		}
		return ch;
	}
}
