/*
 * Writes and then patches the fixed 512-byte header at the start of a RandomAccessFile. The
 * constructor writes HEADER_START and fills the rest with 0xFF. Later calls overwrite single
 * 4-byte fields in place: the FAT count and FAT sector slots, DIFAT and MiniFAT start and count,
 * and the first directory sector. Each patch saves the file pointer, seeks to the field, writes
 * through the shared tmpBuf and seeks back, so the writer's append position elsewhere in the file
 * is kept. The DIFAT and MiniFAT start fields hold -2 until set, so the first add call records the
 * start and later calls only raise the count.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import com.google.common.base.Preconditions;

public class OleHeader {
    /**
     * Also returned by getSize, which the writer adds to its append offset so the first sector
     * begins right after the header.
     */
    private static final int HEADER_SIZE = 512;
    private static final byte[] HEADER_START = {
        (byte) 208, (byte) 207, (byte) 17, (byte) 224, (byte) 161, (byte) 177, (byte) 26, (byte) 225,  // 0x00 0xD0CF11E0A1B11AE1 ole identifier
        (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,        // 0x08 UID
        (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,        // 0x10 UID
        (byte) 62, (byte) 0, (byte) 3, (byte) 0, (byte) 254, (byte) 255, (byte) 9, (byte) 0,        // 0x18 RevisionNumber VersionNumber  ByteOrder  SectorShift(2^9=512)
        (byte) 6, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,        // 0x20 MiniSectorShift(2^6=64)
        (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,        // 0x28 FAT size at 0x2C
        (byte) 254, (byte) 255, (byte) 255, (byte) 255, (byte) 0, (byte) 0, (byte) 0, (byte) 0,        // 0x30 SecID of the first Directory Sector, TransactionSignatureNumber
        (byte) 0, (byte) 16, (byte) 0, (byte) 0, (byte) 254, (byte) 255, (byte) 255, (byte) 255,        // 0x38 MiniStream Cutoff(4096)  SecID of the first MiniFat Sector
        (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 254, (byte) 255, (byte) 255, (byte) 255, // 0x40 MiniFAT size(0)  SecID of the first DIFat sector 
        (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0         // 0x48 DIFat size(0)  SecID of the first FAT sector
    };
            
    public static final int MINI_SECTOR_SIZE = 64; // 2 ^ 6;
    public static final int BIG_SECTOR_SIZE = 512; // 2 ^ 9;
    protected static final int MINI_STREAM_MAX_SIZE = 4096;
    
    /**
     * Header slots start at offset 76 and take four bytes each, so 76 + 109 * 4 = 512 fills the
     * header exactly.
     */
    private static final int MAX_FAT_IN_HEADER = 109;
    
    private static final int OFFSET_DIR_INDEX = 48;
    
    private static final int OFFSET_FAT_COUNT = 44;
    private static final int OFFSET_FAT_FIRST = 76;
    
    private static final int OFFSET_DIFAT_START = 68;
    private static final int OFFSET_DIFAT_COUNT = 72;
    
    private static final int OFFSET_MINIFAT_START = 60;
    private static final int OFFSET_MINIFAT_COUNT = 64;
    
    /**
     * -2 marks a start that has not been recorded yet; the add methods test for it.
     */
    private int diFatStart = -2;
    private int diFatCount = 0;
    private int fatStart = 0;
    private int fatCount = 0;
    private int miniFatStart = -2;
    private int miniFatCount = 0;
    private int dirSector = -2;
    
    /**
     * Shared four-byte scratch for every field write; each write fills all four bytes before use.
     */
    private byte[] tmpBuf = new byte[4];
    
    private RandomAccessFile file;
    
    public OleHeader(RandomAccessFile output) throws IOException {
        this.file = Preconditions.checkNotNull(output);
        writeToFile();
    }

    private void writeToFile() throws IOException {
        byte[] buf = new byte[HEADER_SIZE];
        System.arraycopy(HEADER_START, 0, buf, 0, HEADER_START.length);
        // HEADER_START is 80 bytes, so bytes 80 to 511 become 0xFF and unused FAT slots read as -1
        // until addFatSector overwrites them.
        Arrays.fill(buf, HEADER_START.length, HEADER_SIZE, (byte)(0xFF));
        file.seek(0);
        file.write(buf);
    }
    
    private void setFirstDIFatSector(int diFatStart) throws IOException {
        long pos = file.getFilePointer();
        file.seek(OFFSET_DIFAT_START);
        BufferUtils.putInt(tmpBuf, 0, diFatStart);
        file.write(tmpBuf);
        file.seek(pos);
        this.diFatStart = diFatStart;
    }
    
    /**
     * The first call stores id as the DIFAT start; every call raises the count, so the header
     * shows how many DIFAT sectors exist.
     */
    public void addDIFatSector(int id) throws IOException {
        long pos = file.getFilePointer();
        if (this.diFatStart == -2) {
            setFirstDIFatSector(id);
        }
        ++this.diFatCount;
        file.seek(OFFSET_DIFAT_COUNT);
        BufferUtils.putInt(tmpBuf, 0, diFatCount);
        file.write(tmpBuf);
        file.seek(pos);
    }
    
    public boolean canAddFatLocation() {
        return fatCount < MAX_FAT_IN_HEADER;
    }
    
    public void addFatSector(int start) throws IOException {
        long pos = file.getFilePointer();
        if (this.fatCount == 0)
            this.fatStart = start;
        // Checked before the increment, so the 109th sector (count 108 to 109) still gets slot 108
        // at offset 508, while the 110th and later only raise the count and get no slot in the
        // header.
        boolean canAddFat = canAddFatLocation();
        ++fatCount;
        file.seek(OFFSET_FAT_COUNT);
        BufferUtils.putInt(tmpBuf, 0, fatCount);
        file.write(tmpBuf);
        if (canAddFat) {
            // Slot n - 1 for the nth FAT sector, e.g. the third goes to 76 + 2 * 4 = 84.
            file.seek(OFFSET_FAT_FIRST + (fatCount - 1) * 4);
            BufferUtils.putInt(tmpBuf, 0, start);
            file.write(tmpBuf);
        }
        file.seek(pos);
    }
    
    private void setFirstMiniFatSector(int miniFatStart) throws IOException {
        long pos = file.getFilePointer();
        file.seek(OFFSET_MINIFAT_START);
        BufferUtils.putInt(tmpBuf, 0, miniFatStart);
        file.write(tmpBuf);
        file.seek(pos);
        this.miniFatStart = miniFatStart;
    }
    
    /**
     * Same pattern as the DIFAT case: record the start once, then raise the mini FAT count on each
     * call.
     */
    public void addMiniFatSector(int id) throws IOException {
        long pos = file.getFilePointer();
        if (miniFatStart == -2)
            setFirstMiniFatSector(id);
        ++miniFatCount;
        file.seek(OFFSET_MINIFAT_COUNT);
        BufferUtils.putInt(tmpBuf, 0, miniFatCount);
        file.write(tmpBuf);
        file.seek(pos);
    }
    
    public void setFirstDirSector(int dir) throws IOException {
        long pos = file.getFilePointer();
        file.seek(OFFSET_DIR_INDEX);
        BufferUtils.putInt(tmpBuf, 0, dir);
        file.write(tmpBuf);
        file.seek(pos);
        this.dirSector = dir;
    }

    public long getSize() {
	return HEADER_SIZE;
    }
}
