/*
 * Extends the ad view's download task so that each download callback first runs the base task
 * behaviour and then mirrors the new state on the ad view's progress button, if that button still
 * exists. Finishing a download also marks the shared extras map with a no-click-confirm flag.
 * Pausing hands the task back to the download manager.
 */
package com.evvolin.ssp.ad;

import com.evvolin.ssp.ad.core.download.DownloadInfo;
import com.evvolin.ssp.ad.core.download.DownloadManager;
import com.evvolin.ssp.ad.shake.AdLogger;
import com.evvolin.ssp.ad.popup.ProgressButton;
import com.evvolin.ssp.open.AdError;

import java.util.HashMap;

class DownloadListener2
  extends DownloadAdView.DownloadTask
{
  final DownloadAdView adView;
  final HashMap extras;
  
  DownloadListener2(DownloadAdView adView, HashMap requestParams, int id, DownloadInfo downloadInfo, HashMap extras) {
    // DownloadTask is an inner class of DownloadAdView, so its constructor must be called with the
    // enclosing view instance as the qualifier.
    adView.super(requestParams, id, downloadInfo);
    this.adView = adView;
    this.extras = extras;
  }
  
  @Override
  public void onFinish(int id, String path)
  {
    super.onFinish(id, path);
    // Both the reference and the button it holds may be null, so each callback checks both before
    // touching the button.
    if ((this.adView.buttonRef != null) && (this.adView.buttonRef.get() != null)) {
      this.adView.buttonRef.get().setText("立即安装");
    }
    try {
      // The flag is added only when the key is absent, so a value that is already there is kept.
      if (!this.extras.containsKey("__NO_CLICK_CONFIRM_KEY__")) {
        this.extras.put("__NO_CLICK_CONFIRM_KEY__", "TRUE");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onError(int id, AdError error, String message)
  {
    super.onError(id, error, message);
    if ((this.adView.buttonRef != null) && (this.adView.buttonRef.get() != null)) {
      this.adView.buttonRef.get().setText("重新下载");
    }
  }
  

  @Override
  public void onPause(int id, int progress)
  {
    super.onPause(id, progress);
    if ((this.adView.buttonRef != null) && (this.adView.buttonRef.get() != null)) {
      // The percentage is added to the label, so a progress of 42 gives a label ending in "42%".
      this.adView.buttonRef.get().setText("继续下载" + progress + "%");
    }
    // This runs after the label update, so the button already shows the paused percentage when the
    // task is dispatched again.
    DownloadManager.getInstance().dispatch(this, null);
  }
  

  @Override
  public void onProgress(int id, int progress)
  {
    super.onProgress(id, progress);
    if ((this.adView.buttonRef != null) && (this.adView.buttonRef.get() != null)) {
      this.adView.buttonRef.get().setText("下载中" + progress + "%");
    }
  }
  

  @Override
  public void onStart(int id)
  {
    super.onStart(id);
  }
  

  @Override
  public void onUpdate(int id, int progress)
  {
    super.onUpdate(id, progress);
    AdLogger.e(DownloadAdView.TAG, "onUpdate " + progress);
    if ((this.adView.buttonRef != null) && (this.adView.buttonRef.get() != null)) {
      // Here the progress value drives the button's bar, while onProgress changes only the
      // button's text.
      this.adView.buttonRef.get().setProgress(progress);
    }
  }
}
