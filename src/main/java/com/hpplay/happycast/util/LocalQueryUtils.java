/*
 * Reads the device's media store into app beans and turns stored music records into media-session
 * metadata. The video and picture scanners are both synchronized static methods, so they share the
 * class lock and never run at the same time; the music scanner takes no lock. Video rows go to
 * insertVideo one at a time as they are read. Pictures go to insertImages as one batch, and only
 * on request. Scanned music is only returned. buildAllMediaMetadataCompats reads music back from
 * the local music database, and createMediaItem turns each resulting entry into a playable browser
 * item.
 */
package com.hpplay.happycast.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.hpplay.happycast.bean.LocalAudioBean;
import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.bean.LocalVideoBean;
import com.hpplay.happycast.localmusicplayer.utils.MediaIDHelper;
import com.hpplay.happycast.localmusicplayer.utils.PingyinHelper;
import com.hpplay.happycast.preference.Preferences;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;
import com.hpplay.happycast.sqlite.LocalPictureDBHelperManager;
import com.hpplay.happycast.sqlite.LocalVideoDBHelperManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LocalQueryUtils {

	/**
	 * Returns null when the resolver gives no cursor, an empty list when the cursor has columns
	 * but no rows, and otherwise one bean per row in cursor order. The null projection fetches
	 * every column, and each getColumnIndexOrThrow below throws IllegalArgumentException if its
	 * column is absent.
	 */
	public synchronized static List<LocalVideoBean> queryLocalVideos(Context context){
		List<LocalVideoBean> videoList = new ArrayList<>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,null,null,null,null);
		// A null cursor and a cursor with no columns both take the toast branch. A cursor with
		// columns but zero rows skips the loop without a toast and yields an empty list.
		if (cursor!=null && cursor.getColumnCount()>0){//判断查询结果是否有效
			while (cursor.moveToNext()){
				// Every column is read with getString, so numeric fields such as duration, size,
				// width and height reach the bean as text.
				String videoId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM)); //视频的专辑名称
				String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST)); //视频的作者

				String bookmark = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BOOKMARK));//视频的书签

				String bucket_display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)); //视频的文件夹名称
				String bucket_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID)); //视频的文件夹id
				String catagray = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.CATEGORY)); //视频的类别
				String dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)); //视频的拍摄日期
				String description = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DESCRIPTION)); //视频的描述
				String duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));//视频的时长

				String isPrivate = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.IS_PRIVATE));//是否私有
				String language = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LANGUAGE)); //地点语言
				String latitude = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LATITUDE)); //纬度
				String longtitude = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LONGITUDE));//经度
				String mini_Thumb_magic = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MINI_THUMB_MAGIC));//魔数
				String reslution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));//视频分辨率
				String tags = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TAGS));//视频标签

				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));//视频的路径
				String dateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));//视频中添加的时间
				String dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));//视频的修改时间
				String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));//视频的显示名称
				String height = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));//视频的高度
				String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));//视频的类型mine
				String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));//视频的大小
				String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)); //视频的名字
				String width = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)); //视频的宽度

				// All twenty-six arguments are Strings passed by position, so their order must
				// match the LocalVideoBean constructor exactly; swapping two of them still
				// compiles.
				LocalVideoBean videoBean = new LocalVideoBean(videoId,album,
						artist,bookmark,bucket_display_name,bucket_id,catagray,
						dateTaken,description,duration,isPrivate,
						language,latitude,longtitude,mini_Thumb_magic,reslution,
						tags,path,dateAdded,dateModified,displayName,height,
						mimeType,size,title,width);
				videoList.add(videoBean);
				// insertVideo is called inside the loop, before the next row is read, so rows
				// handled before an exception have already been passed to it.
				LocalVideoDBHelperManager.getInstance().insertVideo(videoBean);
			}
		}else {
			Toast.makeText(context.getApplicationContext(),"没有查找到视频",Toast.LENGTH_SHORT).show();
		}
		// Turning the list into null marks the no-cursor case for callers; a non-null cursor is
		// closed here.
		if (cursor==null){
			videoList = null;
		}else {
			cursor.close();
		}
		return  videoList;
	}

	/**
	 * Scans the audio table and returns only the rows that pass the music, size and duration
	 * filters. Unlike the other two scanners, it never returns null and stores nothing.
	 */
	public static List<LocalAudioBean> queryLocalMusics(Context appcontext){
		List<LocalAudioBean> musicList = new ArrayList<>();
		Cursor cursor = appcontext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,null,null,null,null);
		// The finally block closes the cursor even when a lookup or parse throws; the exception
		// still propagates to the caller.
		try {
		if (cursor!=null && cursor.getColumnCount()>0){//判断查询结果是否有效
			while (cursor.moveToNext()){
				String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));  //专辑名称
				String album_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
				String album_key = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_KEY));
				String  artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));  //艺术家名
				String artist_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
				String artist_key = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_KEY));
				Integer track = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK));  //曲目序号
				Integer year = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));  //年份
				// Only rows with IS_MUSIC equal to 1 survive; comparing the boxed Integer with an
				// int literal unboxes it, so this is a value test.
				Integer is_music = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC));   //判断是否为音频文件：0--不是，1--是
				cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE));
				String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
				Integer duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));//音频的路径
				String dateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));//音频中添加的时间
				String dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));//音频的修改时间
				String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));//音频的显示名称
				String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));//音频的类型mine
				String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
				if (is_music==1){
					// With KEY_SCAN_MUSIC_100KB unset or true, a file must be at least 100 * 1024
					// = 102400 bytes, so an 80 KB file (81920 bytes) is dropped. Setting the
					// preference to false keeps every size, and because || short-circuits, the
					// size text is then never parsed, so a non-numeric size only throws
					// NumberFormatException while the filter is on.
					if (!Preferences.readBoolean("KEY_SCAN_MUSIC_100KB", true) || (Integer.valueOf(size)>=100*1024)){
						// The duration filter works the same way with a 60 * 1000 = 60000 ms
						// floor, so a 45 s track is dropped while the preference is on. A duration
						// of zero or less is let through, which keeps tracks whose length is
						// unknown.
						if (!Preferences.readBoolean("KEY_SCAN_MUSIC_60_SECOND", true)
								|| Integer.valueOf(duration)>=60*1000 || Integer.valueOf(duration)<=0){
							LocalAudioBean audioBean = new LocalAudioBean();
							audioBean.setAlbum(album);
							audioBean.setAlbum_id(album_id);
							audioBean.setAlbum_key(album_key);
							audioBean.setArtist_id(artist_id);
							audioBean.setArtist_key(artist_key);
							audioBean.setTrack(track);
							audioBean.setYear(year);
							audioBean.setIsMusic(is_music);
							audioBean.setDuration(duration);
							// getBytes uses the platform default charset and the bytes are then
							// decoded as UTF-8. A null path, artist or title throws
							// NullPointerException, which this catch does not handle.
							try {
								audioBean.setPath(new String(path.getBytes(),"utf-8"));
								audioBean.setArtist(new String(artist.getBytes(),"utf-8"));
								audioBean.setTitle(new String(title.getBytes(),"utf-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							audioBean.setSize(size);
							audioBean.setMimeType(mimeType);
							audioBean.setDisplayName(displayName);
							audioBean.setDateModified(dateModified);
							audioBean.setDateAdded(dateAdded);
							musicList.add(audioBean);
						}
					}
				}
			}
		}
		} finally {
			if (cursor!=null){
				cursor.close();
			}
		}
		return musicList;
	}

	/**
	 * Selects the source map by id: three reserved ids pick the whole library, favourites or
	 * recent plays, and any other id goes to queryPlaylistMusic as a playlist key. A null
	 * playlistId throws NullPointerException at the first equals.
	 */
	public static List<MediaMetadataCompat> buildAllMediaMetadataCompats(String playlistId){
		Map<Integer,LocalAudioBean> audioBeanMap;
		if (playlistId.equals("all_musics")){
			audioBeanMap = LocalMusicDBHelperManager.getInstance().getAllMusics();
		}else if (playlistId.equals("favourite_musics")){
			audioBeanMap = LocalMusicDBHelperManager.getInstance().queryFavouriteMusics();
		}else if (playlistId.equals("recent_musics")){
			audioBeanMap = LocalMusicDBHelperManager.getInstance().queryRecentMusics();
		}else {
			audioBeanMap = LocalMusicDBHelperManager.getInstance().queryPlaylistMusic(playlistId);
		}
		// The map's values give only the starting order. Collections.sort is stable, so entries
		// that compare equal below keep this order.
		List<LocalAudioBean> audioBeans = new ArrayList<>(audioBeanMap.values());
		List<MediaMetadataCompat> result = new ArrayList<>(audioBeans.size());
		for (LocalAudioBean localAudioBean : audioBeans){
			// The database _id becomes the media id and the file path goes under the custom
			// __SOURCE__ key. getTime() is stored in the track-number slot so the recency sort can
			// read it back as a long. The genre is always all_musics, whatever playlist was asked
			// for, and createMediaItem later puts it into the media id.
			result.add(new MediaMetadataCompat.Builder()
					.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, ""+localAudioBean.get_id())
					.putString("__SOURCE__", localAudioBean.getPath())
					.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localAudioBean.getArtist())
					.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, Long.valueOf(localAudioBean.getDuration()))
					.putString(MediaMetadataCompat.METADATA_KEY_GENRE, "all_musics")
					.putString(MediaMetadataCompat.METADATA_KEY_TITLE, localAudioBean.getTitle())
					.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, localAudioBean.getTime())
					.build());
		}
		// Favourites and recent plays are ordered by the time value; every other playlist,
		// including all_musics, is ordered by title.
		if (playlistId.equals("favourite_musics") || playlistId.equals("recent_musics")) {
			Collections.sort(result, new Comparator<MediaMetadataCompat>() {
				@Override
				public int compare(MediaMetadataCompat o1, MediaMetadataCompat o2) {
					// Sorts newest first by comparing the two time values directly.
					return Long.compare(o2.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER), o1.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER));
				}
			});
		}else {
			Collections.sort(result, new Comparator<MediaMetadataCompat>() {
				@Override
				public int compare(MediaMetadataCompat o1, MediaMetadataCompat o2) {
					// Only the first character of each converted title is compared, so titles that
					// start with the same converted character compare equal and keep their
					// starting order. A char difference lies within plus or minus 65535, so the
					// subtraction cannot overflow. An empty converted title throws
					// StringIndexOutOfBoundsException at charAt(0).
					int i = PingyinHelper.getPingYin(o1.getString(MediaMetadataCompat.METADATA_KEY_TITLE)).charAt(0) - PingyinHelper.getPingYin(o2.getString(MediaMetadataCompat.METADATA_KEY_TITLE)).charAt(0);
					return i;
				}
			});
		}
		return result;
	}

	/**
	 * MediaIDHelper combines the original id with the __BY_GENRE__ category and the entry's genre.
	 * A rebuilt copy carries this new id, the input metadata is left as it was, and only the
	 * copy's description goes into the playable item.
	 */
	public static MediaBrowserCompat.MediaItem createMediaItem(MediaMetadataCompat metadata) {
		String genre = metadata.getString(MediaMetadataCompat.METADATA_KEY_GENRE);
		String hierarchyAwareMediaID = MediaIDHelper.createMediaID(
				metadata.getDescription().getMediaId(), "__BY_GENRE__", genre);
		MediaMetadataCompat copy = new MediaMetadataCompat.Builder(metadata)
				.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, hierarchyAwareMediaID)
				.build();
		return new MediaBrowserCompat.MediaItem(copy.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
	}

	/**
	 * Keeps only pictures larger than 1024 bytes and returns null instead of an empty list when
	 * none qualify, including when there is no cursor. The batch reaches insertImages only when
	 * isAddToDB is true and at least one picture was kept.
	 */
	public synchronized static List<LocalImageBean> queryLocalPictures(Context context, boolean isAddToDB){
		List<LocalImageBean> picturesList = new ArrayList<>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null,null,null,null);
		if (cursor!=null && cursor.getColumnCount()>0){//判断查询结果是否有效
			while (cursor.moveToNext()){
				LocalImageBean imageBean = new LocalImageBean();
				String pictureId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				String bucket_display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)); //图片的文件夹名称
				String dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)); //图片的拍摄日期
				String description = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DESCRIPTION)); //图片的描述
				String isPrivate = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.IS_PRIVATE));//是否私有
				String latitude = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE)); //纬度
				String longtitude = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE));//经度
				String bucket_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));//图片的文件夹id
				String mini_thumb_magic = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));//魔数
				String orientation = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
				String picasa_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID));

				imageBean.setPictureId(pictureId);
				imageBean.setBucket_display_name(bucket_display_name);
				imageBean.setDateTaken(dateTaken);
				imageBean.setDescription(description);
				imageBean.setIsPrivate(isPrivate);
				imageBean.setLatitude(latitude);
				imageBean.setLongtitude(longtitude);
				imageBean.setBucket_id(bucket_id);
				imageBean.setMini_thumb_magic(mini_thumb_magic);
				imageBean.setOrientation(orientation);
				imageBean.setPicasa_id(picasa_id);

				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));//图片的路径
				String dateAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));//图片中添加的时间
				String dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));//图片的修改时间
				String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));//图片的显示名称
				String height = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));//图片的高度
				String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));//图片的类型mine
				String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));//图片的大小
				String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)); //图片的名字
				String width = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)); //图片的宽度

				imageBean.setPath(path);
				imageBean.setDateAdded(dateAdded);
				imageBean.setDateModified(dateModified);
				imageBean.setDisplayName(displayName);
				imageBean.setHeight(height);
				imageBean.setWidth(width);
				imageBean.setMimeType(mimeType);
				imageBean.setSize(size);
				imageBean.setTitle(title);
				try{
					// A size of "2048" is kept, while "512", "1024", an empty size and a null size
					// are dropped. Text that Long.valueOf cannot parse, such as "abc", throws and
					// is kept by the catch below.
					if (!TextUtils.isEmpty(size) && Long.valueOf(size)>1024){
						picturesList.add(imageBean);
					}
				}catch (Exception e){
					picturesList.add(imageBean);
				}

			}
		}
		if (cursor!=null){
			cursor.close();
		}
		// An empty result becomes null here, so callers must check for null rather than for an
		// empty list.
		if (picturesList.size()>0){
			if (isAddToDB){
				LocalPictureDBHelperManager.getInstance().insertImages(picturesList);
			}
		}else{
			picturesList = null;
		}
		return  picturesList;
	}
}
