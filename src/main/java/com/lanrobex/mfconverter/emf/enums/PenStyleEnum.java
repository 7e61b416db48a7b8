package com.lanrobex.mfconverter.emf.enums;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.Log;

/**
 * Pen style values share one int: bits 0x000F hold the dash style, 0x0F00 the end cap, 0xF000 the
 * join and 0x10000 the geometric flag. Several constants are 0, so their meaning depends on which
 * mask is applied.
 */
public enum PenStyleEnum {
	/**
	 * Specifies a cosmetic pen. Must be combined with PS_SOLID.
	 */
	PS_COSMETIC(0x00000000),

	/**
	 * Specifies a geometric pen.
	 */
	PS_GEOMETRIC(0x00010000),

	/**
	 * Specifies round end caps in the Device Context. Used only for geometric pens.
	 */
	PS_ENDCAP_ROUND(0x00000000),
	
	/**
	 * Specifies square end caps in the Device Context. Used only for geometric pens.
	 */
	PS_ENDCAP_SQUARE(0x00000100),
	
	/**
	 * Specifies flat end caps in the Device Context. Used only for geometric pens.
	 */
	PS_ENDCAP_FLAT(0x00000200),
	
	/**
	 * Specifies that line join in the Device Context is round. Used only for geometric pens.
	 */
	PS_JOIN_ROUND(0x00000000),
	
	/**
	 * Specifies that line join in the Device Context is beveled. Used only for geometric pens.
	 */
	PS_JOIN_BEVEL(0x00001000),
	
	/**
	 * Specifies that line join in the Device Context is mitered when the intersection 
	 * angle is within the current miter limit. Used only for geometric pens.
	 */
	PS_JOIN_MITER(0x00002000), 
	
	//from here you can use either 'SOLID' or some dash option
	/**
	 * Specifies a solid pen.
	 */
	PS_SOLID(0x00000000),
	
	/**
	 * Specifies a dashed pen. Applies to cosmetic pens only.
	 */
	PS_DASH(0x00000001),
	
	/**
	 * Specifies a dotted pen. Applies to cosmetic pens only.
	 */
	PS_DOT(0x00000002),
	
	/**
	 * Specifies a dash and dot pen. Applies to cosmetic pens only.
	 */
	PS_DASHDOT(0x00000003),
	
	/**
	 * Specifies a dash and double dot pen. Applies to cosmetic pens only.
	 */
	PS_DASHDOTDOT(0x00000004),
	
	/**
	 * Specifies a null pen. Applies to cosmetic pens only.
	 */
	PS_NULL(0x00000005),
	
	/**
	 * Specifies a pen that draws lines that are the height of the bounding rectangle. 
	 * When drawing lines with an HPEN logical pen handle (an LogPen object), the coordinates 
	 * of the line will be adjusted so that the position and dimensions of the line will fit 
	 * within the bounding rectangle of the primitive being drawn. 
	 * When drawing lines with an EXTLOGPEN extended logical pen handle (an LogPenEx object), 
	 * the width of the line may be clipped if the primitive is a rectangle, circle, or other 
	 * enclosed shape. Applies to cosmetic pens only.
	 */
	PS_INSIDEFRAME(0x00000006),
	
	/**
	 * Specifies a custom pen style. The pen style is defined by an array of DWORD objects.
	 * The size of the longest dash or dot in the array is limited to 16 device units for 
	 * cosmetic pens; there is no limitation for geometric pens.
	 */
	PS_USERSTYLE(0x00000007),
	
	/**
	 * Specifies a non-solid pen that doesn't draw the primitives that are bounded by an 
	 * EMRSTROKEPATH or EMRSTROKEANDFILLPATH operation. Geometric pens only. 
	 * If this flag is set, all other flags are ignored.
	 */
	PS_ALTERNATE(0x00000008);
	
	private int val;
	
	private PenStyleEnum(int val){
		this.val = val;
	}
	
	public int getVal(){
		return this.val;
	}
	
	/**
	 * Reads only the end-cap nibble; an unknown value is logged and falls back to ROUND, the same
	 * as value 0.
	 */
	public static Paint.Cap getCap(int style) {
		Paint.Cap cap;
		switch (style & 0x0f00) {
		case 0x0000:
			cap = Paint.Cap.ROUND;
			break;

		case 0x0100:
			cap = Paint.Cap.SQUARE;
			break;

		case 0x0200:
			cap = Paint.Cap.BUTT;
			break;

		default:
			Log.w("RENDER", "no such pen cap: " + (style & 0x0f00));
			cap = Paint.Cap.ROUND;
			break;
		}
		return cap;
	}
	/**
	 * Same as getDash with no custom dash array, so a PS_USERSTYLE pen gets the solid {1,0}
	 * pattern.
	 */
	public static DashPathEffect getDash(int penStyle){
		return getDash(penStyle, null);
	}
	/**
	 * Returns null for solid, null and inside-frame pens, so callers must accept a null effect.
	 * For example, 0x00000101 masks to 1 and gives a {4,4} dash.
	 */
	public static DashPathEffect getDash(int penStyle, float[] customDash) {
		DashPathEffect d = null;
		int dStyle = penStyle & 0x0000000F;
		if(dStyle != PenStyleEnum.PS_SOLID.getVal()){
			if(dStyle == PenStyleEnum.PS_DASH.getVal()){
				d = new DashPathEffect(new float[] { 4, 4 }, 0);
			} else if (dStyle == PenStyleEnum.PS_DOT.getVal()) {
				d = new DashPathEffect(new float[] { 1, 3 }, 0);
			} else if (dStyle == PenStyleEnum.PS_DASHDOT.getVal()) {
				d = new DashPathEffect(new float[] { 4, 2, 1, 2 }, 0);
			} else if (dStyle == PenStyleEnum.PS_DASHDOTDOT.getVal()) {
				d = new DashPathEffect(new float[] { 4, 2, 1, 2, 1, 2 }, 0);
			} else if ((dStyle == PenStyleEnum.PS_INSIDEFRAME.getVal())
					|| (dStyle == PenStyleEnum.PS_NULL.getVal())) {
				// inside-frame and null pens get no dash effect
			} else if(dStyle == PenStyleEnum.PS_USERSTYLE.getVal()){
				// DashPathEffect needs an even-length array of at least two entries, so an empty
				// array becomes {1,0}. An odd array gets a zero-length gap appended, so {3,1,2}
				// becomes {3,1,2,0}.
				if(customDash == null || customDash.length == 0){
					customDash = new float[]{1,0};
				} else if(customDash.length % 2 == 1){
					float[] newCustom = new float[customDash.length+1];
					for(int i=0; i<customDash.length; i++){
						newCustom[i] = customDash[i];
					}
					newCustom[newCustom.length-1] = 0;
					customDash = newCustom;
				}
				d = new DashPathEffect(customDash, 0.0f);
			} else {
				Log.w("RENDER", "no such dash: " + dStyle);
				d = new DashPathEffect(new float[] { 1, 0 }, 0);
			}
		}

		return d;
	}

	/**
	 * The first enum constant whose value matches wins. Value 0 returns PS_COSMETIC, which comes
	 * before PS_SOLID, and values 9 to 15 return PS_NULL.
	 */
	public static PenStyleEnum getDashPathStyle(int penStyle){
		int style = penStyle & 0x0000000F;
		for(PenStyleEnum one : PenStyleEnum.values()){
			if(style == one.getVal()){
				return one;
			}
		}
		return PenStyleEnum.PS_NULL;
	}
	/**
	 * Reads only the join nibble; unknown values are logged and fall back to ROUND.
	 */
	public static Paint.Join getJoin(int style) {
		Paint.Join join;

		switch (style & 0xf000) {
		case 0x0000:
			join = Paint.Join.ROUND;
			break;

		case 0x1000:
			join = Paint.Join.BEVEL;
			break;

		case 0x2000:
			join = Paint.Join.MITER;
			break;

		default:
			Log.w("RENDER", "no such pen cap: " + (style & 0xf000));
			join = Paint.Join.ROUND;
			break;
		}

		return join;
	}

}
