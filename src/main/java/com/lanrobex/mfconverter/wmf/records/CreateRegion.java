package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Creates a region (a set of scan-line rectangles) in the object table; selecting it makes it the
 * clip region.
 */
public class CreateRegion extends EMFRecord {

	private Region region;

	public CreateRegion() {
		super(1791);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		stream.readWord(); // next in chain
		stream.readSignedShort(); // object type
		stream.readDWord(); // object count
		stream.readSignedShort(); // region size
		int scanCount = stream.readSignedShort();
		stream.readSignedShort(); // largest scan
		int left = stream.readSignedShort();
		int top = stream.readSignedShort();
		int right = stream.readSignedShort();
		int bottom = stream.readSignedShort();
		Path path = new Path();
		for (int s = 0; s < scanCount; s++) {
			int count = stream.readWord();
			int scanTop = stream.readSignedShort();
			int scanBottom = stream.readSignedShort();
			for (int i = 0; i + 1 < count; i += 2) {
				int l = stream.readSignedShort();
				int r = stream.readSignedShort();
				path.addRect(l, scanTop, r, scanBottom, Path.Direction.CW);
			}
			stream.readWord(); // count again
		}
		if (scanCount == 0) {
			path.addRect(left, top, right, bottom, Path.Direction.CW);
		}
		region = new Region(path, new RectF(left, top, right, bottom));
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.saveRecordObject(region);
	}

	/** A region of the object table. */
	public static class Region implements DrawableObject {
		private final Path path;
		private final RectF bounds;

		public Region(Path path, RectF bounds) {
			this.path = path;
			this.bounds = bounds;
		}

		/** A copy of the region's outline, in logical units. */
		public Path getPath() {
			return new Path(path);
		}

		public RectF getBounds() {
			return bounds;
		}

		@Override
		public void draw(PlaybackDevice device) {
			device.selectClip(path);
		}
	}
}
