/*
 * Each overload allocates a direct byte buffer sized for the array, views it as the element type,
 * copies the data in and rewinds it.
 */
package com.lanrobex.office.powerpoint.view.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * Direct buffers in native byte order holding the given data, positioned at 0, as OpenGL ES
 * array pointers need them.
 */
public final class BufferUtil {

	private BufferUtil() {
	}

	private static ByteBuffer allocate(int bytes) {
		// Direct memory stays in place for native reads, and native byte order makes GL see
		// multi-byte values correctly.
		return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
	}

	public static ShortBuffer createBuffer(short[] data) {
		// Two bytes per short: for example, six shorts need a 12-byte buffer.
		ShortBuffer buffer = allocate(data.length * 2).asShortBuffer();
		buffer.put(data);
		// put leaves the position after the last element, so rewinding makes GL read from the
		// first one.
		buffer.position(0);
		return buffer;
	}

	public static IntBuffer createBuffer(int[] data) {
		IntBuffer buffer = allocate(data.length * 4).asIntBuffer();
		buffer.put(data);
		buffer.position(0);
		return buffer;
	}

	public static FloatBuffer createBuffer(float[] data) {
		FloatBuffer buffer = allocate(data.length * 4).asFloatBuffer();
		buffer.put(data);
		buffer.position(0);
		return buffer;
	}
}
