package com.lanrobex.office.drawing.oliveart.property;

import com.lanrobex.office.drawing.util.LittleEndian;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an option table: the 6-byte entries, then each complex property's data in order.
 */
public final class OliveArtPropertyFactory {

	/** Property numbers whose complex data is an array. */
	private static boolean isArray(int number) {
		switch (number) {
			case 0x0145: // pVertices
			case 0x0146: // pSegmentInfo
			case 0x0151: // pAdjustHandles
			case 0x0152: // pGuides
			case 0x0153: // pInscribe
			case 0x0156: // pConnectionSites
			case 0x0157: // pConnectionSitesDir
			case 0x0197: // fillShadeColors
			case 0x01D6: // lineDashStyle
				return true;
			default:
				return false;
		}
	}

	private OliveArtPropertyFactory() {
	}

	public static List<OliveArtProperty> createProperties(byte[] data, int offset, short numProperties) {
		List<OliveArtProperty> results = new ArrayList<OliveArtProperty>();
		int pos = offset;
		for (int i = 0; i < numProperties; i++) {
			short id = LittleEndian.getShort(data, pos);
			int value = LittleEndian.getInt(data, pos + 2);
			short number = (short) (id & 0x3FFF);
			boolean complex = (id & 0x8000) != 0;
			if (complex) {
				byte[] complexData = new byte[Math.max(0, value)];
				results.add(isArray(number) ? new OliveArtArrayProperty(id, complexData)
						: new OliveArtComplexProperty(id, complexData));
			} else if (number >= 0x003F && (number & 0x3F) == 0x3F) {
				// the last property of each group holds the group's boolean flags
				results.add(new OliveArtBoolProperty(id, value));
			} else {
				results.add(new OliveArtSimpleProperty(id, value));
			}
			pos += 6;
		}
		for (OliveArtProperty p : results) {
			if (p instanceof OliveArtComplexProperty) {
				byte[] complexData = ((OliveArtComplexProperty) p).getComplexData();
				int length = Math.min(complexData.length, data.length - pos);
				System.arraycopy(data, pos, complexData, 0, Math.max(0, length));
				pos += complexData.length;
			}
		}
		return results;
	}
}
