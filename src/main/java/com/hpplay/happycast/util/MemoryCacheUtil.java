/*
 * Keeps decoded bitmaps in memory, keyed by URL, behind soft references so the garbage collector
 * can reclaim them under memory pressure. The entry count is capped at thirty. getInstance hands
 * out one shared instance, though the constructor is public as well.
 */
package com.hpplay.happycast.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCacheUtil {

	private ConcurrentHashMap<String,SoftReference<Bitmap>> mCacheMap ;
	private static MemoryCacheUtil mMemoryCacheUtil;
	private static final int MAX_CACHE_CAPACITY = 30;

	public MemoryCacheUtil() {
		mCacheMap = new ConcurrentHashMap<String, SoftReference<Bitmap>>() {
			// ConcurrentHashMap never calls removeEldestEntry, so MAX_CACHE_CAPACITY is
			// enforced in putCacheBitmap instead.
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
				return this.size() > MAX_CACHE_CAPACITY;
			}
		};
	}
	
	public static synchronized MemoryCacheUtil getInstance(){
		if(mMemoryCacheUtil==null){
			mMemoryCacheUtil = new MemoryCacheUtil();
		}
		return mMemoryCacheUtil;
	}

	public synchronized Bitmap getCacheBitmap(String url){
		Bitmap bitmap = null;
		if(!mCacheMap.containsKey(url)){
			return null;
		}else {
			SoftReference<Bitmap> ref = mCacheMap.get(url);
			// A key whose bitmap has already been collected returns null, just like a missing key.
			bitmap = ref != null ? ref.get() : null;
		}
		return bitmap;
	}
	
	public synchronized void putCacheBitmap(String url , Bitmap bitmap){
		SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
		mCacheMap.put(url, reference);
		// Eviction follows the map's own iteration order, not insertion order. It removes keys
		// other than the new url until the size is back to thirty, so a thirty-first put removes
		// exactly one other key.
		Iterator<String> it = mCacheMap.keySet().iterator();
		while (mCacheMap.size() > MAX_CACHE_CAPACITY && it.hasNext()) {
			if (!it.next().equals(url)) {
				it.remove();
			}
		}
	}
	
	public synchronized void removeCacheBitmap(String url){
		mCacheMap.remove(url);
	}
	
	public void clear(){
		try {
			Set<Map.Entry<String, SoftReference<Bitmap>>> entrys = mCacheMap.entrySet();
			for (Map.Entry<String, SoftReference<Bitmap>> entry : entrys) {
				SoftReference<Bitmap> sr = entry.getValue();
				if(sr!= null) {
					Bitmap bmp = sr.get();
					if(bmp !=null){
						// Bitmaps that are still reachable are recycled before the map is emptied,
						// so any holder of one must not draw it afterward.
						bmp.recycle();
					}
				}
			}
			mCacheMap.clear();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
