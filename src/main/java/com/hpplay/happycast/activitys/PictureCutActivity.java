/*
 * Lets the user pan and pinch-zoom a photo under a circular overlay, cut out the circle, and
 * upload it as the account's profile icon. initClipView decodes the file named in the intent,
 * downsampled and rotated, and waits for the ClipView to finish drawing before fitting the image
 * to the circle. The touch listener edits the shared matrix and savedMatrix, clamps drags to the
 * circle and zoom to a scale range, then pushes the result to srcPic. Tapping save starts a
 * spinner and a 10-second fallback timer, writes the cropped PNG to the intent's output path,
 * uploads it, and posts the new icon URL to the server. A successful reply stores the URL and
 * finishes with RESULT_OK.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;
import com.hpplay.common.AppUrl;
import com.hpplay.happycast.entity.NickNameEntity;
import com.hpplay.happycast.photoUtils.ClipView;
import com.hpplay.happycast.photoUtils.CommonUtil;
import com.hpplay.common.manager.AliOSSManager;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureCutActivity extends AppCompatActivity {

    public static final String TAG = "PictureCutActivity";
    public static final String IMAGE_PATH_AFTER_CROP = "image_path_after_crop";
    public static final String IMAGE_PATH_ORIGINAL = "image_path_original";

    private ImageView srcPic;
    /**
     * The live image transform applied to srcPic on every touch event; initClipView seeds it and
     * the gesture code and setCenter modify it.
     */
    private Matrix matrix = new Matrix();
    /**
     * Snapshot of the image matrix taken at ACTION_DOWN or ACTION_POINTER_DOWN; each move rebuilds
     * matrix from it, so offsets are measured from the gesture's start rather than added up per
     * event.
     */
    private Matrix savedMatrix = new Matrix();
    private ImageView back_iv;
    private FrameLayout srcLayout;
    private ClipView clipview;
    private Bitmap bitmap;
    private DisplayMetrics mDisplyMetrcs;
    private float minScaleR;// 最小缩放比例
    private static final float MAX_SCALE = 4.0f;// 最大缩放比例
    /**
     * Screen-space edges of the scaled image, captured at ACTION_DOWN and used to keep a drag from
     * uncovering the circle.
     */
    private float left;
    private float right;
    private float bottom;
    private float top;
    private TextView save_tv;
    /**
     * Destination file for the cropped PNG, read from the IMAGE_PATH_AFTER_CROP extra and also the
     * file handed to the upload.
     */
    private String croppedImagePath;
    private Bitmap croppedBitmap;
    private ImageView save_loading_iv;
    private Timer ivShowTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_picture);
        initView();
        initListener();
    }

    private void initView() {
        srcPic = (ImageView) findViewById(R.id.src_pic);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        srcLayout = (FrameLayout) findViewById(R.id.src_layout);
        save_loading_iv = (ImageView) findViewById(R.id.save_loading_iv);
        save_loading_iv.setVisibility(View.INVISIBLE);
        save_tv = (TextView) this.findViewById(R.id.save_tv);
        initClipView();
    }

    private void initListener() {
        try {
            srcPic.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ImageView view = (ImageView) v;

                    // ACTION_MASK strips the pointer index bits so secondary-finger events match
                    // ACTION_POINTER_DOWN/UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            try {
                                savedMatrix.set(srcPic.getImageMatrix());
                                start.set(event.getX(), event.getY());
                                mode = DRAG;
                                float[] values = new float[9];
                                savedMatrix.getValues(values);
                                Rect rect = ((ImageView) v).getDrawable().getBounds();
                                // Indexes 2 and 5 are the x and y translation and 0 and 4 the x
                                // and y scale, so these edges are exact only while the matrix
                                // holds no rotation or skew.
                                left = values[2];
                                top = values[5];
                                right = left + rect.width() * values[0];
                                bottom = top + rect.height() * values[4];
                                LeLog.i(TAG, "sizes :" + "left = " + left
                                        + ",top = " + top + ",right = " + right + ",bottom = " + bottom);
                            } catch (Exception e) {
                                LeLog.w(TAG, e);
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            oldDist = spacing(event);
                            // Fingers 10 px or less apart are ignored, which keeps the later
                            // newDist / oldDist ratio away from a near-zero divisor.
                            if (oldDist > 10f) {
                                savedMatrix.set(srcPic.getImageMatrix());
                                midPoint(mid, event);
                                mode = ZOOM;
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            // Dropping to NONE means the finger left on screen does nothing until
                            // a fresh ACTION_DOWN records a new start point.
                            mode = NONE;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (mode == ZOOM) {
                                try {
                                    float newDist = spacing(event);
                                    if (newDist > 10f) {
                                        matrix.set(savedMatrix);
                                        // Scale factor relative to the gesture's start; fingers
                                        // that begin 200 px apart and move to 300 px give 1.5x,
                                        // applied around their midpoint.
                                        float tScale = newDist / oldDist;
                                        matrix.postScale(tScale, tScale, mid.x, mid.y);
                                    }
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                            } else if (mode == DRAG) {
                                try {
                                    float dx = event.getX() - start.x;
                                    float dy = event.getY() - start.y;
                                    matrix.set(savedMatrix);
                                    // Bounding square of the circle; the image edges are not
                                    // allowed to move inside it.
                                    int vleft = (int) (clipview.getCircleCenterPX() - clipview.getRadius());
                                    int vtop = (int) (clipview.getCircleCenterPY() - clipview.getRadius());
                                    int vright = (int) (clipview.getCircleCenterPX() + clipview.getRadius());
                                    int vbottom = (int) (clipview.getCircleCenterPY() + clipview.getRadius());

                                    // An image narrower than the circle's diameter cannot be
                                    // dragged sideways at all.
                                    if ((right - left) < clipview.getRadius() * 2) {
                                        dx = 0;
                                    } else {
                                        if (dx > 0) {
                                            // Clamps so the left edge stops on the square's edge:
                                            // with vleft 100, left 80 and dx 40, dx becomes 20.
                                            if (left + dx > vleft) {
                                                dx = vleft - left;
                                            }
                                        } else if (dx < 0) {
                                            if (right + dx < vright) {
                                                dx = vright - right;
                                            }
                                        }
                                    }

                                    if ((bottom - top) < clipview.getRadius() * 2) {
                                        dy = 0;
                                    } else {
                                        if (dy > 0) {
                                            if (top + dy > vtop) {
                                                dy = vtop - top;
                                            }
                                        } else if (dy < 0) {
                                            if (bottom + dy < vbottom) {
                                                dy = vbottom - bottom;
                                            }
                                        }
                                    }
                                    matrix.postTranslate(dx, dy);
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                            }
                            break;
                    }
                    // Runs for every action, including DOWN and UP, where matrix is unchanged, and
                    // checkView then enforces the zoom limits.
                    view.setImageMatrix(matrix);
                    checkView();
                    return true;
                }
            });
            back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            save_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The timer goes first so the fallback is armed even if saveBitmap throws
                        // partway.
                        startLoadingIvTimer();
                        saveBitmap();
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Arms a one-shot task that fires 10 seconds after a save tap; the handler restores the save
     * button and shows the network-error toast if the activity is still alive by then.
     */
    private void startLoadingIvTimer() {
        if (ivShowTimer == null) {
            ivShowTimer = new Timer();
        }
        ivShowTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ivShowTimerHandler.sendEmptyMessage(0);
            }
        }, 10000);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it runs on
     * the main thread and the Timer thread can safely reach the views through it.
     */
    private Handler ivShowTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The timer can fire after the activity has gone, so views are touched only while
                // Utils.isLiving reports it alive.
                if (Utils.isLiving(PictureCutActivity.this)) {
                    if (save_loading_iv != null) {
                        save_loading_iv.clearAnimation();
                        save_tv.setVisibility(View.VISIBLE);
                        save_loading_iv.setVisibility(View.INVISIBLE);
                    }
                    ToastUtils.toastMessage(PictureCutActivity.this, getResources().getString(R.string.no_network_web_ex), 7);
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
    };

    private void initClipView() {
        try {
            Intent intent = getIntent();
            String originalImgPath = intent.getStringExtra(IMAGE_PATH_ORIGINAL);
            mDisplyMetrcs = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDisplyMetrcs);

            croppedImagePath = intent.getStringExtra(IMAGE_PATH_AFTER_CROP);

            // A missing source file ends the activity at once; the extra is used as a plain file
            // path.
            File file = new File(originalImgPath);
            if (file.exists() == false) {
                finish();
                return;
            }

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            LeLog.i(TAG, "screen size : width =" + dm.widthPixels + ", height = " + dm.heightPixels);

            // mDisplyMetrcs must already be filled at this point because calculateInSampSize reads
            // it.
            bitmap = decodeSampledBitmapFromFile(originalImgPath);

            if (bitmap == null) {
                finish();
                return;
            }

            final int rotation = CommonUtil.getImageRotationByPath(this, originalImgPath);
            if (rotation != 0) {
                try {
                    // If rotation runs out of memory, createBitmap throws before the old bitmap is
                    // recycled, so the unrotated image is kept and shown.
                    bitmap = rotateBitmapByDegree(bitmap, rotation);
                } catch (OutOfMemoryError oe) {
                }
            }
            if (bitmap == null) {
                return;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        try {
            clipview = new ClipView(this);
            // The circle's center and radius are known only after ClipView has drawn, so the
            // initial fit is deferred to this callback.
            clipview.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {
                @Override
                public void onDrawComplete() {
                    // Removed first so later redraws of the overlay do not scale the image again.
                    clipview.removeOnDrawCompleteListener();
                    int radius = (int) clipview.getRadius();
                    int midX = (int) clipview.getCircleCenterPX();
                    int midY = (int) clipview.getCircleCenterPY();
                    int imageWidth = bitmap.getWidth();
                    int imageHeight = bitmap.getHeight();
                    float scale;
                    // Scales the shorter side to the circle's diameter so the circle is fully
                    // covered: a 1200x800 image with radius 300 gets 600/800 = 0.75, becomes
                    // 900x600, and is shifted so its center (450, 300) lands on the circle's
                    // center.
                    if (imageWidth >= imageHeight) {
                        scale = (radius * 2f) / imageHeight;
                    } else {
                        scale = (radius * 2f) / imageWidth;
                    }
                    float imageMidX = (imageWidth * scale) / 2f;
                    float imageMidY = (imageHeight * scale) / 2f;
                    srcPic.setScaleType(ImageView.ScaleType.MATRIX);
                    // The covering scale becomes the zoom floor, so pinching never shrinks the
                    // image below the circle.
                    setMinZoom(scale);
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(midX - imageMidX, midY - imageMidY);
                    srcPic.setImageMatrix(matrix);
                    srcPic.setImageBitmap(bitmap);
                    LeLog.i(TAG, "pic size : width =" + srcPic.getWidth() + ", height = " + srcPic.getHeight());
                }
            });
            // Cleared so the listener's postScale and postTranslate start from identity.
            matrix.reset();
            setCenter();
            srcLayout.addView(clipview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Gesture state shared by the touch listener, checkView and setCenter: NONE, DRAG or ZOOM, the
     * drag's start point, the pinch midpoint and the pinch's starting finger distance.
     */
    private int mode;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;

    /**
     * Decodes twice: the first pass with inJustDecodeBounds only fills outWidth and outHeight, the
     * second decodes at the computed sample size in RGB_565, which takes two bytes per pixel
     * instead of four. Returns null when decoding throws or runs out of memory.
     */
    public Bitmap decodeSampledBitmapFromFile(String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampSize(options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
            LeLog.i(TAG, "after decode image File:" + options.outWidth + "|" + options.outHeight);
            return bitmap;
        } catch (Exception e) {
            LeLog.i(TAG, "decodeSampledBitmapFromFile - Exception" + e);
        } catch (OutOfMemoryError e2) {
            LeLog.i(TAG, "decodeSampledBitmapFromFile - OutOfMemoryError" + e2);
        }
        return null;
    }

    /**
     * Picks a divisor from the larger of the floor(height / screen height) and floor(width /
     * screen width) ratios; a 3840x2160 image on a 1920x1080 screen gives 2 on both. Flooring
     * keeps the decoded image at least screen-sized, and BitmapFactory rounds values that are not
     * powers of two down.
     */
    public int calculateInSampSize(BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        LeLog.i(TAG, "calculateInSampSize()  height : " + height + ", width : " + width);
        int inSampleSize = 1;
        try {
            if (height > mDisplyMetrcs.heightPixels || width > mDisplyMetrcs.heightPixels) {
                inSampleSize = Double.valueOf(Math.floor(1f * height / mDisplyMetrcs.heightPixels)).intValue();
                int wSampSize = Double.valueOf(Math.floor(1f * width / mDisplyMetrcs.widthPixels)).intValue();
                if (inSampleSize < wSampSize) {
                    inSampleSize = wSampSize;
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        LeLog.i(TAG, "calculateInSampSize()  inSampleSize : " + inSampleSize);
        return inSampleSize;
    }

    /**
     * Shows the spinner and hides the save button; they are restored only by the upload reply or
     * the 10-second fallback.
     */
    private void saveBitmap() {
        try {
            Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.loading);
            LinearInterpolator interpolator = new LinearInterpolator();
            circle_anim.setInterpolator(interpolator);
            save_loading_iv.setVisibility(View.VISIBLE);
            save_loading_iv.startAnimation(circle_anim);
            save_tv.setVisibility(View.INVISIBLE);
            if (bitmap != null) {
                Bitmap clipBitmap = getBitmap();
                LeLog.i(TAG, "saveBitmap()  clipBitmap=" + clipBitmap.getWidth() + ", height = " + clipBitmap.getHeight());
                File file = new File(croppedImagePath);
                saveMyBitmap(file, clipBitmap);
            }
            try {
                // The returned value is split at "/" into a host and an object name, for example
                // host/name giving sPath[0] = host and sPath[1] = name, which setUserPic rejoins
                // into an http URL. An empty string skips the profile update.
                String path = AliOSSManager.getInstance().asyncPutImage(System.currentTimeMillis() + ".jpg", croppedImagePath);
                if (!path.equals("")) {
                    String sPath[] = path.split("/");
                    setUserPic(sPath[0], sPath[1]);
                }
                LeLog.i(TAG, "path : " + croppedImagePath);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Snapshots srcPic as drawn, cuts out the circle's bounding square, then masks it to a circle.
     * The circle's coordinates are used directly as offsets into the srcPic snapshot, so the
     * overlay and the image view must share one origin. Returns null on any exception or
     * out-of-memory error.
     */
    private Bitmap getBitmap() {
        Bitmap bitmap = null;
        try {
            int startX = (int) (clipview.getCircleCenterPX() - clipview.getRadius());
            int startY = (int) (clipview.getCircleCenterPY() - clipview.getRadius());
            LeLog.i(TAG, "getBitmap()：startX=" + startX + ",startY=" + startY + ",clipview.getClipWidth()=" + clipview.getClipWidth() + ",clipview.getWidth()=" + clipview.getWidth()
                    + ",clipview.getCircleCenterPX()=" + clipview.getCircleCenterPX() + ",clipview.getRadius()=" + clipview.getRadius()
                    + ",clipview.getCircleCenterPY()=" + clipview.getCircleCenterPY());
            Bitmap finalBitmap = Bitmap.createBitmap(loadBitmapFromView(srcPic), startX, startY, clipview.getClipWidth(), clipview.getClipHeight());
            srcPic.destroyDrawingCache();
            LeLog.i(TAG, "getBitmap()  finalBitmap=" + finalBitmap);
            bitmap = getCircleBitmap(finalBitmap);
        } catch (OutOfMemoryError e) {
            LeLog.i(TAG, e.getMessage());
        } catch (Exception e) {
            LeLog.i(TAG, e.getMessage());
        }
        return bitmap;
    }

    /**
     * Paints an opaque circle, then draws the source with SRC_IN so source pixels survive only
     * where the circle was painted and the rest stays transparent, which needs the ARGB_8888
     * output. The radius comes from the width, so input is expected square: 600x600 gives center
     * (300, 300) and radius 299.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true); // 对Bitmap進行滤波处理
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        try {
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2 - 1, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            LeLog.i(TAG, "getCircleBitmap()     output=" + output);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return output;
    }

    /**
     * Creates missing parent directories and the file, then writes a PNG; for PNG the quality
     * argument is ignored because the format is lossless.
     */
    public static void saveMyBitmap(File file, Bitmap mBitmap) {
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        try {
            fOut.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Renders the view at its current laid-out size; an unmeasured view has zero width or height,
     * which makes createBitmap throw, and the method then returns null.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap bitmap = null;
        if (v == null) {
            return null;
        }
        try {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
            return bitmap;
        } catch (OutOfMemoryError err) {
            LeLog.w(TAG, err);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return null;
    }

    /**
     * Stretches each axis on its own, so aspect ratio is not kept: 400x200 to 100x100 scales x by
     * 0.25 and y by 0.5.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int widthPix, int heightPix) {
        Matrix sMatrix = new Matrix();
        double widthRatio = widthPix * 1.0 / bitmap.getWidth();
        double heightRatio = heightPix * 1.0 / bitmap.getHeight();
        sMatrix.postScale((float) widthRatio, (float) heightRatio);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), sMatrix, true);
        return resizeBmp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Needs at least two pointers, which holds here because it is called only on a pointer-down or
     * while in ZOOM mode, which a pointer-up ends.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public void setUserPic(String url, String pic) {
        if (!NetWorkUtils.isAvailable(this)) {
            try {
                ToastUtils.toastMessage(this, getResources().getString(R.string.no_network_web_ex), 7);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
            return;
        }
        String sPath;
        JSONObject object = new JSONObject();
        try {
            sPath = "http://" + url + "/" + pic;
            LeLog.i(TAG, "jsonObject jsonParameter path :" + sPath);
            object.put("icon", sPath);
        } catch (JSONException e) {
            LeLog.w(TAG, e);
        }
        try {
            String token = SpUtils.getString("token", "");
            String jsonParameter = object.toString();
            String uid = SpUtils.getString("uuid", "");
            LeLog.i(TAG, "jsonObject url:" + AppUrl.RESET_NICKNAME + token + "/userid/"
                    + uid);
            LeLog.i(TAG, "jsonObject jsonParameter:" + jsonParameter);
            final AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.RESET_NICKNAME + token + "/userid/"
                    + uid, jsonParameter);
            asyncHttpParameter.in.requestMethod = 1;
            AsyncManager.getInstance().exeHttpTaskMainCallback(TAG, asyncHttpParameter, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter result) {
                    try {
                        // The spinner and save button are restored whatever the reply, so a retry
                        // is possible.
                        if (save_loading_iv != null) {
                            save_loading_iv.clearAnimation();
                            save_loading_iv.setVisibility(View.INVISIBLE);
                        }
                        save_tv.setVisibility(View.VISIBLE);
                        LeLog.i(TAG, "jsonObject result:" + result.out.result);

                        NickNameEntity mNickNameEntity = Utils.parseResult(asyncHttpParameter, NickNameEntity.class);
                        // A null parse restores the button but shows no message; an unsuccessful
                        // reply shows the network-error toast.
                        if (mNickNameEntity != null) {
                            if (true == mNickNameEntity.isSuccess()) {
                                ToastUtils.toastMessage(PictureCutActivity.this, getResources().getString(R.string.setting_success), 6);
                                LeLog.i(TAG, "jsonObject true");
                                try {
                                    // The same URL that was sent is cached locally before
                                    // RESULT_OK lets the caller refresh the icon.
                                    SpUtils.putString("iconurl", "http://" + url + "/" + pic);
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    LeLog.i(TAG, "iconurl = " + SpUtils.getString("iconurl", ""));
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                            } else {
                                try {
                                    ToastUtils.toastMessage(PictureCutActivity.this, getResources().getString(R.string.no_network_web_ex), 7);
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                            }
                        }

                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Applies limits only while pinching. Below the floor, setScale replaces the whole matrix,
     * translation included, and setCenter then recenters it. Above 4x, the matrix reverts to the
     * state at the start of the pinch.
     */
    private void checkView() {
        try {
            float p[] = new float[9];
            matrix.getValues(p);
            if (mode == ZOOM) {
                if (p[0] < minScaleR) {
                    matrix.setScale(minScaleR, minScaleR);
                }
                if (p[0] > MAX_SCALE) {
                    matrix.set(savedMatrix);
                }
            }
            setCenter();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Recenters only in ZOOM mode, so drags rely solely on the clamping in the touch listener.
     */
    private void setCenter() {
        if (mode == ZOOM) {
            setCenter(true, true);
        }
    }

    private void setMinZoom(Float minScale) {
        try {
            minScaleR = minScale;
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Maps the bitmap bounds through matrix and shifts them along each requested axis. Content
     * smaller than the screen is centered; larger content is pulled to close a gap at the top or
     * left edge, else at the bottom or right. An 800 px wide image at left 0 on a 1080 px screen
     * gets deltaX = 140.
     */
    private void setCenter(boolean horizontal, boolean vertical) {
        try {
            Matrix mMatrix = new Matrix();
            mMatrix.set(matrix);
            RectF mRectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(mRectF);
            float height = mRectF.height();
            float width = mRectF.width();
            float deltaX = 0f;
            float deltaY = 0f;
            if (vertical) {
                int screenHeight = mDisplyMetrcs.heightPixels;
                if (height < screenHeight) {
                    deltaY = (screenHeight - height) / 2 - mRectF.top;
                } else if (mRectF.top > 0) {
                    deltaY = -mRectF.top;
                } else if (mRectF.bottom < screenHeight) {
                    deltaY = srcPic.getHeight() - mRectF.bottom;
                }
            }

            if (horizontal) {
                int screenWidth = mDisplyMetrcs.widthPixels;
                if (width < screenWidth) {
                    deltaX = (screenWidth - width) / 2 - mRectF.left;
                } else if (mRectF.left > 0) {
                    deltaX = -mRectF.left;
                } else if (mRectF.right < screenWidth) {
                    deltaX = screenWidth - mRectF.right;
                }
            }
            LeLog.i(TAG, "deltaX = " + deltaX + ",deltaY = " + deltaY);
            matrix.postTranslate(deltaX, deltaY);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Cancelling also drops a pending save fallback, so leaving the screen mid-save shows
            // no timeout toast.
            if (ivShowTimer != null) {
                ivShowTimer.cancel();
                // a cancelled Timer cannot be reused, so a fresh one is created on the next save
                ivShowTimer = null;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Recycles the input after copying, so callers must replace their reference with the returned
     * bitmap; for 90 or 270 degrees, width and height swap.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }
}
