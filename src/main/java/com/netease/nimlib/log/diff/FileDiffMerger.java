/*
 * Interleaves the lines of two files into a third, at each step writing the smaller of two
 * candidate lines as ranked by their first 18 bytes, much like one merge step of a merge sort.
 * LineReader cuts each stream into slices that point into its own buffer, dropping or joining
 * lines by length, zero bytes and the byte after the newline. nextSlice keeps the waiting line of
 * the side not being read in the static pending field and, once one side runs out, copies the rest
 * of the other unchanged. All merge state is static and is reset only when mergeFiles finishes, so
 * two merges must not overlap.
 */
package com.netease.nimlib.log.diff;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class FileDiffMerger {

    /**
     * True means the next line is read from the first reader and pending came from the second;
     * false means the reverse, in the comparing and the copy-through phase alike.
     */
    private static boolean useSecond = false;

    /**
     * Line already read but not yet written from the side not currently read; null before the
     * first comparison.
     */
    private static FileDiffMerger.LineSlice pending = null;

    /**
     * Set once either side has run out; after that lines are copied from the remaining reader
     * without comparing.
     */
    private static boolean exhausted = false;

    /**
     * Lines written in a row from the current side; set back to 0 on each switch.
     */
    private static int streak = 0;

    public FileDiffMerger() {
    }

    /**
     * Writes every slice until nextSlice gives null, then flushes. Any exception, such as a
     * missing input, is printed and ends the merge, and the finally block closes whichever streams
     * were opened.
     */
    public static void mergeFiles(String currentPath, String previousPath, String resultPath) {
        InputStream currentStream = null;
        InputStream previousStream = null;
        BufferedOutputStream outputStream = null;

        try {
            File currentFile = new File(currentPath);
            File previousFile = new File(previousPath);
            File resultFile = new File(resultPath);
            currentStream = new FileInputStream(currentFile);
            previousStream = new FileInputStream(previousFile);
            outputStream = new BufferedOutputStream(new FileOutputStream(resultFile));
            FileDiffMerger.LineReader currentReader = new FileDiffMerger.LineReader(currentStream);
            FileDiffMerger.LineReader previousReader = new FileDiffMerger.LineReader(previousStream);

            FileDiffMerger.LineSlice slice;
            while((slice = nextSlice(currentReader, previousReader)) != null) {
                outputStream.write(slice.getData(), slice.getOffset(), slice.getLength());
            }

            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (currentStream != null) {
                try {
                    currentStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (previousStream != null) {
                try {
                    previousStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // Runs after success or a caught failure alike, so the next call starts in the comparing
        // phase.
        pending = null;
        useSecond = false;
        exhausted = false;
        streak = 0;
    }
    private static FileDiffMerger.LineSlice nextSlice(FileDiffMerger.LineReader reader1, FileDiffMerger.LineReader reader2) {
        if (exhausted) {
            // Copy-through phase: null here means the remaining reader is done as well, which ends
            // the write loop.
            return !useSecond ? reader2.nextSlice() : reader1.nextSlice();
        } else {
            if (pending == null) {
                FileDiffMerger.LineSlice slice1 = reader1.nextSlice();
                FileDiffMerger.LineSlice slice2 = reader2.nextSlice();
                // compareSlice ranks null lowest. If one reader has nothing at the start, only
                // the other reader is copied from then on.
                if (slice1 == null || slice2 == null) {
                    exhausted = true;
                    useSecond = slice2 == null;
                    return slice1 != null ? slice1 : slice2;
                }
                // Equal keys give useSecond true, so ties write the first file's line and hold the
                // second's in pending.
                useSecond = slice1.compareSlice(slice2) <= 0;
                pending = useSecond ? slice2 : slice1;
                return useSecond ? slice1 : slice2;
            } else {
                // Reads again from the side that just wrote; pending stays the other side's line
                // until it is outranked or the streak limit is hit.
                FileDiffMerger.LineSlice slice = useSecond ? reader1.nextSlice() : reader2.nextSlice();
                if (slice == null) {
                    slice = pending;
                    exhausted = true;
                    // The current side is done, so pending is written and the flip makes the
                    // copy-through phase read the other reader, whose next line follows pending.
                    useSecond = !useSecond;
                    return slice;
                } else if (streak >= 25 || slice.compareSlice(pending) > 0) {
                    // switch sides after a larger line or after 25 lines in a row from the same reader
                    FileDiffMerger.LineSlice previous = pending;
                    pending = slice;
                    useSecond = !useSecond;
                    streak = 0;
                    return previous;
                } else {
                    // Not larger than pending, equal included, so this side keeps writing; at 25
                    // lines in a row the 26th becomes pending and the old pending is written even
                    // if larger.
                    ++streak;
                    return slice;
                }
            }
        }
    }

    /**
     * View of one line; data is the reader's buffer itself, not a copy. Once a reader has read
     * data, compactBuffer moves on to a new array rather than overwriting, so a slice held in
     * pending keeps its bytes.
     */
    private static class LineSlice implements Comparable {
        private int compareLength = 18;
        private byte[] data;
        private int length;
        private int offset;

        public LineSlice(byte[] data, int offset, int length) {
            this.data = data;
            this.length = length;
            this.offset = offset;
            // LineReader only builds slices of at least 18 bytes, so its slices always compare
            // exactly 18.
            this.compareLength = Math.min(18, length);
        }

        public byte[] getData() {
            return this.data;
        }

        public int getLength() {
            return this.length;
        }

        public int getOffset() {
            return this.offset;
        }

        public int getCompareLength() {
            return this.compareLength;
        }

        public int compareTo(Object other) {
            return this.compareSlice((FileDiffMerger.LineSlice)other);
        }

        /**
         * Bytes compare as signed Java bytes, so 0x80 and above sort below ASCII. Example: keys
         * starting '0' and '1' return 48 - 49 = -1 at the first byte.
         */
        public int compareSlice(FileDiffMerger.LineSlice other) {
            if (other == null) {
                return 1;
            } else {
                if (this.getCompareLength() == other.getCompareLength()) {
                    int otherOffset = other.getOffset();

                    for(int i = 0; i < this.compareLength; ++i) {
                        byte own = this.data[this.offset + i];
                        byte theirs = other.getData()[i + otherOffset];
                        if (own != theirs) {
                            return own - theirs;
                        }
                    }
                }

                // Reached when key lengths differ or every compared byte matched; returns 0 in the
                // second case, otherwise the shorter key ranks lower.
                return this.compareLength - other.getCompareLength();
            }
        }
    }

    /**
     * pos is the index of the last consumed newline, with -1 meaning just before index 0; count is
     * the size of the last read, and newlines queues indexed newlines not yet handed out.
     */
    private static class LineReader {
        private int bufferSize = 8192;
        private InputStream input;
        private byte[] buffer;
        private int pos;
        private int count;
        private List<Integer> newlines;

        public LineReader(InputStream input) {
            this.buffer = new byte[this.bufferSize];
            this.pos = -1;
            this.count = 0;
            this.input = input;
            this.newlines = new LinkedList<>();
        }

        /**
         * Reads only when no indexed newline is left. Returns -1 at end of stream, when an
         * unfinished line fills a 131072-byte buffer, or when a new chunk's first, middle and last
         * bytes are all zero; otherwise the byte count of the last read.
         */
        private int fillLines() throws IOException {
            while(this.newlines.size() == 0) {
                int start = this.compactBuffer();
                if (start < 0) {
                    return -1;
                }

                this.count = this.input.read(this.buffer, start, this.bufferSize - start);
                if (this.count <= 0) {
                    return -1;
                }

                if (this.isUtf16Line(start, this.count)) {
                    return -1;
                }

                this.indexNewlines(start);
                // The carried tail now starts at index 0, so the last consumed newline counts as
                // sitting just before it.
                this.pos = -1;
            }

            return this.count;
        }

        /**
         * Returns where the next read starts. With data read, it copies the bytes after pos into a
         * new array; at pos -1 the whole buffer is one unfinished line, so the size doubles first:
         * 8192, 16384, 32768, 65536, 131072, then -1. Example: size 8192 and pos 5000 copy 3191
         * bytes, and the read fills from index 3191.
         */
        private int compactBuffer() {
            int remaining = 0;
            if (this.count > 0) {
                remaining = this.bufferSize - this.pos - 1;
                if (this.pos == -1) {
                    if (this.bufferSize >= 131072) {
                        return -1;
                    }

                    this.bufferSize = this.bufferSize << 1;
                }

                byte[] newBuffer = new byte[this.bufferSize];
                System.arraycopy(this.buffer, this.pos + 1, newBuffer, 0, remaining);
                this.buffer = newBuffer;
            }

            return remaining;
        }

        public FileDiffMerger.LineSlice nextSlice() {
            try {
                while (this.fillLines() > 0) {
                    int newline = this.newlines.remove(0);
                    int start = this.pos;
                    // Length runs from the byte after pos through the newline, so the slice
                    // includes it. Example: pos -1 and newline 40 give 41 bytes at offset 0.
                    int length = newline - start;
                    // pos stays put, so these bytes become the head of the next slice rather than
                    // being lost.
                    if (length < 18) {
                        continue;
                    }

                    // A zero at the line's first byte, its middle or the byte before the newline
                    // drops the line: pos moves past it.
                    if (this.hasNullPattern(start, length)) {
                        this.pos = newline;
                        continue;
                    }

                    // the byte after the newline must be '0', '1', 0 or the end of the buffer
                    int next = newline + 1;
                    if (next != this.bufferSize) {
                        byte marker = this.buffer[next];
                        if (marker != 48 && marker != 49 && marker != 0) {
                            // pos stays put, so this line joins whatever follows up to the next
                            // accepted newline.
                            continue;
                        }
                    }

                    FileDiffMerger.LineSlice slice = new FileDiffMerger.LineSlice(this.buffer, this.pos + 1, length);
                    this.pos = newline;
                    return slice;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private boolean hasNullPattern(int start, int length) {
            return this.buffer[start + 1] == 0 || this.buffer[start + length / 2] == 0 || this.buffer[start + length - 1] == 0;
        }

        private void indexNewlines(int start) {
            for(int i = start; i < start + this.count; ++i) {
                if (this.buffer[i] == 10) {
                    this.newlines.add(i);
                    // Skips 54 bytes after each recorded newline, so a newline fewer than 55 bytes
                    // later is not indexed and its line merges into the next slice.
                    i += 54;
                }
            }

        }

        /**
         * Here length equals count, so all three probes lie inside the chunk just read.
         */
        private boolean isUtf16Line(int start, int length) {
            return this.buffer[start] == 0 && this.buffer[start + length / 2] == 0 && this.buffer[start + this.count - 1] == 0;
        }
    }
}
