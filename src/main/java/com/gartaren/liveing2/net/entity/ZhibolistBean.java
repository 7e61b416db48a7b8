/*
 * Gathers into one flat object the channel fields also found in LiveBean.Channels (id, sign, icon,
 * name, playback URL), plus a current program name, a next program name, three start-time strings
 * and a runtime. All values are plain strings in public fields, and the constructor and setters
 * store them unchanged, so any time format comes from whoever fills them in. An extra HashMap sits
 * beside them, and its whole reference can be swapped through setAdditionalProperties.
 */
package com.gartaren.liveing2.net.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 这是直播列表裎现时使用的实体类
 */

public class ZhibolistBean implements Serializable {
	public String CHANNEL_ID;// 频道id
	public String CHANNEL_SIGN;// 频道信号
	public String ICON;// 频道图标
	public String NAME;// 频道名
	public String ONLINE_URL;// 频道播放地址
	public String PROGRAM_NAME;// 节目名字
	public String PROGRAM_NAME_NEXT;// 下个节目的名字
	public String PROGRAM_NAME_STARTTIE;// 下个节目开始的时间
	public String PROGRAM_NAME_STARTTIE1;// 下下个节目开始的时间
	public String PROGRAM_NAME_STARTTIE2;// 当前节目开始的时间
	public String PROGRAM_NAME_RUNTIME;// 当前节目的播出的时间
	/**
	 * Starts empty; setAdditionalProperties may replace it with another map or with null, and
	 * toString prints whatever is there.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * These getters and setters read and write the public fields directly, with no checks or
	 * conversions.
	 */
	public String getPROGRAM_NAME_STARTTIE1() {
		return PROGRAM_NAME_STARTTIE1;
	}

	public void setPROGRAM_NAME_STARTTIE1(String pROGRAM_NAME_STARTTIE1) {
		PROGRAM_NAME_STARTTIE1 = pROGRAM_NAME_STARTTIE1;
	}

	public String getPROGRAM_NAME_STARTTIE2() {
		return PROGRAM_NAME_STARTTIE2;
	}

	public void setPROGRAM_NAME_STARTTIE2(String pROGRAM_NAME_STARTTIE2) {
		PROGRAM_NAME_STARTTIE2 = pROGRAM_NAME_STARTTIE2;
	}

	public String getPROGRAM_NAME_STARTTIE() {
		return PROGRAM_NAME_STARTTIE;
	}

	public void setPROGRAM_NAME_STARTTIE(String pROGRAM_NAME_STARTTIE) {
		PROGRAM_NAME_STARTTIE = pROGRAM_NAME_STARTTIE;
	}

	public String getPROGRAM_NAME_RUNTIME() {
		return PROGRAM_NAME_RUNTIME;
	}

	public void setPROGRAM_NAME_RUNTIME(String pROGRAM_NAME_RUNTIME) {
		PROGRAM_NAME_RUNTIME = pROGRAM_NAME_RUNTIME;
	}

	public String getPROGRAM_NAME_NEXT() {
		return PROGRAM_NAME_NEXT;
	}

	public void setPROGRAM_NAME_NEXT(String pROGRAM_NAME_NEXT) {
		PROGRAM_NAME_NEXT = pROGRAM_NAME_NEXT;
	}

	public String getPROGRAM_NAME() {
		return PROGRAM_NAME;
	}

	public void setPROGRAM_NAME(String pROGRAM_NAME) {
		PROGRAM_NAME = pROGRAM_NAME;
	}

	public ZhibolistBean() {
	}

	/**
	 * Takes eleven strings in field order, from CHANNEL_ID through PROGRAM_NAME_RUNTIME. The three
	 * start-time arguments come in the order STARTTIE, STARTTIE1, STARTTIE2, and since all are
	 * String, swapping two of them still compiles.
	 */
	public ZhibolistBean(String cHANNEL_ID, String cHANNEL_SIGN, String iCON,
			String nAME, String oNLINE_URL, String pROGRAM_NAME,
			String pROGRAM_NAME_NEXT, String pROGRAM_NAME_STARTTIE,
			String pROGRAM_NAME_STARTTIE1, String pROGRAM_NAME_STARTTIE2,
			String pROGRAM_NAME_RUNTIME) {
		super();
		CHANNEL_ID = cHANNEL_ID;
		CHANNEL_SIGN = cHANNEL_SIGN;
		ICON = iCON;
		NAME = nAME;
		ONLINE_URL = oNLINE_URL;
		PROGRAM_NAME = pROGRAM_NAME;
		PROGRAM_NAME_NEXT = pROGRAM_NAME_NEXT;
		PROGRAM_NAME_STARTTIE = pROGRAM_NAME_STARTTIE;
		PROGRAM_NAME_STARTTIE1 = pROGRAM_NAME_STARTTIE1;
		PROGRAM_NAME_STARTTIE2 = pROGRAM_NAME_STARTTIE2;
		PROGRAM_NAME_RUNTIME = pROGRAM_NAME_RUNTIME;
	}

	public String getCHANNEL_ID() {
		return CHANNEL_ID;
	}

	public void setCHANNEL_ID(String cHANNEL_ID) {
		CHANNEL_ID = cHANNEL_ID;
	}

	public String getCHANNEL_SIGN() {
		return CHANNEL_SIGN;
	}

	public void setCHANNEL_SIGN(String cHANNEL_SIGN) {
		CHANNEL_SIGN = cHANNEL_SIGN;
	}

	public String getICON() {
		return ICON;
	}

	public void setICON(String iCON) {
		ICON = iCON;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getONLINE_URL() {
		return ONLINE_URL;
	}

	public void setONLINE_URL(String oNLINE_URL) {
		ONLINE_URL = oNLINE_URL;
	}

	/**
	 * Lists every field, the map included, in declaration order, with null printed for any value
	 * never set.
	 */
	@Override
	public String toString() {
		return "ZhibolistBean [CHANNEL_ID=" + CHANNEL_ID + ", CHANNEL_SIGN="
				+ CHANNEL_SIGN + ", ICON=" + ICON + ", NAME=" + NAME
				+ ", ONLINE_URL=" + ONLINE_URL + ", PROGRAM_NAME="
				+ PROGRAM_NAME + ", PROGRAM_NAME_NEXT=" + PROGRAM_NAME_NEXT
				+ ", PROGRAM_NAME_STARTTIE=" + PROGRAM_NAME_STARTTIE
				+ ", PROGRAM_NAME_STARTTIE1=" + PROGRAM_NAME_STARTTIE1
				+ ", PROGRAM_NAME_STARTTIE2=" + PROGRAM_NAME_STARTTIE2
				+ ", PROGRAM_NAME_RUNTIME=" + PROGRAM_NAME_RUNTIME
				+ ", additionalProperties=" + additionalProperties + "]";
	}

	/**
	 * Returns the map itself, not a copy, so entries put through it stay with this bean.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	public void setAdditionalProperties(Map<String, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}

}
