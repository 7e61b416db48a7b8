/*
 * Builds a compound file by appending to a RandomAccessFile, with pos as the offset where the next
 * 512-byte sector goes. init writes the header and lets the FAT and directory managers place their
 * first sectors. Every later step that allocates space adds the returned byte count to pos.
 * createStream registers an OleStream in the streams list and returns an OleOutputStream bound to
 * its list index; the package methods that take an index look the stream up under a lock on this
 * writer. Small streams are packed into a shared mini stream of 64-byte mini sectors, tracked by
 * the mini FAT and registered in the directory.
 */
package com.lanrobex.olewriter;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public class OleWriter implements Closeable {

    public static final int SECTOR_DIFAT = -4;
    public static final int SECTOR_FAT = -3;
    public static final int END_OF_CHAIN = -2;
    public static final int SECTOR_FREE = -1;
    
    private byte[] buf = new byte[OleHeader.BIG_SECTOR_SIZE];
    private RandomAccessFile file;
    /**
     * Append offset for the next sector; after the 512-byte header the first sector goes at 512.
     */
    private long pos;
    private OleHeader header;
    private FatManager fat;
    private MiniFatManager miniFat;
    private DirManager dir;
    private ArrayList<OleStream> streams;
    private OleSector miniStream;
    /**
     * Id of the last big sector holding mini-stream data, -1 until the first one is created.
     */
    private int miniSectorLocation;
    /**
     * Bytes used in the current mini-stream sector, always a multiple of 64.
     */
    private int miniStreamOffset;
    private int miniStreamSize;
    
    public OleWriter(String path) throws InvalidParameterException, SecurityException, IOException {
	this(new File(path));
    }
    
    public OleWriter(File outputFile) throws IOException {
        this.file = new RandomAccessFile(outputFile, "rw");
        this.pos = 0;
        streams = new ArrayList<OleStream>();
        miniStream = null;
        miniSectorLocation = -1;
        miniStreamOffset = 0;
        miniStreamSize = 0;
        init();
    }
    
    private void prepareFile() throws IOException {
    	file.seek(0);
        // Truncates any existing content so stale bytes cannot follow the newly written data.
        if (file.length() > 0)
            file.setLength(0);
    }
    
    private void init() throws IOException {
        prepareFile();
        header = new OleHeader(file);
        this.pos += header.getSize();
        fat = new FatManager(file);
        // Order matters: the FAT needs the header, and the directory needs both when it places its
        // first sector.
        this.pos += fat.init(header, pos, buf);
        miniFat = new MiniFatManager(file);
        dir = new DirManager(file);
        this.pos += dir.init(pos, fat, header, buf);
    }
    
    @Override
    public void close() throws IOException {
    	// Streams are closed before the file so their buffered data and sizes are written first.
    	for (OleStream s : streams) {
    		if (s != null)
    		    s.close(this);
    	}
        file.close();
    }
    
    public void createStorage(String name) throws IOException {
        this.pos += dir.createStorage(header, fat, pos, name, null, buf);
    }
    
    public void createStorage(String name, byte[] clsid) throws IOException {
        this.pos += dir.createStorage(header, fat, pos, name, clsid, buf);
    }
    
    public boolean openStorage(String name) {
        return dir.openStorage(name);
    }
    
    public void goBack() {
        dir.goBack();
    }
    
    public OleOutputStream createStream(String name) throws IOException {
        this.pos += dir.createStream(header, fat, pos, name, buf);
        // The directory entry index is kept inside the OleStream, while the caller gets the index
        // in the streams list.
        int i = dir.getLastEntryIndex();
        OleStream strm = new OleStream(i);
        this.streams.add(strm);
        int index = this.streams.size() - 1;
        return new OleOutputStream(this, index);
    }
    
    public void closeStream(int index) throws IOException {
    	synchronized (this) {
    	    if (index >= 0 && index < streams.size()) {
    		OleStream s = streams.get(index);
    		if (s != null)
    		    s.close(this);
    	    }
    	}
    }
    
    int getLastSectorLocation() {
    	// fat locations range from 0 to n-1
        return fat.getLocationCount() - 1;
    }
    
    int getNextSectorLocation(int loc) throws IOException {
        return fat.getNextLocation(loc, buf);
    }
    
    /**
     * Writes the sector at pos, then fat.addSector links it after loc and may write FAT sectors of
     * its own, which also advance pos.
     */
    OleSector createDataSector(int loc, byte[] data, int offset, int len) throws IOException {
        OleSector s = new OleSector(file, pos, data, offset, len, buf);
        this.pos += OleHeader.BIG_SECTOR_SIZE;
        this.pos += fat.addSector(header, pos, loc, buf);
        return s;
    }
    
    OleSector createEmptyDataSector(int loc) throws IOException {
        OleSector s = new OleSector(file, pos, buf);
        this.pos += OleHeader.BIG_SECTOR_SIZE;
        this.pos += fat.addSector(header, pos, loc, buf);
        return s;
    }
    
    OleSector getDataSector(int loc) {
        // Sector n lies at (n + 1) * 512 because the header takes the first 512 bytes, e.g. sector
        // 3 starts at 2048.
        return new OleSector(file, (loc + 1) * OleHeader.BIG_SECTOR_SIZE);
    }
    
    void seekStream(int index, long pos) throws IOException {
        synchronized (this) {
            if (index < 0 || index >= streams.size())
                return;
            OleStream s = streams.get(index);
            if (s != null)
                s.seek(this, pos);
        }
    }
    
    void restoreStreamPos(int index) {
        synchronized (this) {
    	    if (index < 0 || index >= streams.size())
    		return;
    	    OleStream s = streams.get(index);
    	    if (s != null)
    		s.restorePos();
        }
    }
    
    void writeToStream(int index, byte[] data, int offset, int len) throws IOException {
        synchronized (this) {
            if (index >= 0 && index < streams.size()) {
                OleStream s = streams.get(index);
                if (s != null)
            	    s.write(this, data, offset, len);
            }
        }
    }
    
    void writeToMiniStream(int index, byte[] data, int len) throws IOException {
	if (len <= 0)
	    return;
	// The mini FAT is set up lazily, so files without small streams get no mini FAT sectors.
	if (miniFat.isEmpty()) {
	    this.pos += miniFat.init(header, fat, pos, buf);
	}
	boolean setStart = miniStream == null;
	// The mini FAT count before this stream is added becomes the stream's first mini-sector id.
	int off = miniFat.getLocationCount();
	int offset = 0;
	int startSectorLoc = -1;
	if (miniStream != null) {
	    do {
		// With fewer than 64 bytes left in the current sector no mini sector fits, so the data
		// moves on to a new big sector.
		if (OleHeader.BIG_SECTOR_SIZE - miniStreamOffset < OleHeader.MINI_SECTOR_SIZE)
		    break;
	        int res = miniStream.write(data, offset, len);
	        // Rounds up to whole mini sectors: 100 bytes gives (99 + 64) / 64 = 2, i.e. 128 bytes
	        // and two mini sectors.
	        int diff = ((res - 1 + OleHeader.MINI_SECTOR_SIZE) / OleHeader.MINI_SECTOR_SIZE) * OleHeader.MINI_SECTOR_SIZE;
	        miniStreamOffset += diff;
	        miniStream.setOffset(miniStreamOffset);
	        len -= res;
	        offset += res;
	        startSectorLoc = increaseMiniStream(diff / OleHeader.MINI_SECTOR_SIZE, startSectorLoc);
	    } while (len > 0);
	}
	while (len > 0) {
	    int dataLoc = getLastSectorLocation() + 1;
	    // Chains the new big sector after the previous mini-stream sector, so the whole mini
	    // stream is one FAT chain.
	    miniStream = createDataSector(miniSectorLocation, data, offset, len);
	    miniSectorLocation = dataLoc;
	    int res = len > OleHeader.BIG_SECTOR_SIZE ? OleHeader.BIG_SECTOR_SIZE : len;
	    int diff = ((res - 1 + OleHeader.MINI_SECTOR_SIZE) / OleHeader.MINI_SECTOR_SIZE) * OleHeader.MINI_SECTOR_SIZE;
	    miniStreamOffset = diff;
	    miniStream.setOffset(miniStreamOffset);
	    // Only the very first mini-stream sector is recorded as the mini stream's start in the
	    // directory.
	    if (setStart) {
	    	dir.setMiniStreamStartLocation(miniSectorLocation);
	    	setStart = false;
	    }
	    len -= res;
	    offset += res;
	    startSectorLoc = increaseMiniStream(diff / OleHeader.MINI_SECTOR_SIZE, startSectorLoc);
	}
	dir.setMiniStreamSize(miniStreamSize);
	dir.setEntryStartLocation(index, off);
    }
    
    /**
     * Adds count mini FAT entries chained after startSectorLoc and returns the last new id; -1
     * means this stream has no mini sector yet.
     */
    private int increaseMiniStream(int count, int startSectorLoc) throws IOException {
    	miniStreamSize += count * OleHeader.MINI_SECTOR_SIZE;
    	for (int i = 0; i < count; ++i) {
    		this.pos += miniFat.addSector(header, fat, pos, startSectorLoc, buf);
    		startSectorLoc = miniFat.getLocationCount() - 1;
    	}
    	return startSectorLoc;
    }
    
    void setStreamStartLocation(int index, int location) throws IOException {
    	dir.setEntryStartLocation(index, location);
    }
    
    int getStreamStartLocation(int index) throws IOException {
    	return dir.getEntryStartLocation(index);
    }
    
    void setStreamSize(int index, long size) throws IOException {
    	dir.setEntryStreamSize(index, size);
    }
}
