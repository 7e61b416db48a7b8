/*
 * Models a live-listing response: a status, a description and a ResultData holding a list of
 * Channels and a list of Typelist entries. Each Channels carries identifying strings, a playback
 * URL, an ad image, and its own lists of Programs and Types. Every class keeps a HashMap of extra
 * named values next to its typed fields. toString walks the whole tree by calling toString on
 * nested objects and lists. The top-level class has a setter that swaps the whole map, while the
 * nested classes only add one entry at a time.
 */
package com.gartaren.liveing2.net.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这是直播实体类
 * 
 */
public class LiveBean implements Serializable {

	private Integer resultStatus;
	private String resultDescription;
	private ResultData resultData;
	/**
	 * Starts as an empty map, but setAdditionalProperties can replace it, even with null; after
	 * that toString prints null and the getter returns null.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public LiveBean() {

	}

	/**
	 * Stores the three values as given; the extra-properties map keeps its empty initial value.
	 */
	public LiveBean(Integer resultStatus, String resultDescription,
			ResultData resultData) {
		super();
		this.resultStatus = resultStatus;
		this.resultDescription = resultDescription;
		this.resultData = resultData;
	}

	public ResultData getResultData() {
		return resultData;
	}

	public void setResultData(ResultData resultData) {
		this.resultData = resultData;
	}

	public Integer getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(Integer resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getResultDescription() {
		return resultDescription;
	}

	public void setResultDescription(String resultDescription) {
		this.resultDescription = resultDescription;
	}

	/**
	 * Nests the ResultData text, which in turn includes every channel with its programs and types,
	 * so for a large listing the string grows with the whole tree.
	 */
	@Override
	public String toString() {
		return "LiveBean [resultStatus=" + resultStatus
				+ ", resultDescription=" + resultDescription + ", resultData="
				+ resultData + ", additionalProperties=" + additionalProperties
				+ "]";
	}

	/**
	 * 转载频道信息
	 */
	public static class Channels implements Serializable{
		/**
		 * The fields are public, so they can be read and written directly as well as through the
		 * getters and setters, which do no checking.
		 */
		public String CHANNEL_ID;
		public String CHANNEL_SIGN;
		public String ICON;
		public String NAME;
		public String ONLINE_URL;
		/**
		 * Lists of Programs and Types for this channel; both stay null until they are set, since
		 * nothing initialises them.
		 */
		public List<Programs> programs;
		public List<Types> types;

		public String adimage;

		public String getONLINE_URL() {
			return ONLINE_URL;
		}

		public void setONLINE_URL(String oNLINE_URL) {
			ONLINE_URL = oNLINE_URL;
		}

		public String getAdimage() {
			return adimage;
		}

		public void setAdimage(String adimage) {
			this.adimage = adimage;
		}

		public List<Programs> getPrograms() {
			return programs;
		}

		public void setPrograms(List<Programs> programs) {
			this.programs = programs;
		}

		public List<Types> getTypes() {
			return types;
		}

		public void setTypes(List<Types> types) {
			this.types = types;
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

		/**
		 * Declared after the accessors, but it is still initialised before any constructor body
		 * runs, because field initializers run first.
		 */
		private Map<String, Object> additionalProperties = new HashMap<String, Object>();

		public Channels() {

		}

		/**
		 * Mind the argument order: adimage comes before the two lists, while toString prints it
		 * after them.
		 */
		public Channels(String cHANNEL_ID, String cHANNEL_SIGN, String iCON,
				String nAME, String oNLINE_URL, String adimage, List<Programs> programs,
				List<Types> types) {
			super();
			CHANNEL_ID = cHANNEL_ID;
			CHANNEL_SIGN = cHANNEL_SIGN;
			ICON = iCON;
			NAME = nAME;
			ONLINE_URL = oNLINE_URL;
			this.programs = programs;
			this.types = types;
			this.adimage = adimage;
		}

		public Map<String, Object> getAdditionalProperties() {
			return this.additionalProperties;
		}

		public void setAdditionalProperty(String name, Object value) {
			this.additionalProperties.put(name, value);
		}

		/**
		 * Prints programs and types through the lists' own toString, so each entry appears in its
		 * Programs or Types form.
		 */
		@Override
		public String toString() {
			return "Channels [CHANNEL_ID=" + CHANNEL_ID + ", CHANNEL_SIGN="
					+ CHANNEL_SIGN + ", ICON=" + ICON + ", NAME=" + NAME
					+ ", ONLINE_URL=" + ONLINE_URL + ", programs=" + programs
					+ ", types=" + types + ", adimage=" + adimage
					+ ", additionalProperties=" + additionalProperties + "]";
		}

	}

	/** 频道节目的实体类 */
	public static class Programs implements Serializable{
		public String PROGRAM_NAME;
		public String PRO_STARTTIME;
		public String RUNTIME;
		public String TV_ID;
		private Map<String, Object> additionalProperties = new HashMap<String, Object>();

		public Programs() {
		}

		/**
		 * Takes the name, start time, runtime and TV id in that order; all four are kept as given
		 * strings, with no parsing or checks.
		 */
		public Programs(String pROGRAM_NAME, String pRO_STARTTIME,
				String rUNTIME, String tV_ID) {
			super();
			PROGRAM_NAME = pROGRAM_NAME;
			PRO_STARTTIME = pRO_STARTTIME;
			RUNTIME = rUNTIME;
			TV_ID = tV_ID;
		}

		public String getPRO_STARTTIME() {
			return PRO_STARTTIME;
		}

		public void setPRO_STARTTIME(String pRO_STARTTIME) {
			PRO_STARTTIME = pRO_STARTTIME;
		}

		public String getPROGRAM_NAME() {
			return PROGRAM_NAME;
		}

		public void setPROGRAM_NAME(String pROGRAM_NAME) {
			PROGRAM_NAME = pROGRAM_NAME;
		}

		public String getRUNTIME() {
			return RUNTIME;
		}

		public void setRUNTIME(String rUNTIME) {
			RUNTIME = rUNTIME;
		}

		public String getTV_ID() {
			return TV_ID;
		}

		public void setTV_ID(String tV_ID) {
			TV_ID = tV_ID;
		}

		public Map<String, Object> getAdditionalProperties() {
			return this.additionalProperties;
		}

		public void setAdditionalProperty(String name, Object value) {
			this.additionalProperties.put(name, value);
		}

		@Override
		public String toString() {
			return "Programs [PROGRAM_NAME=" + PROGRAM_NAME
					+ ", PRO_STARTTIME=" + PRO_STARTTIME + ", RUNTIME="
					+ RUNTIME + ", TV_ID=" + TV_ID + ", additionalProperties="
					+ additionalProperties + "]";
		}

	}

	/** 频道类型的实体类 */
	public static class Types implements Serializable{
		public String CHANNEL_ID;
		public String TYPE_NAME;
		private Map<String, Object> additionalProperties = new HashMap<String, Object>();

		public Types() {
		}

		/**
		 * Stores the channel id and type name as given; the map starts empty.
		 */
		public Types(String cHANNEL_ID, String tYPE_NAME) {
			super();
			CHANNEL_ID = cHANNEL_ID;
			TYPE_NAME = tYPE_NAME;
		}

		public String getCHANNEL_ID() {
			return CHANNEL_ID;
		}

		public void setCHANNEL_ID(String cHANNEL_ID) {
			CHANNEL_ID = cHANNEL_ID;
		}

		public String getTYPE_NAME() {
			return TYPE_NAME;
		}

		public void setTYPE_NAME(String tYPE_NAME) {
			TYPE_NAME = tYPE_NAME;
		}

		public Map<String, Object> getAdditionalProperties() {
			return this.additionalProperties;
		}

		public void setAdditionalProperty(String name, Object value) {
			this.additionalProperties.put(name, value);
		}

		@Override
		public String toString() {
			return "Types [CHANNEL_ID=" + CHANNEL_ID + ", TYPE_NAME="
					+ TYPE_NAME + ", additionalProperties="
					+ additionalProperties + "]";
		}

	}

	/** 类型列表的实体类 */
	public static class Typelist implements Serializable{
		public String SORT;
		public String TYPE_ID;
		public String TYPE_NAME;
		private Map<String, Object> additionalProperties = new HashMap<String, Object>();

		public Typelist() {
		}

		/**
		 * Takes the sort, type id and type name in that order, matching the field order.
		 */
		public Typelist(String sORT, String tYPE_ID, String tYPE_NAME) {
			super();
			SORT = sORT;
			TYPE_ID = tYPE_ID;
			TYPE_NAME = tYPE_NAME;
		}

		public String getSORT() {
			return SORT;
		}

		public void setSORT(String sORT) {
			SORT = sORT;
		}

		public String getTYPE_ID() {
			return TYPE_ID;
		}

		public void setTYPE_ID(String tYPE_ID) {
			TYPE_ID = tYPE_ID;
		}

		public String getTYPE_NAME() {
			return TYPE_NAME;
		}

		public void setTYPE_NAME(String tYPE_NAME) {
			TYPE_NAME = tYPE_NAME;
		}

		public Map<String, Object> getAdditionalProperties() {
			return this.additionalProperties;
		}

		public void setAdditionalProperty(String name, Object value) {
			this.additionalProperties.put(name, value);
		}

		@Override
		public String toString() {
			return "Typelist [SORT=" + SORT + ", TYPE_ID=" + TYPE_ID
					+ ", TYPE_NAME=" + TYPE_NAME + ", additionalProperties="
					+ additionalProperties + "]";
		}

	}

	/**
	 * Both lists are public and stay null when built with the no-argument constructor; toString
	 * then prints null for them.
	 */
	public static class ResultData implements Serializable {
		public List<Channels> channels;
		public List<Typelist> typelist;
		private Map<String, Object> additionalProperties = new HashMap<String, Object>();

		public ResultData() {
		}

		/**
		 * Keeps the caller's lists themselves rather than copies, so later changes to them are
		 * visible here.
		 */
		public ResultData(List<Channels> channels, List<Typelist> typelist) {
			super();
			this.channels = channels;
			this.typelist = typelist;
		}

		public List<Channels> getChannels() {
			return channels;
		}

		public void setChannels(List<Channels> channels) {
			this.channels = channels;
		}

		public List<Typelist> getTypelist() {
			return typelist;
		}

		public void setTypelist(List<Typelist> typelist) {
			this.typelist = typelist;
		}

		public Map<String, Object> getAdditionalProperties() {
			return this.additionalProperties;
		}

		public void setAdditionalProperty(String name, Object value) {
			this.additionalProperties.put(name, value);
		}

		@Override
		public String toString() {
			return "ResultData [channels=" + channels + ", typelist="
					+ typelist + ", additionalProperties="
					+ additionalProperties + "]";
		}

	}

	/**
	 * Returns the current map itself, which is whatever the last setAdditionalProperties call
	 * stored.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	public void setAdditionalProperties(Map<String, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}

}
