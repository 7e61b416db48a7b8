/*
 * Maps numeric WMF record types to new record objects, returned as EMFRecord. The whole table
 * lives in the switch of getRecord, which builds a new instance on each call or returns null for
 * an unlisted type. exists reports whether a type is listed, and get turns a miss into an
 * UndefinedWMFRecord that keeps the raw type. The class holds no state, so instances are
 * interchangeable and its methods can be called in any order.
 */
package com.lanrobex.mfconverter.wmf;

import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.records.AnimatePalette;
import com.lanrobex.mfconverter.wmf.records.Arc;
import com.lanrobex.mfconverter.wmf.records.BitBlt;
import com.lanrobex.mfconverter.wmf.records.Chord;
import com.lanrobex.mfconverter.wmf.records.CreateBrushIndirect;
import com.lanrobex.mfconverter.wmf.records.CreateFontIndirect;
import com.lanrobex.mfconverter.wmf.records.CreatePalette;
import com.lanrobex.mfconverter.wmf.records.CreatePatternBrush;
import com.lanrobex.mfconverter.wmf.records.CreatePenIndirect;
import com.lanrobex.mfconverter.wmf.records.CreateRegion;
import com.lanrobex.mfconverter.wmf.records.DeleteObject;
import com.lanrobex.mfconverter.wmf.records.DibCreatePatternBrush;
import com.lanrobex.mfconverter.wmf.records.EOF;
import com.lanrobex.mfconverter.wmf.records.Ellipse;
import com.lanrobex.mfconverter.wmf.records.Escape;
import com.lanrobex.mfconverter.wmf.records.ExcludeClipRect;
import com.lanrobex.mfconverter.wmf.records.ExtFloodFill;
import com.lanrobex.mfconverter.wmf.records.ExtTextOut;
import com.lanrobex.mfconverter.wmf.records.FillRegion;
import com.lanrobex.mfconverter.wmf.records.FrameRegion;
import com.lanrobex.mfconverter.wmf.records.IntersectClipRect;
import com.lanrobex.mfconverter.wmf.records.InvertRegion;
import com.lanrobex.mfconverter.wmf.records.LineTo;
import com.lanrobex.mfconverter.wmf.records.MoveTo;
import com.lanrobex.mfconverter.wmf.records.OffsetClipRgn;
import com.lanrobex.mfconverter.wmf.records.OffsetViewportOrg;
import com.lanrobex.mfconverter.wmf.records.OffsetWindowOrg;
import com.lanrobex.mfconverter.wmf.records.PATBLT;
import com.lanrobex.mfconverter.wmf.records.PaintRegion;
import com.lanrobex.mfconverter.wmf.records.Pie;
import com.lanrobex.mfconverter.wmf.records.PolyPolygon;
import com.lanrobex.mfconverter.wmf.records.Polygon;
import com.lanrobex.mfconverter.wmf.records.Polyline;
import com.lanrobex.mfconverter.wmf.records.Rectangle;
import com.lanrobex.mfconverter.wmf.records.ResizePalette;
import com.lanrobex.mfconverter.wmf.records.RestoreDC;
import com.lanrobex.mfconverter.wmf.records.RoundRect;
import com.lanrobex.mfconverter.wmf.records.SaveDC;
import com.lanrobex.mfconverter.wmf.records.ScaleViewportExt;
import com.lanrobex.mfconverter.wmf.records.ScaleWindowExt;
import com.lanrobex.mfconverter.wmf.records.SelectClipRegion;
import com.lanrobex.mfconverter.wmf.records.SelectObject;
import com.lanrobex.mfconverter.wmf.records.SelectPalette;
import com.lanrobex.mfconverter.wmf.records.SetBkColor;
import com.lanrobex.mfconverter.wmf.records.SetBkMode;
import com.lanrobex.mfconverter.wmf.records.SetMapMode;
import com.lanrobex.mfconverter.wmf.records.SetMapperFlags;
import com.lanrobex.mfconverter.wmf.records.SetPixel;
import com.lanrobex.mfconverter.wmf.records.SetPolyFillMode;
import com.lanrobex.mfconverter.wmf.records.SetROP2;
import com.lanrobex.mfconverter.wmf.records.SetTextAlign;
import com.lanrobex.mfconverter.wmf.records.SetTextCharExtra;
import com.lanrobex.mfconverter.wmf.records.SetTextColor;
import com.lanrobex.mfconverter.wmf.records.SetTextJustification;
import com.lanrobex.mfconverter.wmf.records.SetViewportExt;
import com.lanrobex.mfconverter.wmf.records.SetViewportOrg;
import com.lanrobex.mfconverter.wmf.records.SetWindowExt;
import com.lanrobex.mfconverter.wmf.records.SetWindowOrg;
import com.lanrobex.mfconverter.wmf.records.StretchDib;
import com.lanrobex.mfconverter.wmf.records.TextOut;
import com.lanrobex.mfconverter.wmf.records.UndefinedWMFRecord;

/**
 * Stateless lookup: every method answers only from its argument, so one shared instance serves as
 * well as many.
 */
public class WMFRecords {
	/**
	 * A record object is built only to test it against null, so checking a listed type costs one
	 * allocation; the boxed Integer is unboxed back to int for getRecord.
	 */
	public boolean exists(final int rawType) {
		return getRecord(new Integer(rawType)) != null;
	}

	/**
	 * Never returns null: for example, 9999 has no case below, so getRecord yields null and the
	 * caller receives UndefinedWMFRecord(9999) instead.
	 */
	public EMFRecord get(final int rawType) {
		EMFRecord result = this.getRecord(Integer.valueOf(rawType));
		if (result == null) {
			result = new UndefinedWMFRecord(rawType);
		}
		return result;
	}

	// Creates a fresh record for the given WMF record type, or null if the type is unknown
	protected EMFRecord getRecord(final int rawType) {
		// Case labels match on value alone, so their order has no effect on which record is
		// chosen; each returned object is new, so records never share parsed data between calls.
		switch (rawType) {
		// Type 0 gives the EOF record.
		case 0:
			return new EOF();
		case 30:
			return new SaveDC();
		case 247:
			return new CreatePalette();
		case 258:
			return new SetBkMode();
		case 259:
			return new SetMapMode();
		case 260:
			return new SetROP2();
		case 262:
			return new SetPolyFillMode();
		case 264:
			return new SetTextCharExtra();
		case 295:
			return new RestoreDC();
		case 298:
			return new InvertRegion();
		case 299:
			return new PaintRegion();
		case 300:
			return new SelectClipRegion();
		case 301:
			return new SelectObject();
		case 302:
			return new SetTextAlign();
		case 313:
			return new ResizePalette();
		case 322:
			return new DibCreatePatternBrush();
		// Creating and deleting graphics objects (496, 505 and the 76x group below) go through
		// distinct record classes; SelectObject at 301 refers to them by later lookup, not by this
		// table.
		case 496:
			return new DeleteObject();
		case 505:
			return new CreatePatternBrush();
		case 513:
			return new SetBkColor();
		case 521:
			return new SetTextColor();
		case 522:
			return new SetTextJustification();
		case 523:
			return new SetWindowOrg();
		case 524:
			return new SetWindowExt();
		case 525:
			return new SetViewportOrg();
		case 526:
			return new SetViewportExt();
		case 527:
			return new OffsetWindowOrg();
		case 529:
			return new OffsetViewportOrg();
		case 532:
			return new MoveTo();
		case 544:
			return new OffsetClipRgn();
		case 552:
			return new FillRegion();
		case 561:
			return new SetMapperFlags();
		case 564:
			return new SelectPalette();
		case 762:
			return new CreatePenIndirect();
		case 763:
			return new CreateFontIndirect();
		case 764:
			return new CreateBrushIndirect();
		// This label sits out of numeric order, between 764 and 804; 531 still resolves to LineTo,
		// and no other label repeats 531.
		case 531:
			return new LineTo();
		case 804:
			return new Polygon();
		case 805:
			return new Polyline();
		// Values from here up grow with the size of the fixed record layout; the table itself
		// depends only on exact equality, never on ranges.
		case 1040:
			return new ScaleWindowExt();
		case 1042:
			return new ScaleViewportExt();
		case 1045:
			return new ExcludeClipRect();
		case 1046:
			return new IntersectClipRect();
		case 1048:
			return new Ellipse();
		case 1051:
			return new Rectangle();
		case 1055:
			return new SetPixel();
		case 1065:
			return new FrameRegion();
		case 1078:
			return new AnimatePalette();
		case 1313:
			return new TextOut();
		case 1336:
			return new PolyPolygon();
		case 1352:
			return new ExtFloodFill();
		case 1564:
			return new RoundRect();
		case 1565:
			return new PATBLT();
		case 1574:
			return new Escape();
		case 1791:
			return new CreateRegion();
		case 2071:
			return new Arc();
		case 2074:
			return new Pie();
		case 2096:
			return new Chord();
		case 2338:
			return new BitBlt();
		case 2610:
			return new ExtTextOut();
		// 3907 is the largest listed type; any larger value falls through to the null below.
		case 3907:
			return new StretchDib();
		}
		// Reached for every value without a case, including negatives; callers that need a
		// non-null record should use get rather than this method.
		return null;
	}
}
