/*
 * Holds a query response with an auto-increment id for storage. It carries a return code and
 * message, echo fields (timestamp, request signature, pass-through text), a record count and a
 * list of CollectQueryData items. Unset numeric fields use -1 so toString can leave them out. The
 * class moves between components as a Parcelable: the parcel constructor reads fields in
 * writeToParcel's order, ending with the typed list.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvarex.x.db.Id;

import java.util.Arrays;
import java.util.List;

public class QueryResponseData implements Parcelable, Cloneable {
	/**
	 * Initial retCode, so a response whose code was never set reports -1.
	 */
	private static final int INVALID_CODE = -1;

	/**
	 * 错误码
	 */
	private int retCode = INVALID_CODE;
	/**
	 * 错误描述
	 */
	private String msg;
	private long timestamp = -1;
	private String requestSign;
	private String passThrough;
	/**
	 * 采集统计信息
	 */
	private int recordsCount = -1;;
	/**
	 * 图集样本列表
	 */
	private List<CollectQueryData> collectList;

	/**
	 * 数据库唯一标识
	 */
	@Id(autoIncrement = true)
	private long _id;

	public QueryResponseData() {
	}

	/**
	 * Copies fields one by one; collectList
	 * is shared by reference, so changes to its items show in both objects.
	 */
	public QueryResponseData(QueryResponseData data) {
		this._id = data._id;
		this.retCode = data.retCode;
		this.msg = data.msg;
		this.timestamp = data.timestamp;
		this.requestSign = data.requestSign;
		this.collectList = data.collectList;
		this.passThrough = data.passThrough;
		this.recordsCount = data.recordsCount;
	}

	protected QueryResponseData(Parcel in) {
		_id = in.readLong();
		retCode = in.readInt();
		msg = in.readString();
		timestamp = in.readLong();
		requestSign = in.readString();
		passThrough = in.readString();
		recordsCount = in.readInt();
		// A list written as null by writeTypedList comes back as null here, and an empty list
		// comes back as an empty ArrayList, so callers should handle both.
		collectList = in.createTypedArrayList(CollectQueryData.CREATOR);
	}

	public static final Creator<QueryResponseData> CREATOR = new Creator<QueryResponseData>() {
		@Override
		public QueryResponseData createFromParcel(Parcel in) {
			return new QueryResponseData(in);
		}

		@Override
		public QueryResponseData[] newArray(int size) {
			return new QueryResponseData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public List<CollectQueryData> getCollectList() {
		return collectList;
	}

	public String getMsg() {
		return msg;
	}

	public String getPassThrough() {
		return passThrough;
	}

	public int getRecordsCount() {
		return recordsCount;
	}

	public String getRequestSign() {
		return requestSign;
	}

	public int getRetCode() {
		return retCode;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setCollectList(List<CollectQueryData> collectList) {
		this.collectList = collectList;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPassThrough(String passThrough) {
		this.passThrough = passThrough;
	}

	public void setRecordsCount(int recordsCount) {
		this.recordsCount = recordsCount;
	}

	public void setRequestSign(String requestSign) {
		this.requestSign = requestSign;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Builds a compact form in which retCode and msg always appear. Timestamp and recordsCount are
	 * left out at -1, requestSign and passThrough when null or empty, and collectList when null or
	 * empty. For example, retCode 0 and msg "ok" with nothing else set gives {retCode=0,
	 * msg='ok'}.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder().append("{");
		sb.append("retCode=" + retCode);
		sb.append(", msg='" + msg + "'");
		if (timestamp != -1) {
			sb.append(", timestamp='" + timestamp + "'");
		}
		if (!TextUtils.isEmpty(requestSign)) {
			sb.append(", requestSign='" + requestSign + "'");
		}
		if (!TextUtils.isEmpty(passThrough)) {
			sb.append(", passThrough='" + passThrough + "'");
		}
		if (recordsCount != -1) {
			sb.append(", recordsCount=" + recordsCount + "'");
		}
		if (collectList != null && !collectList.isEmpty()) {
			// Each item is printed through its own toString.
			sb.append(", collectList=" + Arrays.toString(collectList.toArray()));
		}
		sb.append('}');
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeInt(retCode);
		dest.writeString(msg);
		dest.writeLong(timestamp);
		dest.writeString(requestSign);
		dest.writeString(passThrough);
		dest.writeInt(recordsCount);
		// Writes a length and then each item through its own writeToParcel; a null list is marked
		// so that the reader gets null back.
		dest.writeTypedList(collectList);
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}
}
