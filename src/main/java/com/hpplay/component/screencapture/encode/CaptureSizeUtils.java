/*
 * Keeps static sizing state for screen capture, shared by every caller, and derives from it the
 * width and height to capture and encode. initRatio reads the display and stores it long side
 * first as the source size. It also picks the standard tier and both aspect ratio pairs.
 * setCaptureSize and adjustStandardSizeForSink then narrow the standard size to a requested task.
 * calculateSize is the main entry: it branches on full-screen or expansion mode, capture type, RGB
 * format, split window and source-aspect flags, and hands off to calculateRotationSize and
 * calculateCapSize. Those mostly floor results to multiples of 16 and pass them through
 * fixExperienceSize.
 */
package com.hpplay.component.screencapture.encode;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.component.screencapture.utils.ScreenUtil;

/*
 * Calculates the capture and encode sizes used during screen casting.
 */
public class CaptureSizeUtils {
    private static final String TAG = "CaptureSizeUtils";

    private static final int STANDARD_WIDTH_1920P = 1920;
    private static final int STANDARD_HEIGHT_1080P = 1080;
    /**
     * Current target bounds, landscape-ordered; rewritten by setStandardSize and
     * adjustStandardSizeForSink and read by every size calculation.
     */
    public static int STANDARD_WIDTH = 1920;
    public static int STANDARD_HEIGHT = 1080;
    /**
     * Display height from which a multi-window device is normalized to 1920x1080 in initRatio.
     */
    public static int sMinHeightForPad = 1080;
    /**
     * Width below which fixExperienceSize widens an output that is at least 1080 high.
     */
    public static int EXPERIENCE_WIDTH = 496;

    /**
     * Requested capture size; 0 means not yet set, and initRatio then fills it from the standard
     * size.
     */
    public static int sCapWidth = 0, sCapHeight = 0;
    /**
     * Display size recorded by initRatio, long side first.
     */
    public static int sSourceWidth = 0, sSourceHeight = 0;
    /**
     * Capture type: 2 selects direct capture (isDirectCapture), 1 has its own sizing rules, and
     * other values fall to the generic paths.
     */
    public static int sCaptureType = 0;
    /**
     * Aspect ratio pair used for portrait results; 16:9 when forced, otherwise the source size
     * relative to a reference size, scaled to 16:9.
     */
    public static float vRatioW = 16;
    public static float vRatioH = 9;
    /**
     * Aspect ratio pair used for landscape results, derived the same way.
     */
    public static float hRatioW = 16;
    public static float hRatioH = 9;
    /**
     * Window capture mode; WINDOW_MODE_SPLIT marks split screen, which the size paths treat like
     * RGB.
     */
    public static int sWindowMode = 0;
    /**
     * When set, calculateCapSize and calculateRotationSize return the standard size unchanged.
     */
    public static boolean sExpansionScreen = false;
    /**
     * Alignment used by the source-aspect-ratio path; initRatio replaces it only with a positive
     * even value.
     */
    public static int sMaxWOrAlighment = 16;
    /**
     * When set, sizes follow the source display proportions instead of the standard tiers.
     */
    public static boolean sSourceAspectRatio = false;
    /**
     * Set by initRatio for a multi-window device with a tall enough display; each calculate method
     * then returns the standard size directly.
     */
    public static boolean sPadMultiWindowMode = false;
    /**
     * Compared in setStandardSize so that repeated identical input keeps the current standard size
     * once a capture size exists.
     */
    public static int sLastInputWidth = 0, sLastInputHeight = 0;//记录上次setStandardSize的输入值
    /**
     * When true, calculateCapSize and the landscape generic path keep the requested capture size
     * instead of fitting the horizontal ratio.
     */
    public static boolean isHorForceRatio = false;
    public static boolean isVForceRatio = false;
    /*窗口采集模式*/
    private static final int WINDOW_MODE_SPLIT = 2;

    /**
     * Only cleared by clearStatus; when true, the RGB direct-capture path and the type-1 paths
     * derive a side from the vertical ratio.
     */
    public static boolean isRatioFixed=false;
    /** Set from the "isYuvCrop" parameter: the YUV output is cropped to the ratio already, so it is not applied again. */
    public static boolean ratioApplied = false;

    /**
     * Picks the standard tier from an input size. A size reaching 1920 wide or 1080 high gives
     * 1920x1080, one reaching 1280 or 720 gives 1280x720, and smaller sizes are used as is; e.g.
     * 2400x1080 gives 1920x1080 and 960x540 stays 960x540. The tier is recomputed only while no
     * capture size is set or the input differs from the last call, so an override by
     * adjustStandardSizeForSink survives repeated identical calls.
     */
    public static void setStandardSize(int width, int height) {
        if (sCapWidth == 0 || sCapHeight == 0 || width != sLastInputWidth || height != sLastInputHeight) {
            if (width >= STANDARD_WIDTH_1920P || height >= STANDARD_HEIGHT_1080P) {
                STANDARD_WIDTH = STANDARD_WIDTH_1920P;      // 1920
                STANDARD_HEIGHT = STANDARD_HEIGHT_1080P;    // 1080
            } else if (width >= 1280 || height >= 720) {
                STANDARD_WIDTH = 1280;
                STANDARD_HEIGHT = 720;
            } else {
                STANDARD_WIDTH = width;
                STANDARD_HEIGHT = height;
            }
        }
        // Recorded on every call, so the check above always compares against the previous input.
        sLastInputWidth = width;
        sLastInputHeight = height;
    }

    /**
     * Resets only isRatioFixed; all other sizing state persists.
     */
    public static void clearStatus() {
        CLog.i(TAG, "clear Status...");
        isRatioFixed=false;
    }

    /**
     * Records the requested capture size and type, then narrows the standard size to it; a zero
     * dimension makes both fall back to the current standard size.
     */
    public static void setCaptureSize(int width, int height, int captureType) {
        if (width == 0 || height == 0) {
            width = STANDARD_WIDTH;
            height = STANDARD_HEIGHT;
        }
        sCapWidth = width;
        sCapHeight = height;
        sCaptureType = captureType;
        // Runs after the fields are stored because updateRatio reads sCapWidth and sCapHeight.
        adjustStandardSizeForSink(width, height);
        updateRatio(false, false);
        CLog.w(TAG, "setCaptureSize,w: " + sCapWidth + "h: " + sCapHeight + "  capType: " + sCaptureType);
    }

    /**
     * Sets the standard size from a sink task. A task at least as large as the source on both axes
     * gives the source size, e.g. task 3840x2160 over source 2400x1080 gives 2400x1080. A portrait
     * task in pad multi-window split mode is swapped to landscape, and any other task size is used
     * as is. Until initRatio records a source, the source is 0x0, so the first branch is taken for
     * any non-negative task.
     */
    public static void adjustStandardSizeForSink(int taskWidth, int taskHeight) {
        if (taskWidth >= sSourceWidth && taskHeight >= sSourceHeight) {// 任务尺寸不小于源端尺寸时使用源端分辨率
            STANDARD_WIDTH = sSourceWidth;
            STANDARD_HEIGHT = sSourceHeight;
        } else if (sPadMultiWindowMode && isSplitWindow() && taskHeight > taskWidth) {
            //pad多窗分屏且任务尺寸为竖向时交换宽高
            STANDARD_WIDTH = taskHeight;
            STANDARD_HEIGHT = taskWidth;
        } else {
            STANDARD_WIDTH = taskWidth;
            STANDARD_HEIGHT = taskHeight;
        }
        CLog.i(TAG, "adjustStandardSizeForSink   size ==> " + STANDARD_WIDTH + "  " + STANDARD_HEIGHT);
    }

    /**
     * Recomputes the ratios only while no capture size is recorded. isFullScreen forces the
     * vertical pair to 16:9 and isExpansionScreen forces the horizontal pair. Otherwise each pair
     * is the source size over the standard size scaled to 16:9, so source 2400x1080 over standard
     * 1920x1080 gives 20:9.
     */
    public static void updateRatio(boolean isFullScreen, boolean isExpansionScreen) {

        if (sCapWidth == 0 || sCapHeight == 0) {
            if (isFullScreen) {
                vRatioW = 16;
                vRatioH = 9;
            } else {
                vRatioW = (float) sSourceWidth / (float) STANDARD_WIDTH * 16;
                vRatioH = (float) sSourceHeight / (float) STANDARD_HEIGHT * 9;
            }
            CLog.w(TAG, "vertical " + vRatioW + "*" + vRatioH);
            if (isExpansionScreen) {
                hRatioW = 16;
                hRatioH = 9;
            } else {
                hRatioW = (float) sSourceWidth / (float) STANDARD_WIDTH * 16;
                hRatioH = (float) sSourceHeight / (float) STANDARD_HEIGHT * 9;
            }
        }
        CLog.w(TAG, "herz " + hRatioW + "*" + hRatioW + "isVForceRatio:" + isFullScreen + " isHForceRatio:" + isExpansionScreen);
    }

    /**
     * Sets up the source size, standard tier, both ratio pairs, alignment and a default capture
     * size from the display; an exception is logged and stops the setup at the point it occurred.
     */
    public static void initRatio(boolean isVForceRatio, boolean isHForceRatio, boolean isSourceAspectRatio, int alignment, Context context, boolean enableOwnLog) {
        CaptureSizeUtils.isHorForceRatio = isHForceRatio;
        try {
            int[] size = ScreenUtil.getDisplaySize(ModuleLinker.getInstance().getContext());
            // An odd dimension is floored to a multiple of 16, e.g. 1081 becomes 1072; even
            // dimensions are kept as they are.
            if (size[0] % 2 != 0) {
                int widthOld = size[0];
                size[0] = size[0] / 16 * 16;
                if (enableOwnLog)
                    CLog.w(TAG, "initRatio fix screen width from " + widthOld + " to " + size[0]);
            }
            if (size[1] % 2 != 0) {
                int height = size[1];
                size[1] = size[1] / 16 * 16;
                if (enableOwnLog)
                    CLog.w(TAG, "initRatio fix screen height from " + height + " to " + size[1]);
            }
            // A near-square display, with sides differing by under 300 pixels (e.g. 2200x2000),
            // never gets a forced 16:9 vertical ratio.
            if (Math.abs(size[0] - size[1]) < 300) {
                isVForceRatio = false;
            }
            // A multi-window device whose display height reaches sMinHeightForPad is normalized to
            // 1920x1080, so later sizing sees a fixed landscape source.
            if (isMultiWindowDevice(context) && size[1] >= sMinHeightForPad) { //规范 pad端 多窗模式 传入的分辨率
                sPadMultiWindowMode = true;
                size[0] = STANDARD_WIDTH_1920P;     // 1920
                size[1] = STANDARD_HEIGHT_1080P;    // 1080
            } else {
                sPadMultiWindowMode = false;
            }
            // Stored long side first regardless of the current orientation.
            int max = size[0] > size[1] ? size[0] : size[1];
            int min = size[0] > size[1] ? size[1] : size[0];
            CaptureSizeUtils.sSourceWidth = max;
            CaptureSizeUtils.sSourceHeight = min;
            setStandardSize(max, min);
            // Unlike updateRatio, the unforced ratios here are relative to the fixed 1920x1080
            // rather than the current standard size; e.g. 2400x1080 gives 20:9 and 1920x1200 gives
            // 16:10.
            if (isVForceRatio) {
                vRatioW = 16;
                vRatioH = 9;
            } else {
                vRatioW = (float) sSourceWidth / (float) STANDARD_WIDTH_1920P * 16;
                vRatioH = (float) sSourceHeight / (float) STANDARD_HEIGHT_1080P * 9;
            }
            if (isHForceRatio) {
                hRatioW = 16;
                hRatioH = 9;
            } else {
                hRatioW = (float) sSourceWidth / (float) STANDARD_WIDTH_1920P * 16;
                hRatioH = (float) sSourceHeight / (float) STANDARD_HEIGHT_1080P * 9;
            }
            CaptureSizeUtils.sSourceAspectRatio = isSourceAspectRatio;
            // Any other alignment leaves the previous value in place.
            if (alignment > 0 && alignment % 2 == 0) {
                sMaxWOrAlighment = alignment;
            }
            // A capture size set earlier is kept; only an unset one defaults to the standard tier.
            if (sCapWidth == 0 || sCapHeight == 0) {
                sCapWidth = STANDARD_WIDTH;
                sCapHeight = STANDARD_HEIGHT;
            }
            if (enableOwnLog)
                CLog.w(TAG, "w=========" + size[0] + "h==========" + size[1]
                        + "  verticalRatioWidth " + hRatioW + " verticalRatioHeight " + hRatioH
                        + " isVForceRatio " + isVForceRatio + "  mSourceWidth :" + sSourceWidth + "mSourceHeight:" + sSourceHeight
                        + "  STANDARD_WIDTH " + STANDARD_WIDTH + " STANDARD_HEIGHT " + STANDARD_HEIGHT + "   isHorForceRatio  " + isHorForceRatio + "   horizontal RatioWidth "
                        + hRatioW + "  horizontalRatioHeight " + hRatioH + " isVForceRatio " + isVForceRatio + " isPadMultiWindowMode " + sPadMultiWindowMode);
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    public static void setWindowMode(int windowMode) {
        sWindowMode = windowMode;
    }

    public static int getWindowMode() {
        return sWindowMode;
    }

    /**
     * 适当调整体验版player的逻辑规则
     */
    public static int[] fixExperienceSize(int width, int height) {
        // Only a narrow tall size changes. A width below EXPERIENCE_WIDTH with a height of at
        // least 1080 is widened to 496 and the height scaled by the same factor, then capped at
        // 1080 or floored to 16; e.g. 480x1080 scales to 496x1116, capped to 496x1080. Any other
        // size is returned unchanged.
        int newWidth = width;
        int newHeight = height;
        //宽度小于体验版宽度且高度不低于1080时,把宽拉伸到体验版宽度,高按比例算,最高1080
        if (newWidth < EXPERIENCE_WIDTH && newHeight >= STANDARD_HEIGHT_1080P) {
            newHeight = EXPERIENCE_WIDTH * newHeight / newWidth;
            newWidth = EXPERIENCE_WIDTH;
            if (newHeight > STANDARD_HEIGHT_1080P) {
                newHeight = STANDARD_HEIGHT_1080P;
            } else {
                newHeight = newHeight / 16 * 16;
            }
            CLog.i(TAG, "fixExperienceWidth from " + width + " * " + height + " to " + newWidth + " * " + newHeight);
        }
        return new int[]{newWidth, newHeight};
    }

    /**
     * Portrait only when the display is narrower than tall; a square display or a failure to read
     * the display gives false.
     */
    public static boolean isPortrait() {
        boolean isPortrait = false;
        try {
            int[] size = ScreenUtil.getDisplaySize(ModuleLinker.getInstance().getContext());
            if (size[0] < size[1]) {
                isPortrait = true;
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        return isPortrait;
    }

    /**
     * Fits the standard size to the horizontal ratio, or keeps the capture size when the
     * horizontal ratio is forced. Results are floored to multiples of 16, except the exact
     * 1920x1080 and 1280x720 pairs.
     */
    public static int[] calculateCapSize(boolean enableOwnLog) {
        if (sPadMultiWindowMode || sExpansionScreen) {
            CLog.i(TAG + " calculationCapSize", "isPadMultiWindowMode || isExpansionScreen");
            return new int[]{STANDARD_WIDTH, STANDARD_HEIGHT};
        }
        int width;
        int height;

        if (enableOwnLog)
            CLog.i(TAG + " calculationCapSize", "++++ " + isHorForceRatio);
        if (!isHorForceRatio) {
            width = STANDARD_WIDTH;

            // Uses the full standard width with the ratio's height, e.g. 1920 wide at 20:9 gives
            // 864. A taller ratio overflows the standard height, so the height is pinned and the
            // width derived instead; e.g. 4:3 gives 1440x1080.
            height = (int) (hRatioH / hRatioW * width) / 16 * 16;
            if (height > STANDARD_HEIGHT) {
                width = (int) (hRatioW / hRatioH * STANDARD_HEIGHT) / 16 * 16;
                height = STANDARD_HEIGHT;
            }
        } else {
            // A capture size within the standard bounds is kept, floored to multiples of 16 unless
            // it is exactly 1920x1080 or 1280x720; e.g. 1366x768 becomes 1360x768. A larger one is
            // fitted to the ratio as in the branch above.
            if (sCapWidth <= STANDARD_WIDTH && sCapHeight <= STANDARD_HEIGHT) {
                if ((sCapHeight == 1080 && sCapWidth == 1920) || (sCapHeight == 720 && sCapWidth == 1280)) {
                    width = sCapWidth;
                    height = sCapHeight;
                } else {
                    width = (int) (sCapWidth / 16f) * 16;
                    height = (int) (sCapHeight / 16f) * 16;
                }
            } else {
                height = (int) (hRatioH / hRatioW * STANDARD_WIDTH) / 16 * 16;
                if (height > STANDARD_HEIGHT) {
                    width = (int) (hRatioW / hRatioH * STANDARD_HEIGHT) / 16 * 16;
                    height = STANDARD_HEIGHT;
                } else {
                    width = STANDARD_WIDTH;
                }
            }
        }
        if (enableOwnLog)
            CLog.i(TAG + " calculationCapSize", " CapWidth: " + sCapWidth + ", mCapHeight: " + sCapHeight
                    + ", width: " + width + ", height: " + height);
        return new int[]{width, height};
    }

    /**
     * Main entry for the encode size. Full-screen or expansion requests are sized here by capture
     * type, and any other request is sized by calculateRotationSize in the current display
     * orientation. An exception yields the initial pair, which is the standard size turned to
     * portrait.
     */
    public static int[] calculateSize(boolean isFullScreen, boolean isExpansion, String format, boolean enableOwnLog) {
        if (sPadMultiWindowMode) {
            if (enableOwnLog)
                CLog.i(TAG + " calculationSize", "isPadMultiWindowMode");
            return new int[]{STANDARD_WIDTH, STANDARD_HEIGHT};
        }
        int width = STANDARD_HEIGHT;
        int height = STANDARD_WIDTH;
        try {
            if (enableOwnLog)
                CLog.i(TAG + " rls", " calculationSize isFullScreen : " + isFullScreen + " isExpansionScreen:  " + isExpansion + " encodeType: " + format);
            if (isFullScreen || isExpansion || sPadMultiWindowMode) {

                // Direct capture with source aspect ratio, and neither RGB nor split window, makes
                // the capture width the long side in the current orientation; the other side
                // follows the horizontal ratio. RGB or split window returns the capture size
                // landscape-ordered, and any other case returns the capture size as is.
                if (isDirectCapture()) {
                    boolean isRgb = TextUtils.equals(format, "RGB");
                    isRgb = isRgb || isSplitWindow();
                    if (sSourceAspectRatio && !isRgb) {
                        if (isPortrait()) {
                            height = sCapWidth;
                            width = (int) (height * hRatioH / hRatioW / 16) * 16;
                        } else {
                            width = sCapWidth;
                            height = (int) (width / hRatioW * hRatioH / 16) * 16;
                        }
                        return new int[]{width, height};
                    } else if (isRgb) {//RGB或分屏时按横屏宽高返回
                        width = Math.max(sCapWidth, sCapHeight);
                        height = Math.min(sCapWidth, sCapHeight);
                        return new int[]{width, height};
                    } else {
                        return new int[]{sCapWidth, sCapHeight};
                    }
                } else if (sCaptureType == 1) {
                    // Capture type 1: a source larger than the standard size is fitted to the
                    // horizontal ratio within the standard bounds. Otherwise a pure full-screen
                    // request goes to calculateRotationSize in landscape, and an expansion request
                    // gets the standard size.
                    if (sSourceWidth > STANDARD_WIDTH || sSourceHeight > STANDARD_HEIGHT) {
                        height = (int) (hRatioH / hRatioW * STANDARD_WIDTH) / 16 * 16;
                        if (height > STANDARD_HEIGHT) {
                            width = (int) (hRatioW / hRatioH * STANDARD_HEIGHT) / 16 * 16;
                            height = STANDARD_HEIGHT;
                        } else {
                            width = STANDARD_WIDTH;
                        }
                    } else {
                        if (isFullScreen && !isExpansion && !sPadMultiWindowMode) {
                            return calculateRotationSize(false, format, enableOwnLog);
                        } else {
                            width = STANDARD_WIDTH;
                            height = STANDARD_HEIGHT;
                        }
                    }

                } else {
                    // Other capture types use the generic capture-size fit.
                    int[] size = calculateCapSize(enableOwnLog);
                    width = size[0];
                    height = size[1];
                }
                if (enableOwnLog)
                    CLog.i(TAG + " recalculationSize", " in run  w " + width + " h  " + height);
                return new int[]{width, height};
            }

            // isPortrait() is passed as the orientation flag, so a non-full-screen result follows
            // the display orientation.
            return calculateRotationSize(isPortrait(), format, enableOwnLog);

        } catch (Exception e) {
            CLog.w(TAG, e);
            return new int[]{width, height};
        }
    }

    /**
     * Computes the size for one orientation; isFullScreen selects the portrait layout, since
     * calculateSize passes isPortrait() or false. The branches are checked in order: pad
     * multi-window or expansion screen, direct capture, capture type 1, source aspect ratio, then
     * the generic standard-tier path.
     */
    public static int[] calculateRotationSize(boolean isFullScreen, String format, boolean enableOwnLog) {
        if (sPadMultiWindowMode || sExpansionScreen) {
            if (enableOwnLog)
                CLog.i(TAG + " calculationRotationSize", "isPadMultiWindowMode || isExpansionScreen STANDARD_WIDTH:" + STANDARD_WIDTH + " STANDARD_HEIGHT:" + STANDARD_HEIGHT);
            return new int[]{STANDARD_WIDTH, STANDARD_HEIGHT};
        }
        if (enableOwnLog)
            CLog.i(TAG, "calculationRotationSize ==> " + isFullScreen + " encodeType " + format + " capType " + sCaptureType);
        int width = STANDARD_WIDTH;
        int height = STANDARD_HEIGHT;
        // From here on, RGB format and split window take the same branches.
        boolean isRgb = TextUtils.equals(format, "RGB");
        isRgb = isRgb || isSplitWindow();

        if (isDirectCapture()) {
            if (sSourceAspectRatio && !isRgb) {
                // Portrait makes the capture width the height and derives the width from the
                // ratio, e.g. 1920 at 20:9 gives 864x1920. Landscape keeps the capture width and
                // derives the height.
                if (isFullScreen) {
                    height = sCapWidth;
                    width = (int) (height * hRatioH / hRatioW) / 16 * 16;
                } else {
                    width = sCapWidth;
                    height = (int) (width / hRatioW * hRatioH / 16) * 16;
                }
                return new int[]{width, height};
            } else if (isRgb) {//在获取到的width和height中，横屏的情况下按横屏处理，竖屏的情况下按竖屏处理
                // The capture size is reordered to the requested orientation. With isRatioFixed
                // the short side is rebuilt from the vertical ratio, e.g. long side 2400 at 20:9
                // gives 1080.
                int min = Math.min(sCapWidth, sCapHeight);
                int max = Math.max(sCapWidth, sCapHeight);
                width = isFullScreen ? min : max;
                height = isFullScreen ? max : min;
                if (isRatioFixed){
                    if (isFullScreen) {
                        width = (int) ((float) height / vRatioW * vRatioH) / 16 * 16;
                    } else {
                        height = (int) ((float) width / vRatioW * vRatioH) / 16 * 16;
                    }
                }
                if (enableOwnLog)
                    CLog.i(TAG, ">>>>>>>>>>>>>>>>>> wVRatio " + vRatioW + "  hVRatio " + vRatioH + " w " + width + " h" + height+" "+isRatioFixed);
                return new int[]{width, height};
            } else {
                return new int[]{sCapWidth, sCapHeight};
            }
        } else if (sCaptureType == 1) {
            if (isFullScreen) {
                // Portrait from a landscape capture keeps the capture height as the long side and
                // derives the width from the vertical ratio. E.g. a 2400x1080 capture at 20:9
                // gives 1080/20*9 = 486, floored to 480, and fixExperienceSize later turns
                // 480x1080 into 496x1080. An already portrait capture gets the standard size
                // swapped.
                if (sCapHeight < sCapWidth) {
                    width = (int) ((float) sCapHeight / vRatioW * vRatioH) / 16 * 16;
                    height = sCapHeight;
                } else {
                    width = STANDARD_HEIGHT;
                    height = STANDARD_WIDTH;
                }
            } else {
                // Landscape takes the capture's long side as the width and derives the height from
                // the horizontal ratio. At 3840x2160 or more the result is clamped to 3840x2160,
                // except on one device model with isRatioFixed, which keeps height 2160 and
                // derives the width from the capture height and vertical ratio.
                width = Math.max(sCapHeight, sCapWidth);
                height = (int) (width / hRatioW * hRatioH / 16) * 16;
                if (width >= 3840 && height >= 2160) {//4K及以上时高度固定为2160
                    if (isRatioFixed && Build.MODEL.contains("VCA-AN00")) {
                        int fixedWidth = (int) ((float) sCapHeight / vRatioW * vRatioH) / 16 * 16;
                        if (enableOwnLog)
                            CLog.i(TAG + " isDirectly  rls", " fix " + width + "*" + height + " to " + fixedWidth + "*2160");
                        height = 2160;
                        width = fixedWidth;
                    } else {
                        if (enableOwnLog)
                            CLog.i(TAG + " isDirectly  rls", " fix " + width + "*" + height + " to 3840*2160");
                        height = 2160;
                        width = 3840;
                    }
                }
            }
            // Every type-1 result passes through fixExperienceSize.
            int[] realSize = fixExperienceSize(width, height);
            width = realSize[0];
            height = realSize[1];
            if (enableOwnLog)
                CLog.i(TAG + " isDirectly  rls", " in run  w " + width + " h  " + height);
            return new int[]{width, height};
        } else if (sSourceAspectRatio) {
            if (enableOwnLog)
                CLog.i(TAG, " isSourceAspectRatio  mSourceHeight: " + sSourceHeight + ", STANDARD_WIDTH: " + STANDARD_WIDTH + ", STANDARD_HEIGHT: " + STANDARD_HEIGHT);
            if (isFullScreen) {
                // Portrait height is the largest standard side the source's long side reaches,
                // else the long side itself; RGB with a capture height above 720 keeps 1080
                // instead. E.g. source 2400x1080, standard 1920x1080, alignment 16: height 1920,
                // width 1920/2400*1080 = 864.
                int maxSide = Math.max(sSourceHeight, sSourceWidth);
                height = STANDARD_HEIGHT_1080P;
                if (!isRgb || sCapHeight <= 720) {
                    if (maxSide >= STANDARD_WIDTH) {
                        height = STANDARD_WIDTH;
                    } else if (maxSide >= STANDARD_HEIGHT) {
                        height = STANDARD_HEIGHT;
                    } else {
                        height = maxSide / sMaxWOrAlighment * sMaxWOrAlighment;
                    }
                }
                width = (int) ((float) height / sSourceWidth * sSourceHeight) / sMaxWOrAlighment * sMaxWOrAlighment;
            } else {
                // Landscape width is the source width capped at the standard width, and the height
                // follows the source ratio.
                if (sSourceWidth > STANDARD_WIDTH) {
                    width = STANDARD_WIDTH;
                } else {
                    width = sSourceWidth / sMaxWOrAlighment * sMaxWOrAlighment;
                }
                height = (int) ((float) width * sSourceHeight / sSourceWidth) / sMaxWOrAlighment * sMaxWOrAlighment;
            }
            if (enableOwnLog)
                CLog.i(TAG + " isSourceAspectRatio  rls", " in run  w " + width + " h  " + height + " align: " + sMaxWOrAlighment);
            return new int[]{width, height};
        } else {
            // Portrait height is the source height floored to 16 when it is below the standard
            // height (non-RGB). Non-RGB, or a capture height of at most 720, gives the standard
            // height; otherwise the height is 1080. The width then follows the vertical ratio.
            if (isFullScreen) {
                if (!isRgb && sSourceHeight < STANDARD_HEIGHT) {
                    height = sSourceHeight / 16 * 16;
                } else if (!isRgb || sCapHeight <= 720) {
                    height = STANDARD_HEIGHT;
                } else {
                    height = STANDARD_HEIGHT_1080P;
                }
                width = (int) ((float) height / vRatioW * vRatioH) / 16 * 16;
                int[] realSize = fixExperienceSize(width, height);
                width = realSize[0];
                height = realSize[1];
            } else {
                if (isHorForceRatio) {
                    // A capture size within the standard bounds snaps down to the tier it reaches.
                    // Exact 1920x1080 or 1280x720 is kept, 1920–2559 by 1080–1439 gives 1920x1080,
                    // 2560–4095 by 1440–2159 gives 2560x1440, and 4096x2160 or more gives
                    // 4096x2160. Anything else goes to calculateCapSize, and a capture size beyond
                    // the bounds gets the standard size.
                    if (sCapWidth <= STANDARD_WIDTH && sCapHeight <= STANDARD_HEIGHT) {
                        if ((sCapHeight == 1080 && sCapWidth == 1920) || (sCapHeight == 720 && sCapWidth == 1280)) {
                            width = sCapWidth;
                            height = sCapHeight;
                        } else if (sCapWidth < 2560 && sCapWidth >= STANDARD_WIDTH_1920P && sCapHeight < 1440 && sCapHeight >= STANDARD_HEIGHT_1080P) {
                            width = STANDARD_WIDTH_1920P;
                            height = STANDARD_HEIGHT_1080P;
                        } else if (sCapWidth < 4096 && sCapWidth >= 2560 && sCapHeight < 2160 && sCapHeight >= 1440) {
                            width = 2560;
                            height = 1440;
                        } else if (sCapWidth >= 4096 && sCapHeight >= 2160) {
                            width = 4096;
                            height = 2160;
                        } else {
                            int[] size = calculateCapSize(enableOwnLog);
                            width = size[0];
                            height = size[1];
                        }
                    } else {
                        width = STANDARD_WIDTH;
                        height = STANDARD_HEIGHT;
                    }
                } else {
                    int[] size = calculateCapSize(enableOwnLog);
                    width = size[0];
                    height = size[1];
                }
                int[] realSize = fixExperienceSize(width, height);
                width = realSize[0];
                height = realSize[1];
            }
        }
        if (enableOwnLog)
            CLog.i(TAG + " rls", " in run  w " + width + " h  " + height);
        return new int[]{width, height};
    }

    /**
     * The mirror type is the capture type the size rules branch on (2 is direct capture).
     */
    public static void setMirrorType(int mirrorType) {
        sCaptureType = mirrorType;
    }

    /**
     * A pad in multi-window mode is captured as a 1920x1080 landscape source (see initRatio), so
     * its rotation is taken as landscape while the device still reports that mode.
     */
    public static boolean shouldForceLandscape(Context context) {
        return sPadMultiWindowMode && isMultiWindowDevice(context);
    }

    public static boolean isSplitWindow() {
        return sWindowMode == WINDOW_MODE_SPLIT;
    }


    public static boolean isExpansionScreen() {
        return sExpansionScreen;
    }

    public static void setExpansionScreen(boolean expansionScreen) {
        CaptureSizeUtils.sExpansionScreen = expansionScreen;
    }

    public static boolean isDirectCapture() {
        return sCaptureType == 2;
    }

    /**
     * Detects a multi-window device by markers in the configuration's string form, or by an exact,
     * case-insensitive model-plus-brand match against three fixed names; an exception is logged
     * and gives false.
     */
    public static boolean isMultiWindowDevice(Context context) {
        try {
            String configJson = context.getResources().getConfiguration().toString();
            return configJson.contains("hw-magic-windows") ||
                    configJson.contains("miui-magic-windows") ||
                    configJson.contains("hwMultiwindow-magic") ||
                    configJson.contains("multi-landscape") ||
                    // DiLink5.0 For BYD AUTOBYD-AUTO
                    TextUtils.equals((Build.MODEL + Build.BRAND).toLowerCase().trim(), "DiLink5.0 For BYD AUTOBYD-AUTO".toLowerCase().trim()) ||
                    // PA2473vivo ,  talih-pd2palps
                    TextUtils.equals((Build.MODEL + Build.BRAND).toLowerCase().trim(), "PA2473vivo".toLowerCase().trim()) ||
                    TextUtils.equals((Build.MODEL + Build.BRAND).toLowerCase().trim(), "talih-pd2palps".toLowerCase().trim());
        } catch (Exception e) {
            CLog.w(TAG, e);
        }

        return false;

    }
}
