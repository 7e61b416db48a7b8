/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): told about emoticons picked in the picker. */
package com.qiyukf.nim.uikit.session.emoji;

public interface EmoticonListener {
    void onEmojiSelected(String key);
}
