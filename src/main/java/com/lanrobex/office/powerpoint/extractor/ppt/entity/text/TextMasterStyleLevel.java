/*
 * Holds one indent level of a text master style: a level number, a paragraph-formatting object and
 * a character-formatting object. One constructor fills the pair with built-in defaults chosen by a
 * text type and an index from 0 to 4. The other constructor takes ready-made objects. Each default
 * case sets some properties and a mask word on each object, and the mask lists which properties
 * that level defines. Level 0 of a type uses wide masks, while deeper levels use narrow masks that
 * cover only what they change. Getters and setters read and replace the three values with no
 * checks.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.ColorIndexStruct;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextType;

public class TextMasterStyleLevel implements TextType
{
	/**
	 * Indent level of this style. The index constructor assigns it only for text types 5 to 8, so
	 * for any other type it keeps the Java default of 0, whatever the index.
	 */
	private short m_level;

	/**
	 * Paragraph formatting for this level. The index constructor always creates a fresh one, even
	 * when no case then sets any property or mask on it.
	 */
	private TextPFException m_textPFException;

	/**
	 * Character formatting for this level, created and filled in the same way as the paragraph
	 * object.
	 */
	private TextCFException m_textCFException;

	// Builds the default master style for the given text type and indent level
	public TextMasterStyleLevel(int textType, int index)
	{
		m_textPFException = new TextPFException();
		m_textCFException = new TextCFException();

		// Type 3, and any type not listed, falls to the default branch. It leaves both objects as
		// their constructors made them, with m_level at 0. Within a listed type, an index with no
		// case (above 4, negative, or any index but 0 for types 0 and 6) also sets nothing.
		switch (textType)
		{
			case 0:
				// Type 0 fills only index 0. It sets every listed paragraph and character property
				// under the wide masks 0x003FFDFF and 0x00EFFFFF, with text alignment 1 and font
				// size 0x2C (44), the largest size of any type.
				if (index == 0)
				{
					m_textPFException.setBulletChar((short) 0x2022);
					m_textPFException.setBulletColor(new ColorIndexStruct(0xFF000000));
					m_textPFException.setBulletFlags((short) 0x0000);
					m_textPFException.setBulletFontRef((short) 0x0000);
					m_textPFException.setBulletSize((short) 0x0064);
					m_textPFException.setDefaultTabSize((short) 0x0240);
					m_textPFException.setFontAlign((short) 0x0000);
					m_textPFException.setIndent((short) 0x0000);
					m_textPFException.setLeftMargin((short) 0x0000);
					m_textPFException.setLineSpacing((short) 0x0064);
					m_textPFException.setSpaceAfter((short) 0x0000);
					m_textPFException.setSpaceBefore((short) 0x0000);
					m_textPFException.setTabStops(new TabStops());
					m_textPFException.setTextAlignment((short) 0x0001);
					m_textPFException.setTextDirection((short) 0x0000);
					m_textPFException.setWrapFlags(new PFWrapFlags((short) 0x0007));
					m_textPFException.setMasks(0x003FFDFF);
					
					m_textCFException.setAnsiFontRef((short) 0x0000);
					m_textCFException.setColor(new ColorIndexStruct(0x03000000));
					m_textCFException.setFontRef((short) 0x0000);
					m_textCFException.setFontSize((short) 0x002C);
					m_textCFException.setFontStyle((short) 0x0000);
					m_textCFException.setOldEAFontRef((short) 0x0001);
					m_textCFException.setPosition((short) 0x0000);
					m_textCFException.setSymbolFontRef((short) 0xFFFF);
					m_textCFException.setMasks(0x00EFFFFF);
				}

				break;
			case 1:
				switch (index)
				{
					// Level 0 of type 1 keeps the same wide masks as type 0 but differs in several
					// values: bullet flags 1, left margin 0xD8 (216), space before 0x14 (20),
					// alignment 0, colour 0x01000000 and font size 0x20 (32).
					case 0:
						m_textPFException.setBulletChar((short) 0x2022);
						m_textPFException.setBulletColor(new ColorIndexStruct(0xFF000000));
						m_textPFException.setBulletFlags((short) 0x0001);
						m_textPFException.setBulletFontRef((short) 0x0000);
						m_textPFException.setBulletSize((short) 0x0064);
						m_textPFException.setDefaultTabSize((short) 0x0240);
						m_textPFException.setFontAlign((short) 0x0000);
						m_textPFException.setIndent((short) 0x0000);
						m_textPFException.setLeftMargin((short) 0x00D8);
						m_textPFException.setLineSpacing((short) 0x0064);
						m_textPFException.setSpaceAfter((short) 0x0000);
						m_textPFException.setSpaceBefore((short) 0x0014);
						m_textPFException.setTabStops(new TabStops());
						m_textPFException.setTextAlignment((short) 0x0000);
						m_textPFException.setTextDirection((short) 0x0000);
						m_textPFException.setWrapFlags(new PFWrapFlags((short) 0x0007));
						m_textPFException.setMasks(0x003FFDFF);
						
						m_textCFException.setAnsiFontRef((short) 0x0000);
						m_textCFException.setColor(new ColorIndexStruct(0x01000000));
						m_textCFException.setFontRef((short) 0x0000);
						m_textCFException.setFontSize((short) 0x0020);
						m_textCFException.setFontStyle((short) 0x0000);
						m_textCFException.setOldEAFontRef((short) 0x0001);
						m_textCFException.setPosition((short) 0x0000);
						m_textCFException.setSymbolFontRef((short) 0xFFFF);
						m_textCFException.setMasks(0x00EFFFFF);
						break;
					case 1:
						// Levels 1 to 4 set only bullet character, indent and left margin. Their
						// paragraph mask 0x580 holds the indent bit 0x400 and the left margin bit
						// 0x100 named in the type 5 note, plus 0x80. Indent grows by 0x120 (288)
						// per level: 288, 576, 864, 1152. Left margins run 468, 720, 1008, 1296.
						m_textPFException.setBulletChar((short) 0x2013);
						m_textPFException.setIndent((short) 0x0120);
						m_textPFException.setLeftMargin((short) 0x01D4);
						m_textPFException.setMasks(0x00000580);
						
						// Font size drops by 4 per level: 0x1C (28), then 0x18 (24), then 0x14
						// (20). Character mask 0x00020000 goes with the font size alone.
						m_textCFException.setFontSize((short) 0x001C);
						m_textCFException.setMasks(0x00020000);
						break;
					case 2:
						m_textPFException.setBulletChar((short) 0x2022);
						m_textPFException.setIndent((short) 0x0240);
						m_textPFException.setLeftMargin((short) 0x02D0);
						m_textPFException.setMasks(0x00000580);
						
						m_textCFException.setFontSize((short) 0x0018);
						m_textCFException.setMasks(0x00020000);
						break;
					case 3:
						m_textPFException.setBulletChar((short) 0x2013);
						m_textPFException.setIndent((short) 0x0360);
						m_textPFException.setLeftMargin((short) 0x03F0);
						m_textPFException.setMasks(0x00000580);
						
						m_textCFException.setFontSize((short) 0x0014);
						m_textCFException.setMasks(0x00020000);
						break;
					case 4:
						m_textPFException.setBulletChar((short) 0x00BB);
						m_textPFException.setIndent((short) 0x0480);
						m_textPFException.setLeftMargin((short) 0x0510);
						m_textPFException.setMasks(0x00000580);
						
						// Level 4 sets no font size, so its character mask is 0 rather than
						// 0x00020000, and the character object defines nothing.
						m_textCFException.setMasks(0);
						break;

				}

				break;
			case 2:
				switch (index)
				{
					case 0:
						// Type 2 level 0 matches type 1 level 0 except for bullet flags 0, left
						// margin 0, space before 0x1E (30) and font size 0x0C (12).
						m_textPFException.setBulletChar((short) 0x2022);
						m_textPFException.setBulletColor(new ColorIndexStruct(0xFF000000));
						m_textPFException.setBulletFlags((short) 0x0000);
						m_textPFException.setBulletFontRef((short) 0x0000);
						m_textPFException.setBulletSize((short) 0x0064);
						m_textPFException.setDefaultTabSize((short) 0x0240);
						m_textPFException.setFontAlign((short) 0x0000);
						m_textPFException.setIndent((short) 0x0000);
						m_textPFException.setLeftMargin((short) 0x0000);
						m_textPFException.setLineSpacing((short) 0x0064);
						m_textPFException.setSpaceAfter((short) 0x0000);
						m_textPFException.setSpaceBefore((short) 0x001E);
						m_textPFException.setTabStops(new TabStops());
						m_textPFException.setTextAlignment((short) 0x0000);
						m_textPFException.setTextDirection((short) 0x0000);
						m_textPFException.setWrapFlags(new PFWrapFlags((short) 0x0007));
						m_textPFException.setMasks(0x003FFDFF);
						
						m_textCFException.setAnsiFontRef((short) 0x0000);
						m_textCFException.setColor(new ColorIndexStruct(0x01000000));
						m_textCFException.setFontRef((short) 0x0000);
						m_textCFException.setFontSize((short) 0x000C);
						m_textCFException.setFontStyle((short) 0x0000);
						m_textCFException.setOldEAFontRef((short) 0x0001);
						m_textCFException.setPosition((short) 0x0000);
						m_textCFException.setSymbolFontRef((short) 0xFFFF);
						m_textCFException.setMasks(0x00EFFFFF);
						break;
					case 1:
						// For levels 1 to 4 of types 2 and 4, indent and left margin are equal at
						// 0x120 times the level (288 at level 1, 1152 at level 4). Mask 0x500 is
						// exactly the indent bit plus the left margin bit, and no character
						// property is set.
						m_textPFException.setIndent((short) 0x0120);
						m_textPFException.setLeftMargin((short) 0x0120);
						m_textPFException.setMasks(0x500);
						
						m_textCFException.setMasks(0);
						break;
					case 2:
						m_textPFException.setIndent((short) 0x0240);
						m_textPFException.setLeftMargin((short) 0x0240);
						m_textPFException.setMasks(0x500);
						
						m_textCFException.setMasks(0);
						break;
					case 3:
						m_textPFException.setIndent((short) 0x0360);
						m_textPFException.setLeftMargin((short) 0x0360);
						m_textPFException.setMasks(0x500);
						
						m_textCFException.setMasks(0);
						break;
					case 4:
						m_textPFException.setIndent((short) 0x0480);
						m_textPFException.setLeftMargin((short) 0x0480);
						m_textPFException.setMasks(0x500);
						
						m_textCFException.setMasks(0);
						break;
					default:
						break;
				}

				break;
			case 4:
				switch (index)
				{
					case 0:
						// Type 4 level 0 repeats type 2 level 0 except for space before 0 and font
						// size 0x12 (18). Its deeper levels repeat type 2 exactly.
						m_textPFException.setBulletChar((short) 0x2022);
						m_textPFException.setBulletColor(new ColorIndexStruct(0xFF000000));
						m_textPFException.setBulletFlags((short) 0x0000);
						m_textPFException.setBulletFontRef((short) 0x0000);
						m_textPFException.setBulletSize((short) 0x0064);
						m_textPFException.setDefaultTabSize((short) 0x0240);
						m_textPFException.setFontAlign((short) 0x0000);
						m_textPFException.setIndent((short) 0x0000);
						m_textPFException.setLeftMargin((short) 0x0000);
						m_textPFException.setLineSpacing((short) 0x0064);
						m_textPFException.setSpaceAfter((short) 0x0000);
						m_textPFException.setSpaceBefore((short) 0x0000);
						m_textPFException.setTabStops(new TabStops());
						m_textPFException.setTextAlignment((short) 0x0000);
						m_textPFException.setTextDirection((short) 0x0000);
						m_textPFException.setWrapFlags(new PFWrapFlags((short) 0x0007));
						m_textPFException.setMasks(0x003FFDFF);
						
						m_textCFException.setAnsiFontRef((short) 0x0000);
						m_textCFException.setColor(new ColorIndexStruct(0x01000000));
						m_textCFException.setFontRef((short) 0x0000);
						m_textCFException.setFontSize((short) 0x0012);
						m_textCFException.setFontStyle((short) 0x0000);
						m_textCFException.setOldEAFontRef((short) 0x0001);
						m_textCFException.setPosition((short) 0x0000);
						m_textCFException.setSymbolFontRef((short) 0xFFFF);
						m_textCFException.setMasks(0x00EFFFFF);
						break;
					case 1:
						m_textPFException.setIndent((short) 0x0120);
						m_textPFException.setLeftMargin((short) 0x0120);
						m_textPFException.setMasks(0x500);
						
						m_textCFException.setMasks(0);
						break;
					case 2:
						m_textPFException.setIndent((short) 0x0240);
						m_textPFException.setLeftMargin((short) 0x0240);
						m_textPFException.setMasks(0x500);
						
						m_textCFException.setMasks(0);
						break;
					case 3:
						m_textPFException.setIndent((short) 0x0360);
						m_textPFException.setLeftMargin((short) 0x0360);
						m_textPFException.setMasks(0x500);
						
						m_textCFException.setMasks(0);
						break;
					case 4:
						m_textPFException.setIndent((short) 0x0480);
						m_textPFException.setLeftMargin((short) 0x0480);
						m_textPFException.setMasks(0x500);
						
						m_textCFException.setMasks(0);
						break;
					default:
						break;
				}

				break;
			case 5:
				switch (index)
				{
					case 0:
						// In every case of types 5, 7 and 8, m_level is set to the index itself.
						// Type 6 sets it to 0.
						m_level = 0;
						// Every level of this type sets bullet flags and text alignment under mask
						// 0x801; index 0 adds left margin (0x100), while indexes 1 to 4 set indent
						// (0x400) instead.
						m_textPFException.setBulletFlags((short) 0x0000);
						m_textPFException.setLeftMargin((short) 0x0000);
						m_textPFException.setTextAlignment((short) 0x0001);
						m_textPFException.setMasks(0x00000901);
						
						m_textCFException.setMasks(0);
						break;
					case 1:
						m_level = 1;
						m_textPFException.setBulletFlags((short) 0x0000);
						// Indent steps by 0x120 per level, as in types 1, 2 and 4, while text
						// alignment stays 1 and bullet flags stay 0 at every level.
						m_textPFException.setIndent((short) 0x0120);
						m_textPFException.setTextAlignment((short) 0x0001);
						m_textPFException.setMasks(0x00000C01);
						
						m_textCFException.setMasks(0);
						break;
					case 2:
						m_level = 2;
						m_textPFException.setBulletFlags((short) 0x0000);
						m_textPFException.setIndent((short) 0x0240);
						m_textPFException.setTextAlignment((short) 0x0001);
						m_textPFException.setMasks(0x00000C01);
						
						m_textCFException.setMasks(0);
						break;
					case 3:
						m_level = 3;
						m_textPFException.setBulletFlags((short) 0x0000);
						m_textPFException.setIndent((short) 0x0360);
						m_textPFException.setTextAlignment((short) 0x0001);
						m_textPFException.setMasks(0x00000C01);
						
						m_textCFException.setMasks(0);
						break;
					case 4:
						m_level = 4;
						m_textPFException.setBulletFlags((short) 0x0000);
						m_textPFException.setIndent((short) 0x0480);
						m_textPFException.setTextAlignment((short) 0x0001);
						m_textPFException.setMasks(0x00000C01);
						
						m_textCFException.setMasks(0);
						break;

				}

				break;
			case 6:
				if (index == 0)
				{
					// Index 0 of type 6 defines no property and sets both masks to 0. Other
					// indexes do not even set the masks.
					m_level = 0;
					
					m_textPFException.setMasks(0x00000000);
					
					m_textCFException.setMasks(0);
				}

				break;
			case 7:
				switch (index)
				{
					// Types 7 and 8 leave paragraph formatting empty (mask 0) and set only font
					// size under 0x00020000. For levels 0 to 4, type 7 runs 28, 24, 20, 18, 18.
					case 0:
						m_level = 0;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x001C);
						m_textCFException.setMasks(0x00020000);
						break;
					case 1:
						m_level = 1;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x0018);
						m_textCFException.setMasks(0x00020000);
						break;
					case 2:
						m_level = 2;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x0014);
						m_textCFException.setMasks(0x00020000);
						break;
					case 3:
						m_level = 3;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x0012);
						m_textCFException.setMasks(0x00020000);
						break;
					case 4:
						m_level = 4;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x0012);
						m_textCFException.setMasks(0x00020000);
						break;

				}

				break;
			case 8:
				switch (index)
				{
					// Type 8 runs 24, 20, 18, 16, 16. Its first three sizes equal the type 7 sizes
					// one level deeper.
					case 0:
						m_level = 0;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x0018);
						m_textCFException.setMasks(0x00020000);
						break;
					case 1:
						m_level = 1;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x0014);
						m_textCFException.setMasks(0x00020000);
						break;
					case 2:
						m_level = 2;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x0012);
						m_textCFException.setMasks(0x00020000);
						break;
					case 3:
						m_level = 3;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x0010);
						m_textCFException.setMasks(0x00020000);
						break;
					case 4:
						m_level = 4;
						
						m_textPFException.setMasks(0x00000000);
						
						m_textCFException.setFontSize((short) 0x0010);
						m_textCFException.setMasks(0x00020000);
						break;

				}

				break;
			default:
				break;
		}
	}

	/**
	 * Stores the given level and objects exactly as passed, with no copying and no null or range
	 * checks. Later changes the caller makes to those objects show through this level.
	 */
	public TextMasterStyleLevel(short level, TextPFException paragraphException, TextCFException characterException)
	{
		this.m_level = level;

		this.m_textPFException = paragraphException;

		this.m_textCFException = characterException;
	}

	/**
	 * Returns 0 for a level built by the index constructor from types 0 to 4 or an unlisted type.
	 */
	public short getLevel()
	{
		return m_level;
	}

	/**
	 * Accepts any short. Nothing here keeps it in step with the index used to build the formatting
	 * objects.
	 */
	public void setLevel(short level)
	{
		this.m_level = level;
	}

	/**
	 * Returns the live object, not a copy, so callers that change it change this level.
	 */
	public TextPFException getTextPFException()
	{
		return m_textPFException;
	}

	/**
	 * Replacing the object drops the defaults and mask built by the index constructor. A null
	 * argument is stored as is.
	 */
	public void setTextPFException(TextPFException textPFException)
	{
		this.m_textPFException = textPFException;
	}

	public TextCFException getTextCFException()
	{
		// Returns the live character object. For levels whose mask is 0, it carries no defined
		// properties.
		return m_textCFException;
	}

	public void setTextCFException(TextCFException textCFException)
	{
		// Like the paragraph setter, this stores the argument as given, null included, and
		// discards the previous object.
		this.m_textCFException = textCFException;
	}

}
