package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;

/**
 * A paragraph's bullet: none, a character, or an automatic number.
 */
public abstract class TextBulletProperty implements Property {
	private static final long serialVersionUID = 1L;

	/** No bullet; getInstance() always hands out the one shared instance. */
	public static class NoneBullet extends TextBulletProperty {
		private static final long serialVersionUID = 1L;
		private static final NoneBullet INSTANCE = new NoneBullet();

		public static NoneBullet getInstance() {
			return INSTANCE;
		}

		@Override
		public boolean equals(Property p) {
			return p instanceof NoneBullet;
		}
	}

	/** A bullet drawn as one character. */
	public static class CharBullet extends TextBulletProperty {
		private static final long serialVersionUID = 1L;
		private final char character;

		private CharBullet(char character) {
			this.character = character;
		}

		public static CharBullet create(char character) {
			return new CharBullet(character);
		}

		public char getCharacter() {
			return character;
		}

		@Override
		public boolean equals(Property p) {
			return p instanceof CharBullet && ((CharBullet) p).character == character;
		}
	}

	/** A bullet that numbers the paragraphs of a list in the given scheme, from the start number. */
	public static class AutoNumberBullet extends TextBulletProperty {
		private static final long serialVersionUID = 1L;
		private final TextBulletNumberType numberType;
		private final int startNumber;

		private AutoNumberBullet(TextBulletNumberType numberType, int startNumber) {
			this.numberType = numberType;
			this.startNumber = startNumber;
		}

		public static AutoNumberBullet create(TextBulletNumberType numberType, int startNumber) {
			return new AutoNumberBullet(numberType, startNumber);
		}

		public TextBulletNumberType getNumberType() {
			return numberType;
		}

		public int getStartNumber() {
			return startNumber;
		}

		@Override
		public boolean equals(Property p) {
			return p instanceof AutoNumberBullet && ((AutoNumberBullet) p).numberType == numberType
					&& ((AutoNumberBullet) p).startNumber == startNumber;
		}
	}
}
