package io.welvilio;

/**
 * BitrateAdjuster that adjusts the bitrate to compensate for changes in the framerate.
 */
class FramerateBitrateAdjuster extends BaseBitrateAdjuster {
  private static final int DEFAULT_FRAMERATE_FPS = 30;

  @Override
  public void setTargets(int bitrateBpsValue, double framerateFps) {
    // The target is pinned at 30 fps and the bitrate is scaled to match.
    this.targetFramerateFps = DEFAULT_FRAMERATE_FPS;
    // At 1,000,000 bps and 15 fps this gives 2,000,000 bps at 30 fps.
    this.targetBitrateBps =  (int)(bitrateBpsValue * DEFAULT_FRAMERATE_FPS / framerateFps);
  }
}
