/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the queue banner of the chat (the SDK's obfuscated class); its listener hears leave (a) and ask-again (b). */
package com.qiyukf.nim.uikit.session.module.a;

public class b {
    public interface a {
        void a();

        void b();
    }
}
