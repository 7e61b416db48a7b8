/*
 * Serializable holder for a play-address response: a status code, a description and a nested
 * ResultData that carries one url string. It has only getters and setters, so each of the three
 * fields stays null until it is set.
 */
package com.gartaren.liveing2.net.entity;

import java.io.Serializable;

/**
 * 根据频道和节目时间获取播放地址的bean
 */
public class VideoZhiUrlBean implements Serializable {

	private Integer resultStatus;
	private String resultDescription;
	private ResultData resultData;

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

	/**
	 * ResultData is Serializable as well, so an outer bean that holds a non-null resultData can be
	 * written out whole with standard Java serialization.
	 */
	public static class ResultData implements Serializable {
		private String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
