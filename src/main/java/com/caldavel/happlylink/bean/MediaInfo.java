/*
 * Plain holder for one media entry: an id, file name, date, file path, image file path and an int
 * isLove flag, read and written only through unchecked getters and setters.
 */
package com.caldavel.happlylink.bean;

public class MediaInfo {
	   private String Uuid;
	   private String FileName;
	   private String Date;
	   private String FilePath;
	   private String ImageFile;
	   private int isLove;
	public String getDate() {
		return Date;
	}
	public String getFileName() {
		return FileName;
	}
	public String getFilePath() {
		return FilePath;
	}
	public String getImageFile() {
		return ImageFile;
	}
	public int getIsLove() {
		return isLove;
	}
	public String getUuid() {
		return Uuid;
	}
	/**
	 * The fields start with a capital letter, so the setters assign them without this; parameter
	 * and field names differ only in case.
	 */
	public void setDate(String date) {
		Date = date;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	public void setImageFile(String imageFile) {
		ImageFile = imageFile;
	}
	public void setIsLove(int isLove) {
		this.isLove = isLove;
	}
	public void setUuid(String uuid) {
		Uuid = uuid;
	}
	   
}
