/*
 * Holds a result status, a description and a payload whose nested ResultData carries a list of
 * Porgrams entries, each with a program name, start time, runtime and TV id as strings. Each of
 * the three classes keeps a HashMap of extra named values beside its typed fields.
 * setAdditionalProperty adds or replaces an entry, and getAdditionalProperties hands back that
 * same map, so edits made through it change the bean. All three are Serializable, so every value
 * put in the extra maps must be serializable too, or Java serialization of the bean fails.
 */
package com.gartaren.liveing2.net.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  这是根据日期获取节目的bean
 */
public class DogetProgramsByDateBean implements Serializable {

	private Integer resultStatus;
	private String resultDescription;
	private ResultData resultData;
	/**
	 * Created with the object, and this class has no setter that replaces it, so it is not null
	 * here.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public DogetProgramsByDateBean() {
	}

	/**
	 * Leaves additionalProperties as the empty map from its field initializer; a null resultData
	 * is stored as given.
	 */
	public DogetProgramsByDateBean(Integer resultStatus,
	String resultDescription, ResultData resultData) {
		super();
		this.resultStatus = resultStatus;
		this.resultDescription = resultDescription;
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

	public ResultData getResultData() {
		return resultData;
	}

	public void setResultData(ResultData resultData) {
		this.resultData = resultData;
	}

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	/**
	 * Calls toString on resultData and on the map in turn, so the text nests ResultData and each
	 * Porgrams entry; fields that were never set print as null.
	 */
	@Override
	public String toString() {
		return "DogetProgramsByDateBean [resultStatus=" + resultStatus
				+ ", resultDescription=" + resultDescription + ", resultData="
				+ resultData + ", additionalProperties=" + additionalProperties
				+ "]";
	}

	public static class ResultData implements Serializable {
		private List<Porgrams> porgrams;
		private Map<String, Object> additionalProperties = new HashMap<String, Object>();

		public ResultData() {
		}

		public ResultData(List<Porgrams> porgrams) {
			super();
			this.porgrams = porgrams;
		}

		public List<Porgrams> getPorgrams() {
			return porgrams;
		}

		/**
		 * Stores the caller's list itself, with no copy, so later changes to that list show up in
		 * this object.
		 */
		public void setPorgrams(List<Porgrams> porgrams) {
			this.porgrams = porgrams;
		}

		public Map<String, Object> getAdditionalProperties() {
			return this.additionalProperties;
		}

		public void setAdditionalProperty(String name, Object value) {
			this.additionalProperties.put(name, value);
		}

		@Override
		public String toString() {
			return "ResultData [porgrams=" + porgrams
					+ ", additionalProperties=" + additionalProperties + "]";
		}

	}

	/**
	 * Nested static class, so instances can be made without an outer DogetProgramsByDateBean.
	 */
	public static class Porgrams implements Serializable {

		private String PROGRAM_NAME;

		private String PRO_STARTTIME;
		private String RUNTIME;
		private String TV_ID;
		private Map<String, Object> additionalProperties = new HashMap<String, Object>();

		public Porgrams() {
		}

		/**
		 * Takes its four strings in field order; additionalProperties starts empty.
		 */
		public Porgrams(String pROGRAM_NAME, String pRO_STARTTIME,
				String rUNTIME, String tV_ID) {

			PROGRAM_NAME = pROGRAM_NAME;
			PRO_STARTTIME = pRO_STARTTIME;
			RUNTIME = rUNTIME;
			TV_ID = tV_ID;
		}

		public String getPROGRAM_NAME() {
			return PROGRAM_NAME;
		}

		public void setPROGRAM_NAME(String pROGRAM_NAME) {
			PROGRAM_NAME = pROGRAM_NAME;
		}

		public String getPRO_STARTTIME() {
			return PRO_STARTTIME;
		}

		public void setPRO_STARTTIME(String pRO_STARTTIME) {
			PRO_STARTTIME = pRO_STARTTIME;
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
			return "Porgrams [PROGRAM_NAME=" + PROGRAM_NAME
					+ ", PRO_STARTTIME=" + PRO_STARTTIME + ", RUNTIME="
					+ RUNTIME + ", TV_ID=" + TV_ID + ", additionalProperties="
					+ additionalProperties + "]";
		}

	}

}
