/*
 * Static helper that gives callers SDK, app, device, network and crypto values under fixed method
 * names. Most methods forward straight to one util class. A few add a default for empty results,
 * trim key material, URL-encode a value or swallow errors. The only shared state is one
 * DeviceHelper built from MobSDK's context when the class loads, so MobSDK must already hold a
 * context before CallBack is first used.
 */
package com.mob.secverify.pure;

import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.pure.core.ope.common.util.CipherUtil;
import com.mob.secverify.pure.core.ope.common.util.SdkInfoUtil;
import com.mob.secverify.pure.core.ope.common.util.DecryptUtil;
import com.mob.secverify.pure.core.ope.common.util.KeyProvider;
import com.mob.secverify.pure.core.ope.cm.util.CodecUtil;
import com.mob.secverify.pure.core.ope.cm.util.DeviceInfoUtil;
import com.mob.secverify.pure.core.ope.cm.util.AppKeyConverter;
import com.mob.secverify.pure.core.ope.cm.util.HashUtil;
import com.mob.secverify.pure.core.ope.cm.util.SignatureUtil;
import com.mob.secverify.pure.core.ope.cm.util.PhoneInfoUtil;
import com.mob.secverify.pure.core.ope.cm.util.BuildInfoUtil;
import com.mob.secverify.pure.core.ope.cm.util.SubscriberUtil;
import com.mob.tools.proguard.EverythingKeeper;
import com.mob.tools.utils.DeviceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class CallBack implements EverythingKeeper {
	/**
	 * This is created once during static initialisation, and every app-info accessor below reads
	 * through this same instance.
	 */
	private static DeviceHelper deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());

	public static String obfuscate1() {
		return SdkInfoUtil.getSdkInfo();
	}

	public static String obfuscate2() {
		return SdkInfoUtil.getContextInfo(MobSDK.getContext());
	}

	public static String obfuscate3() {
		return deviceHelper.getAppVersionName();
	}

	public static int obfuscate4() {
		return deviceHelper.getAppVersion();
	}

	public static String obfuscate5() {
		return deviceHelper.getPackageName();
	}

	public static String obfuscate6() {
		return deviceHelper.getAppName();
	}

	public static String obfuscate9a(String data, String key, String iv) {
		// Key and IV are trimmed so stray whitespace does not change the cipher input; a null key
		// or iv throws NullPointerException from trim.
		return CipherUtil.encrypt(data, key.trim(), iv.trim());
	}

	public static String obfuscate9c(String sdkInfo) {
		return SdkInfoUtil.encodeInfo(sdkInfo);
	}

	public static String obfuscate9b(String data) {
		try {
			// Any Throwable, whether from key lookup or decryption, is logged as a warning and
			// turned into a null return, so callers must check for null.
			return DecryptUtil.decrypt(KeyProvider.getKey(), data);
		} catch (Throwable throwable) {
			VerifyLog.getInstance().w(throwable);
			return null;
		}
	}

	public static String obfuscate24() {
		// A UUID string has the form 8-4-4-4-12, so its first 16 characters are eight hex digits,
		// a hyphen, four hex digits, a hyphen and two hex digits, e.g. "3f2a9c1e-7b4d-4a".
		return UUID.randomUUID().toString().substring(0, 16);
	}

	public static String obfuscate26(String data) {
		return HashUtil.hash(data);
	}

	public static String obfuscate25(String plain, String def) {
		return CodecUtil.encode(plain, def);
	}

	public static String obfuscate23(String appKey) {
		return AppKeyConverter.convert(appKey);
	}

	public static String obfuscate10() {
		DeviceInfoUtil.getOperatorCode();
		// When the operator code is null or empty the result is "" rather than null.
		return TextUtils.isEmpty(DeviceInfoUtil.getOperatorCode()) ? "" : DeviceInfoUtil.getOperatorCode();
	}

	public static String obfuscate11() {
		String netType = DeviceInfoUtil.getNetworkType();
		// Falls back to "none" when the network type is null or empty.
		return TextUtils.isEmpty(netType) ? "none" : netType;
	}

	public static String obfuscate12() {
		return String.valueOf(DeviceInfoUtil.getStatus());
	}

	public static String obfuscate13() {
		String agent = null;
		try {
			// The agent is percent-encoded as UTF-8 for use in a request; if that encoding is
			// rejected, null is returned.
			agent = URLEncoder.encode(DeviceInfoUtil.getAgent(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Nothing to do
		}
		return agent;
	}

	public static String obfuscate14() {
		String token = null;
		try {
			// The token is encoded the same way, and null is returned on an
			// UnsupportedEncodingException.
			token = URLEncoder.encode(DeviceInfoUtil.getToken(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Nothing to do
		}
		return token;
	}

	public static String obfuscate15() {
		return DeviceInfoUtil.getRegion();
	}

	public static String obfuscate16() {
		return PhoneInfoUtil.getBrand();
	}

	public static String obfuscate17() {
		return PhoneInfoUtil.getModel();
	}

	public static String obfuscate18() {
		return BuildInfoUtil.getManufacturer();
	}

	public static String obfuscate19() {
		return DeviceInfoUtil.getTimeZone();
	}

	public static String obfuscate20() {
		// Lower-cased with the default locale, so for example "ZH" becomes "zh".
		return DeviceInfoUtil.getLanguage().toLowerCase();
	}

	public static String obfuscate21() {
		return SdkInfoUtil.getSdkInfo();
	}

	public static String obfuscate22() {
		return SignatureUtil.getSignature(true, true);
	}

	public static String obfuscate27() {
		String subScriberId = SubscriberUtil.getSubscriberId();
		// Uses the subscriber ID and falls back to PhoneInfoUtil's backup ID only when that ID is
		// null or empty.
		return TextUtils.isEmpty(subScriberId) ? PhoneInfoUtil.getBackupId() : subScriberId;
	}

	public static String decode(String data, String publicKey) {
		return CodecUtil.decode(data, publicKey);
	}

	public static String getApiKey() {
		return "";
	}
}
