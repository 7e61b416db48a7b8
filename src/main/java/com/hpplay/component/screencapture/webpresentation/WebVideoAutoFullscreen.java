/*
 * Injects a script into the page a WebView is showing; the script detects a large playing video,
 * makes it fill the viewport, and undoes that when playback ends. The Java side only builds the
 * script text and evaluates it, and every piece of runtime state lives in closure variables inside
 * the page. In the page, a captured 'playing' event leads through pickVideo to enter. enter first
 * clicks a web-fullscreen control matched by the selector lists; if none is found, it watches the
 * DOM for up to five seconds and then forces fullscreen CSS on the player wrapper. An 'ended'
 * event schedules exit, while history changes only reset tracking and undo that CSS.
 */
package com.hpplay.component.screencapture.webpresentation;

import android.webkit.WebView;

import com.hpplay.component.common.utils.CLog;

/**
 * Injects a JS script into the WebView that puts the playing &lt;video&gt; into
 * web-fullscreen. It first clicks the site's own web-fullscreen button; if none
 * appears or it does not fill the viewport, the player container is stretched
 * over the viewport with !important CSS.
 *
 * <p>Only actual &lt;video&gt; elements trigger this — normal web pages (login,
 * QR codes, articles, …) are never affected.
 */
public final class WebVideoAutoFullscreen {
    /**
     * Private and empty, so the class cannot be instantiated and its single static method is the
     * only way in.
     */
    private WebVideoAutoFullscreen() {
    }

    /**
     * Installs the script into the document the WebView currently shows, and should be called on
     * the thread that owns the WebView. The window.__lbAutoFsInstalled flag makes a second call on
     * the same document a no-op. A newly loaded document gets a fresh window, so the script has to
     * be installed again for it. Pausing never exits fullscreen. An 'ended' event waits 600 ms and
     * exits only if no video is picked or the picked one is paused. pushState, replaceState,
     * popstate and hashchange reset tracking and remove the CSS fallback without clicking the
     * site's exit control.
     */
    public static void installAutoFullscreen(WebView webView) {
        // A null WebView is ignored: no script is built and nothing is logged.
        if (webView == null) {
            // Returning here leaves the caller with no sign that nothing was installed.
            return;
        }
        // Any Throwable from building or evaluating the script is caught below, so this method
        // never throws to its caller.
        try {
            // pickVideo skips videos with no decoded width, with ended set or with readyState
            // below 1, and those whose width and height are both under 400. It scores area plus
            // 1e9 when playing, so a playing 640x360 (230,400 + 1e9) beats a paused 1920x1080
            // (2,073,600). isVideoLargeEnough needs the box wider than 90% and taller than 70% of
            // the viewport; on 1280x720 that means over 1152 by 504. findPlayerWrapper keeps the
            // outermost ancestor matching a player class or id pattern, otherwise it climbs at
            // most two levels without reaching body.
            String js = "(function(){\n" +
                    "  if (window.__lbAutoFsInstalled) return;\n" +
                    "  window.__lbAutoFsInstalled = true;\n" +
                    "  var _active = false;\n" +
                    "  var _siteHandled = false;\n" +
                    "  var _pauseTimer = 0;\n" +
                    "  function log(m){ try{ console.log('[LbAutoFs] '+m); }catch(_){} }\n" +
                    "\n" +
                    "  var WEB_FS_SELECTORS = [\n" +
                    "    '[title*=\"\u7f51\u9875\u5168\u5c4f\"]',\n" +
                    "    '[aria-label*=\"\u7f51\u9875\u5168\u5c4f\"]',\n" +
                    "    '[data-title*=\"\u7f51\u9875\u5168\u5c4f\"]',\n" +
                    "    '.bpx-player-ctrl-web',\n" +
                    "    '.squirtle-video-pagefullscreen',\n" +
                    "    '.txp_btn_fullpage',\n" +
                    "    '.iqp-btn-webscreen',\n" +
                    "    '.control-webfullscreen-icon',\n" +
                    "    '[class*=\"kui-webfullscreen\"]',\n" +
                    "    '.mgtv-player-webfull',\n" +
                    "    '.webfullscreenBtn',\n" +
                    "  ];\n" +
                    "\n" +
                    "  var WEB_FS_EXIT_SELECTORS = [\n" +
                    "    '[title*=\"\u9000\u51fa\u7f51\u9875\u5168\u5c4f\"]',\n" +
                    "    '[aria-label*=\"\u9000\u51fa\u7f51\u9875\u5168\u5c4f\"]',\n" +
                    "    '[data-title*=\"\u9000\u51fa\u7f51\u9875\u5168\u5c4f\"]',\n" +
                    "    '.bpx-player-ctrl-web-exit',\n" +
                    "  ];\n" +
                    "\n" +
                    "  function findBtn(selectors){\n" +
                    "    for(var i=0;i<selectors.length;i++){\n" +
                    "      try{\n" +
                    "        var el=document.querySelector(selectors[i]);\n" +
                    "        // No visibility check \u2014 video player control bars are typically\n" +
                    "        // CSS-hidden (display:none / opacity:0) until hover, but .click()\n" +
                    "        // still dispatches the event and triggers the handler.\n" +
                    "        if(el) return el;\n" +
                    "      }catch(_){}\n" +
                    "    }\n" +
                    "    return null;\n" +
                    "  }\n" +
                    "\n" +
                    "  function logBtnCandidates(){\n" +
                    "    try{\n" +
                    "      var els=document.querySelectorAll(\n" +
                    "        '[class*=\"full\"],[class*=\"Full\"],[class*=\"screen\"],[class*=\"Screen\"],'\n" +
                    "        +'[class*=\"web\"],[class*=\"Web\"],[class*=\"page\"],[class*=\"Page\"],'\n" +
                    "        +'[title*=\"\u5168\u5c4f\"],[aria-label*=\"\u5168\u5c4f\"],[data-title*=\"\u5168\u5c4f\"],'\n" +
                    "        +'[title*=\"fullscreen\"],[aria-label*=\"fullscreen\"]'\n" +
                    "      );\n" +
                    "      var out=[];\n" +
                    "      for(var i=0;i<els.length&&i<20;i++){\n" +
                    "        var e=els[i];\n" +
                    "        out.push(e.tagName+' class=['+e.className+'] title=['+((e.title||e.getAttribute('data-title'))||'')+'] aria=['+(e.getAttribute('aria-label')||'')+'] vis='+(e.offsetParent!==null));\n" +
                    "      }\n" +
                    "      if(out.length)log('btn candidates:\\n'+out.join('\\n'));\n" +
                    "      else log('no btn candidates found at all');\n" +
                    "    }catch(ex){log('logBtnCandidates err: '+ex);}\n" +
                    "  }\n" +
                    "\n" +
                    "  function trySiteWebFs(){\n" +
                    "    var btn=findBtn(WEB_FS_SELECTORS);\n" +
                    "    if(btn){\n" +
                    "      log('clicking site web-fullscreen button: '+btn.className+' / '+btn.getAttribute('title'));\n" +
                    "      try{btn.click();}catch(e){log('click err: '+e);return false;}\n" +
                    "      _siteHandled=true;\n" +
                    "      return true;\n" +
                    "    }\n" +
                    "    return false;\n" +
                    "  }\n" +
                    "\n" +
                    "  function trySiteExitWebFs(){\n" +
                    "    var btn=findBtn(WEB_FS_EXIT_SELECTORS);\n" +
                    "    if(btn){\n" +
                    "      log('clicking site exit-web-fullscreen button');\n" +
                    "      try{btn.click();}catch(_){}\n" +
                    "      return true;\n" +
                    "    }\n" +
                    "    return false;\n" +
                    "  }\n" +
                    "\n" +
                    "  var FS_STYLE=\n" +
                    "    'position:fixed!important;inset:0!important;'+\n" +
                    "    'width:100vw!important;height:100vh!important;'+\n" +
                    "    'max-width:none!important;max-height:none!important;'+\n" +
                    "    'margin:0!important;padding:0!important;border:0!important;'+\n" +
                    "    'z-index:2147483647!important;background:#000!important;'+\n" +
                    "    'object-fit:contain!important;transform:none!important;'+\n" +
                    "    'visibility:visible!important;opacity:1!important;display:block!important;';\n" +
                    "  var _cssFallbackActive=false;\n" +
                    "  var _cssTarget=null;     // the element we applied FS_STYLE to (container, not <video>)\n" +
                    "  var _origStyle='';\n" +
                    "  var _origAncestors=[];\n" +
                    "  var _cssWatchdog=null;\n" +
                    "  var _cssVideo=null;      // the <video> whose style was forced by the CSS fallback\n" +
                    "\n" +
                    "  function findPlayerWrapper(v){\n" +
                    "    var best=null;\n" +
                    "    var p=v.parentElement;\n" +
                    "    while(p&&p!==document.body&&p!==document.documentElement){\n" +
                    "      var cls=((p.className&&typeof p.className==='string')?p.className:'').toLowerCase();\n" +
                    "      var id=(p.id||'').toLowerCase();\n" +
                    "      if(cls.indexOf('player')>=0||id.indexOf('player')>=0\n" +
                    "        ||cls.indexOf('video-container')>=0||cls.indexOf('video-wrapper')>=0\n" +
                    "        ||cls.indexOf('xplayer')>=0||cls.indexOf('txp_')>=0\n" +
                    "        ||cls.indexOf('iqp-')>=0||cls.indexOf('youku-player')>=0\n" +
                    "        ||cls.indexOf('mgtv-player')>=0||cls.indexOf('bpx-player')>=0){\n" +
                    "        best=p;\n" +
                    "      }\n" +
                    "      p=p.parentElement;\n" +
                    "    }\n" +
                    "    // No recognized wrapper \u2014 use 2 levels up from <video> as a reasonable\n" +
                    "    // guess (typical structure: div.player > div.video-area > video).\n" +
                    "    if(!best){\n" +
                    "      best=v.parentElement||v;\n" +
                    "      if(best.parentElement&&best.parentElement!==document.body) best=best.parentElement;\n" +
                    "      if(best.parentElement&&best.parentElement!==document.body) best=best.parentElement;\n" +
                    "    }\n" +
                    "    return best;\n" +
                    "  }\n" +
                    "\n" +
                    "  function cssFallbackEnter(v){\n" +
                    "    if(_cssFallbackActive) return;\n" +
                    "    var target=findPlayerWrapper(v);\n" +
                    "    _cssTarget=target;\n" +
                    "    _cssVideo=v;\n" +
                    "    log('CSS fallback enter on '+target.tagName+'.'+(target.className||'').toString().slice(0,60));\n" +
                    "    _cssFallbackActive=true;\n" +
                    "    _origStyle=target.getAttribute('style')||'';\n" +
                    "    _origAncestors=[];\n" +
                    "    var p=target.parentElement;\n" +
                    "    while(p&&p!==document.body&&p!==document.documentElement){\n" +
                    "      _origAncestors.push([p,p.getAttribute('style')||'']);\n" +
                    "      try{p.style.cssText+= ';transform:none!important;filter:none!important;perspective:none!important;will-change:auto!important;overflow:visible!important;contain:none!important;';}catch(_){}\n" +
                    "      p=p.parentElement;\n" +
                    "    }\n" +
                    "    target.style.cssText=(_origStyle?_origStyle+';':'')+FS_STYLE;\n" +
                    "    // The FS_STYLE fills the viewport with the container, but the <video>\n" +
                    "    // inside it still has its original size. Force it to fill the container.\n" +
                    "    v._lbOrigVideoStyle=v.getAttribute('style')||'';\n" +
                    "    v.style.cssText=(v._lbOrigVideoStyle?v._lbOrigVideoStyle+';':'')\n" +
                    "      +'width:100%!important;height:100%!important;'\n" +
                    "      +'max-width:none!important;max-height:none!important;'\n" +
                    "      +'object-fit:contain!important;';\n" +
                    "    // Debug: log actual rect after CSS to see if it took effect\n" +
                    "    setTimeout(function(){\n" +
                    "      if(!_cssTarget) return;\n" +
                    "      var r=_cssTarget.getBoundingClientRect();\n" +
                    "      var cs=window.getComputedStyle(_cssTarget);\n" +
                    "      log('CSS applied \u2192 rect='+Math.round(r.left)+','+Math.round(r.top)+' '+Math.round(r.width)+'x'+Math.round(r.height)\n" +
                    "        +' viewport='+window.innerWidth+'x'+window.innerHeight\n" +
                    "        +' position='+cs.position+' display='+cs.display+' zIndex='+cs.zIndex);\n" +
                    "    },200);\n" +
                    "    _cssWatchdog=setInterval(function(){\n" +
                    "      if(_cssFallbackActive&&_cssTarget&&_cssTarget.style.cssText.indexOf('2147483647')<0)\n" +
                    "        _cssTarget.style.cssText=(_origStyle?_origStyle+';':'')+FS_STYLE;\n" +
                    "    },500);\n" +
                    "  }\n" +
                    "  function cssFallbackExit(v){\n" +
                    "    if(!_cssFallbackActive) return;\n" +
                    "    log('CSS fallback exit');\n" +
                    "    _cssFallbackActive=false;\n" +
                    "    if(_cssWatchdog){clearInterval(_cssWatchdog);_cssWatchdog=null;}\n" +
                    "    if(_cssTarget){try{_cssTarget.setAttribute('style',_origStyle||'');}catch(_){}}\n" +
                    "    _cssTarget=null;\n" +
                    "    _cssVideo=null;\n" +
                    "    // Restore video element's own style\n" +
                    "    if(v&&v._lbOrigVideoStyle!==undefined){try{v.setAttribute('style',v._lbOrigVideoStyle);}catch(_){} delete v._lbOrigVideoStyle;}\n" +
                    "    for(var i=0;i<_origAncestors.length;i++){try{_origAncestors[i][0].setAttribute('style',_origAncestors[i][1]||'');}catch(_){}}\n" +
                    "    _origAncestors=[];\n" +
                    "  }\n" +
                    "\n" +
                    "  function pickVideo(){\n" +
                    "    var vs=document.querySelectorAll('video');\n" +
                    "    var best=null,bestS=0;\n" +
                    "    for(var i=0;i<vs.length;i++){\n" +
                    "      var v=vs[i];\n" +
                    "      if(!v.videoWidth||v.ended||v.readyState<1)continue;\n" +
                    "      // Skip tiny preview/thumbnail videos (homepage cards, autoplay banners).\n" +
                    "      // Real content is at least 480x270; homepage previews are ~225x314.\n" +
                    "      if(v.videoWidth<400&&v.videoHeight<400)continue;\n" +
                    "      var s=v.videoWidth*v.videoHeight+(v.paused?0:1e9);\n" +
                    "      if(s>bestS){bestS=s;best=v;}\n" +
                    "    }\n" +
                    "    return best;\n" +
                    "  }\n" +
                    "\n" +
                    "  function isVideoLargeEnough(v){\n" +
                    "    try{\n" +
                    "      var r=v.getBoundingClientRect();\n" +
                    "      // Strict: >90% width AND >70% height. Loose thresholds cause false\n" +
                    "      // positives on sites where the player is already large before web-fs.\n" +
                    "      return r.width>window.innerWidth*0.9&&r.height>window.innerHeight*0.7;\n" +
                    "    }catch(_){return false;}\n" +
                    "  }\n" +
                    "\n" +
                    "  var _btnMo=null;\n" +
                    "  var _btnTimeout=0;\n" +
                    "  var _clickCooldown=false; // prevents MO\u2192click\u2192MO feedback loop\n" +
                    "\n" +
                    "  function cancelBtnWatch(){\n" +
                    "    if(_btnMo){try{_btnMo.disconnect();}catch(_){}_btnMo=null;}\n" +
                    "    if(_btnTimeout){clearTimeout(_btnTimeout);_btnTimeout=0;}\n" +
                    "  }\n" +
                    "\n" +
                    "  function enter(v){\n" +
                    "    if(_active) return;\n" +
                    "    _active=true;\n" +
                    "    _siteHandled=false;\n" +
                    "    _clickCooldown=false;\n" +
                    "    log('enter: '+v.videoWidth+'x'+v.videoHeight+' src='+(v.currentSrc||v.src||'').slice(0,60));\n" +
                    "\n" +
                    "    // Strategy: web-fullscreen button click \u2192 CSS fallback.\n" +
                    "    if(doClick(v)) return;\n" +
                    "    logBtnCandidates();\n" +
                    "\n" +
                    "    // Button not ready yet \u2014 watch DOM for it.\n" +
                    "    try{\n" +
                    "      _btnMo=new MutationObserver(function(){\n" +
                    "        if(!_active||_clickCooldown||_siteHandled){return;}\n" +
                    "        doClick(v);\n" +
                    "      });\n" +
                    "      _btnMo.observe(document.documentElement||document,{childList:true,subtree:true});\n" +
                    "      log('watching DOM for web-fs button...');\n" +
                    "    }catch(e){log('btnMo err: '+e);}\n" +
                    "\n" +
                    "    // 5s timeout \u2192 CSS fallback\n" +
                    "    _btnTimeout=setTimeout(function(){\n" +
                    "      _btnTimeout=0;\n" +
                    "      if(!_active) return;\n" +
                    "      cancelBtnWatch();\n" +
                    "      if(!_siteHandled){\n" +
                    "        logBtnCandidates();\n" +
                    "        log('btn wait timed out (5s), CSS fallback');\n" +
                    "        cssFallbackEnter(v);\n" +
                    "      }\n" +
                    "    },5000);\n" +
                    "  }\n" +
                    "\n" +
                    "  function doClick(v){\n" +
                    "    // If the video already fills the viewport, the site is already in\n" +
                    "    // web-fullscreen (e.g. bilibili persists web-fs across SPA navigations).\n" +
                    "    // Don't click the toggle button \u2014 that would EXIT fullscreen.\n" +
                    "    if(isVideoLargeEnough(v)){\n" +
                    "      log('video already fills viewport, no click needed');\n" +
                    "      _siteHandled=true;cancelBtnWatch();\n" +
                    "      return true;\n" +
                    "    }\n" +
                    "    var btn=findBtn(WEB_FS_SELECTORS);\n" +
                    "    if(!btn) return false;\n" +
                    "    _clickCooldown=true;\n" +
                    "    try{btn.click();}catch(e){log('click err: '+e);_clickCooldown=false;return false;}\n" +
                    "    log('clicked btn: '+btn.className);\n" +
                    "    // Mark as handled and stop watching \u2014 the site's own JS will\n" +
                    "    // handle the internal player layout (controls, subtitles, etc.).\n" +
                    "    _siteHandled=true;\n" +
                    "    cancelBtnWatch();\n" +
                    "    // After the site's transition settles, check if it actually filled\n" +
                    "    // the viewport. If not, try system fullscreen via real touch tap.\n" +
                    "    setTimeout(function(){\n" +
                    "      _clickCooldown=false;\n" +
                    "      if(!_active) return;\n" +
                    "      if(isVideoLargeEnough(v)){\n" +
                    "        log('site web-fullscreen OK');\n" +
                    "      } else {\n" +
                    "        log('web-fs btn did not fill viewport, CSS fallback');\n" +
                    "        cssFallbackEnter(v);\n" +
                    "      }\n" +
                    "    },500);\n" +
                    "    return true;\n" +
                    "  }\n" +
                    "\n" +
                    "  function exit(){\n" +
                    "    if(!_active) return;\n" +
                    "    _active=false;\n" +
                    "    cancelBtnWatch();\n" +
                    "    log('exit');\n" +
                    "    if(_siteHandled){\n" +
                    "      trySiteExitWebFs();\n" +
                    "      _siteHandled=false;\n" +
                    "    }\n" +
                    "    var v=pickVideo();\n" +
                    "    cssFallbackExit(_cssVideo||v);\n" +
                    "    _cssFallbackActive=false;\n" +
                    "  }\n" +
                    "\n" +
                    "  function scheduleExit(){\n" +
                    "    if(_pauseTimer) clearTimeout(_pauseTimer);\n" +
                    "    _pauseTimer=setTimeout(function(){\n" +
                    "      _pauseTimer=0;\n" +
                    "      var v=pickVideo();\n" +
                    "      if(!v||v.paused) exit();\n" +
                    "    },600);\n" +
                    "  }\n" +
                    "\n" +
                    "  function onPlay(){\n" +
                    "    if(_pauseTimer){clearTimeout(_pauseTimer);_pauseTimer=0;}\n" +
                    "    if(_active) return;\n" +
                    "    // Don't enter immediately \u2014 enter() has its own retry loop that\n" +
                    "    // waits for the button to appear via MutationObserver. A tiny\n" +
                    "    // initial delay just avoids a pointless first probe during the\n" +
                    "    // playing event's microtask queue.\n" +
                    "    setTimeout(function(){\n" +
                    "      var v=pickVideo();\n" +
                    "      if(v&&!v.paused) enter(v);\n" +
                    "    },100);\n" +
                    "  }\n" +
                    "\n" +
                    "  // Global event listeners (capture phase)\n" +
                    "  document.addEventListener('playing',function(e){if(e.target&&e.target.tagName==='VIDEO')onPlay();},true);\n" +
                    "  // Don't exit fullscreen on pause \u2014 only on ended/emptied/navigation.\n" +
                    "  // Exiting on pause + re-entering on play causes the web-fullscreen toggle\n" +
                    "  // button to flip the wrong way (click exits instead of enters). Keeping\n" +
                    "  // fullscreen through pause is also better UX for casting (user pauses to\n" +
                    "  // answer a call, resumes, TV stays fullscreen).\n" +
                    "  document.addEventListener('ended',function(e){if(e.target&&e.target.tagName==='VIDEO'&&_active)scheduleExit();},true);\n" +
                    "\n" +
                    "  // SPA navigation \u2192 reset\n" +
                    "  try{\n" +
                    "    var _oP=history.pushState,_oR=history.replaceState;\n" +
                    "    var _lastPath=location.pathname;\n" +
                    "    function onNav(){\n" +
                    "      var p=location.pathname;\n" +
                    "      if(p===_lastPath) return;\n" +
                    "      _lastPath=p;\n" +
                    "      log('SPA navigation: '+p);\n" +
                    "      // Don't call exit() \u2014 that would click the site's 'exit web-fullscreen'\n" +
                    "      // button, but bilibili (and other SPAs) persist web-fullscreen across\n" +
                    "      // route changes. The new video inherits the fullscreen layout.\n" +
                    "      // Only clean up our own CSS fallback and reset tracking state.\n" +
                    "      cancelBtnWatch();\n" +
                    "      if(_cssFallbackActive){\n" +
                    "        var v=pickVideo();\n" +
                    "        cssFallbackExit(_cssVideo||v);\n" +
                    "        _cssFallbackActive=false;\n" +
                    "      }\n" +
                    "      _active=false;\n" +
                    "      _siteHandled=false;\n" +
                    "    }\n" +
                    "    history.pushState=function(){var r=_oP.apply(this,arguments);try{onNav();}catch(_){};return r;};\n" +
                    "    history.replaceState=function(){var r=_oR.apply(this,arguments);try{onNav();}catch(_){};return r;};\n" +
                    "    window.addEventListener('popstate',function(){_lastPath='';onNav();});\n" +
                    "    window.addEventListener('hashchange',function(){_lastPath='';onNav();});\n" +
                    "  }catch(_){}\n" +
                    "\n" +
                    "  // Initial probe\n" +
                    "  setTimeout(function(){var v=pickVideo();if(v&&!v.paused)enter(v);},500);\n" +
                    "  log('installed (v2: site-button-first)');\n" +
                    "})();\n";
            // Once evaluated, the script probes after 500 ms, and after 100 ms on each 'playing'
            // event; _active then blocks re-entry until exit or navigation. doClick treats an
            // already large video as handled, so the toggle is not clicked back out. After a
            // click, _clickCooldown keeps the MutationObserver from clicking again, and a 500 ms
            // check switches to the CSS fallback if the video is still too small. The fallback
            // saves the style attributes of the wrapper, its ancestors and the video. It strips
            // transform-like properties from ancestors so position:fixed follows the viewport, and
            // a 500 ms watchdog reapplies the style if the z-index value leaves cssText.
            webView.evaluateJavascript(js, null);
        } catch (Throwable e) {
            // The Throwable is only passed to CLog.w under the WebVideoAutoFs tag and is not
            // rethrown, so the caller gets no other signal that installation failed.
            CLog.w("WebVideoAutoFs", e);
        }
    }
}
