/*
 * Lists the numbering schemes an AutoNumberBullet can carry. The order of the constants fixes
 * their ordinal values, so inserting one in the middle shifts the ordinal of every constant after
 * it.
 */
package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The numbering scheme of an auto-numbered bullet.
 */
public enum TextBulletNumberType {
	/**
	 * AutoNumberBullet.equals compares these constants by identity, so two bullets match only when
	 * they have the same scheme and the same start number.
	 */
	AlphaLowerCaseParenBoth, AlphaLowerCaseParenR, AlphaLowerCasePeriod, AlphaUpperCaseParenBoth, AlphaUpperCaseParenR, AlphaUpperCasePeriod, Arabic1Minus, Arabic2Minus, ArabicDoubleBytePeriod, ArabicDoubleBytePlain, ArabicParenBoth, ArabicParenRight, ArabicPeriod, ArabicPlain, CircleNumberDoubleBytePlain, CircleNumberWingdingsBlackPlain, CircleNumberWingdingsWhitePlain, EastAsianChineseSimplifiedPeriod, EastAsianChineseSimplifiedPlain, EastAsianChineseTraditionalPeriod, EastAsianChineseTraditionalPlain, EastAsianJapaneseDoubleBytePeriod, EastAsianJapaneseKoreanPeriod, EastAsianJapaneseKoreanPlain, Hebrew2Minus, HindiAlpha1Period, HindiAlphaPeriod, HindiNumberParenRight, HindiNumberPeriod, RomanLowerCaseParenBoth, RomanLowerCaseParenRight, RomanLowerCasePeriod, RomanUpperCaseParenBoth, RomanUpperCaseParenRight, RomanUpperCasePeriod, ThaiAlphaParenBoth, ThaiAlphaParenRight, ThaiAlphaPeriod, ThaiNumberParenBoth, ThaiNumberParenRight, ThaiNumberPeriod
}
