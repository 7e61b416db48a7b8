package com.bytedance.sdk.commonsdk.biz.proguard.webcast

/**
 * Scripts injected into the page being cast from the phone's web view.
 */
object WebCastInjectJs {

    /** Lays the page out [width] CSS pixels wide and scales it to fit the web view. */
    fun getFitZoomJs(width: Int): String = """
        (function() {
          var meta = document.querySelector('meta[name="viewport"]');
          if (!meta) { meta = document.createElement('meta'); meta.name = 'viewport'; document.head.appendChild(meta); }
          var scale = window.screen.width / $width;
          meta.content = 'width=$width, initial-scale=' + scale + ', user-scalable=yes';
        })();
    """.trimIndent()

    /** Lets the user pinch-zoom a page that forbids it in its viewport. */
    fun getViewportJs(): String = """
        (function() {
          var meta = document.querySelector('meta[name="viewport"]');
          if (!meta) { meta = document.createElement('meta'); meta.name = 'viewport'; document.head.appendChild(meta); }
          meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=5.0, user-scalable=yes';
        })();
    """.trimIndent()

    /**
     * Mutes ([mute] true) or unmutes the page's videos and sounds on the phone, including those the
     * page adds later, while the TV plays them.
     */
    fun getMutePhoneJs(mute: Boolean): String = """
        (function() {
          window.__lbMutePhone = $mute;
          function apply(root) {
            var media = root.querySelectorAll('video, audio');
            for (var i = 0; i < media.length; i++) { media[i].muted = window.__lbMutePhone; }
          }
          apply(document);
          if (!window.__lbMuteObserver) {
            window.__lbMuteObserver = new MutationObserver(function() { apply(document); });
            window.__lbMuteObserver.observe(document.documentElement, { childList: true, subtree: true });
          }
        })();
    """.trimIndent()

    /** Moves the focus to the page's first video, so key and play events reach it. */
    fun getFocusJs(): String = """
        (function() {
          var v = document.querySelector('video');
          if (v) { v.setAttribute('tabindex', '-1'); v.focus(); }
        })();
    """.trimIndent()
}
