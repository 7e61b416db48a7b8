/*
 * Collects device photos, videos and music from the media store into MyMediaInfo lists, and adds
 * helpers for image-loader setup, view snapshots, saving bitmaps to the gallery, toasts, video
 * thumbnails and turning coordinates into an address. initImageLoader stores the Context that
 * makethumb later reads its resources from, so it must run first. The photo scans also refill the
 * shared static lists lstphotoinfoa and lstphotoinfob, clearing them at the start. The video and
 * music scans write JPEG thumbnails into a Thumbnails folder on external storage and reuse files
 * that already exist there. The location scan makes blocking HTTP calls through getAddress for
 * each photo that has coordinates.
 */
package com.ralrorix.draglayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hpplay.happycast.MyMediaInfo;
import com.hpplay.happycast.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.vlc.util.VLCInstance;

@SuppressLint("NewApi")
public class Util {
	private static final String TAG = "Util";
	/**
	 * Null until initImageLoader runs, and makethumb dereferences it, so calling makethumb earlier
	 * throws a NullPointerException.
	 */
	private static Context mcontext;

	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		mcontext = context;
		// The same placeholder drawable is shown while loading, for an empty URI and on failure.
		// RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 needs.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_face)
				.showImageForEmptyUri(R.drawable.default_face)
				.showImageOnFail(R.drawable.default_face).cacheInMemory(true).showStubImage(0)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(100, true, true, true))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(options)
				.memoryCache(new WeakMemoryCache());
		ImageLoaderConfiguration configuration = config.build();

		ImageLoader.getInstance().init(configuration);
	}

	/**
	 * Refilled by each getGalleryPhotos call with the same MyMediaInfo objects that go into the
	 * returned list.
	 */
	public static List<MyMediaInfo> lstphotoinfoa= new ArrayList<MyMediaInfo>();
	/**
	 * 获取手机的所有图片
	 */
	public static ArrayList<MyMediaInfo> getGalleryPhotos(Activity act) {
		lstphotoinfoa.clear();
		ArrayList<MyMediaInfo> galleryList = new ArrayList<MyMediaInfo>();
		try {
			String sinidate="";
			// The DATE_TAKEN descending order puts the newest photos first.
			final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,MediaStore.Images.Media.DATE_TAKEN};
			ContentResolver mResolver=act.getContentResolver();
			Cursor imagecursor = mResolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
					null, MediaStore.Images.Media.DATE_TAKEN+" desc");
			try {
			if (imagecursor != null && imagecursor.getCount() > 0) {

				while (imagecursor.moveToNext()) {

					String item = new String();
					final int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
					item = imagecursor.getString(dataColumnIndex);
					String imageFilePath = item;
					File imagefile = new File(imageFilePath);
					// Skips files that no longer exist, the app's own thumbnail folder, and any
					// path containing "cache" anywhere, including in a file name.
					if (imagefile.exists()&&!item.contains("/hpplay/Thumbnails")&&!item.contains("cache")) {
						
						// The text after the last slash; a path with no slash gives -1 + 1 = 0, so
						// the whole path is kept.
						String filename=imageFilePath.substring(imageFilePath.lastIndexOf("/")+1);
						// A fresh random id is made for each entry, so rescanning the same file
						// gives it a different id.
						UUID uuid = UUID.randomUUID();
						String suuid = uuid.toString();
						String sdate="";
						if(!sdate.equals(sinidate)){
							MyMediaInfo mymediainfo = new MyMediaInfo("", filename, "", suuid,sdate,0);
							lstphotoinfoa.add(mymediainfo);		
							sinidate=sdate;
						}
						sdate="";
						MyMediaInfo mymediainfo = new MyMediaInfo(imageFilePath,
								filename,
								imageFilePath, suuid, sdate,0);
						galleryList.add(mymediainfo);
						lstphotoinfoa.add(mymediainfo);			
					}
				}
			}
			} finally {
				// Closing in finally releases the cursor even when reading a row throws.
				if (imagecursor != null) imagecursor.close();
			}
		} catch (Exception e) {
			// On any failure the list is returned holding the entries collected before it.
			e.printStackTrace();
		}
		return galleryList;
	}

	/**
	 * Refilled by getGalleryPhotosbyaddress with location header entries, which have an empty path
	 * and the label in the date slot, placed between the photo entries.
	 */
	public static List<MyMediaInfo> lstphotoinfob= new ArrayList<MyMediaInfo>();
	/**
	 * 根据地理位置获取图片集
	 */
	public static ArrayList<MyMediaInfo> getGalleryPhotosbyaddress(Activity act) {
		lstphotoinfob.clear();
		ArrayList<MyMediaInfo> galleryList = new ArrayList<MyMediaInfo>();
		try {
			String sinidate="";
			final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,MediaStore.Images.Media.LATITUDE,MediaStore.Images.Media.LONGITUDE};
			ContentResolver mResolver=act.getContentResolver();
			Cursor imagecursor = mResolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
					null, MediaStore.Images.Media.LATITUDE+" desc,"+MediaStore.Images.Media.LONGITUDE+" desc,"+MediaStore.Images.Media.DATE_TAKEN+" desc");
			try {
			if (imagecursor != null && imagecursor.getCount() > 0) {

				while (imagecursor.moveToNext()) {

					String item = new String();
					final int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
					item = imagecursor.getString(dataColumnIndex);
					String imageFilePath = item;
					File imagefile = new File(imageFilePath);
					if (imagefile.exists()&&!item.contains("/hpplay/Thumbnails")&&!item.contains("cache")) {
						
						String filename=imageFilePath.substring(imageFilePath.lastIndexOf("/")+1);
						UUID uuid = UUID.randomUUID();
						String suuid = uuid.toString();
						
						int latcolidx =imagecursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
						int lngcolidx =imagecursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
						double lat=imagecursor.getDouble(latcolidx);
						double lng=imagecursor.getDouble(lngcolidx);
						// A coordinate of exactly 0.0 counts as missing, so a latitude of 0.0
						// gives the unknown-location label whatever the longitude.
						String sdate="未知位置";
						if(lat!=0.0&&lng!=0.0){
							 // getAddress returns "" when both requests fail, and that empty label
							 // forms its own group.
							 sdate=getAddress(lat,lng);
						}
						// A header is added only when the label differs from the previous one. For
						// example, labels A, A, B give header A, photo, photo, header B, photo.
						// Each header shares its UUID with the photo that follows it.
						if(!sdate.equals(sinidate)){
							MyMediaInfo mymediainfo = new MyMediaInfo("", filename, "", suuid,sdate,0);
							lstphotoinfob.add(mymediainfo);		
							sinidate=sdate;
						}
						// Photo entries carry an empty label, so only the headers hold the
						// location text.
						sdate="";
						MyMediaInfo mymediainfo = new MyMediaInfo(imageFilePath,
								filename,
								imageFilePath, suuid, sdate,0);
						galleryList.add(mymediainfo);	
						lstphotoinfob.add(mymediainfo);		
					}
				}
			}
			} finally {
				if (imagecursor != null) imagecursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return galleryList;
	}

	 @SuppressLint("NewApi")
	public static ArrayList<MyMediaInfo> getGalleryVideos(Activity act) {
		// Video thumbnails are cached as <title>_<id>.jpg in this folder, one file for each video.
		String imageDir = Environment.getExternalStorageDirectory().getPath()+ "/hpplay/Thumbnails/";
		// mkdirs creates any missing parent folders as well.
		File fpath = new File(imageDir);
		if (!fpath.exists()) {
			fpath.mkdirs();
		}
		ArrayList<MyMediaInfo> galleryList = new ArrayList<MyMediaInfo>();
		try {
			String[] thumbColumns = { MediaStore.Video.Media.DATA,MediaStore.Video.Media._ID};
			Cursor imagecursor=act.getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
					null, null, MediaStore.Video.Media.TITLE);
			try {
			
			if (imagecursor != null && imagecursor.getCount() > 0) {

				while (imagecursor.moveToNext()) {
					String item = new String();
					final int dataColumnIndex = imagecursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					item = imagecursor.getString(dataColumnIndex);
					String title = imagecursor.getString(imagecursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
					// Adding the id keeps thumbnail names unique between videos that share a
					// title, e.g. "clip" with id 42 becomes "clip_42.jpg".
					title = title + "_" + imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
					String sdate="";
					String imageFilePath = item;
					File imagefile = new File(imageFilePath);
					// The date comes from the file's last-modified time as yyyy-MM-dd and stays
					// empty when the file is missing.
					if (imagefile.exists()) {
						long datataken = imagefile.lastModified();
						sdate=DateFormat.format("yyyy-MM-dd", datataken).toString();
					}
					try {
						File pathfile =new File(imageDir, title+ ".jpg");
						// A frame is extracted only when no cached thumbnail exists, so later
						// scans skip decoding.
						if (!pathfile.exists()) {
							MediaMetadataRetriever retriever = new MediaMetadataRetriever();
							Bitmap bitmap;
							try {
								retriever.setDataSource(imageFilePath);
								bitmap = retriever.getFrameAtTime();
							} finally {
								// The retriever is released in finally even when setDataSource
								// throws. The exception then reaches the handlers below and that
								// video is skipped.
								try { retriever.release(); } catch (Exception e) { e.printStackTrace(); }
							}
							
							FileOutputStream out;
							try {
								if (bitmap != null) {
									out = new FileOutputStream(pathfile);
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100,out);
									out.flush();
									out.close();
									Log.i("getGalleryVideos", "bitmap is not null");
								}
								String filename=imageFilePath.substring(imageFilePath.lastIndexOf("/")+1);
								String suuid = UUID.randomUUID().toString();
								MyMediaInfo mymediainfo = new MyMediaInfo(imageFilePath,
										filename,
										imageDir + title + ".jpg", suuid,sdate,0);
								galleryList.add(mymediainfo);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}else{
							String filename=imageFilePath.substring(imageFilePath.lastIndexOf("/")+1);
							String suuid = UUID.randomUUID().toString();
							MyMediaInfo mymediainfo = new MyMediaInfo(imageFilePath,
									filename,
									imageDir + title + ".jpg", suuid,sdate,0);
							galleryList.add(mymediainfo);
						}
					} catch (IllegalArgumentException e) {
						// skip videos whose frame cannot be read
						continue;
					} catch (RuntimeException e) {
						// Any other runtime failure while handling one video also drops only that
						// video, and the scan moves on.
						continue;
					}
				}
			}
			} finally {
				if (imagecursor != null) imagecursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return galleryList;
	}

	 public static ArrayList<MyMediaInfo> getGalleryMusics(Activity act) {
		ArrayList<MyMediaInfo> galleryList = new ArrayList<MyMediaInfo>();
		try {
			String[] thumbColumns = { MediaStore.Audio.Media.DATA,MediaStore.Audio.Media._ID};
			Cursor	imagecursor = act.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
					null, 
					null, null, MediaStore.Audio.Media.TITLE_KEY);
			try {
			if (imagecursor != null && imagecursor.getCount() > 0) {
				
				while (imagecursor.moveToNext()) {
					String item = new String();
					final int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Audio.Media.DATA);
					item = imagecursor.getString(dataColumnIndex);
					String imageFilePath = item;
										
					String is_music = imagecursor.getString(imagecursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC));
					// The IS_MUSIC column is read as a string; null, empty and "0" values are
					// skipped.
					if(is_music==null||is_music.equals("")||is_music.equals("0")) continue;
					
					// The album id selects the cover art that getAlbumArt caches.
					int album_id=imagecursor.getInt(imagecursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
					String ssinger = imagecursor.getString(imagecursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
					String sname = imagecursor.getString(imagecursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
					String imgfile="";
					// An empty string means the album has no art path.
					imgfile=getAlbumArt(act,album_id);
					String filename=imageFilePath.substring(imageFilePath.lastIndexOf("/")+1);
					// Without a title, the file name without its extension is used, e.g.
					// "song.mp3" becomes "song"; a name with no dot is kept whole.
					if(sname==null||sname.equals("")){
						if(filename.lastIndexOf(".")>=0) filename=filename.substring(0,filename.lastIndexOf("."));
					}else{
						filename=sname;
					}
					UUID uuid = UUID.randomUUID();
					String suuid = uuid.toString();
					MyMediaInfo mymediainfo = new MyMediaInfo(imageFilePath,
							filename,
							imgfile, suuid,ssinger,0);
					galleryList.add(mymediainfo);
					
				}
			}
			} finally {
				if (imagecursor != null) imagecursor.close();
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		return galleryList;
	}

	
	/**
	 * Looks up the album's album_art path and decodes that image. It writes a copy as
	 * audio<id>.jpg in the thumbnail folder and returns that path, or "" when the album has no art
	 * path.
	 */
	private static String getAlbumArt(Activity act,int album_id) {
		String imageDir = Environment.getExternalStorageDirectory().getPath()+ "/hpplay/Thumbnails/";
		File fpath = new File(imageDir);
		if (!fpath.exists()) {
			fpath.mkdirs();
		}
        String mUriAlbums = "content://media/external/audio/albums";
		String[] projection = new String[]{"album_art"};
		Cursor cur =  act.getContentResolver().query(Uri.parse(mUriAlbums+"/"+Integer.toString(album_id)), projection, null, null, null);
		String album_art = null;
		// Without this guard, reading from an empty cursor would throw.
		if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
		    cur.moveToNext();
		    album_art = cur.getString(0);
		}
		cur.close();
		String simgfile="";
		if(album_art!=null&&!album_art.equals("")){
			simgfile=imageDir + "audio"+Integer.toString(album_id)+".jpg";
			Bitmap bitmap = BitmapFactory.decodeFile(album_art);
			File f =new File(simgfile);
			// An existing copy is kept, so album 7's audio7.jpg is written only on the first scan.
			if (bitmap != null && !f.exists()) {
				FileOutputStream out;
				try {
					out = new FileOutputStream(f);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100,out);
					out.flush();
					out.close();
					Log.i("getAllAudios", simgfile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return simgfile;
	}
	
	/**
	 * 将View转化为bitmap
	 * @param view:要保存的view
	 * @return  bitmap
	 */
	public static Bitmap convertViewToBitmap(View view) {
		// Returns null when the view has a zero width or height, as before its first layout, or
		// when drawing throws.
		Bitmap bitmap = null;

		try {
			int width = view.getWidth();
			int height = view.getHeight();

			if (width != 0 && height != 0) {
				bitmap =  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				// Lays the view out at its current size from the origin, so it draws into the
				// bitmap starting at 0,0.
				view.layout(0, 0, width, height);
				// The white background stays on the view after this call returns.
				view.setBackgroundColor(Color.WHITE);
				view.draw(canvas);
			}

		} catch (Exception e) {
			bitmap = null;
			e.getStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 将bitmap保存到文件中
	 * @param bmp：要保存的bitmap
	 * @param isPng:是否为png格式
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp,boolean isPng) {
		boolean issuc=false;
		if(bmp!=null){
			File appDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
			if (!appDir.exists()) {
				// mkdir creates only this one folder level, and a failure here returns false.
				if(!appDir.mkdir()) return issuc;
			}
			String fileName =null;
			// Names come from the current time in milliseconds, so two saves in the same
			// millisecond would share a file name.
			if(isPng)
				fileName = System.currentTimeMillis()+".png";
			else
				fileName = System.currentTimeMillis()+".jpg";
			File file = new File(appDir, fileName);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				if(isPng)
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				else
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				// The bitmap is recycled here, so the caller cannot draw it afterwards even when a
				// later step fails.
				bmp.recycle();
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return issuc;
			} catch (IOException e) {
				e.printStackTrace();
				return issuc;
			}
			// 其次把文件插入到系统图库
			try {
				// Inserts the saved file into the media store's image table under the file name as
				// its title.
				MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return issuc;
			}
			// 最后通知图库更新
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(appDir)));
			// True only when writing, inserting and the broadcast all completed.
			issuc=true;
		}
		return issuc;
	}
	
	/**
	 * Shows text in a short toast.
	 */
	public static void t(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	

	/**
	 * The frame size comes from two dimension resources. The returned bytes are copied as
	 * ARGB_8888, 4 per pixel, so at a density of 2.0 a 198 by 110 frame needs 87,120 bytes.
	 * copyPixelsFromBuffer throws if the buffer is shorter. Returns null when libVLC gives no
	 * bytes.
	 */
	public static Bitmap makethumb(String slocation){
		Log.i("makethumb", "slocation=" + slocation);
		LibVLC mLibVlc=VLCInstance.get();
		int width = mcontext.getResources().getDimensionPixelSize(R.dimen.pad99dp);
		int height = mcontext.getResources().getDimensionPixelSize(R.dimen.pad55dp);
		Bitmap thumbnail=null;
		byte[] b = mLibVlc.getThumbnail(slocation, width, height);
		if (b == null){
			Log.i("makethumb", "b is null");
		}else{
	        thumbnail = Bitmap.createBitmap(width, height, 
	            Bitmap.Config.ARGB_8888);
	        thumbnail.copyPixelsFromBuffer(ByteBuffer.wrap(b));
		}
		return thumbnail;
	}
    /**
     * Makes two requests to a map web service. The first converts GPS coordinates into the
     * service's own coordinate system, and the second reverse-geocodes them into
     * "city,district,street". If the first fails, the original coordinates are sent to the second.
     * If the second fails, the result is "".
     */
    public static String getAddress(double lat,double lng){
    	String sresultb="";
    	// This request takes longitude first, then latitude.
    	String url = "http://api.map.baidu.com/geoconv/v1/?ak=YOUR_BAIDU_AK&coords="+Double.toString(lng)+","+Double.toString(lat)+"&from=1&to=5";
		URL bdurl;
		// These start as the input values, so a failed conversion leaves the original coordinates.
		double mlng=lng;
		double mlat=lat;
		try {
			String content = "";
			
			bdurl = new URL(url);
			HttpURLConnection httpconn1 = (HttpURLConnection) bdurl
					.openConnection();
			try {
			int ret1 = httpconn1.getResponseCode();
			if (ret1 == 200) {
				InputStreamReader isr = new InputStreamReader(
						httpconn1.getInputStream(), "utf-8");
				// Reads one character at a time until the stream ends at -1.
				while (true) {
					int oneChar = isr.read();
					if (oneChar == -1)
						break;
					else
						content += (char) oneChar;
				}
				isr.close();
				JSONObject json = new JSONObject(content);
				JSONArray jsonArray = json.getJSONArray("result");
				// Uses the first converted point, where x is longitude and y is latitude.
				JSONObject jsonObject2 = (JSONObject)jsonArray.opt(0);
				mlng = ((Double) jsonObject2.get("x"));
				mlat = ((Double) jsonObject2.get("y"));
				
			}
			} finally {
				httpconn1.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// This request takes latitude first, then longitude.
    	url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location="+Double.toString(mlat)+","+Double.toString(mlng)+"&output=json&pois=0";
		URL bdurl1;
		try {
			String content = "";
			
			bdurl1 = new URL(url);
			HttpURLConnection httpconn1 = (HttpURLConnection) bdurl1
					.openConnection();
			try {
			int ret1 = httpconn1.getResponseCode();
			if (ret1 == 200) {
				InputStreamReader isr = new InputStreamReader(
						httpconn1.getInputStream(), "utf-8");
				while (true) {
					int oneChar = isr.read();
					if (oneChar == -1)
						break;
					else
						content += (char) oneChar;
				}
				isr.close();
				JSONObject json = new JSONObject(content);
				json = json.getJSONObject("result");
				JSONObject jsonObject2 = json.getJSONObject("addressComponent");
				String scity=(String) jsonObject2.get("city");
				String sdistrict=(String) jsonObject2.get("district");
				String sstreet=(String) jsonObject2.get("street");
				// Joined with commas and no spaces, e.g. city A, district B and street C give
				// "A,B,C".
				sresultb=scity+","+sdistrict+","+sstreet;
				
			}
			} finally {
				httpconn1.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sresultb;
    }
}
