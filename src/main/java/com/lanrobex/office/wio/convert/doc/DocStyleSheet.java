/*
 * Builds the style sheet of a Word binary document from a document model's Styles and writes it to
 * an OLE output stream. The constructor gives every style an output index. Slots 0 to 14 are
 * reserved for the default paragraph style, headings 1 to 9, and the default span, table and
 * numbering styles; all other styles are numbered from 15 in ID order. These indexes are kept in
 * _styleMap. init(ListTables) must run before writeStyles, because it creates the property savers
 * that share that map. writeStyles emits a fixed header and then one record per slot:
 * prepareDocStyle packs each record's flag words, writeStyle writes the name and property blocks,
 * and writeStyles returns the total byte count.
 */
package com.lanrobex.office.wio.convert.doc;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.convert.doc.model.ListTables;
import com.lanrobex.office.wio.convert.doc.model.ParagraphPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.SpanPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.StyleSheet.DocStyle;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.TableStyle;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.util.ByteArray;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import com.google.common.base.Preconditions;

public class DocStyleSheet
{

	/**
	 * Lowercased built-in style names mapped to fixed numeric codes, consulted by prepareDocStyle
	 * for non-custom styles; some name pairs share a code, e.g. "annotation text" and "comment
	 * text" both give 30.
	 */
	private static final HashMap<String, Integer> _stiMap;

	/**
	 * Dumps paragraph property blocks; created only in init, so calling writeStyles before init
	 * fails on a null saver.
	 */
	private ParagraphPropertiesSaver paraPropsSaver;

	/**
	 * Dumps span property blocks; created only in init, like the other savers.
	 */
	private SpanPropertiesSaver spanPropsSaver;

	/**
	 * A second paragraph saver, used only for a table style's own block through
	 * dumpTableStyleProps.
	 */
	private ParagraphPropertiesSaver tblPropsSaver;

	/**
	 * Styles passed to the constructor; the IDs stored in the tables below refer to this
	 * collection.
	 */
	private Styles styles;

	/**
	 * Style ID for each of the 15 fixed output slots; -1 marks a slot that writeStyles emits as an
	 * empty two-byte entry.
	 */
	private int[] fixedStylesTable = new int[15];

	/**
	 * IDs already placed in a fixed slot; the constructor and writeStyles both skip these when
	 * numbering the rest from 15, so the two loops must stay identical.
	 */
	private HashSet<Integer> fixedStylesSet = new HashSet<Integer>();

	/**
	 * Style ID to output index; handed to the property savers and used to translate base, next and
	 * link references.
	 */
	protected SparseIntArray _styleMap = new SparseIntArray();

	static
	{
		_stiMap = new HashMap<String, Integer>();
		_stiMap.put("normal", 0);
		_stiMap.put("heading 1", 1);
		_stiMap.put("heading 2", 2);
		_stiMap.put("heading 3", 3);
		_stiMap.put("heading 4", 4);
		_stiMap.put("heading 5", 5);
		_stiMap.put("heading 6", 6);
		_stiMap.put("heading 7", 7);
		_stiMap.put("heading 8", 8);
		_stiMap.put("heading 9", 9);
		_stiMap.put("index 1", 10);
		_stiMap.put("index 2", 11);
		_stiMap.put("index 3", 12);
		_stiMap.put("index 4", 13);
		_stiMap.put("index 5", 14);
		_stiMap.put("index 6", 15);
		_stiMap.put("index 7", 16);
		_stiMap.put("index 8", 17);
		_stiMap.put("index 9", 18);
		_stiMap.put("toc 1", 19);
		_stiMap.put("toc 2", 20);
		_stiMap.put("toc 3", 21);
		_stiMap.put("toc 4", 22);
		_stiMap.put("toc 5", 23);
		_stiMap.put("toc 6", 24);
		_stiMap.put("toc 7", 25);
		_stiMap.put("toc 8", 26);
		_stiMap.put("toc 9", 27);
		_stiMap.put("normal indent", 28);
		_stiMap.put("footnote text", 29);
		_stiMap.put("annotation text", 30);
		_stiMap.put("comment text", 30);
		_stiMap.put("header", 31);
		_stiMap.put("footer", 32);
		_stiMap.put("index heading", 33);
		_stiMap.put("caption", 34);
		_stiMap.put("table of figures", 35);
		_stiMap.put("envelope address", 36);
		_stiMap.put("envelope return", 37);
		_stiMap.put("footnote reference", 38);
		_stiMap.put("annotation reference", 39);
		_stiMap.put("comment reference", 39);
		_stiMap.put("line number", 40);
		_stiMap.put("page number", 41);
		_stiMap.put("endnote reference", 42);
		_stiMap.put("endnote text", 43);
		_stiMap.put("table of authorities", 44);
		_stiMap.put("macro", 45);
		_stiMap.put("toa heading", 46);
		_stiMap.put("list", 47);
		_stiMap.put("list bullet", 48);
		_stiMap.put("list number", 49);
		_stiMap.put("list 2", 50);
		_stiMap.put("list 3", 51);
		_stiMap.put("list 4", 52);
		_stiMap.put("list 5", 53);
		_stiMap.put("list bullet 2", 54);
		_stiMap.put("list bullet 3", 55);
		_stiMap.put("list bullet 4", 56);
		_stiMap.put("list bullet 5", 57);
		_stiMap.put("list number 2", 58);
		_stiMap.put("list number 3", 59);
		_stiMap.put("list number 4", 60);
		_stiMap.put("list number 5", 61);
		_stiMap.put("title", 62);
		_stiMap.put("closing", 63);
		_stiMap.put("signature", 64);
		_stiMap.put("default paragraph font", 65);
		_stiMap.put("body text", 66);
		_stiMap.put("body text indent", 67);
		_stiMap.put("list continue", 68);
		_stiMap.put("list continue 2", 69);
		_stiMap.put("list continue 3", 70);
		_stiMap.put("list continue 4", 71);
		_stiMap.put("list continue 5", 72);
		_stiMap.put("message header", 73);
		_stiMap.put("subtitle", 74);
		_stiMap.put("salutation", 75);
		_stiMap.put("date", 76);
		_stiMap.put("body text first indent", 77);
		_stiMap.put("body text first indent 2", 78);
		_stiMap.put("note heading", 79);
		_stiMap.put("body text 2", 80);
		_stiMap.put("body text 3", 81);
		_stiMap.put("body text indent 2", 82);
		_stiMap.put("body text indent 3", 83);
		_stiMap.put("block text", 84);
		_stiMap.put("hyperlink", 85);
		_stiMap.put("followedhyperlink", 86);
		_stiMap.put("strong", 87);
		_stiMap.put("emphasis", 88);
		_stiMap.put("document map", 89);
		_stiMap.put("plain text", 90);
		_stiMap.put("e-mail signature", 91);
		_stiMap.put("html top of form", 92);
		_stiMap.put("html bottom of form", 93);
		_stiMap.put("normal (web)", 94);
		_stiMap.put("html acronym", 95);
		_stiMap.put("html address", 96);
		_stiMap.put("html cite", 97);
		_stiMap.put("html code", 98);
		_stiMap.put("html definition", 99);
		_stiMap.put("html keyboard", 100);
		_stiMap.put("html preformatted", 101);
		_stiMap.put("html sample", 102);
		_stiMap.put("html typewriter", 103);
		_stiMap.put("html variable", 104);
		_stiMap.put("normal table", 105);
		_stiMap.put("table normal", 105);
		_stiMap.put("annotation subject", 106);
		_stiMap.put("comment subject", 106);
		_stiMap.put("no list", 107);
		_stiMap.put("outline list 1", 108);
		_stiMap.put("outline list 2", 109);
		_stiMap.put("outline list 3", 110);
		_stiMap.put("table simple 1", 111);
		_stiMap.put("table simple 2", 112);
		_stiMap.put("table simple 3", 113);
		_stiMap.put("table classic 1", 114);
		_stiMap.put("table classic 2", 115);
		_stiMap.put("table classic 3", 116);
		_stiMap.put("table classic 4", 117);
		_stiMap.put("table colorful 1", 118);
		_stiMap.put("table colorful 2", 119);
		_stiMap.put("table colorful 3", 120);
		_stiMap.put("table columns 1", 121);
		_stiMap.put("table columns 2", 122);
		_stiMap.put("table columns 3", 123);
		_stiMap.put("table columns 4", 124);
		_stiMap.put("table columns 5", 125);
		_stiMap.put("table grid 1", 126);
		_stiMap.put("table grid 2", 127);
		_stiMap.put("table grid 3", 128);
		_stiMap.put("table grid 4", 129);
		_stiMap.put("table grid 5", 130);
		_stiMap.put("table grid 6", 131);
		_stiMap.put("table grid 7", 132);
		_stiMap.put("table grid 8", 133);
		_stiMap.put("table list 1", 134);
		_stiMap.put("table list 2", 135);
		_stiMap.put("table list 3", 136);
		_stiMap.put("table list 4", 137);
		_stiMap.put("table list 5", 138);
		_stiMap.put("table list 6", 139);
		_stiMap.put("table list 7", 140);
		_stiMap.put("table list 8", 141);
		_stiMap.put("table 3d effects 1", 142);
		_stiMap.put("table 3d effects 2", 143);
		_stiMap.put("table 3d effects 3", 144);
		_stiMap.put("table contemporary", 145);
		_stiMap.put("table elegant", 146);
		_stiMap.put("table professional", 147);
		_stiMap.put("table subtle 1", 148);
		_stiMap.put("table subtle 2", 149);
		_stiMap.put("table web 1", 150);
		_stiMap.put("table web 2", 151);
		_stiMap.put("table web 3", 152);
		_stiMap.put("balloon text", 153);
		_stiMap.put("table grid", 154);
		_stiMap.put("table theme", 155);
		_stiMap.put("placeholder text", 156);
		_stiMap.put("no spacing", 157);
		_stiMap.put("light shading", 158);
		_stiMap.put("light list", 159);
		_stiMap.put("light grid", 160);
		_stiMap.put("medium shading 1", 161);
		_stiMap.put("medium shading 2", 162);
		_stiMap.put("medium list 1", 163);
		_stiMap.put("medium list 2", 164);
		_stiMap.put("medium grid 1", 165);
		_stiMap.put("medium grid 2", 166);
		_stiMap.put("medium grid 3", 167);
		_stiMap.put("dark list", 168);
		_stiMap.put("colorful shading", 169);
		_stiMap.put("colorful list", 170);
		_stiMap.put("colorful grid", 171);
		_stiMap.put("light shading accent 1", 172);
		_stiMap.put("light list accent 1", 173);
		_stiMap.put("light grid accent 1", 174);
		_stiMap.put("medium shading 1 accent 1", 175);
		_stiMap.put("medium shading 2 accent 1", 176);
		_stiMap.put("medium list 1 accent 1", 177);
		_stiMap.put("revision", 178);
		_stiMap.put("list paragraph", 179);
		_stiMap.put("quote", 180);
		_stiMap.put("intense quote", 181);
		_stiMap.put("medium list 2 accent 1", 182);
		_stiMap.put("medium grid 1 accent 1", 183);
		_stiMap.put("medium grid 2 accent 1", 184);
		_stiMap.put("medium grid 3 accent 1", 185);
		_stiMap.put("dark list accent 1", 186);
		_stiMap.put("colorful shading accent 1", 187);
		_stiMap.put("colorful list accent 1", 188);
		_stiMap.put("colorful grid accent 1", 189);
		_stiMap.put("light shading accent 2", 190);
		_stiMap.put("light list accent 2", 191);
		_stiMap.put("light grid accent 2", 192);
		_stiMap.put("medium shading 1 accent 2", 193);
		_stiMap.put("medium shading 2 accent 2", 194);
		_stiMap.put("medium list 1 accent 2", 195);
		_stiMap.put("medium list 2 accent 2", 196);
		_stiMap.put("medium grid 1 accent 2", 197);
		_stiMap.put("medium grid 2 accent 2", 198);
		_stiMap.put("medium grid 3 accent 2", 199);
		_stiMap.put("dark list accent 2", 200);
		_stiMap.put("colorful shading accent 2", 201);
		_stiMap.put("colorful list accent 2", 202);
		_stiMap.put("colorful grid accent 2", 203);
		_stiMap.put("light shading accent 3", 204);
		_stiMap.put("light list accent 3", 205);
		_stiMap.put("light grid accent 3", 206);
		_stiMap.put("medium shading 1 accent 3", 207);
		_stiMap.put("medium shading 2 accent 3", 208);
		_stiMap.put("medium list 1 accent 3", 209);
		_stiMap.put("medium list 2 accent 3", 210);
		_stiMap.put("medium grid 1 accent 3", 211);
		_stiMap.put("medium grid 2 accent 3", 212);
		_stiMap.put("medium grid 3 accent 3", 213);
		_stiMap.put("dark list accent 3", 214);
		_stiMap.put("colorful shading accent 3", 215);
		_stiMap.put("colorful list accent 3", 216);
		_stiMap.put("colorful grid accent 3", 217);
		_stiMap.put("light shading accent 4", 218);
		_stiMap.put("light list accent 4", 219);
		_stiMap.put("light grid accent 4", 220);
		_stiMap.put("medium shading 1 accent 4", 221);
		_stiMap.put("medium shading 2 accent 4", 222);
		_stiMap.put("medium list 1 accent 4", 223);
		_stiMap.put("medium list 2 accent 4", 224);
		_stiMap.put("medium grid 1 accent 4", 225);
		_stiMap.put("medium grid 2 accent 4", 226);
		_stiMap.put("medium grid 3 accent 4", 227);
		_stiMap.put("dark list accent 4", 228);
		_stiMap.put("colorful shading accent 4", 229);
		_stiMap.put("colorful list accent 4", 230);
		_stiMap.put("colorful grid accent 4", 231);
		_stiMap.put("light shading accent 5", 232);
		_stiMap.put("light list accent 5", 233);
		_stiMap.put("light grid accent 5", 234);
		_stiMap.put("medium shading 1 accent 5", 235);
		_stiMap.put("medium shading 2 accent 5", 236);
		_stiMap.put("medium list 1 accent 5", 237);
		_stiMap.put("medium list 2 accent 5", 238);
		_stiMap.put("medium grid 1 accent 5", 239);
		_stiMap.put("medium grid 2 accent 5", 240);
		_stiMap.put("medium grid 3 accent 5", 241);
		_stiMap.put("dark list accent 5", 242);
		_stiMap.put("colorful shading accent 5", 243);
		_stiMap.put("colorful list accent 5", 244);
		_stiMap.put("colorful grid accent 5", 245);
		_stiMap.put("light shading accent 6", 246);
		_stiMap.put("light list accent 6", 247);
		_stiMap.put("light grid accent 6", 248);
		_stiMap.put("medium shading 1 accent 6", 249);
		_stiMap.put("medium shading 2 accent 6", 250);
		_stiMap.put("medium list 1 accent 6", 251);
		_stiMap.put("medium list 2 accent 6", 252);
		_stiMap.put("medium grid 1 accent 6", 253);
		_stiMap.put("medium grid 2 accent 6", 254);
		_stiMap.put("medium grid 3 accent 6", 255);
		_stiMap.put("dark list accent 6", 256);
		_stiMap.put("colorful shading accent 6", 257);
		_stiMap.put("colorful list accent 6", 258);
		_stiMap.put("colorful grid accent 6", 259);
		_stiMap.put("subtle emphasis", 260);
		_stiMap.put("intense emphasis", 261);
		_stiMap.put("subtle reference", 262);
		_stiMap.put("intense reference", 263);
		_stiMap.put("book title", 264);
		_stiMap.put("bibliography", 265);
		_stiMap.put("toc heading", 266);
	}

	/**
	 * Example: if ID 0 is the default paragraph style, IDs 1 and 2 are "Heading 1" and "Heading
	 * 2", and ID 3 is the default span style, with no table or numbering default, then IDs 4
	 * onward get indexes 15, 16, ... in order.
	 */
	public DocStyleSheet(Styles styles)
	{
		super();
		this.styles = styles;
		// Missing default paragraph or span styles fail immediately with a Preconditions
		// exception, because slots 0 and 10 cannot be left empty.
		Preconditions.checkNotNull(styles.getDefaultParagraphStyle());
		int defaultParagraphStyleId = styles.getDefaultParagraphStyleId();
		Preconditions.checkState(defaultParagraphStyleId != -1, "No Default Paragraph Style ID");

		this.fixedStylesSet.add(defaultParagraphStyleId);
		this.fixedStylesTable[0] = defaultParagraphStyleId;
		this._styleMap.append(defaultParagraphStyleId, 0);

		// Slots 1 to 9 start empty, so a heading level the document lacks is written as a zero
		// entry.
		for (int i = 1; i <= 9; i++)
		{
			this.fixedStylesTable[i] = -1;
		}

		for (int i = 0; i < styles.getStylesCount(); i++)
		{
			Style style = styles.getStyle(i);
			String name = style.getName().toLowerCase(Locale.US);
			// Only a name that is exactly "heading " plus one digit 1 to 9 qualifies, compared
			// case-insensitively; "heading 10" has length 10 and is rejected. For example,
			// "Heading 3" gives ch '3' and index 3.
			if (name.startsWith("heading ") && name.length() == 9)
			{
				char ch = name.charAt(8);
				if (ch >= '1' && ch <= '9')
				{
					int index = ch - '1' + 1;
					// The ID is looked up by the original name, not the lowercased copy.
					int styleId = styles.getStyleID(style.getName());
					fixedStylesSet.add(styleId);
					// SparseIntArray.append falls back to put when a key is not larger than the
					// last one, so IDs may arrive in any order here.
					this._styleMap.append(styleId, index);
					this.fixedStylesTable[index] = styleId;
				}
			}
		}

		Preconditions.checkNotNull(styles.getDefaultSpanStyle());

		int defaultSpanStyleId = styles.getDefaultSpanStyleId();
		Preconditions.checkState(defaultSpanStyleId != -1, "No Default Span Style ID");

		this.fixedStylesSet.add(defaultSpanStyleId);
		this.fixedStylesTable[10] = defaultSpanStyleId;
		this._styleMap.append(defaultSpanStyleId, 10);

		// Table and numbering defaults are optional: when absent, their slot is marked -1 instead
		// of failing the way the paragraph and span defaults do.
		int defaultTableStyleId = styles.getDefaultTableStyleId();
		if (defaultTableStyleId == -1)
		{
			this.fixedStylesTable[11] = -1;
		}
		else
		{
			this.fixedStylesSet.add(defaultTableStyleId);
			this.fixedStylesTable[11] = defaultTableStyleId;
			this._styleMap.append(defaultTableStyleId, 11);
		}

		int defaultNumberingStyleId = styles.getDefaultNumberingStyleId();
		if (defaultNumberingStyleId == -1)
		{
			this.fixedStylesTable[12] = -1;
		}
		else
		{
			this.fixedStylesSet.add(defaultNumberingStyleId);
			this.fixedStylesTable[12] = defaultNumberingStyleId;
			this._styleMap.append(defaultNumberingStyleId, 12);
		}

		// Slots 13 and 14 are never filled, so they are always written as empty entries.
		this.fixedStylesTable[13] = -1;
		this.fixedStylesTable[14] = -1;

		// The remaining styles are numbered from 15 by ascending position, treating each position
		// i as a style ID, the same way fixedStylesSet holds IDs.
		int index = 15;
		for (int i = 0; i < styles.getStylesCount(); i++)
		{
			if (!this.fixedStylesSet.contains(i))
			{
				_styleMap.append(i, index);
				index++;
			}
		}
	}

	/**
	 * Must run after construction and before writeStyles. Each saver receives _styleMap so that
	 * style references inside property blocks use output indexes, and the paragraph savers also
	 * receive the list tables.
	 */
	public void init(ListTables listTables)
	{
		paraPropsSaver = new ParagraphPropertiesSaver(_styleMap, styles, listTables, null);
		tblPropsSaver = new ParagraphPropertiesSaver(_styleMap, styles, listTables, null);
		spanPropsSaver = new SpanPropertiesSaver(_styleMap);
	}

	/**
	 * Styles are read from the document, but _styleMap was keyed by the IDs of the constructor's
	 * Styles, so both must be the same collection for indexes to line up. The returned size
	 * includes the leading short written first.
	 */
	public int writeStyles(OLEOutputStream2 stream, IWordDocument document) throws IOException
	{
		Styles styles = document.getStyles();
		// the running size starts from the header length written first
		int size = 0x286;
		// After this short come 5 shorts, 5 zero shorts, 1 more short and 156 zero ints: 22 + 624
		// = 646 = 0x286, so the value counts exactly the header bytes that follow it.
		stream.putShort((short) size);

		// The record count is the 15 fixed slots plus every style outside them, matching the
		// number of entries the two loops below emit.
		int stdCount = 15;
		for (int i = 0; i < styles.getStylesCount(); i++)
		{
			if (!this.fixedStylesSet.contains(i))
			{
				stdCount++;
			}
		}

		stream.putShort((short) stdCount);

		stream.putShort((short) 18);

		stream.putShort((short) 1);

		stream.putShort((short) 0x9c);

		stream.putShort((short) 0xf);

		for (int i = 0; i < 5; i++)
		{
			stream.putShort((short) 0);
		}
		stream.putShort((short) 4);

		for (int i = 0; i < 156; i++)
		{
			stream.putInt(0);
		}

		// Fixed slots are written in order 0 to 14 so that each record's position equals its
		// index; an empty slot costs only its two-byte zero length.
		for (int i = 0; i < 15; i++)
		{
			if (this.fixedStylesTable[i] == -1)
			{
				stream.putShort((short) 0);
				size += 2;
			}
			else
			{
				Style style = styles.getStyle(this.fixedStylesTable[i]);
				DocStyle docStyle = prepareDocStyle(style, this._styleMap);
				// The slot number i is passed as the record's index; getParagraphSPRM and
				// getSpanSPRM merge document defaults when it is 0.
				int writed = writeStyle(stream, i, style, docStyle, document);
				size += writed;
			}
		}

		// This uses the same skip rule and counter as the constructor's numbering loop, so index
		// here equals _styleMap's value for style i; changing only one of the loops would break
		// cross-references.
		int index = 15;
		for (int i = 0; i < styles.getStylesCount(); i++)
		{
			if (!this.fixedStylesSet.contains(i))
			{
				Style style = styles.getStyle(i);
				DocStyle docStyle = prepareDocStyle(style, this._styleMap);
				int writed = writeStyle(stream, index, style, docStyle, document);
				size += writed;
				index++;
			}
		}

		// Adds the two bytes of the leading size short, which 0x286 does not count. With all 15
		// fixed slots empty and no other styles, the result is 646 + 30 + 2 = 678.
		size += 2;

		return size;
	}

	/**
	 * Numbering styles contribute only a paragraph block, dumped through the list-aware saver
	 * method.
	 */
	private ByteArray getNumberingSPRM(NumberingStyle style, int istd)
	{
		return paraPropsSaver.dumpListParagraphStyleProps(style.getParagraphProps(), istd);
	}

	/**
	 * Index 0, the default paragraph slot, folds in document-wide default paragraph properties: a
	 * fresh set receives the defaults first and then the style's own properties, either of which
	 * may be null. Any other index dumps the style's properties alone.
	 */
	private ByteArray getParagraphSPRM(ParagraphStyle style, int istd, IWordDocument document)
	{
		ByteArray result = null;
		if (istd != 0)
		{
			result = paraPropsSaver.dumpParagraphStyleProps(style.getParagraphProps(), istd);
		}
		else
		{
			// The document is required only on this path; the other indexes never touch it.
			Preconditions.checkNotNull(document);
			ParagraphProperties docParaProps = new ParagraphProperties();
			ElementProperties defaultParaProps = document.getStyles().getDefaultParagraphProperties();
			if (defaultParaProps != null)
			{
				defaultParaProps.copyPropertiesTo(docParaProps);
			}

			ElementProperties paraProps = style.getParagraphProps();
			if (paraProps != null)
			{
				paraProps.copyPropertiesTo(docParaProps);
			}
			result = paraPropsSaver.dumpParagraphStyleProps(docParaProps, istd);
		}
		return result;
	}

	/**
	 * Builds the paragraph block from the table's whole-table format. Without that format, a fresh
	 * ByteArray(1) is returned, so writeStyle still emits the block.
	 */
	private ByteArray getParagraphTableSPRM(TableStyle style, int istd)
	{
		TableStyle.TableFormat wtf = style.getWholeTableFormat();
		if (wtf == null)
		{
			return new ByteArray(1);
		}
		return paraPropsSaver.dumpParagraphStyleProps(wtf.getPragraphProps(), istd);
	}

	/**
	 * Span counterpart of getParagraphSPRM, with the same defaults-then-style merge for index 0.
	 */
	private ByteArray getSpanSPRM(SpanStyle style, int iStd, IWordDocument document)
	{
		ByteArray result;
		if (iStd != 0)
		{
			result = spanPropsSaver.dumpProps(style.getSpanProps(), false);
		}
		else
		{
			Preconditions.checkNotNull(document);
			SpanProperties docSpanProps = new SpanProperties();
			ElementProperties defaultSpanProps = document.getStyles().getDefaultSpanProperties();
			if (defaultSpanProps != null)
			{
				defaultSpanProps.copyPropertiesTo(docSpanProps);
			}

			ElementProperties spanProps = style.getSpanProps();
			if (spanProps != null)
			{
				spanProps.copyPropertiesTo(docSpanProps);
			}
			result = spanPropsSaver.dumpProps(docSpanProps, false);
		}

		return result;
	}

	/**
	 * Builds the span block from the whole-table format, with the same fresh ByteArray(1) result
	 * when no such format exists.
	 */
	private ByteArray getSpanTableSPRM(TableStyle style)
	{
		TableStyle.TableFormat wtf = style.getWholeTableFormat();
		if (wtf == null)
		{
			return new ByteArray(1);
		}
		return spanPropsSaver.dumpProps(wtf.getSpanProps(), false);
	}

	/**
	 * Builds the table's own property block; this is written first among a table style's three
	 * blocks.
	 */
	private ByteArray getTableSPRM(TableStyle style)
	{
		return tblPropsSaver.dumpTableStyleProps(style);
	}

	/**
	 * The parameter shadows the field of the same name, and both callers pass the field itself.
	 */
	private DocStyle prepareDocStyle(Style style, SparseIntArray _styleMap)
	{
		DocStyle docStyle = new DocStyle();
		// Custom styles always get 4094, the same value (0xFFE) given to non-custom styles whose
		// name is not in _stiMap.
		if (style.isCustomStyle())
		{
			docStyle._infoShort = DocStyle._sti.setShortValue(docStyle._infoShort, (short) 4094);
		}
		else
		{
			Integer stiCode = _stiMap.get(style.getName().toLowerCase(Locale.US));
			if (stiCode == null)
			{
				/* set to user defined */
				docStyle._infoShort = DocStyle._sti.setShortValue(docStyle._infoShort, (short) 0xFFE);
			}
			else
			{
				docStyle._infoShort = DocStyle._sti.setShortValue(docStyle._infoShort, stiCode.shortValue());
			}
		}
		// The type code and block count set in each branch match what writeStyle emits: paragraph
		// 1 with 2 blocks (paragraph, span), span 2 with 1, table 3 with 3, numbering 4 with 1.
		if (ParagraphStyle.class.isInstance(style))
		{
			docStyle._infoShort2 = DocStyle._styleTypeCode.setShortValue(docStyle._infoShort2, (short) 1); // 1为段落样式
			docStyle._infoShort3 = DocStyle._numUPX.setShortValue(docStyle._infoShort3, (short) 2);
			ParagraphStyle paraStyle = (ParagraphStyle) style;
			int nextID = paraStyle.getNextID();
			if (nextID != -1)
			{
				// The next style is set only when its ID has an output index; otherwise the field
				// keeps its default.
				int nextStyle = _styleMap.get(nextID, -1);
				if (nextStyle != -1)
				{
					docStyle._infoShort3 = DocStyle._nextStyle.setShortValue(docStyle._infoShort3, (short) nextStyle);
				}
			}

			int linkID = paraStyle.getLinkID();
			if (linkID != -1)
			{
				int linkStyle = _styleMap.get(linkID, -1);
				if (linkStyle != -1)
				{
					docStyle._infoShort5 = DocStyle._istdLink.setShortValue(docStyle._infoShort5, (short) linkStyle);
				}
			}
		}
		else if (SpanStyle.class.isInstance(style))
		{
			docStyle._infoShort2 = DocStyle._styleTypeCode.setShortValue(docStyle._infoShort2, (short) 2); // 2为文本样式
			docStyle._infoShort3 = DocStyle._numUPX.setShortValue(docStyle._infoShort3, (short) 1);

			int linkID = ((SpanStyle) style).getLinkID();
			if (linkID != -1)
			{
				// Unlike the paragraph branch, this lookup passes no -1 default, and
				// SparseIntArray.get returns 0 for an ID that is not in the map.
				int linkStyle = _styleMap.get(linkID);
				docStyle._infoShort5 = DocStyle._istdLink.setShortValue(docStyle._infoShort5, (short) linkStyle);
			}
		}
		else if (TableStyle.class.isInstance(style))
		{
			docStyle._infoShort2 = DocStyle._styleTypeCode.setShortValue(docStyle._infoShort2, (short) 3); // 3为表格样式
			docStyle._infoShort3 = DocStyle._numUPX.setShortValue(docStyle._infoShort3, (short) 3);
		}
		else if (NumberingStyle.class.isInstance(style))
		{
			docStyle._infoShort2 = DocStyle._styleTypeCode.setShortValue(docStyle._infoShort2, (short) 4);
			docStyle._infoShort3 = DocStyle._numUPX.setShortValue(docStyle._infoShort3, (short) 1);
		}
		else
		{
			// Any other Style subclass throws IllegalStateException here, as it also does in
			// writeStyle.
			Preconditions.checkState(false, "Unknow Style Type : %s ", style.getClass().getName());
		}

		// The base reference is translated to an output index; an unmapped base, including a base
		// ID of -1, becomes 0xFFF.
		int baseID = style.getBaseID();
		int baseIndex = _styleMap.get(baseID, -1);
		if (baseIndex == -1)
		{
			baseIndex = 0xFFF;
		}
		docStyle._infoShort2 = DocStyle._baseStyle.setShortValue(docStyle._infoShort2, (short) baseIndex);

		docStyle._infoShort4 = DocStyle._fHidden.setShortBoolean(docStyle._infoShort4, style.isHidden());
		docStyle._infoShort4 = DocStyle._fSemiHidden.setShortBoolean(docStyle._infoShort4, style.isSemiHidden());
		docStyle._infoShort4 = DocStyle._fAutoRedef.setShortBoolean(docStyle._infoShort4, style.isAutoRedefine());
		docStyle._infoShort4 = DocStyle._fUnhideWhenUsed.setShortBoolean(docStyle._infoShort4, style.isUnhideWhenUsed());
		docStyle._infoShort4 = DocStyle._fLocked.setShortBoolean(docStyle._infoShort4, style.isLocked());

		// Reads property key 1207 as a BooleanProperty; the flag is set only when the property is
		// present, and a property of another type under that key raises ClassCastException.
		BooleanProperty boolean1207QFormat = (BooleanProperty) style.getProperty(1207);
		if (boolean1207QFormat != null)
		{
			docStyle._infoShort4 = DocStyle._fQFormat.setShortBoolean(docStyle._infoShort4,
					boolean1207QFormat.getBooleanValue());
		}

		// The priority is truncated to 16 bits before packing.
		short uiPriority = (short) style.getUIPriority();
		docStyle._infoShort6 = DocStyle._iPriority.setShortValue(docStyle._infoShort6, uiPriority);

		return docStyle;
	}

	/**
	 * Writes one record: the cbStd short, an 18-byte fixed part, the name, and the property
	 * blocks. It returns cbStd + 2 after checking that value against how far the stream actually
	 * moved.
	 */
	private int writeStyle(OLEOutputStream2 _mainStream, int index, Style style, DocStyle docStyle, IWordDocument document) throws IOException
	{
		int pos = (int) _mainStream.position();
		ByteArray paraSPRM = null;
		ByteArray spanSPRM = null;
		ByteArray paraTableSPRM = null;
		// CllClen sums the bytes of all property blocks; each block takes a 2-byte length, its
		// data, and one pad byte when the data length is odd, mirroring writeStyleSprms.
		int CllClen = 0;
		if (ParagraphStyle.class.isInstance(style))
		{
			paraSPRM = getParagraphSPRM((ParagraphStyle) style, index, document);
			spanSPRM = getSpanSPRM((SpanStyle) style, index, document);

			// Example: a 5-byte paragraph block and an 8-byte span block give 5 + 8 + 4 = 17, plus
			// 1 pad for the odd paragraph block, so 18.
			CllClen = (short) (paraSPRM.getLength() + spanSPRM.getLength() + 4);
			if ((paraSPRM.getLength() & 0x1) != 0)
			{
				CllClen++;
				CllClen = (short) CllClen;
			}
			if ((spanSPRM.getLength() & 0x1) != 0)
			{
				CllClen++;
				CllClen = (short) CllClen;
			}
			paraTableSPRM = null;
		}
		else if (SpanStyle.class.isInstance(style))
		{
			paraSPRM = getSpanSPRM((SpanStyle) style, index, document);
			CllClen = (short) (paraSPRM.getLength() + 2);
			if ((paraSPRM.getLength() & 0x1) != 0)
			{
				CllClen++;
				CllClen = (short) CllClen;
			}
			spanSPRM = null;
			paraTableSPRM = null;
		}
		else if (TableStyle.class.isInstance(style))
		{
			// The three table blocks are sized here in the order table, paragraph, span, which
			// matches the write order below: paraSPRM, paraTableSPRM, spanSPRM.
			TableStyle tableStyle = (TableStyle) style;
			paraSPRM = getTableSPRM(tableStyle);
			CllClen = (short) (paraSPRM.getLength() + 2);
			if ((paraSPRM.getLength() & 0x1) != 0)
			{
				CllClen++;
				CllClen = (short) CllClen;
			}

			paraTableSPRM = getParagraphTableSPRM(tableStyle, index);
			CllClen = (short) (CllClen + (paraTableSPRM.getLength() + 2));
			if ((paraTableSPRM.getLength() & 0x1) != 0)
			{
				CllClen++;
				CllClen = (short) CllClen;
			}

			spanSPRM = getSpanTableSPRM(tableStyle);
			CllClen = (short) (CllClen + (spanSPRM.getLength() + 2));
			if ((spanSPRM.getLength() & 0x1) != 0)
			{
				CllClen++;
				CllClen = (short) CllClen;
			}
		}
		else if (NumberingStyle.class.isInstance(style))
		{
			paraSPRM = getNumberingSPRM((NumberingStyle) style, index);
			CllClen = (short) (paraSPRM.getLength() + 2);

			if ((paraSPRM.getLength() & 0x1) != 0)
			{
				CllClen++;
				CllClen = (short) CllClen;
			}

			spanSPRM = null;
			paraTableSPRM = null;
		}
		else
		{
			Preconditions.checkState(false, "Unknow Style Type : %s ", style.getClass().getName());
		}

		// The 18 covers the fixed fields written next: six shorts, one int and one short (12 + 4 +
		// 2). The name costs (length + 2) * 2 bytes, so "Normal" takes 16; with CllClen 18 that
		// gives cbStd = 52.
		int cbStd = (18 + CllClen + (style.getName().length() + 2) * 2);
		cbStd = (short) cbStd;
		// _bchUpe carries the same value as cbStd, so that value appears twice in the record.
		docStyle._bchUpe = (short) cbStd;
		_mainStream.putShort((short) cbStd);
		_mainStream.putShort(docStyle._infoShort);
		_mainStream.putShort(docStyle._infoShort2);
		_mainStream.putShort(docStyle._infoShort3);
		_mainStream.putShort(docStyle._bchUpe);
		_mainStream.putShort(docStyle._infoShort4);
		_mainStream.putShort(docStyle._infoShort5);
		_mainStream.putInt(docStyle._rsid);
		_mainStream.putShort(docStyle._infoShort6);

		_mainStream.putUTF16SizedZeroString(style.getName());

		// Every accepted style type sets paraSPRM, and unknown types have already thrown, so this
		// check holds for all records that reach it.
		Preconditions.checkNotNull(paraSPRM);
		writeStyleSprms(_mainStream, paraSPRM);

		// Blocks are written in the order counted into CllClen: first paragraph or table, then the
		// table's paragraph block, then the span block.
		if (paraTableSPRM != null)
		{

			writeStyleSprms(_mainStream, paraTableSPRM);

		}
		if (spanSPRM != null)
		{
			writeStyleSprms(_mainStream, spanSPRM);
		}
		// The bytes written must equal cbStd plus its own two-byte length, e.g. 54 in the "Normal"
		// example. A mismatch between the size arithmetic and the actual writes throws.
		int writed = (int) _mainStream.position() - pos;
		Preconditions.checkState(writed == cbStd + 2);
		return cbStd + 2;
	}

	/**
	 * Each block is written as an unsigned 16-bit length, the data, and a zero pad byte when the
	 * length is odd; a 7-byte block therefore occupies 10 bytes.
	 */
	private void writeStyleSprms(OLEOutputStream2 stream, ByteArray byteArray) throws IOException
	{
		int length = byteArray.getLength();
		// 0xFFFF is the largest length the unsigned 16-bit field can hold.
		Preconditions.checkState(length <= 0xFFFF, "Illegal SPRM len : %s", length);
		stream.putUShort(length);
		stream.write(byteArray.getByteBuffer(), 0, byteArray.getLength());

		if ((length & 0x1) != 0)
		{
			/* pad one byte */
			stream.putByte((byte) 0);
		}
	}
}
