/*
 * Wraps a return code, a message and an optional QueryResponseData payload, with an auto-increment
 * id, and sends them through a Parcel in the order _id, retCode, msg, data. The payload goes
 * through writeParcelable, which records its class so that readParcelable can rebuild it with
 * QueryResponseData's class loader; a null payload reads back as null.
 */
package com.melvarex.x.collect.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvarex.x.db.Id;
import com.melvarex.x.db.Relation;

public class QueryResult implements Parcelable {

	private int retCode;

	private String msg;

	@Relation
	private QueryResponseData data;

	@Id(autoIncrement = true)
	private long _id;

	/**
	 * _id keeps its default of 0 when an instance is built this way.
	 */
	public QueryResult(int retCode, String msg, QueryResponseData data) {
		this.retCode = retCode;
		this.msg = msg;
		this.data = data;
	}

	protected QueryResult(Parcel in) {
		_id = in.readLong();
		retCode = in.readInt();
		msg = in.readString();
		data = in.readParcelable(QueryResponseData.class.getClassLoader());
	}

	public static final Creator<QueryResult> CREATOR = new Creator<QueryResult>() {
		@Override
		public QueryResult createFromParcel(Parcel in) {
			return new QueryResult(in);
		}

		@Override
		public QueryResult[] newArray(int size) {
			return new QueryResult[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public QueryResponseData getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setData(QueryResponseData data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeInt(retCode);
		dest.writeString(msg);
		// The flags are passed on to the payload's own writeToParcel.
		dest.writeParcelable(data, flags);
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}
}
