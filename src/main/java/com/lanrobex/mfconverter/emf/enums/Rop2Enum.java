/*
 * Names the sixteen binary raster-operation codes, 0x01 through 0x10, and turns a raw code back
 * into its constant through a lookup map that is filled once when the class initializes.
 */
package com.lanrobex.mfconverter.emf.enums;

import java.util.HashMap;

public enum Rop2Enum {
	R2_BLACK(0x0001), /* 0 */
	R2_NOTMERGEPEN(0x0002), /* DPon */
	R2_MASKNOTPEN(0x0003), /* DPna */
	R2_NOTCOPYPEN(0x0004), /* PN */
	R2_MASKPENNOT(0x0005), /* PDna */
	R2_NOT(0x0006), /* Dn */
	R2_XORPEN(0x0007), /* DPx */
	R2_NOTMASKPEN(0x0008), /* DPan */
	R2_MASKPEN(0x0009), /* DPa */
	R2_NOTXORPEN(0x000a), /* DPxn */
	R2_NOP(0x000b), /* D */
	R2_MERGENOTPEN(0x000c), /* DPno */
	R2_COPYPEN(0x000d), /* P */
	R2_MERGEPENNOT(0x000e), /* PDno */
	R2_MERGEPEN(0x000f), /* DPo */
	R2_WHITE(0x0010); /* 1 */
	
	/**
	 * Keyed by each constant's code. The static block fills it from values(), so every constant is
	 * present before findByVal can be called.
	 */
	private static HashMap<Integer, Rop2Enum> all = new HashMap<Integer, Rop2Enum>();
	
	static{
		for(Rop2Enum one : Rop2Enum.values()){
			all.put(one.getVal(), one);
		}
	}
	
	private int val;
	
	private Rop2Enum(int val){
		this.val = val;
	}
	
	public int getVal(){
		return this.val;
	}
	
	/**
	 * Returns null for any code outside 1 to 16, such as 0 or 0x11, so callers must handle a
	 * missing constant.
	 */
	public static Rop2Enum findByVal(int v){
		return all.get(v);
	}
}
