package com.caldavel.happlylink.view;

/**
 * Progress listener: downloadSize is the amount fetched so far, downloadCount the total file size.
 */
public interface CallBack {
	/**
	 * 
	 * @param downloadSize
	 *            下载了的大小
	 * @param downloadCount
	 *            文件的总大小
	 */
	public void onCallBack(long downloadSize, long downloadCount);

}
