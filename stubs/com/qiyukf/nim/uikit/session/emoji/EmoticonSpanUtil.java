/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): turns emoticon codes into images. No emoticon set ships here, so the text stays as typed. */
package com.qiyukf.nim.uikit.session.emoji;

import android.content.Context;
import android.text.Editable;

public class EmoticonSpanUtil {
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
