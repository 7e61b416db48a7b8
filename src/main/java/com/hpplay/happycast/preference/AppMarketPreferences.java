/*
 * Keeps a short history of tags in one SharedPreferences string, joined by a separator, behind a
 * single shared instance. addHistory appends a tag and trims older ones so that no more than three
 * are kept, getCachedHistory splits the string back into a list, and clearHistory empties it.
 */
package com.hpplay.happycast.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.hpplay.happycast.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class AppMarketPreferences {

	private static final String PREFERENCES_NAME = "preferences_mark_history";

	private static final String PREFERENCES_KEY = "preferences_mark_key";

	/**
	 * Used both to join and as the split regex, so a tag that itself contains this text comes back
	 * as several entries.
	 */
	private static final String SPLIT = "`~";

	private static AppMarketPreferences instance = new AppMarketPreferences();

	private static final int MAX_HISTORY_COUNT = 3;

	public synchronized static AppMarketPreferences getInstance() {
		return instance;
	}
	
	public List<String> getCachedHistory(){
		String history = MyApplication.getContext()
				.getSharedPreferences(PREFERENCES_NAME, 0)
				.getString(PREFERENCES_KEY, "");
		
		// Returns null rather than an empty list when nothing is stored, and also when the string
		// holds only separators.
		if (TextUtils.isEmpty(history)){
			return null;
		}
		
		String[] historyArray = history.split(SPLIT);
		if (historyArray == null || historyArray.length <= 0){
			return null;
		}
		
		List<String> list = new ArrayList<String>();
		for(String str : historyArray){
			list.add(str);
		}
		return list;
	}
	
	public void clearHistory(){
		Editor editor = MyApplication.getContext()
				.getSharedPreferences(PREFERENCES_NAME, 0).edit();
		editor.putString(PREFERENCES_KEY, "");
		editor.commit();
	}
	

	public void addHistory(String tag){
		if (TextUtils.isEmpty(tag)){
			return;
		}
		
		SharedPreferences preferences  = MyApplication.getContext().getSharedPreferences(PREFERENCES_NAME, 0);
		String history = preferences.getString(PREFERENCES_KEY, "");
		Editor editor = preferences.edit();
		
		if (TextUtils.isEmpty(history)){
			editor.putString(PREFERENCES_KEY, tag);
		} else {
			String[] array = history.split(SPLIT);
			// With three or more stored, only the last two survive and the new tag makes three:
			// for a`~b`~c plus d, i runs from 1 to 2, giving b`~c, then b`~c`~d.
			if (array.length >= MAX_HISTORY_COUNT ){
				StringBuilder builder = new StringBuilder();
				for (int i = array.length -(MAX_HISTORY_COUNT -1); i< array.length; i++){
					if (i == array.length -1){ //最后一个
						builder.append(array[i]);
					} else{
						builder.append(array[i]).append(SPLIT);
					}
				}
				
				history = builder.toString();
			}
			history = history + SPLIT + tag;
			editor.putString(PREFERENCES_KEY, history);
		}
		editor.commit();
		
	}
}
