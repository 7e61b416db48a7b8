package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Creates a logical palette in the object table; playback is true colour, so selecting it changes nothing.
 */
public class CreatePalette extends EMFRecord {

	private int start;
	private int numberOfEntries;
	private int[] entries = new int[0];

	public CreatePalette() {
		super(247);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		start = stream.readWord();
		numberOfEntries = stream.readWord();
		entries = new int[numberOfEntries];
		for (int i = 0; i < numberOfEntries; i++) {
			entries[i] = stream.readColor();
		}
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.saveRecordObject(new PaletteObject(entries));
	}

	/** The palette's entry in the object table. */
	public static class PaletteObject implements DrawableObject {
		private final int[] colors;

		public PaletteObject(int[] colors) {
			this.colors = colors;
		}

		public int[] getColors() {
			return colors;
		}

		@Override
		public void draw(PlaybackDevice device) {
			// true-colour playback: selecting a palette changes nothing
		}
	}

	@Override
	public String toString() {
		return super.toString() + " start=" + start + " numberOfEntries=" + numberOfEntries;
	}
}
