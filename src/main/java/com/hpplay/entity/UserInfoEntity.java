/*
 * Serializable response extending BaseEntity with a UserInfoDataEntity data field, public and also
 * exposed by accessors.
 */
package com.hpplay.entity;

import java.io.Serializable;

public class UserInfoEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = -7060210544600464481L;
	public UserInfoDataEntity data;

	public UserInfoDataEntity getData() {
		return data;
	}

	public void setData(UserInfoDataEntity data) {
		this.data = data;
	}
}
