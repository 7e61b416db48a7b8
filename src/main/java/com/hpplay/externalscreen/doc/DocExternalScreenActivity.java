/*
 * Shows one document full-screen on the device and keeps a second copy, driven by docPresenter (a
 * DocExternalScreenView), in step with it, along with a drawing layer on top of each. Start-up
 * runs in order: onCreate → initView → initData → loadDocumentWithLicense, which opens the file,
 * checks for a password, loads it, and then builds docPresenter. Local touches, toolbar buttons
 * and checkboxes act on this screen's views and are then copied to docPresenter. When remote
 * control is allowed, key and touch events arriving through SDKManager are mapped into the same
 * page, zoom and drawing actions. Shared flags coordinate these paths: docReady, zoomed and
 * controllerActive decide which input is acted on, and standardWidth/standardHeight/offsetWidth
 * convert between local and remote coordinates.
 */
package com.hpplay.externalscreen.doc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import com.bytedance.sdk.commonsdk.biz.proguard.playback.Callback2;
import com.bytedance.sdk.commonsdk.biz.proguard.playback.PlayerControl;
import com.bytedance.sdk.commonsdk.biz.proguard.filescan2.DocumentScrollHelper;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.listeners.ControllerKeyEventListener;
import com.hpplay.common.listeners.ControllerTouchEventListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.listeners.SendPassCallBack;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.event.CastEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.externalscreen.R;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.view.utils.AnimationUtil;
import com.hpplay.view.utils.ScreenUtils;
import com.lanrobex.office.pdf.PDFViewController;
import com.lanrobex.office.pdf.core.PDFReaderView;
import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LicenseData;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The PlayerControl callbacks are given document meanings here: start undoes a stroke, stop redoes
 * one, pause picks the eraser, prepare picks the pen, rewind clears the drawing, seekTo sets a pen
 * color, setSpeed jumps to a page, release and resume step forward and back, and setMuted and
 * setLooping set the two control checkboxes. docPresenter receives this activity through
 * setRemoteListener, so it can call these methods back.
 */
public class DocExternalScreenActivity extends AppCompatActivity implements PlayerControl, View.OnClickListener {

    private static final String TAG = "DocExternalScreenActivity";

    protected String filePath;

    private TextView greenText;
    private TextView redText;
    private TextView yellowText;
    private TextView blueText;

    protected MultiFrameLayout contentContainer;

    /**
     * Coordinate space that remote touch events use and that local touches are converted into.
     * loadDocumentWithLicense replaces these defaults with 1920x1080, 1280x720 or the screen size.
     */
    private int standardWidth = 1920;
    private int standardHeight = 1080;

    PDFReaderView pdfReaderView;
    PDFReaderView pdfSideReaderView;
    PresentationView pptView;
    PresentationView pptSideView;
    private PaletteView paletteView;
    private ImageButton nextButton;
    private ImageButton prevButton;
    private View nextPageView;
    private View prevPageView;
    private CheckBox paintHbCheck;
    private CheckBox paintJgCheck;
    private CheckBox controlPageCheck;
    private CheckBox allowControllerCheck;
    private View bottomView;
    private View topView;
    private GestureDetectorCompat gestureDetector;
    /**
     * Nothing shown here sets this to true. While it is true, dispatchTouchEvent skips the gesture
     * detector and the copy to docPresenter, but views still receive the touch.
     */
    private boolean touchLocked;
    private GestureDetectorCompat pageGestureDetector;
    private static final int MSG_START = 0x01;
    private static final int MSG_STOP = 0x02;
    private static final int MSG_ERROR = 0x03;
    /**
     * Width of the empty band on the left of the 16:9 content area, set in fitDocumentToContainer
     * and subtracted from local x coordinates before they are scaled.
     */
    private int offsetWidth = 0;
    /**
     * The player listener only posts messages, so connection handling always runs on the main
     * looper's thread, where the views can be touched. The callback returns false for every
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_START:
                    refreshConnectState();
                    if (docPresenter != null) {
                        docPresenter.zoomDocument();
                    }
                    break;
                case MSG_STOP:
                    exitAfterCast();
                    break;
                case MSG_ERROR:
                    try {
                        // msg.obj is always the two-element array built in playerListener.onError:
                        // index 0 holds arg0 and index 1 holds arg1.
                        int[] args = (int[]) msg.obj;
                        int arg0 = args[0];
                        int arg1 = args[1];
                        // Error code 211033 leads to checkVip and shows no toast. Every other code
                        // shows the formatted failure message. Either way the activity then exits.
                        if (arg1 == 211033) {
                            LePlayLog.w(TAG, "投屏达到上限，镜像被限制");
                            checkVip();
                        } else {
                            String msgError = Utils.getContext().getString(R.string.mirror_fail);
                            // The two codes are split across the pattern's two arguments. With
                            // arg0=1 and arg1=2, {0} becomes "(1" and {1} becomes "2)", so the
                            // text reads as one bracketed pair.
                            msgError = MessageFormat.format(msgError, "(" + arg0, arg1 + ")");
                            ToastUtils.toastMessage(DocExternalScreenActivity.this, msgError, 4);
                        }
                        exitAfterCast();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    exitAfterCast();
                    break;
            }
            return false;
        }
    });
    /**
     * Registered with SDKManager in onStart and removed in onStop, so cast state is followed only
     * while the activity is visible.
     */
    private LelinkPlayerListenerImpl playerListener = new LelinkPlayerListenerImpl(TAG) {

        @Override
        public void onStart(CastBean castBean) {
            LePlayLog.i(TAG, "onStart.....");
            handler.sendEmptyMessage(MSG_START);
        }

        @Override
        public void onStop(CastBean castBean) {
            handler.sendEmptyMessage(MSG_STOP);
        }

        @Override
        public void onError(CastBean castBean, int arg0, int arg1) {
            // Both codes are boxed into an int array so that a single Message can carry them to
            // the MSG_ERROR case.
            int[] vals = new int[]{arg0, arg1};
            Message message = new Message();
            message.what = MSG_ERROR;
            message.obj = vals;
            handler.sendMessage(message);
        }
    };
    /**
     * True while the document is zoomed in. Page stepping is blocked, and remote arrow keys scroll
     * the page instead of turning it.
     */
    private boolean zoomed;
    /**
     * Read from the intent. When true, onDestroy also asks docPresenter to leave the external
     * screen.
     */
    private boolean needExitExternal;
    /**
     * Posted with a ten-second delay by resetHideTimer. It hides both this screen's toolbars and
     * docPresenter's.
     */
    private Runnable hideBarsTask = new Runnable() {
        @Override
        public void run() {
            hideToolBars();
        }
    };
    private ImageButton paintButton;
    private ImageButton clearButton;
    protected DocumentView documentView;
    protected DocumentViewController documentController;
    private PageViewController pageController;
    private String docType;
    /**
     * A single animation instance is shared by the paint and clear buttons. Each handler clears it
     * from one button before starting it on the other, so only the active tool is animated.
     */
    AnimationSet paintAnim = AnimationUtil.paintAnim();
    private DocExternalScreenView docPresenter;
    /**
     * Page to open, taken from the intent's "page" extra. After that, every page-change callback
     * updates it. A non-zero value makes onDocumentLoaded jump there after one second.
     */
    private int currentPage = 0;
    /**
     * True after a remote key or touch event, false after a local touch. While it is true, page
     * changes are not pushed to docPresenter and setState takes effect.
     */
    boolean controllerActive = false;


    /**
     * Does nothing unless a receiver is connected. If sink support is reported as off, the same
     * refresh runs again one second later, so the checkbox shows a value that arrives late.
     */
    private void refreshConnectState() {
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            refreshSinkViews();
            if (!SDKManager.getInstance().isSupportSink()) {
                allowControllerCheck.postDelayed(() -> refreshSinkViews(), 1000);
            }
        }
    }

    /**
     * Switches out of eraser mode first through prepare(). It then resets all four swatches and
     * highlights the one matching the color. A color that matches none of the four leaves every
     * swatch unchecked and the paint icon unchanged, but still becomes the pen color.
     */
    private void applyPaintColor(int color) {
        if (paletteView.getMode() == PaletteView.Mode.ERASER) {
            prepare();
        }
        paintButton.clearAnimation();
        clearButton.clearAnimation();
        paintButton.startAnimation(paintAnim);
        redText.setBackgroundResource(R.drawable.color_radio_red);
        greenText.setBackgroundResource(R.drawable.color_radio_green);
        yellowText.setBackgroundResource(R.drawable.color_radio_yellow);
        blueText.setBackgroundResource(R.drawable.color_radio_blue);
        // The comparison uses the int values from the resources, so only those exact four ARGB
        // values select a swatch.
        if (color == getResources().getColor(R.color.blue_41)) {
            paintButton.setImageResource(R.drawable.app_paint_img_blue);
            blueText.setBackgroundResource(R.drawable.color_radio_blue_checked);
        } else if (color == getResources().getColor(R.color.green)) {
            paintButton.setImageResource(R.drawable.app_paint_img_green);
            greenText.setBackgroundResource(R.drawable.color_radio_green_checked);
        } else if (color == getResources().getColor(R.color.yellow_ff9c01)) {
            paintButton.setImageResource(R.drawable.app_paint_img_yellow);
            yellowText.setBackgroundResource(R.drawable.color_radio_yellow_checked);
        } else if (color == getResources().getColor(R.color.red_30)) {
            paintButton.setImageResource(R.drawable.app_paint_img_red);
            redText.setBackgroundResource(R.drawable.color_radio_red_checked);
        }
        paletteView.setPenColor(color);
    }

    /**
     * Extra clicks inside the fast-click window are ignored. The chooser is opened with "mirror"
     * set to true.
     */
    private void openCastDeviceChooser() {
        if (!Utils.isFastClick()) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("mirror", true);

        ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle);
    }

    /**
     * Clears the local palette and the copy on docPresenter, so both screens lose their strokes
     * together.
     */
    private void stopDrawing() {
        paletteView.clearPalette();
        if (docPresenter != null) {
            docPresenter.clearPalette();
        }
    }

    /**
     * Each bar is hidden and animated only when it is currently visible, so repeated calls do not
     * replay the exit animation.
     */
    private void hideToolBars() {
        if (docPresenter != null) {
            docPresenter.hideToolbars();
        }
        if (topView != null && topView.getVisibility() == View.VISIBLE) {
            topView.setVisibility(View.GONE);
            topView.setAnimation(AnimationUtil.moveToViewTop());
        }
        if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
            bottomView.setAnimation(AnimationUtil.moveToViewBottom());
        }
    }

    /**
     * Finds the toolbar views and wires the drawing tools. Each tool acts locally and also drives
     * the matching control on docPresenter, so both screens stay in the same tool, color and
     * stroke state.
     */
    private void initPaintTools() {
        topView = findViewById(R.id.top_view);
        bottomView = findViewById(R.id.bottom_view);
        paintButton = findViewById(R.id.tool_paint);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same negative bottom margin is used by pause and prepare when they re-apply layout
        // to the buttons.
        lp.bottomMargin = -75;
        paintButton.setLayoutParams(lp);
        paintButton.startAnimation(paintAnim);
        paintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts this palette into draw mode, then clicks the presenter's own paint button,
                // which carries the mode to the second screen.
                clearButton.clearAnimation();
                paintButton.startAnimation(paintAnim);
                paletteView.setMode(PaletteView.Mode.DRAW);
                if (docPresenter != null) {
                    docPresenter.paintButton.performClick();
                }
            }
        });
        clearButton = findViewById(R.id.tool_clear);
        clearButton.setLayoutParams(lp);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (docPresenter != null) {
                    docPresenter.clearButton.performClick();
                }
                paintButton.clearAnimation();
                clearButton.startAnimation(paintAnim);
                pause();
                if (docPresenter != null) {
                    docPresenter.pause();
                }
            }
        });
        redText = findViewById(R.id.red_tv);
        yellowText = findViewById(R.id.yellow_tv);
        greenText = findViewById(R.id.green_tv);
        blueText = findViewById(R.id.blue_tv);
        // onTouch runs for every event of a touch (down, moves, up), so the color is applied more
        // than once per tap. Returning false lets the swatch still handle the touch itself.
        // Nothing happens before docPresenter exists.
        findViewById(R.id.rb_red).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (docPresenter != null) {
                    applyPaintColor(getResources().getColor(R.color.red_30));
                    docPresenter.seekTo(getResources().getColor(R.color.red_30));
                }
                return false;
            }
        });
        findViewById(R.id.rb_yellow).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (docPresenter != null) {
                    applyPaintColor(getResources().getColor(R.color.yellow_ff9c01));
                    docPresenter.seekTo(getResources().getColor(R.color.yellow_ff9c01));
                }
                return false;
            }
        });
        findViewById(R.id.rb_green).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (docPresenter != null) {
                    applyPaintColor(getResources().getColor(R.color.green));
                    docPresenter.seekTo(getResources().getColor(R.color.green));
                }
                return false;
            }
        });
        findViewById(R.id.rb_blue).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (docPresenter != null) {
                    applyPaintColor(getResources().getColor(R.color.blue_41));
                    docPresenter.seekTo(getResources().getColor(R.color.blue_41));
                }
                return false;
            }
        });
        // Undo runs on the presenter and then locally, through start(), which calls
        // paletteView.undo().
        findViewById(R.id.tool_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (docPresenter != null) {
                    docPresenter.start();
                    start();
                }
            }
        });
        // Redo follows the same pattern through stop(), which calls paletteView.redo().
        findViewById(R.id.tool_re_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (docPresenter != null) {
                    docPresenter.stop();
                    stop();
                }
            }
        });
        // Clears both palettes. rewind() also ends up calling docPresenter.clearPalette through
        // stopDrawing.
        findViewById(R.id.tool_clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (docPresenter != null) {
                    docPresenter.rewind();
                    rewind();
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Stops playback through SDKManager and then finishes with RESULT_OK through exitAfterCast.
     */
    private void onStopMirrorClick(View view) {
        hideToolBars();
        SDKManager.getInstance().stopPlay();
        exitAfterCast();
    }

    /**
     * Page-change callback for ppt and pdf documents, registered in bindPageController.
     */
    private void onPageChanged(int page) throws Exception {
        currentPage = page;
        // While a remote controller is in charge, the local page change is not pushed back to
        // docPresenter.
        if (docPresenter != null && !controllerActive) {
            LePlayLog.i(TAG, "currentPage=======" + currentPage);
            docPresenter.gotoPage(currentPage, docType);
        }
        // After every page change, strokes on both screens are cleared and the zoom scale is
        // reset.
        rewind();
        updateZoomScale();
    }

    private boolean docReady;

    /**
     * Set here only by the three-second timer in showDocLoadingToast. onDocumentLoaded sets the
     * flag directly.
     */
    private void markDocumentReady() {
        docReady = true;
    }

    /**
     * A user who is not logged in is sent to the login flow, and nothing is cast. A logged-in user
     * casts straight away if a receiver is connected; otherwise the device chooser opens.
     */
    private void onLoginAndCast() {
        if (!SpUtils.getBoolean("is_login", false)) {
            VerificationHelperFactory.getInstance().loginAuth(this);
            return;
        }
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            if (docPresenter != null) {
                docPresenter.startCast();
                docPresenter.zoomDocument();
            }
        } else {
            openCastDeviceChooser();
        }
    }

    /**
     * The entered text is handed to both the local controller and docPresenter. The button click
     * is handled after loadDocumentWithLicense has returned, and by then docPresenter has been
     * created. Cancel closes the activity.
     */
    private void askPassword() {
        final EditText editText = new EditText(this);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        new AlertDialog.Builder(this).setTitle("Please input the password:").setView(editText).setPositiveButton("Open", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadDocument(editText.getText().toString());
                docPresenter.loadFile(editText.getText().toString());
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Resets the zoom on both screens after a page change: pdf reader views get setScale(0f) and
     * presentation views get notifyScale(1f). The local views are looked up once and cached. Any
     * exception is only logged.
     */
    private void updateZoomScale() {
        try {
            if ("pdf".equals(docType)) {
                if (pdfReaderView == null) {
                    pdfReaderView = ((PDFViewController) documentController).getReaderView();
                }
                pdfReaderView.setScale(0f);
                if (docPresenter != null) {
                    if (pdfSideReaderView == null) {
                        pdfSideReaderView = ((PDFViewController) docPresenter.documentController).getReaderView();
                    }
                    pdfSideReaderView.setScale(0f);
                }
            } else if ("ppt".equals(docType)) {
                if (pptView == null) {
                    pptView = (PresentationView) documentView.asView();
                }
                pptView.notifyScale(1f);
                if (docPresenter != null) {
                    pptSideView = (PresentationView) docPresenter.documentView.asView();
                }
                pptSideView.notifyScale(1f);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Compares how far apart the two fingers are when the second finger lands and when one of them
     * lifts. With fingers 3 and 4 pixels apart at the start (distance 5) and 6 and 8 at the end
     * (distance 10), the controller zooms in and true is returned. Equal distances, or any other
     * action, return false.
     */
    private boolean handlePinchZoom(MotionEvent event, DocumentViewController controller2) {
        int count = event.getPointerCount();
        final int action = event.getAction();
        final int maskedAction = (action & MotionEvent.ACTION_MASK);
        if (maskedAction == MotionEvent.ACTION_POINTER_DOWN && count == 2) {
            int xDis = Math.abs((int) event.getX(0) - (int) event.getX(1));
            int yDis = Math.abs((int) event.getY(0) - (int) event.getY(1));
            // Coordinates are cast to int before subtracting, so distances are measured in whole
            // pixels.
            pinchStartDistance = Math.sqrt(xDis * xDis + yDis * yDis);
        } else if (maskedAction == MotionEvent.ACTION_POINTER_UP && count == 2) {
            int xDis = Math.abs((int) event.getX(0) - (int) event.getX(1));
            int yDis = Math.abs((int) event.getY(0) - (int) event.getY(1));
            pinchLastDistance = Math.sqrt(xDis * xDis + yDis * yDis);
            if (pinchLastDistance > pinchStartDistance) {
                LePlayLog.i(TAG, "手势放大");
                controller2.zoomIn();
                return true;
            } else if (pinchLastDistance < pinchStartDistance) {
                LePlayLog.i(TAG, "手势缩小");
                controller2.zoomOut();
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the "allow controller" checkbox on both screens only when the connected receiver
     * supports sink control.
     */
    private void refreshSinkViews() {
        boolean isSink = SDKManager.getInstance().isSupportSink();
        allowControllerCheck.setVisibility(isSink ? View.VISIBLE : View.GONE);
        if (docPresenter != null) {
            docPresenter.allowControllerCheckBox.setVisibility(isSink ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Pinch distances recorded by handlePinchZoom. The start distance keeps its value until the
     * next two-finger down.
     */
    double pinchStartDistance;
    double pinchLastDistance;


    // Scroll directions passed on: 0 up, 1 down, 2 left, 3 right
    private void registerControlKeys() {
        // Arrow keys from the receiver mark the remote as active and tell docPresenter about it.
        // While zoomed, an arrow key scrolls this view and reports the direction to docPresenter.
        // Otherwise up and left go back a page, and down and right go forward.
        SDKManager.getInstance().setControlKeyEventListener(new ControllerKeyEventListener() {
            @Override
            public void backEvent() {
                finish();
            }

            @Override
            public void downEvent() {
                controllerActive = true;
                if (docPresenter != null) {
                    docPresenter.setRemoteControlEnabled(true);
                }
                LePlayLog.i(TAG, "down event, is zoom = " + zoomed);
                // If documentView is still null, the key falls through to page stepping.
                // goToNextPage and goToPrevPage then do nothing while zoomed.
                if (zoomed) {
                    if (documentView != null) {
                        View targetView = documentView.asView();
                        DocumentScrollHelper.scrollVertically(1, targetView, documentController, DocExternalScreenActivity.this);
                        if (docPresenter != null) {
                            docPresenter.onScreenModeChanged(1);
                        }
                        return;
                    }
                }
                goToNextPage();
            }

            @Override
            public void leftEvent() {
                controllerActive = true;
                if (docPresenter != null) {
                    docPresenter.setRemoteControlEnabled(true);
                }
                LePlayLog.i(TAG, "left event, is zoom = " + zoomed);
                if (zoomed) {
                    if (documentView != null) {
                        View targetView = documentView.asView();
                        DocumentScrollHelper.scrollHorizontally(2, targetView, documentController, DocExternalScreenActivity.this);
                        if (docPresenter != null) {
                            docPresenter.onScreenModeChanged(2);
                        }
                        return;
                    }
                }
                goToPrevPage();
            }

            // The menu key is accepted but ignored.
            @Override
            public void menuEvent() {
            }

            @Override
            public void okEvent() {
                LePlayLog.i(TAG, "ok event");
                // OK toggles zoom. It does not mark the controller active.
                toggleZoom();
            }

            @Override
            public void rightEvent() {
                controllerActive = true;
                if (docPresenter != null) {
                    docPresenter.setRemoteControlEnabled(true);
                }
                LePlayLog.i(TAG, "right event, is zoom = " + zoomed);
                if (zoomed) {
                    if (documentView != null) {
                        View targetView = documentView.asView();
                        DocumentScrollHelper.scrollHorizontally(3, targetView, documentController, DocExternalScreenActivity.this);
                        if (docPresenter != null) {
                            docPresenter.onScreenModeChanged(3);
                        }
                        return;
                    }
                }
                goToNextPage();
            }

            @Override
            public void upEvent() {
                controllerActive = true;
                if (docPresenter != null) {
                    docPresenter.setRemoteControlEnabled(true);
                }
                LePlayLog.i(TAG, "up event, is zoom = " + zoomed);
                if (zoomed) {
                    if (documentView != null) {
                        View targetView = documentView.asView();
                        DocumentScrollHelper.scrollVertically(0, targetView, documentController, DocExternalScreenActivity.this);
                        if (docPresenter != null) {
                            docPresenter.onScreenModeChanged(0);
                        }
                        return;
                    }
                }
                goToPrevPage();
            }
        });
    }

    private void registerControlTouch() {
        // Remote touches are passed unchanged to docPresenter and then rescaled for this screen.
        // The rebuilt event keeps the original times, action and pointer ids, marks every pointer
        // as a finger, and is fed to the palette and the tap detector.
        SDKManager.getInstance().setControlTouchEventListener(standardWidth, standardHeight, new ControllerTouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                LePlayLog.w(TAG, "MotionEvent x=" + event.getX() + " y=" + event.getY());
                controllerActive = true;
                if (docPresenter != null) {
                    docPresenter.setRemoteControlEnabled(true);
                    docPresenter.dispatchTouch(event);
                }
                LePlayLog.i(TAG, " width=" + ScreenUtils.getScreenWidth(DocExternalScreenActivity.this));
                // The arrays are sized from the pointer count, so multi-finger events keep every
                // pointer.
                MotionEvent.PointerProperties[] pointerProperties = new MotionEvent.PointerProperties[event.getPointerCount()];
                MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[event.getPointerCount()];
                for (int i = 0; i < event.getPointerCount(); i++) {
                    // Remote coordinates arrive in the standard space and are scaled to the
                    // 16:9 content area. For example, x=960 with a 1920 standard on a 1280-wide
                    // content area gives 640.
                    float x = event.getX(i) / standardWidth * contentContainer.getWidth(); // 内容区宽度
                    float y = event.getY(i) / standardHeight * contentContainer.getHeight(); // 内容区高度
                    MotionEvent.PointerProperties pointerProperty = new MotionEvent.PointerProperties();
                    pointerProperty.id = event.getPointerId(i);
                    pointerProperty.toolType = MotionEvent.TOOL_TYPE_FINGER;
                    MotionEvent.PointerCoords temp = new MotionEvent.PointerCoords();
                    event.getPointerCoords(i, temp);
                    pointerProperties[i] = pointerProperty;
                    MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                    coords.x = x;
                    coords.y = y;
                    pointerCoords[i] = coords;
                }
                // getPointerCoords fills temp above, but only the scaled x and y are placed in the
                // new event. Pressure and size take the values set by a freshly created
                // PointerCoords.
                MotionEvent pointerEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getPointerCount(), pointerProperties, pointerCoords, 0, 0, 1, 1, 8, 0, InputDevice.SOURCE_TOUCHSCREEN, 2);
                paletteView.dispatchTouchEvent(pointerEvent);
                gestureDetector.onTouchEvent(pointerEvent);
            }
        });
    }

    /**
     * Used for ppt and pdf. The cast assumes their controllers implement PageViewController.
     */
    private void bindPageController() {
        pageController = (PageViewController) documentController;
        pageController.setPageChangedListener(page -> onPageChanged(page));
    }

    /**
     * While paintJgCheck is checked, the bottom bar is always hidden. When the bar is hidden, it
     * is shown only if paintHbCheck is checked. When the bar is visible, it is hidden.
     */
    private void toggleBottomBar() {
        if (paintJgCheck.isChecked()) {
            bottomView.setVisibility(View.GONE);
            bottomView.setAnimation(AnimationUtil.moveToViewBottom());
            return;
        }
        if (bottomView.getVisibility() == View.GONE) {
            if (!paintHbCheck.isChecked()) {
                return;
            }
            bottomView.setVisibility(View.VISIBLE);
            bottomView.setAnimation(AnimationUtil.bottomToLocation());
        } else {
            bottomView.setVisibility(View.GONE);
            bottomView.setAnimation(AnimationUtil.moveToViewBottom());
        }
    }

    /**
     * Shows the loading toast only before the document is ready. Three seconds later, docReady is
     * set even if onDocumentLoaded has not fired, which unblocks input.
     */
    private void showDocLoadingToast() {
        if (!docReady) {
            ToastUtils.toastMessage(DocExternalScreenActivity.this, "文档加载中", -1);
            handler.postDelayed(() -> markDocumentReady(), 3000);
        }
    }

    /**
     * A stored is_vip value of 1 returns at once. Otherwise only the enterprise_auth flag is read.
     */
    private void checkVip() {
        boolean isVip = SpUtils.getInt("is_vip", 0) == 1;
        LePlayLog.i(TAG, "当前用户是否vip=" + isVip);
        if (isVip) {
            return;
        }
        SpUtils.getBoolean("enterprise_auth", false);
    }


    /**
     * Toggles both bars, so a tap shows hidden bars and hides shown ones. The pending hide task is
     * removed before a new one is posted, so only one timer runs and each tap restarts the
     * ten-second countdown.
     */
    private void resetHideTimer() {
        if (docPresenter != null) {
            docPresenter.refreshBars();
        }
        toggleTopBar();
        toggleBottomBar();
        handler.removeCallbacks(hideBarsTask);
        handler.postDelayed(hideBarsTask, 10 * 1000);
    }

    /**
     * Unlike toggleBottomBar, the top bar is toggled no matter what the checkboxes say.
     */
    private void toggleTopBar() {
        if (topView.getVisibility() == View.GONE) {
            topView.setVisibility(View.VISIBLE);
            topView.setAnimation(AnimationUtil.topToLocation());
        } else {
            topView.setVisibility(View.GONE);
            topView.setAnimation(AnimationUtil.moveToViewTop());
        }
    }

    /**
     * Converts a local touch into the standard space for docPresenter. The band offset is removed
     * and the result is scaled from the container size to standardWidth × standardHeight. While
     * the palette is hidden, the untouched event is sent instead.
     */
    private void dispatchPaintTouch(MotionEvent event) {
        LePlayLog.i(TAG, "xxx=" + event.getX() + "offsetWidth =" + offsetWidth);
        MotionEvent.PointerProperties[] pointerProperties = new MotionEvent.PointerProperties[event.getPointerCount()];
        MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[event.getPointerCount()];
        for (int i = 0; i < event.getPointerCount(); i++) {
            // With offsetWidth 210, a container 1920 wide and a standard width of 1920, a touch at
            // x=1170 maps to (1170-210)/1920×1920 = 960.
            float x = (event.getX(i) - offsetWidth) / contentContainer.getWidth() * standardWidth;
            float y = event.getY(i) / contentContainer.getHeight() * standardHeight;
            MotionEvent.PointerProperties pointerProperty = new MotionEvent.PointerProperties();
            pointerProperty.id = event.getPointerId(i);
            pointerProperty.toolType = MotionEvent.TOOL_TYPE_FINGER;
            MotionEvent.PointerCoords temp = new MotionEvent.PointerCoords();
            event.getPointerCoords(i, temp);
            pointerProperties[i] = pointerProperty;
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            coords.x = x;
            coords.y = y;
            pointerCoords[i] = coords;
        }
        final MotionEvent dstEvent = MotionEvent.obtain(event.getDownTime(),
                event.getEventTime(), event.getAction(), event.getPointerCount(),
                pointerProperties, pointerCoords, 0, 0, 1, 1, 8, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 2);
        if (docPresenter != null) {
            if (paletteView.getVisibility() == View.VISIBLE) {
                docPresenter.dispatchTouch(dstEvent);
            } else {
                docPresenter.dispatchTouch(event);
            }
        }
    }


    /**
     * Works only once docReady is set, and only for ppt and pdf. Strokes are cleared first so they
     * do not stay on a page that is changing scale. Both screens are zoomed in or out together.
     */
    private void toggleZoom() {
        if (!docReady) {
            showDocLoadingToast();
            return;
        }


        if ("ppt".equals(docType) || "pdf".equals(docType)) {
            stopDrawing();
            if (documentView == null) {
                return;
            }
            if (zoomed) {
                zoomed = false;
                final DocumentViewController controller = documentController;
                controller.zoomOut();
                View targetView = documentView.asView();

                // Zooming out also puts the local scroll back to its start and tells docPresenter
                // the document is released.
                DocumentScrollHelper.resetScroll(targetView);
                if (docPresenter != null) {
                    DocumentViewController controller2 = docPresenter.documentController;
                    controller2.zoomOut();
                    docPresenter.onDocumentReleased();
                    LePlayLog.i(TAG, "zoom doc, doc external is zoom out");
                }
            } else {
                zoomed = true;
                final DocumentViewController controller = documentController;
                controller.zoomIn();

                if (docPresenter != null) {
                    DocumentViewController documentController2 = docPresenter.documentController;
                    documentController2.zoomIn();
                    LePlayLog.i(TAG, "zoom doc, doc external is zoom in");
                }
            }
        } else {
            LePlayLog.i(TAG, "not ppt or pdf,un support zoom!!!!");
        }
    }

    /**
     * Waits for the container's first layout with a real size. It then adds the document view and
     * the palette above it, and sizes them to a centred 16:9 box whose height fills the container.
     * Nothing happens if the container or the document view is missing.
     */
    protected void fitDocumentToContainer() {
        if (contentContainer == null) {
            return;
        }
        if (documentView == null) {
            return;
        }
        final View docView = documentView.asView();
        contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the views are added only once.
                // A zero size is not retried.
                contentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int parentWidth = contentContainer.getWidth();
                int parentHeight = contentContainer.getHeight();
                if (parentWidth <= 0 || parentHeight <= 0) {
                    LePlayLog.w(TAG, "ignore get parent view");
                    return;
                }
                // The palette is added after the document view, so the FrameLayout draws it on
                // top.
                contentContainer.addView(docView);
                LePlayLog.w(TAG, "width=" + parentWidth + " height=" + parentHeight);
                // The 16:9 width is (height/9)*16 using integer division. A height of 1080 gives
                // 1920, and a height of 1000 gives 111*16 = 1776.
                ViewGroup.LayoutParams layoutParams = docView.getLayoutParams();
                ((FrameLayout.LayoutParams) layoutParams).width = (parentHeight / 9) * 16;
                ((FrameLayout.LayoutParams) layoutParams).height = parentHeight;
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                docView.setLayoutParams(layoutParams);

                contentContainer.addView(paletteView);
                contentContainer.invalidate();

                ViewGroup.LayoutParams containerParams = contentContainer.getLayoutParams();
                ((FrameLayout.LayoutParams) containerParams).width = (parentHeight / 9) * 16;
                // On a 2340×1080 container the box is 1920 wide, so offsetWidth = (2340-1920)/2 =
                // 210.
                offsetWidth = (parentWidth - ((parentHeight / 9) * 16)) / 2;
                ((FrameLayout.LayoutParams) containerParams).height = parentHeight;
                ((FrameLayout.LayoutParams) containerParams).gravity = Gravity.CENTER;
                // The document view's params are applied to the container and its parent
                contentContainer.setLayoutParams(layoutParams);
                // parent_fl is optional in the layout, so it is resized only when it exists.
                if (findViewById(R.id.parent_fl) != null) {
                    findViewById(R.id.parent_fl).setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Called back through PlayerControl and moves one page forward.
     */
    @Override
    public void release() {
        goToNextPage();
    }

    /**
     * Ignored while zoomed, and ignored for documents other than ppt or pdf. The local page moves
     * forward, and then docPresenter is told to do the same.
     */
    public void goToNextPage() {
        if (zoomed) {
            return;
        }
        if ("ppt".equals(docType) || "pdf".equals(docType)) {
            if (pageController != null) {
                // nextPage() is called inside the log statement, so removing this log line would
                // stop the local page from advancing.
                LePlayLog.i(TAG, "next page is " + pageController.nextPage());
            }
            if (docPresenter != null) {
                docPresenter.gotoNextPage();
            }
        }
    }

    /**
     * Same rules as goToNextPage, in the other direction. prevPage() is likewise called inside the
     * log line.
     */
    public void goToPrevPage() {
        if (zoomed) {
            return;
        }
        if ("ppt".equals(docType) || "pdf".equals(docType)) {
            if (pageController != null) {
                LePlayLog.i(TAG, "prev page is " + pageController.prevPage());
            }
            if (docPresenter != null) {
                docPresenter.gotoPrevPage();
            }
        }
    }

    /**
     * Picks the document type from the lower-cased file extension, so ".PDF" is matched too. An
     * unknown extension leaves documentView, documentController and docType null. The encryption
     * check that follows then throws, and the activity finishes.
     */
    protected void openDocument(File docFile) {
        String fileName = docFile.getName().toLowerCase(Locale.US);
        Map<String, String> params = new HashMap<>();
        // Options passed only to the word/text view.
        params.put("OP_SCALE", "0.5");
        params.put("OP_ENCODING", "UTF-8");
        if (fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".txt")) {
            documentView = DocumentViewFactory.newWordView(this, params);
            documentController = documentView.getController();
            docType = "txt";
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            documentView = DocumentViewFactory.newSpreadsheetView(this);
            docType = "xls";
            documentController = documentView.getController();
            // Spreadsheets get a page controller but no page-change listener. Since docType is
            // "xls", stepping and setSpeed still ignore them.
            pageController = (PageViewController) documentController;
        } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            docType = "ppt";
            documentView = DocumentViewFactory.newPresentationView(this);
            documentController = documentView.getController();
            bindPageController();
        } else if (fileName.endsWith(".pdf")) {
            docType = "pdf";
            documentView = DocumentViewFactory.newPDFView(this);
            documentController = documentView.getController();
            bindPageController();
        }
    }

    /**
     * Opens the document, installs the license, checks for a password and loads the file. It then
     * picks the remote coordinate space, builds docPresenter with a layout to match, and restores
     * the remote-control preference. Any failure before the size selection finishes the activity,
     * but the remaining steps still run in this call.
     */
    protected void loadDocumentWithLicense(File docFile) {
        openDocument(docFile);
        try {
            try (InputStream inputStream = getAssets().open("com.hpplay.happycast.lic")) {
                // The license is read with one read call into a 1024-byte buffer, and the number
                // of bytes returned is passed on.
                byte[] keyBuf = new byte[1024];
                int len = inputStream.read(keyBuf);
                LicenseData.setLicense(keyBuf, 0, len);
            }
            boolean encrypted;
            try (InputStream docStream = new FileInputStream(docFile)) {
                // The stream is closed by try-with-resources whatever the outcome of the check.
                encrypted = documentController.checkEncrypted(docStream, true);
            }
            if (encrypted) {
                askPassword();
            } else {
                loadDocument(null);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, "检查文件加密出错", e);
            finish();
        }
        // The sizes are chosen with OR, so only one dimension needs to reach a step. 1920x1080 and
        // a portrait 1080x2340 both give 1920x1080. 1366x768 gives 1280x720. 800x480 keeps
        // 800x480.
        int width = ScreenUtil.getScreenWidth(this);
        int height = ScreenUtil.getScreenHeight(this);
        if (width >= 1920 || height >= 1080) {
            standardWidth = 1920;
            standardHeight = 1080;
        } else if (width >= 1280 || height >= 720) {
            standardWidth = 1280;
            standardHeight = 720;
        } else {
            standardWidth = width;
            standardHeight = height;
        }
        // A receiver that is not on the local Wi-Fi always uses 1280x720, whatever the screen
        // size.
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            boolean isLocalWifi = SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi();
            if (!isLocalWifi) {
                standardWidth = 1280;
                standardHeight = 720;
            }
        }
        LePlayLog.i(TAG, "standard size ==> " + standardWidth + "  " + standardHeight);
        int layoutId = R.layout.extra_doc;
        // The 1280 layout is chosen by width alone, so a screen that really is 1280 wide also gets
        // it.
        if (standardWidth == 1280) {
            layoutId = R.layout.extra_doc_1280;
        }
        // docPresenter exists only from this point on, which is why so many handlers check it for
        // null. If casting is already running, it starts casting and zooms at once.
        docPresenter = new DocExternalScreenView(this, filePath, layoutId);
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            docPresenter.startCast();
            docPresenter.zoomDocument();
        }
        // The presenter receives this palette, and its ready callback clears local strokes.
        docPresenter.createPalette(paletteView);
        docPresenter.setRemoteListener(this);
        docPresenter.setControllerListener(new Callback2() {
            @Override
            public void onReady() {
                paletteView.clearPalette();
            }
        });
        // The saved preference defaults to true. Checking the box here fires its listener, which
        // registers remote key and touch handling.
        if (SDKManager.getInstance().isSupportSink() && UserAuthHelper.getInstance().hasTvControlAuth()) {
            boolean controlerChecked = SpUtils.getBoolean("all_control_doc", true);
            allowControllerCheck.setChecked(controlerChecked);
        }
    }

    /**
     * A null password is used for unencrypted files. The error and wrong-password callbacks both
     * finish the activity on the UI thread.
     */
    protected void loadDocument(String password) {
        LoadListener loadListener = new LoadListener() {

            @Override
            public void onDocumentLoaded() {
                fitDocumentToContainer();
                LePlayLog.i(TAG, "onDocumentLoaded");
                docReady = true;
                // Page 0 needs no jump. Any other start page is applied to both screens one second
                // after loading.
                if (currentPage != 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (docPresenter != null) {
                                setSpeed(currentPage);
                                docPresenter.setSpeed(currentPage);
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onError(String msg, Throwable tr) {
                Log.e(getPackageName(), msg, tr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastMessage(DocExternalScreenActivity.this, "文件加载失败", 4);
                        finish();
                    }
                });
            }

            // Progress is forwarded to the activity's own setProgress on the UI thread.
            @Override
            public void onProgressChanged(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setProgress(progress);
                    }
                });
            }

            @Override
            public void onWrongPassword(String msg, Throwable tr) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastMessage(DocExternalScreenActivity.this, "文件密码错误", 4);
                        finish();
                    }
                });
            }
        };
        documentController.loadFile(password, loadListener);
    }

    /**
     * Delivered through LeboEvent once setListener has registered this activity. A castState of 13
     * exits with RESULT_OK.
     */
    @LeboSubscribe
    public void onCastEvent(CastEvent event) {
        if (event.castState == 13) {
            exitAfterCast();
        }
    }

    /**
     * Before the document is ready, touches are swallowed: false is returned and super is never
     * called, so no view sees them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!docReady) {
            showDocLoadingToast();
            return false;
        }
        // Any local touch hands control back from the remote, so setState and page syncing act
        // locally again.
        controllerActive = false;
        if (!touchLocked) {
            gestureDetector.onTouchEvent(event);
            if (docPresenter != null){
                docPresenter.setRemoteControlEnabled(false);
            }
            dispatchPaintTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Finishes with RESULT_OK, in contrast to the back key, which reports RESULT_CANCELED.
     */
    public void exitAfterCast() {
        refreshConnectState();
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void start() {
        paletteView.undo();
    }

    /**
     * Ignored unless a remote is active. Whiteboard 2 sets paintHbCheck and 1 sets paintJgCheck;
     * any other value does nothing.
     */
    @Override
    public void setState(int whiteboard, boolean state) {
        if (!controllerActive) return;
        if (whiteboard == 2) {
            paintHbCheck.setChecked(state);
        } else if (whiteboard == 1) {
            paintJgCheck.setChecked(state);
        }
    }

    /**
     * Reads the file path, the exit flag and the start page from the intent. Without a path
     * nothing is loaded, and docPresenter stays null.
     */
    protected void initData() {
        Intent intent = getIntent();
        this.filePath = intent.getStringExtra("filePath");
        this.needExitExternal = intent.getBooleanExtra("needExitExternal", false);
        this.currentPage = intent.getIntExtra("page", 0);
        if (filePath != null) {
            loadDocumentWithLicense(new File(filePath));
        }
    }

    /**
     * Shared click handler: the prev and next buttons are wired in setListener, and right_ib
     * starts the login-and-cast flow.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.control_goto_next) {
            goToNextPage();
        } else if (id == R.id.control_goto_prev) {
            goToPrevPage();
        } else if (id == R.id.right_ib) {
            onLoginAndCast();
        }
    }

    /**
     * Must run before initData, because loadDocumentWithLicense uses paletteView and
     * allowControllerCheck, and calls such as pause use paintButton and clearButton, all of which
     * are created here.
     */
    protected void initView() {
        contentContainer = findViewById(R.id.content_container);
        // A second finger on the content area clears the drawing on both screens.
        contentContainer.setMultipleTouchListener(new MultiFrameLayout.MultipleTouchListener() {
            @Override
            public void onMultiTouchStart() {
                LePlayLog.i(TAG, "onMultipleTouch****");
                stopDrawing();
            }

            @Override
            public void onMultiTouchEnd() {
            }
        });

        // The palette is inflated without a parent and kept hidden until one of the two paint
        // checkboxes is checked. fitDocumentToContainer adds it to the container later.
        paletteView = (PaletteView) getLayoutInflater().inflate(R.layout.draw_board_view, null);
        paletteView.setPenColor(getResources().getColor(R.color.red_30));
        paletteView.setVisibility(View.GONE);
        nextButton = findViewById(R.id.control_goto_next);
        prevButton = findViewById(R.id.control_goto_prev);
        nextPageView = findViewById(R.id.next_page_view);
        prevPageView = findViewById(R.id.prev_page_view);
        paintHbCheck = findViewById(R.id.paint_hb_cb);
        controlPageCheck = findViewById(R.id.control_page_cb);
        controlPageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideToolBars();
                findViewById(R.id.control_page_container).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (docPresenter != null) {
                    docPresenter.controlPageCheckBox.setChecked(isChecked);
                }
            }
        });
        initPaintTools();
        // Checking this box unchecks paintJgCheck, which fires that box's listener. The two modes
        // therefore never stay checked together. Each change is copied to docPresenter's checkbox
        // and palette.
        paintHbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (docPresenter != null) {
                    docPresenter.paintHbCheckBox.setChecked(isChecked);
                }
                // Pen style 2 goes with this box and style 1 with paintJgCheck. The same style is
                // set on both palettes.
                if (isChecked) {
                    paintJgCheck.setChecked(false);
                    paletteView.setPintStyle(2);
                    if (docPresenter != null) {
                        docPresenter.setPenStyle(2);
                    }
                    toggleBottomBar();
                } else {
                    hideToolBars();
                }
                paletteView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (docPresenter != null) {
                    docPresenter.palette.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Any change, on or off, hides the toolbars and clears strokes on both screens. Only
        // checking it sets pen style 1.
        paintJgCheck = findViewById(R.id.paint_jg_cb);
        paintJgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (docPresenter != null) {
                    docPresenter.paintJgCheckBox.setChecked(isChecked);
                }
                if (isChecked) {
                    paintHbCheck.setChecked(false);
                    paletteView.setPintStyle(1);
                    if (docPresenter != null) {
                        LePlayLog.i(TAG, "setPaintStyle jgb");
                        docPresenter.setPenStyle(1);
                    }
                }
                hideToolBars();
                rewind();
                paletteView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (docPresenter != null) {
                    docPresenter.palette.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    docPresenter.rewind();
                }
            }
        });
        findViewById(R.id.back_ib).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.casting_controller_stop_mirror_btn).setOnClickListener(view -> onStopMirrorClick(view));
        allowControllerCheck = findViewById(R.id.allow_controller_cb);
        // Checking this box needs TV-control permission. Without it the box is unchecked again,
        // which reruns this listener on the "off" path. When allowed, the preference is saved,
        // remote touch and key events are registered with SDKManager, and the page-control box is
        // turned on for ppt and pdf.
        allowControllerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideToolBars();
                if (isChecked) {
                    if (UserAuthHelper.getInstance().hasTvControlAuth()) {
                        if (docPresenter != null) {
                            docPresenter.allowControllerCheckBox.setChecked(true);
                        }
                        if ("ppt".equals(docType) || "pdf".equals(docType)) {
                            controlPageCheck.setVisibility(View.VISIBLE);
                            controlPageCheck.setChecked(true);
                            if (docPresenter != null) {
                                docPresenter.controlPageCheckBox.setVisibility(View.VISIBLE);
                                docPresenter.controlPageCheckBox.setChecked(true);
                            }
                        }
                        SpUtils.putBoolean("all_control_doc", true);
                        SDKManager.getInstance().registerTouchEvent();
                        SDKManager.getInstance().registerSinkKeyEvent(new SendPassCallBack.ISendPassListener() {

                            @Override
                            public void onFail() {
                                LePlayLog.i(TAG, "注册反控事件透传消息发送失败！");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.toastMessage(DocExternalScreenActivity.this, "注册反控事件透传消息发送失败!", -1);
                                        // If registration fails, the box is unchecked on the UI
                                        // thread, which unregisters again through the else branch.
                                        allowControllerCheck.setChecked(false);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess() {
                                LePlayLog.i(TAG, "注册反控事件透传消息发送成功！");
                            }
                        });
                        registerControlTouch();
                        registerControlKeys();
                    } else {
                        allowControllerCheck.setChecked(false);
                    }
                } else {
                    if (docPresenter != null) {
                        docPresenter.allowControllerCheckBox.setChecked(false);
                    }
                    if ("ppt".equals(docType) || "pdf".equals(docType)) {
                        controlPageCheck.setChecked(false);
                        controlPageCheck.setVisibility(View.GONE);
                        if (docPresenter != null) {
                            docPresenter.controlPageCheckBox.setChecked(false);
                            docPresenter.controlPageCheckBox.setVisibility(View.GONE);
                        }
                    }
                    SpUtils.putBoolean("all_control_doc", false);
                    SDKManager.getInstance().unRegisterTouchEvent();
                    SDKManager.getInstance().unRegisterSinkKeyEvent();
                }
            }
        });
        // Local tap detector. A tap on either toolbar or on the button row does not toggle the
        // bars. A tap in a page zone steps the page and hides the bars. Any other tap toggles the
        // bars and restarts the hide timer.
        gestureDetector = new GestureDetectorCompat(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Raw screen coordinates are used because the hit tests compare against on-screen
                // view positions. Remote events rebuilt in registerControlTouch carry no offset,
                // so their raw and local values are the same.
                int x = (int) e.getRawX();
                int y = (int) e.getRawY();
                boolean shouldRefresh = true;
                shouldRefresh = (shouldRefresh && !ScreenUtils.isTouchPointInView(bottomView, x, y));
                shouldRefresh = (shouldRefresh && !ScreenUtils.isTouchPointInView(topView, x, y));
                shouldRefresh = (shouldRefresh && !ScreenUtils.isTouchPointInView((View) nextButton.getParent(), x, y));
                boolean isTouchPrevPage = ScreenUtils.isTouchPointInView(prevPageView, x, y);
                boolean isTouchNextPage = ScreenUtils.isTouchPointInView(nextPageView, x, y);
                LePlayLog.i(TAG, "isTouchPrevPage=" + isTouchPrevPage + " isTouchNextPage=" + isTouchNextPage);
                // If both page zones contain the point, the page goes back and then forward.
                if (isTouchPrevPage) {
                    goToPrevPage();
                    hideToolBars();
                    shouldRefresh = false;
                }
                if (isTouchNextPage) {
                    goToNextPage();
                    hideToolBars();
                    shouldRefresh = false;
                }
                if (!shouldRefresh) {
                    return false;
                }
                resetHideTimer();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        // Same tap logic as the local detector, applied to docPresenter's toolbars and page
        // buttons.
        pageGestureDetector = new GestureDetectorCompat(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (docPresenter == null) {
                    return false;
                }
                int x = (int) e.getRawX();
                int y = (int) e.getRawY();
                boolean shouldRefresh = true;
                shouldRefresh = (shouldRefresh && !ScreenUtils.isTouchPointInView(docPresenter.bottomView, x, y));
                shouldRefresh = (shouldRefresh && !ScreenUtils.isTouchPointInView(docPresenter.topView, x, y));
                shouldRefresh = (shouldRefresh && !ScreenUtils.isTouchPointInView((View) docPresenter.gotoPrevButton.getParent(), x, y));
                if (!shouldRefresh) {
                    return false;
                }
                if (ScreenUtils.isTouchPointInView(docPresenter.gotoPrevButton, x, y)) {
                    goToPrevPage();
                    docPresenter.hideToolbars();
                    return false;
                }
                if (ScreenUtils.isTouchPointInView(docPresenter.gotoNextButton, x, y)) {
                    goToNextPage();
                    docPresenter.hideToolbars();
                    return false;
                }
                docPresenter.refreshBars();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Called back through PlayerControl, for example by the local redo button.
     */
    @Override
    public void stop() {
        paletteView.redo();
    }

    /**
     * Remote-side change of the page-control box. The box's listener then mirrors it to
     * docPresenter and hides the toolbars.
     */
    @Override
    public void setMuted(boolean checked) {
        controlPageCheck.setChecked(checked);
    }

    /**
     * Remote-side change of the allow-controller box. This runs the full register or unregister
     * path in its listener.
     */
    @Override
    public void setLooping(boolean checked) {
        allowControllerCheck.setChecked(checked);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LePlayLog.i(TAG, "onConfigurationChanged=======");
    }

    /**
     * The context is refreshed before forwarding, and the result is passed to the login SDK only
     * when its login listener is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
        if (VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener() != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LePlayLog.i(TAG, "onCreate=======");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_external_screen);
        // The order matters: views first, then loading (which uses them), and then listeners on
        // the page buttons and the event bus.
        initView();
        initData();
        setListener();
    }

    /**
     * Unregisters from the event bus and from remote input, destroys both document views, and
     * drops pending handler work, so no delayed task runs after the views are gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LePlayLog.i(TAG, "onDestroy=======");
        LeboEvent.getDefault().unRegister(this);
        SDKManager.getInstance().unRegisterTouchEvent();
        SDKManager.getInstance().unRegisterSinkKeyEvent();
        if (documentView != null) {
            documentView.destroy();
            documentView = null;
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (docPresenter != null) {
            docPresenter.documentView.destroy();
            // Leaves the external screen only when the caller asked for it with needExitExternal.
            if (needExitExternal) {
                docPresenter.exitExternal();
            }
            docPresenter = null;
        }
    }

    /**
     * Back finishes with RESULT_CANCELED. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LePlayLog.w(TAG, "keyCode=" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LePlayLog.i(TAG, "onResume=======");
        refreshConnectState();
        // Resuming re-selects the pen on both screens through the paint button's click handler.
        if (paintButton != null) {
            paintButton.callOnClick();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        LePlayLog.i(TAG, "onStart=======");
        SDKManager.getInstance().setPlayerListener(playerListener);
    }

    @Override
    protected void onStop() {
        LePlayLog.i(TAG, "onStop=======");
        super.onStop();
        SDKManager.getInstance().removeListener(playerListener);
    }

    /**
     * Puts the local palette into eraser mode and moves the highlight from the paint button to the
     * clear button. docPresenter is paused separately by the clear button's handler.
     */
    @Override
    public void pause() {
        paletteView.setMode(PaletteView.Mode.ERASER);
        paintButton.clearAnimation();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = -75;
        clearButton.setLayoutParams(lp);
        clearButton.startAnimation(paintAnim);
    }

    /**
     * The int is treated as an ARGB pen color.
     */
    @Override
    public void seekTo(int milliseconds) {
        LePlayLog.i(TAG, "color=" + milliseconds);
        applyPaintColor(milliseconds);
    }

    /**
     * Registers for CastEvent. onDestroy is where the registration is removed.
     */
    protected void setListener() {
        LeboEvent.getDefault().register(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }

    /**
     * Returns both palettes to drawing and moves the highlight back to the paint button.
     * applyPaintColor calls this when the eraser is active.
     */
    @Override
    public void prepare() {
        if (docPresenter != null) {
            docPresenter.setDrawMode();
        }
        paletteView.setMode(PaletteView.Mode.DRAW);
        clearButton.clearAnimation();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = -75;
        paintButton.setLayoutParams(lp);
        paintButton.startAnimation(paintAnim);
    }

    /**
     * Clears strokes on both screens.
     */
    @Override
    public void rewind() {
        stopDrawing();
    }

    /**
     * Called back through PlayerControl and moves one page back.
     */
    @Override
    public void resume() {
        goToPrevPage();
    }

    /**
     * The value is a page index handed to gotoPage. It takes effect only for ppt and pdf once the
     * page controller is bound.
     */
    @Override
    public void setSpeed(int speed) {
        LePlayLog.i(TAG, "onPageTo=" + speed);
        if ("ppt".equals(docType) || "pdf".equals(docType)) {
            if (pageController != null) {
                pageController.gotoPage(speed);
            }
        }
    }
}
