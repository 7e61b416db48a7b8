/*
 * Buffers the data of one directory entry and decides at close whether it goes to the mini stream
 * or to ordinary 512-byte sectors. Writes fill a 4096-byte buffer; when it is full and more data
 * arrives, writeBuf moves it into sectors through OleWriter, chaining each new sector after the
 * previous one and recording the first as the entry's start. A stream that never passes 4096 bytes
 * stays in memory until close sends it to writeToMiniStream. seek installs a temporary Seeker that
 * overwrites bytes already written, in the buffer or in sectors, until it reaches the old end;
 * after that, writes append again, and restorePos drops the seeker.
 */
package com.lanrobex.olewriter;

import java.io.IOException;

public class OleStream {
	
	/**
	 * Matches the mini-stream cutoff, so a full buffer is exactly eight 512-byte sectors.
	 */
	private static final int BUFFER_SIZE = OleHeader.MINI_STREAM_MAX_SIZE;
	private final int dirIndex;
	private long size;
	private boolean closed;
	private byte[] buf;
	private int offset;
	private Seeker seeker;
	/**
	 * Id of this stream's last data sector, -1 before the first flush; it is passed as the
	 * predecessor when the next sector is created so the FAT chain links up.
	 */
	private int location;
	/**
	 * Most recent sector; it may have room left, which the next flush fills before creating new
	 * sectors.
	 */
	private OleSector sector;
	
	public OleStream(int dirIndex) {
		this.dirIndex = dirIndex;
		size = 0;
		closed = false;
		buf = new byte[BUFFER_SIZE];
		offset = 0;
		seeker = null;
		location = -1;
		sector = null;
	}
	
	/**
	 * Copies only what fits and returns that count, e.g. with 4000 bytes buffered and len 200 it
	 * copies 96; it returns 0 once the buffer is full.
	 */
	private int copyToBuf(byte[] data, int offset, int len) {
		int avai = BUFFER_SIZE - this.offset;
		if (avai < len)
			len = avai;
		if (len > 0) {
			int off = this.offset;
			System.arraycopy(data, offset, buf, off, len);
			this.offset += len;
			return len;
		}
		return 0;
	}
	
	private void writeBuf(OleWriter output) throws IOException {
		if (closed)
			throw new IOException("Stream closed");
		int writeSize = offset;
		if (writeSize > 0) {
			int bufOff = 0;
			offset = 0;
			// Top up the partially filled last sector first, so sectors stay packed across
			// flushes.
			if (sector != null) {
				int res = sector.write(buf, 0, writeSize);
				size += res;
				if (res == writeSize)
					return;
				bufOff += res;
				writeSize -= res;
			}
			// True only on the first flush, so the entry's start location is recorded once.
			boolean setStart = location == -1;
			int startLoc = -1;
			while (writeSize > 0) {
				// Splits the rest into 512-byte chunks, e.g. 1100 bytes become 512, 512 and 76 in
				// three sectors.
				int sectorWriteSize = writeSize > OleHeader.BIG_SECTOR_SIZE ? OleHeader.BIG_SECTOR_SIZE : writeSize;
				// The new sector's id is the next FAT location, read before createDataSector adds
				// it to the FAT.
				int dataLoc = output.getLastSectorLocation() + 1;
				sector = output.createDataSector(location, buf, bufOff, sectorWriteSize);
				this.location = dataLoc;
				size += sectorWriteSize;
				if (setStart && startLoc == -1)
					startLoc = location;
				// Subtracts a whole sector even after a short last chunk, which drives writeSize
				// to zero or below and ends the loop.
				writeSize -= OleHeader.BIG_SECTOR_SIZE;
				bufOff += OleHeader.BIG_SECTOR_SIZE;
			}
			if (setStart)
				output.setStreamStartLocation(dirIndex, startLoc);
		}
	}
	
	public void write(OleWriter output , byte[] data, int offset, int dataSize) throws IOException {
		if (closed)
			throw new IOException("Stream closed");
		if (seeker != null) {
			int res = seeker.write(output, data, offset, dataSize);
			if (seeker.endReached())
				seeker = null;
			offset += res;
			dataSize -= res;
			if (dataSize <= 0)
				return;
		}
		int res = copyToBuf(data, offset, dataSize);
		if (res == dataSize)
			return;
		offset += res;
		dataSize -= res;
		// Each pass flushes a full buffer and refills it; the final partial chunk stays buffered
		// for a later flush or for close.
		while (dataSize > 0) {
			writeBuf(output);
			res = copyToBuf(data, offset, dataSize);
			offset += res;
			dataSize -= res;
		}
	}
	
	public void seek(OleWriter output, long position) throws IOException {
		// seeker is temporary and only used to seek back
		if (seeker != null)
			seeker = null;
		if (closed)
			throw new IOException("Invalid Ole seek");
		// Before any sector exists, only a position inside the buffered bytes gets a MiniSeeker; a
		// position at or past offset leaves no seeker, so writes keep appending.
		if (sector == null) {
			if (position < offset)
				seeker = new MiniSeeker((int)position, offset, buf);
		} else {
			// Flushing first makes size cover all data and puts every byte in a sector the
			// BigSeeker can reach through the chain.
			writeBuf(output);
			if (position < size) {
				int loc = output.getStreamStartLocation(dirIndex);
			    seeker = new BigSeeker(output, (int)position, loc, (int)size);
			}
		}
	}
	
	public void restorePos() {
		if (seeker != null)
			seeker = null;
	}
	
	public void close(OleWriter output) throws IOException {
		if (closed)
			return;
		if (sector == null) {
			// Fewer than 4096 bytes go to the mini stream; exactly 4096 bytes are flushed into big
			// sectors.
			if (BUFFER_SIZE != offset) {  // write mini stream
			    output.writeToMiniStream(dirIndex, buf, offset);
			    // writeBuf never ran on this path, so size is taken from the buffered byte count.
			    size = offset;
			} else {
				writeBuf(output);
			}
		} else {
			writeBuf(output);
		}
		output.setStreamSize(dirIndex, size);
		closed = true;
	}
	
	/**
	 * write returns how many bytes it consumed; endReached tells the stream to drop the seeker and
	 * resume appending.
	 */
	protected static abstract class Seeker {
		
		public abstract int write(OleWriter output, byte[] data , int offset, int dataSize) throws IOException;
		public abstract boolean endReached();
	}
	
	protected static class BigSeeker extends Seeker {
		
		private int offset;
		private int streamSize;
		private OleSector sector;
		private int location;
		private int sectorOffset;
		
		public BigSeeker(OleWriter output, int offset, int sectorLocation, int streamSize) throws IOException {
			this.offset = offset;
			this.location = sectorLocation;
			this.streamSize = streamSize;
			this.initBlock(output);
		}
		
		/**
		 * Walks the chain to the sector holding offset, e.g. offset 1100 stops at the third sector
		 * with an inner offset of 76; an offset exactly on a boundary such as 1024 stays in the
		 * second sector with inner offset 512.
		 */
		private void initBlock(OleWriter output) throws IOException {
		    this.sectorOffset = 0;
		    // walk the sector chain until the sector holding the offset
		    while (this.sectorOffset + OleHeader.BIG_SECTOR_SIZE < this.offset) {
		    	this.location = output.getNextSectorLocation(this.location);
		    	// -1 from the chain lookup is treated as a broken chain.
		    	if (this.location == -1)
		    		throw new IOException();
		    	sectorOffset += OleHeader.BIG_SECTOR_SIZE;
		    }
		    sector = output.getDataSector(this.location);
		    this.sector.setOffset(this.offset - sectorOffset);
		}
		
		@Override
		public boolean endReached() {
			return (this.streamSize - this.offset) <= 0;
		}
		
		@Override
		public int write(OleWriter output, byte[] data, int offset, int dataSize) throws IOException {
			// Writes are clipped to the old stream size, so a seeker only overwrites and never
			// extends the stream.
			int dataRemain = Math.min(dataSize, this.streamSize - this.offset);
			if (dataRemain <= 0)
				return 0;
			int written = 0;
			do {
				int write = this.sector.write(data, offset, dataRemain);
				offset += write;
				dataRemain -= write;
				written += write;
				this.offset += write;
				if (this.sector.getFreeSpace() <= 0) {
				    this.location = output.getNextSectorLocation(this.location);
				    if (this.location == -1)
				    	throw new IOException();
					this.sectorOffset += OleHeader.BIG_SECTOR_SIZE;
				    // -2 ends the chain, so writing stops even if data remains.
				    if (this.location == -2)
				    	break;
					this.sector = output.getDataSector(this.location);
					this.sector.setOffset(0);
				}
			} while (dataRemain > 0);
			return written;
		}
	}
	
	/**
	 * streamData is the stream's own buffer, so writes here change the buffered bytes in place.
	 */
	protected static class MiniSeeker extends Seeker {
		
		private int offset;
		private int streamSize;
		private byte[] streamData;

		public MiniSeeker(int offset, int streamSize, byte[] bytes) {
			this.offset = offset;
			this.streamSize = streamSize;
			this.streamData = bytes;
		}
		
		@Override
		public boolean endReached() {
			return (this.streamSize - this.offset) <= 0;
		}
		
		@Override
		public int write(OleWriter output, byte[] data, int offset, int dataSize) throws IOException {
			int dataRemain = Math.min(dataSize, this.streamSize - this.offset);
			if (dataRemain > 0) {
				System.arraycopy(data, offset, this.streamData, this.offset, dataRemain);
				this.offset += dataRemain;
				return dataRemain;
			}
			return 0;
		}
	}
}
