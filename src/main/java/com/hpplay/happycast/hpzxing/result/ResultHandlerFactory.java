/*
 * Parses a decoded ZXing Result with ResultParser and turns the parsed result type into an integer
 * code from 1 to 11. The class has no state and cannot be instantiated, so callers use the static
 * makeResultHandler.
 */
package com.hpplay.happycast.hpzxing.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Maps a found barcode to a numeric code for the kind of result it holds.
 */
public final class ResultHandlerFactory {

	private ResultHandlerFactory() {
	}

	public static int makeResultHandler(Result rawResult) {
		ParsedResult result = parseResult(rawResult);
		int resultInt =0 ;
		switch (result.getType()) {
		case ADDRESSBOOK:
			resultInt = 1;
			break;
		case EMAIL_ADDRESS:
			resultInt = 2;
			break;
		case PRODUCT:
			resultInt = 3;
			break;
		case URI:
			resultInt = 4;
			break;
		case WIFI:
			resultInt = 5;
			break;
		case GEO:
			resultInt = 6;
			break;
		case TEL:
			resultInt = 7;
			break;
		case SMS:
			resultInt = 8;
			break;
		case CALENDAR:
			resultInt = 9;
			break;
		case ISBN:
			resultInt = 10;
			break;
		// Any type not listed above gets 11, so every parse yields a code from 1 to 11.
		default:
			resultInt = 11;
			break;
		}
		return  resultInt ;
	}

	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}
}
