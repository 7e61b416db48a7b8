/*
 * Keeps a local music library in SQLite and answers queries about it. The tables are the scanned
 * audio files (localmusicinfo), user playlists (musicplaylist), playlist members
 * (musictoplaylist), favourites (localmusicfavourite) and recently played tracks
 * (localmusicrecent). One eagerly built instance runs every method on the database handle taken
 * from LocalFileDBHelperManager. Track ids are path hash codes written by insertAllMusic, and the
 * other tables refer to tracks by these ids. The join queries therefore return a track only while
 * its id is still in localmusicinfo. Read methods turn cursor rows into LocalAudioBean maps keyed
 * by id, or into a PlayList list sorted by position.
 */
package com.hpplay.happycast.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.hpplay.happycast.bean.LocalAudioBean;
import com.hpplay.happycast.bean.PlayList;
import com.hpplay.happycast.localmusicplayer.utils.MediaIDHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LocalMusicDBHelperManager {
    /**
     * The handle comes from LocalFileDBHelperManager, so it is the same database that manager
     * serves, and the value is set once in the constructor.
     */
    private  SQLiteDatabase mDataBase;

    /**
     * Runs once, during class initialisation through the static field below, so
     * LocalFileDBHelperManager must already be able to return its database when this class is
     * first touched.
     */
    private LocalMusicDBHelperManager() {
        mDataBase = LocalFileDBHelperManager.getInstance().getDatabase();
    }

    private static final LocalMusicDBHelperManager instance = new LocalMusicDBHelperManager();

    /**
     * Returns the instance created at class load. The first call is what triggers that load and
     * therefore the constructor.
     */
    public synchronized static LocalMusicDBHelperManager getInstance() {
        return instance;
    }
    /**
     * Rebuilds localmusicinfo from list: every old row is deleted and each bean becomes one row,
     * with binding positions 1 to 18 matching the column list in sqlStr. The insert uses fixed
     * explicit ids, so two beans with equal paths get the same _id. Android's bindString throws on
     * a null argument, so a bean with any null string field aborts the loop, and the finally block
     * ends the transaction without the success mark, which rolls the delete back too. An empty
     * list commits an empty table.
     */
    public void insertAllMusic(List<LocalAudioBean> list){
        String sqlStr = "insert into localmusicinfo ('_id','path','dateAdded','dateModified','displayName','mimeType','size','title','album'," +
                "'album_id','album_key','artist','artist_id','artist_key','track','year','isMusic','duration')" +
                "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Every scan replaces the whole table. This delete runs inside the transaction, so
        // it is rolled back if an insert below throws.
        mDataBase.beginTransaction();
        try {
        mDataBase.delete("localmusicinfo","",null);
        // The statement is compiled once and reused for every row. clearBindings after each
        // execute resets its arguments before the next bean is bound.
        SQLiteStatement stat = mDataBase.compileStatement(sqlStr);
        for (int i=0;i<list.size();i++){
            LocalAudioBean mAudio=list.get(i);
            stat.bindLong(1,mAudio.getPath().hashCode());// id is derived from the path
            stat.bindString(2,mAudio.getPath());
            stat.bindString(3,mAudio.getDateAdded());
            stat.bindString(4,mAudio.getDateModified());
            stat.bindString(5,mAudio.getDisplayName());
            stat.bindString(6,mAudio.getMimeType());
            stat.bindString(7,mAudio.getSize());
            stat.bindString(8,mAudio.getTitle());
            stat.bindString(9,mAudio.getAlbum());
            stat.bindString(10,mAudio.getAlbum_id());
            stat.bindString(11,mAudio.getAlbum_key());
            stat.bindString(12,mAudio.getArtist());
            stat.bindString(13,mAudio.getArtist_id());
            stat.bindString(14,mAudio.getArtist_key());
            stat.bindLong(15,mAudio.getTrack());
            stat.bindLong(16,mAudio.getYear());
            stat.bindLong(17,mAudio.getIsMusic());
            stat.bindLong(18,mAudio.getDuration());
            stat.execute();
            stat.clearBindings();
        }
        mDataBase.setTransactionSuccessful();
        } finally {
        mDataBase.endTransaction();
        }
    }

    /**
     * COUNT(*) yields exactly one row even for an empty table, so moveToFirst always lands on it
     * and an empty table gives 0. The other count and exists methods below use the same pattern.
     */
    public long countAllMusics() {
        Cursor data = mDataBase.rawQuery("SELECT COUNT(*) FROM localmusicinfo", null);
        data.moveToFirst();
        long x = data.getLong(0);
        data.close();
        return x;
    }

    public long countFavouriteMusics() {
        Cursor data = mDataBase.rawQuery("SELECT COUNT(*) FROM localmusicfavourite", null);
        data.moveToFirst();
        long x = data.getLong(0);
        data.close();
        return x;
    }

    /**
     * Reads the whole library into a map keyed by _id. _id is read with getInt, which holds the
     * full range of the int hash code stored by insertAllMusic. Rows with equal ids overwrite each
     * other in the map. An empty table gives an empty map, and HashMap keeps no row order.
     */
    public Map<Integer,LocalAudioBean> getAllMusics() {
        Cursor cursor = mDataBase.rawQuery("SELECT * FROM localmusicinfo", null);
        Map<Integer,LocalAudioBean> map= new HashMap<Integer, LocalAudioBean>();
        if (cursor.getCount()>0){
            while (cursor.moveToNext()){
                LocalAudioBean mAudio= new LocalAudioBean();
                mAudio.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                mAudio.setPath(cursor.getString(cursor.getColumnIndex("path")));
                mAudio.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
                mAudio.setDateModified(cursor.getString(cursor.getColumnIndex("dateModified")));
                mAudio.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                mAudio.setMimeType(cursor.getString(cursor.getColumnIndex("mimeType")));
                mAudio.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                mAudio.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
                mAudio.setAlbum_id(cursor.getString(cursor.getColumnIndex("album_id")));
                mAudio.setAlbum_key(cursor.getString(cursor.getColumnIndex("album_key")));
                mAudio.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                mAudio.setArtist_id(cursor.getString(cursor.getColumnIndex("artist_id")));
                mAudio.setArtist_key(cursor.getString(cursor.getColumnIndex("artist_key")));
                mAudio.setTrack(cursor.getInt(cursor.getColumnIndex("track")));
                mAudio.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                mAudio.setIsMusic(cursor.getInt(cursor.getColumnIndex("isMusic")));
                mAudio.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                mAudio.setSize(cursor.getString(cursor.getColumnIndex("size")));
                map.put(mAudio.get_id(),mAudio);
            }
        }
        cursor.close();
        return map;
    }
    /**
     * Writes each playlist's position to the row with its id, as one transaction for the whole
     * list. Ids that match no row update nothing, and the playlist names are left unchanged.
     */
    public void updateAllPlayList(List<PlayList> list){
        String sqlStr = "update musicplaylist set position = ? where _id = ?";
        mDataBase.beginTransaction();
        SQLiteStatement stat = mDataBase.compileStatement(sqlStr);
        for(PlayList playList:list){
            stat.bindLong(1, playList.getPosition());
            stat.bindLong(2, playList.getId());
            stat.execute();
            stat.clearBindings();
        }
        mDataBase.setTransactionSuccessful();
        mDataBase.endTransaction();
    }
    /**
     * Appends a playlist at the end of the order and returns its new _id as a string. The position
     * comes from the row count, read inside the same transaction before the insert so the new row
     * is not counted. Example: with three playlists at positions 0, 1 and 2, the new one gets
     * position 3. The position is also written back into pl.
     */
    public String addMusicPlayList(PlayList pl){
        String sqlStr = "insert into musicplaylist ('name','position')" +
                "values(?,?)";
        mDataBase.beginTransaction();
        SQLiteStatement stat = mDataBase.compileStatement(sqlStr);
        long nextPosition = countMusicPlayList();
        pl.setPosition(nextPosition);

        stat.bindString(1, pl.getName());
        stat.bindLong(2, pl.getPosition());
        stat.execute();
        stat.clearBindings();
        mDataBase.setTransactionSuccessful();
        mDataBase.endTransaction();

        // the newly inserted playlist is the last row
        Cursor cursor = mDataBase.rawQuery("SELECT * FROM musicplaylist", null);
        // Stays -1, and so returns "-1", only if the query finds no rows.
        int _id = -1;
        if (cursor.getCount()>0){
            cursor.moveToLast();
            _id = cursor.getInt(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return _id+"";
    }
    /**
     * id is bound as its decimal text, and the method answers true when at least one playlist row
     * has that _id.
     */
    public boolean isPlayListExists(long id) {
        Cursor data = mDataBase.rawQuery("SELECT COUNT(*) FROM musicplaylist WHERE _id = ?", new String[]{id+""});
        data.moveToFirst();
        long x = data.getLong(0);
        data.close();

        return x > 0;
    }


    /**
     * Loads every playlist, fills its count with one extra COUNT query per playlist, then sorts by
     * position ascending. The comparator returns the position difference: for positions 5 and 2 it
     * returns 3, which puts position 2 first. Playlists with equal positions compare as 0, and
     * Collections.sort is stable, so they keep their query order.
     */
    public LinkedList<PlayList> QueryAllPlayList(){
        Cursor cursor = mDataBase.rawQuery("SELECT * FROM musicplaylist", null);
        LinkedList<PlayList> list = new LinkedList<>();
        if(cursor.getCount()>0) {
            while (cursor.moveToNext()){
                PlayList pl = new PlayList();
                pl.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                pl.setName(cursor.getString(cursor.getColumnIndex("name")));
                pl.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                pl.setCount(countMusicToPlayList(pl.getId()));
                list.add(pl);
            }
        }
        cursor.close();

        Collections.sort(list, new Comparator<PlayList>() {
            @Override
            public int compare(PlayList o1, PlayList o2) {
                return (int) (o1.getPosition() - o2.getPosition());
            }
        });

        return list;
    }
    /**
     * Returns the path of the matching library row, or null when no row has that id. If several
     * rows matched, the loop would leave the path of the last one.
     */
    public String getMusicPathById(String media_id){
        Cursor cursor1 = mDataBase.rawQuery("SELECT * FROM localmusicinfo where _id=?", new String[]{String.valueOf(media_id)});
        String result=null;
        if(cursor1.getCount()>0) {
            while (cursor1.moveToNext()){
                result=cursor1.getString(cursor1.getColumnIndex("path"));
            }
        }
        cursor1.close();
        return result;
    }
    /**
     * Returns the library tracks that are members of the given playlist, keyed by track id. The
     * inner join drops member rows whose music_id no longer exists in localmusicinfo. A track
     * added to the playlist twice appears once, because both rows share a map key.
     */
    public Map<Integer,LocalAudioBean> queryPlaylistMusic(String playlistid){
        Cursor cursor = mDataBase.rawQuery("SELECT * FROM musictoplaylist T1, localmusicinfo T2 "
                +" where T1._playlist_id=?"
                +" and T1.music_id = T2._id", new String[] {String.valueOf(playlistid)});
        Map<Integer,LocalAudioBean> map= new HashMap<Integer, LocalAudioBean>();
        if(cursor.getCount()>0) {
            while (cursor.moveToNext()){
                LocalAudioBean mAudio=new LocalAudioBean();
                mAudio.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                mAudio.setPath(cursor.getString(cursor.getColumnIndex("path")));
                mAudio.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
                mAudio.setDateModified(cursor.getString(cursor.getColumnIndex("dateModified")));
                mAudio.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                mAudio.setMimeType(cursor.getString(cursor.getColumnIndex("mimeType")));
                mAudio.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                mAudio.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
                mAudio.setAlbum_id(cursor.getString(cursor.getColumnIndex("album_id")));
                mAudio.setAlbum_key(cursor.getString(cursor.getColumnIndex("album_key")));
                mAudio.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                mAudio.setArtist_id(cursor.getString(cursor.getColumnIndex("artist_id")));
                mAudio.setArtist_key(cursor.getString(cursor.getColumnIndex("artist_key")));
                mAudio.setTrack(cursor.getInt(cursor.getColumnIndex("track")));
                mAudio.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                mAudio.setIsMusic(cursor.getInt(cursor.getColumnIndex("isMusic")));
                mAudio.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                mAudio.setSize(cursor.getString(cursor.getColumnIndex("size")));
                map.put(mAudio.get_id(),mAudio);
            }
        }
        cursor.close();
        return map;
    }
    public long countMusicPlayList() {
        Cursor data = mDataBase.rawQuery("SELECT COUNT(*) FROM musicplaylist", null);
        data.moveToFirst();
        long x = data.getLong(0);
        data.close();

        return x;
    }
    /**
     * Counts raw membership rows for the playlist, including duplicates and members whose track is
     * gone from localmusicinfo. It can therefore exceed the size of the map from
     * queryPlaylistMusic.
     */
    public long countMusicToPlayList(int playlist_id) {
        Cursor data = mDataBase.rawQuery("SELECT COUNT(*) FROM musictoplaylist WHERE _playlist_id = ?", new String[]{playlist_id+""});
        data.moveToFirst();
        long x = data.getLong(0);
        data.close();

        return x;
    }
    /**
     * Adds one membership row linking a track to a playlist. Both ids are stored as bound strings.
     * No existing-membership check is made here, so calling it twice for the same pair stores two
     * rows.
     */
    public void addMusicToPlayList(String mediaid,String playlistid) {
        String sqlStr = "insert into musictoplaylist('_playlist_id',"
                +" 'music_id') values (?,?)";

        String musicid = mediaid;
        // Media ids carrying the "__BY_GENRE__" prefix are hierarchical browse ids. MediaIDHelper
        // strips them down to the track id, and any other id is taken to be the track id already.
        if(mediaid.startsWith("__BY_GENRE__")){
            musicid = MediaIDHelper.extractMusicIDFromMediaID(mediaid);//ID of child
        }
        mDataBase.beginTransaction();
        SQLiteStatement stat = mDataBase.compileStatement(sqlStr);
        stat.bindString(1, playlistid);
        stat.bindString(2, musicid);
        stat.execute();
        stat.clearBindings();
        mDataBase.setTransactionSuccessful();
        mDataBase.endTransaction();
    }
    /**
     * The parameters arrive as (musicId, playlistId), but the where clause binds the playlist
     * first, so the argument array lists playlistId before musicId. The result is the number of
     * membership rows removed, which is 0 when the track was not in the playlist.
     */
    public long deleteMusicFromPlayList(String musicId,String playlistId){
        long ret = mDataBase.delete("musictoplaylist", "_playlist_id=? and "
                + "music_id=?", new String[]{playlistId, musicId});
        return ret;
    }
    /**
     * Deletes the playlist row and then all of its membership rows. The return value counts only
     * the removed membership rows, so an empty playlist returns 0 even when its row was deleted.
     */
    public long deleteMusicPlayList(String playlistId){
        mDataBase.delete("musicplaylist", "_id=?", new String[]{playlistId});
        long ret = mDataBase.delete("musictoplaylist", "_playlist_id=?", new String[]{playlistId});
        return ret;
    }
    /**
     * Removes a track from every table that refers to it and returns the total rows deleted.
     * Example: a track in two playlists that is also a favourite, in the library and in recents
     * gives 2 + 1 + 1 + 1 = 5.
     */
    public long deleteMusicFromAll(String musicId){
        long ret = 0;
        ret = ret + mDataBase.delete("musictoplaylist", "music_id=?", new String[]{musicId});
        ret = ret + mDataBase.delete("localmusicfavourite", "_id_favourite=?", new String[]{musicId});
        ret = ret + mDataBase.delete("localmusicinfo", "_id=?", new String[]{musicId});
        ret = ret + mDataBase.delete("localmusicrecent", "_id_recent=?", new String[]{musicId});
        return ret;
    }


    /**
     * Delegates with the bean's _id, so the bean must already carry the id used in localmusicinfo.
     */
    public void addFavouriteMusic(LocalAudioBean musicBean){
        addFavouriteMusic(musicBean.get_id());
    }
    /**
     * Adds the track to favourites with the current time in milliseconds. The isFavouriteMusic
     * check beforehand keeps at most one favourite row per id when calls go through this method.
     * Repeating the call leaves the original time in place.
     */
    public void addFavouriteMusic(long id){
        if(!isFavouriteMusic(id)){
            String sqlStr = "insert into localmusicfavourite ('_id_favourite',"
                    +" '_time')values(?, ?)";

            mDataBase.beginTransaction();
        SQLiteStatement stat = mDataBase.compileStatement(sqlStr);

            stat.bindLong(1, id);
        stat.bindLong(2, System.currentTimeMillis());
        stat.execute();
        stat.clearBindings();
        mDataBase.setTransactionSuccessful();
        mDataBase.endTransaction();
        }

    }
    /**
     * Removes the track from favourites, recents and the library, but keeps its playlist
     * membership rows. The return value counts only the localmusicinfo rows deleted.
     */
    public long deleteMusicFromAllMusic(long id){
        mDataBase.delete("localmusicfavourite", "_id_favourite=?", new String[]{id+""});
        mDataBase.delete("localmusicrecent", "_id_recent=?", new String[]{id+""});
        return mDataBase.delete("localmusicinfo", "_id=?", new String[]{id+""});
    }
    /**
     * Returns the number of favourite rows removed for id, which is 0 when it was not a favourite.
     */
    public long deleteFavouriteMusic(long id){
        long ret = 0;
        ret = ret + mDataBase.delete("localmusicfavourite", "_id_favourite=?", new String[]{id+""});
        return ret;
    }
    public boolean isFavouriteMusic(long id) {
        Cursor data = mDataBase.rawQuery("SELECT COUNT(*) FROM localmusicfavourite WHERE _id_favourite = ?", new String[]{id+""});
        data.moveToFirst();
        long x = data.getLong(0);
        data.close();

        return x > 0;
    }
    /**
     * Joins favourites to the library, so favourites whose track is gone from localmusicinfo are
     * dropped. Each bean gets its favourite time from _time. Size is not read here, unlike
     * getAllMusics, so beans from this method keep whatever size LocalAudioBean starts with.
     */
    public Map<Integer,LocalAudioBean> queryFavouriteMusics(){
        Cursor cursor = mDataBase.rawQuery("SELECT * FROM localmusicfavourite T1, localmusicinfo T2 "
                +"where "+" T1._id_favourite = T2._id", new String[] {});
        Map<Integer,LocalAudioBean> map= new HashMap<Integer, LocalAudioBean>();
        if(cursor.getCount()>0) {
            while (cursor.moveToNext()){
                LocalAudioBean mAudio=new LocalAudioBean();
                mAudio.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                mAudio.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
                mAudio.setPath(cursor.getString(cursor.getColumnIndex("path")));
                mAudio.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
                mAudio.setDateModified(cursor.getString(cursor.getColumnIndex("dateModified")));
                mAudio.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                mAudio.setMimeType(cursor.getString(cursor.getColumnIndex("mimeType")));
                mAudio.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                mAudio.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
                mAudio.setAlbum_id(cursor.getString(cursor.getColumnIndex("album_id")));
                mAudio.setAlbum_key(cursor.getString(cursor.getColumnIndex("album_key")));
                mAudio.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                mAudio.setArtist_id(cursor.getString(cursor.getColumnIndex("artist_id")));
                mAudio.setArtist_key(cursor.getString(cursor.getColumnIndex("artist_key")));
                mAudio.setTrack(cursor.getInt(cursor.getColumnIndex("track")));
                mAudio.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                mAudio.setIsMusic(cursor.getInt(cursor.getColumnIndex("isMusic")));
                mAudio.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                map.put(mAudio.get_id(),mAudio);
            }
        }
        cursor.close();
        return map;
    }
    /**
     * Records a play of the track. Any existing recents row for the id is deleted first, so each
     * track keeps one row whose _time is moved to now. The delete runs before, and outside, the
     * insert's transaction.
     */
    public void addRecentMusic(long songId){
        if(isRecentMusic(songId)){
            deleteRecentMusic(songId);
        }
        String sqlStr = "insert into localmusicrecent ('_id_recent',"
                +" '_time')values(?, ?)";
        mDataBase.beginTransaction();
        SQLiteStatement stat = mDataBase.compileStatement(sqlStr);

        stat.bindLong(1, songId);
        stat.bindLong(2, System.currentTimeMillis());
        stat.execute();
        stat.clearBindings();
        mDataBase.setTransactionSuccessful();
        mDataBase.endTransaction();
    }
    /**
     * Counts tracks in recents. Because addRecentMusic replaces earlier rows for a track, this
     * equals the number of distinct recently played ids stored through it.
     */
    public long countRecentMusic() {
        Cursor data = mDataBase.rawQuery("SELECT COUNT(*) FROM localmusicrecent", null);
        data.moveToFirst();
        long x = data.getLong(0);
        data.close();
        return x;
    }
    /**
     * musicid is bound as decimal text, and the method answers true when a recents row has that
     * id.
     */
    public boolean isRecentMusic(long musicid) {
        Cursor data = mDataBase.rawQuery("SELECT COUNT(*) FROM localmusicrecent WHERE _id_recent = ?", new String[]{musicid+""});
        data.moveToFirst();
        long x = data.getLong(0);
        data.close();

        return x > 0;
    }
    /**
     * Returns the number of recents rows removed for the id, which is 0 when it had none.
     */
    public long deleteRecentMusic(long musicid){
        return mDataBase.delete("localmusicrecent", "_id_recent=?", new String[]{musicid+""});
    }
    /**
     * Joins recents to the library, keyed by track id, and drops recent ids missing from
     * localmusicinfo. The HashMap carries no play order; recency is available only through each
     * bean's time field, filled from _time.
     */
    public Map<Integer,LocalAudioBean> queryRecentMusics(){
        Cursor cursor = mDataBase.rawQuery("SELECT * FROM localmusicrecent T1, localmusicinfo T2 "
                +"where "+" T1._id_recent = T2._id", new String[] {});
        Map<Integer,LocalAudioBean> map= new HashMap<Integer, LocalAudioBean>();
        if(cursor.getCount()>0) {
            while (cursor.moveToNext()){
                LocalAudioBean mAudio=new LocalAudioBean();
                mAudio.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                mAudio.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
                mAudio.setPath(cursor.getString(cursor.getColumnIndex("path")));
                mAudio.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
                mAudio.setDateModified(cursor.getString(cursor.getColumnIndex("dateModified")));
                mAudio.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                mAudio.setMimeType(cursor.getString(cursor.getColumnIndex("mimeType")));
                mAudio.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                mAudio.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
                mAudio.setAlbum_id(cursor.getString(cursor.getColumnIndex("album_id")));
                mAudio.setAlbum_key(cursor.getString(cursor.getColumnIndex("album_key")));
                mAudio.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                mAudio.setArtist_id(cursor.getString(cursor.getColumnIndex("artist_id")));
                mAudio.setArtist_key(cursor.getString(cursor.getColumnIndex("artist_key")));
                mAudio.setTrack(cursor.getInt(cursor.getColumnIndex("track")));
                mAudio.setYear(cursor.getInt(cursor.getColumnIndex("year")));
                mAudio.setIsMusic(cursor.getInt(cursor.getColumnIndex("isMusic")));
                mAudio.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                map.put(mAudio.get_id(),mAudio);
            }
        }
        cursor.close();
        return map;
    }
}
