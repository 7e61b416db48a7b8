package com.hpplay.happycast;

/**
 * A photo, video or song of the media lists: its file, name, thumbnail (ImageFile), media store
 * id (Uuid) and the date or artist line shown under it. Selected marks an item picked for casting.
 */
public class MyMediaInfo {
    public String FilePath;
    public String FileName;
    public String ImageFile;
    public String Uuid;
    public String Date;
    public int Selected;
    public int isLove;

    public MyMediaInfo(String filePath, String fileName, String imageFile, String uuid, String date, int selected) {
        FilePath = filePath;
        FileName = fileName;
        ImageFile = imageFile;
        Uuid = uuid;
        Date = date;
        Selected = selected;
    }
}
