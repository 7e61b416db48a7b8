/*
 * Carries the parameters of a paged query request as a plain mutable holder that can be sent
 * through a Parcel: app and collector ids, paging, the oid being looked up, a signature, a token,
 * a timestamp and pass-through text. Nothing here checks or derives values; callers set each field
 * before use, and unset strings stay null. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them, which differs from declaration order (token comes before
 * timestamp), so both methods must change together.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryData implements Parcelable {
	/**
	 * Default for timestamp; a no-arg instance reports -1 there, page size 10 and current page 0
	 * until they are set.
	 */
	private static final int UNSET = -1;
	/** 应用ID */
	private String appId;
	/** 采集点ID */
	private String collectorId;
	/** 当前页 */
	private int currentPage;
	/** 要查找样本的oid */
	private String oid;
	private String oidType;
	/** 每页记录数 */
	private int pageSize = 10;
	/** 请求的透传信息 */
	private String passThrough;
	/** 请求签名 */
	private String requestSign;
	private long timestamp = UNSET;
	private String token;

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public QueryData() {
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setOidType(String oidType) {
		this.oidType = oidType;
	}

	public void setRequestSign(String requestSign) {
		this.requestSign = requestSign;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAppId() {
		return appId;
	}

	public String getCollectorId() {
		return collectorId;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public String getOid() {
		return oid;
	}

	public String getOidType() {
		return oidType;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getPassThrough() {
		return passThrough;
	}

	public String getRequestSign() {
		return requestSign;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getToken() {
		return token;
	}

	public void setCollectorId(String collectorId) {
		this.collectorId = collectorId;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPassThrough(String passThrough) {
		this.passThrough = passThrough;
	}

	/**
	 * Prints every field, including token and requestSign, with null strings shown as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "{" + "appId='" + appId + '\'' + ", collectorId='" + collectorId
				+ '\'' + ", currentPage=" + currentPage + ", oid='" + oid
				+ '\'' + ", oidType='" + oidType + '\'' + ", pageSize="
				+ pageSize + ", passThrough='" + passThrough + '\''
				+ ", requestSign='" + requestSign + '\'' + ", timestamp="
				+ timestamp + ", token='" + token + '\'' + '}';
	}

	public static final Parcelable.Creator<QueryData> CREATOR = new Parcelable.Creator<QueryData>() {
		@Override
		public QueryData createFromParcel(Parcel in) {
			return new QueryData(in);
		}

		@Override
		public QueryData[] newArray(int size) {
			return new QueryData[size];
		}
	};

	/**
	 * Overwrites every field from the parcel, so the defaults for pageSize and timestamp apply
	 * only to the no-arg constructor.
	 */
	protected QueryData(Parcel in) {
		appId = in.readString();
		collectorId = in.readString();
		currentPage = in.readInt();
		oid = in.readString();
		oidType = in.readString();
		pageSize = in.readInt();
		passThrough = in.readString();
		requestSign = in.readString();
		token = in.readString();
		timestamp = in.readLong();
	}

	/**
	 * Order must mirror the Parcel constructor field for field; a mismatch would shift every later
	 * value read back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appId);
		dest.writeString(collectorId);
		dest.writeInt(currentPage);
		dest.writeString(oid);
		dest.writeString(oidType);
		dest.writeInt(pageSize);
		dest.writeString(passThrough);
		dest.writeString(requestSign);
		dest.writeString(token);
		dest.writeLong(timestamp);
	}
}
