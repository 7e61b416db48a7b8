/*
 * Holds a QR code string, which is null when no argument is given.
 */
package com.hpplay.event

class ParseQrCodeEvent(var qrCode: String? = null)
