package com.lanrobex.mfconverter.emf;

import com.lanrobex.mfconverter.base.MFInputStream;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;

/**
 * The playback device of enhanced metafiles: their bounds are in device pixels of the reference
 * device, mapped onto the bitmap.
 */
public class EMFPlaybackDevice extends PlaybackDevice {

	public EMFPlaybackDevice(MFInputStream inputStream, MetafileConverterUserDataInterface userData) {
		super(inputStream, userData);
	}
}
