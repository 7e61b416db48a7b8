/*
 * Shows and edits the signed-in user's profile, using the server's user JSON stored under
 * user_info in the user_info preferences as the single source for the screen. Login asks a social
 * platform for the user's profile in loginWithPlatform and sends it through postLogin. A
 * status-200 reply is stored and drawn by refreshUserInfo. A new head icon comes from the gallery
 * or camera, goes through the system crop activity into cropImagePath and is uploaded, and
 * nickname changes post to the same update endpoint. Each successful update rewrites the stored
 * JSON and calls refreshUserInfo again, while logout blanks that entry.
 */
package com.hpplay.happycast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.hpplay.happycast.bean.AppItemBean;
import com.hpplay.happycast.bean.UserInfoBean;
import com.hpplay.happycast.dataupload.StatisticUpload;
import com.hpplay.happycast.config.ApiConfig;
import com.hpplay.happycast.db.AppDataManager;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.happycast.n.AppState;
import com.hpplay.happycast.util.DensityUtil;
import com.hpplay.happycast.util.HttpRequest;
import com.hpplay.happycast.view.CustomDialog.AlertDialogBuilder;
import com.hpplay.happycast.callback.DataCallback;
import com.hpplay.happycast.task.BackgroundTask;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fixed file where the crop activity writes its output and from which both upload tasks read;
     * set in onCreate.
     */
    private String cropImagePath;
    /**
     * Target file for camera captures, set in onCreate; the capture is cropped from here on
     * request code 300.
     */
    private String cameraImagePath;
    private View headIconContainer;
    private View nickNameContainer;
    private ImageView headIconView;
    private TextView nickNameText;
    /**
     * These three are filled by refreshUserInfo from the stored user; leboId is also the user key
     * sent in both profile updates, so it stays null until a user has been loaded.
     */
    private String platformName;
    private String platformIcon;
    private String leboId;

    private void showNickNameDialog() {
        View view = View.inflate(this, R.layout.edittext_layout, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        // The dialog is built on whichever activity ActivityLifecycle reports as current. Its
        // width is the screen width less 20dp on each side, and its height is 600 px. For example,
        // a 1080 px screen at density 3 gives 1080 - 60 * 2 = 960.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ActivityLifecycle.getInstance().getCurrentActivity());
        alertDialogBuilder.setTitle(R.string.nick_name)
                .setSize(DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 20) * 2, 600)
                .setView(view)
                .setPositiveButton(R.string.button_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                String nickName = editText.getText().toString().trim();
                                // Trimmed names longer than 10 characters get a toast and no
                                // request, and an empty name closes the dialog silently; for
                                // example "  ab  " trims to "ab" and is sent.
                                if (nickName.length() > 10) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.nick_name_too_long), Toast.LENGTH_LONG).show();
                                } else if (!TextUtils.isEmpty(nickName)) {
                                    new BackgroundTask(new DataCallback() {
                                        @Override
                                        public void onResult(Object json, int code) {
                                            // Code 101 is the request code given to this task;
                                            // only a reply whose status is 200 touches the stored
                                            // user.
                                            if (json != null && code == 101) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(json.toString());
                                                    int status = jsonObject.getInt("status");
                                                    if (status == 200) {
                                                        SharedPreferences sharedPreferences = UserLoginInfoActivity.this.getSharedPreferences("user_info", 0);
                                                        // The stored user is reloaded and edited rather than
                                                        // replaced, so every other stored field keeps its
                                                        // value when the JSON is re-saved.
                                                        UserInfoBean userInfoBean = new Gson().fromJson(sharedPreferences.getString("user_info", null), UserInfoBean.class);
                                                        JSONObject data = jsonObject.getJSONObject("data");
                                                        // the server returns the name as ISO-8859-1 decoded bytes of UTF-8 text
                                                        userInfoBean.getData().setPlatformName(new String(data.getString("platformName").getBytes("ISO-8859-1"), "UTF-8"));
                                                        sharedPreferences.edit().putString("user_info", userInfoBean.toJson()).commit();
                                                        refreshUserInfo();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }, 101) {
                                        @Override
                                        public Object doInBackground() {
                                            // Form fields for the update endpoint: the fixed app
                                            // version string, the user's leboId, the system name
                                            // and the new nickname.
                                            Map<String, String> updateMap = new HashMap<>();
                                            updateMap.put("appVersion", "2.7.2.1");
                                            updateMap.put("leboId", leboId);
                                            updateMap.put("system", "Android");
                                            updateMap.put("platformName", nickName);
                                            HttpRequest.getInstance().setListener(new HttpRequest.UploadListener() {
                                                @Override
                                                public void onProgress(int step) {

                                                }

                                                @Override
                                                public void onError(int code, String msg) {

                                                }

                                                @Override
                                                public void onFinish(int size) {

                                                }
                                            });
                                            // Whatever the upload helper returns becomes the task
                                            // result that reaches onResult above.
                                            Object json = HttpRequest.getInstance().upload(cropImagePath, null, ApiConfig.BASE_URL + "phoneapi/appuserupd.do", updateMap);
                                            return json;
                                        }
                                    };
                                }
                            }
                        }).create().show();

    }

    /**
     * Logout blanks the stored user instead of removing the key, which refreshUserInfo and
     * onCreate treat as logged out. AppState.uid falls back to the guest id. If no guest info is
     * stored, the JSON parse fails and the previous id stays.
     */
    private void logout() {
        getSharedPreferences("user_info", 0).edit().putString("user_info", "").commit();
        setToolbarTitle(R.string.setting_user_login);
        // Swaps the profile container for the login layout, the reverse of what refreshUserInfo
        // does.
        findViewById(R.id.id_layout_user_info_container).setVisibility(View.GONE);
        findViewById(R.id.activity_user_login_info).setVisibility(View.VISIBLE);
        String jsonStr = getSharedPreferences("guest_info", 0).getString("guest_info", "");
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject data = jsonObject.getJSONObject("data");
            AppState.uid = data.getString("leboId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent so that receivers of update_native_app_ui can react to the uid having changed.
        sendBroadcast(new Intent("update_native_app_ui"));
    }

    private void refreshUserInfo() {
        String userJson = getSharedPreferences("user_info", 0).getString("user_info", null);
        // A blank entry, as left by logout, or a missing one returns at once and leaves the screen
        // as it is.
        if (TextUtils.isEmpty(userJson)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(userJson);
            JSONObject data = jsonObject.getJSONObject("data");
            // platformOriginal holds the raw platform profile that was saved at login as a JSON
            // string; it is used only as a fallback source here.
            JSONObject platformObj = new JSONObject(data.getString("platformOriginal"));
            // Server-side name and icon win. An empty name falls back to the platform's
            // screen_name, or to empty text. An empty icon falls back to profile_image_url through
            // getString, so if that key is missing the lookup throws into the catch below.
            platformName = TextUtils.isEmpty(data.getString("platformName")) ? platformObj.optString("screen_name", "") : data.getString("platformName");
            platformIcon = TextUtils.isEmpty(data.getString("platformIcon")) ? platformObj.getString("profile_image_url") : data.getString("platformIcon");
            leboId = data.getString("leboId");
            // The loaded id becomes the app-wide uid before the broadcast, so receivers see the
            // logged-in user.
            AppState.uid = leboId;
            sendBroadcast(new Intent("update_native_app_ui"));
            // While the envcount counter in webappstype is below 3, a help-guide entry with id
            // -100 is ensured for this uid; the isExist check keeps repeated refreshes from
            // inserting it twice.
            if (getSharedPreferences("webappstype", 0).getInt("envcount", 0) < 3) {
                AppItemBean item = new AppItemBean();
                item.setName(getString(R.string.user_hlep_guid));
                item.setUrl(ApiConfig.HELP_URL);
                item.setIcon("2130838133");
                item.setId("-100");
                if (!AppDataManager.getInstance().isExist(item, AppState.uid)) {
                    AppDataManager.getInstance().insert(item, AppState.uid);
                }
            }
            setToolbarTitle(R.string.user_info);
            findViewById(R.id.id_layout_user_info_container).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_user_login_info).setVisibility(View.GONE);
            nickNameText.setText(platformName);
            ((TextView) findViewById(R.id.id_txt_user_id)).setText(leboId);
            // Glide loads the icon URL as a bitmap with a fade-in, keeps the fetched data in its
            // disk cache and shows the default person icon if loading fails.
            Glide.with(this)
                    .asBitmap()
                    .load(platformIcon)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.selfpage_person_icon)
                    .into(headIconView);
        } catch (Exception e) {
            // Any parse or lookup failure skips the remaining screen updates, but fields assigned
            // before the failure keep their new values.
            e.printStackTrace();
        }


    }


    private void pickImageFromGallery() {
        // Request code 100 makes onActivityResult send the picked image to cropping.
        Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(imageIntent, 100);
    }

    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its picture to cameraImagePath, so request 300 crops from that file
        // rather than from the returned intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        this.startActivityForResult(cameraIntent, 300);
    }

    private void showPhotoChooseDialog() {
        View contentView = this.getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        Button pickBtn = (Button) contentView.findViewById(R.id.img_btn);
        Button cameraBtn = (Button) contentView.findViewById(R.id.camera_btn);
        Button cancleBtn = (Button) contentView.findViewById(R.id.cancle_btn);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // show the dialog at the bottom of the screen
        wl.x = 0;
        wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited position and size to the dialog window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Each button dismisses the dialog before acting, and cancel only dismisses it.
        pickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickImageFromGallery();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takePhoto();
            }
        });
    }

    /**
     * Asks the system crop action for a square JPEG of outputX by outputY pixels and writes it to
     * cropImagePath. Return-data false keeps the bitmap out of the result intent, so callers read
     * the file instead. Both callers pass 200, 200, 200, meaning a 200x200 crop reported under
     * request code 200.
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropImagePath)));
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    private void loginWithPlatform(SHARE_MEDIA platform) {
        // Only onComplete goes on to the server login; cancel just logs, and error logs the full
        // stack trace and shows a toast.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.i("userlog", "onCancel");
                Log.i("userlog", "SHARE_MEDIA :" + platform.toString());
                Log.i("userlog", "i :" + action);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // platform data as a JSON object, embedded as a string in the login request
                JSONObject original = new JSONObject();
                try {
                    // Every value is turned into a string, so the platform map becomes a flat JSON
                    // object of strings; a put failure abandons the login.
                    for (String key : data.keySet()) {
                        original.put(key, String.valueOf(data.get(key)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // gender: 0 unknown, 1 male, 2 female
                int gender = 0;
                String platformType = "other";
                // For QQ, the gender text is matched to 2 or 1 and any other value stays 0. For
                // WeChat the value is parsed as an integer, so non-numeric text throws a
                // NumberFormatException. Other platforms send type "other" with gender 0.
                if (platform == SHARE_MEDIA.QQ) {
                    if (data.get("gender").equals("女")) {
                        gender = 2;
                    }
                    if (data.get("gender").equals("男")) {
                        gender = 1;
                    }
                    platformType = "qq";
                }
                if (platform == SHARE_MEDIA.WEIXIN) {
                    gender = Integer.parseInt(data.get("gender"));
                    platformType = "wechat";
                }
                final String finalParams;
                try {
                    // The login body carries the platform type, openid, screen_name, the raw map
                    // nested as a string, the icon URL, the fixed app version, the system and the
                    // gender; String.valueOf turns a missing key into the text "null".
                    JSONObject params = new JSONObject();
                    params.put("platformType", platformType);
                    params.put("platformId", String.valueOf(data.get("openid")));
                    params.put("platformName", String.valueOf(data.get("screen_name")));
                    params.put("platformOriginal", original.toString());
                    params.put("platformIcon", String.valueOf(data.get("profile_image_url")));
                    params.put("appVersion", "2.7.2.1");
                    params.put("system", "Android");
                    params.put("platformGender", gender);
                    finalParams = params.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                new BackgroundTask(new DataCallback() {
                    @Override
                    public void onResult(Object json, int code) {
                        // A null body (network failure or non-200 HTTP), a non-200 status and an
                        // unparsable reply all show the same login-failed toast; only status 200
                        // stores the raw reply as user_info.
                        if (json == null) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    R.string.login_failed,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Log.i("userlog", "server login response===" + json.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(json.toString());
                                int status = jsonObject.getInt("status");
                                if (status == 200) {
                                    getSharedPreferences("user_info", 0).edit().putString("user_info", json.toString()).commit();
                                    refreshUserInfo();
                                } else {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            R.string.login_failed,
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(
                                        getApplicationContext(),
                                        R.string.login_failed,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }, 100) {
                    @Override
                    public Object doInBackground() {
                        // Runs through BackgroundTask with request code 100, a code this callback
                        // never reads.
                        return postLogin(finalParams);
                    }
                };

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.i("userlog", "onError");
                Log.i("userlog", "SHARE_MEDIA :" + platform.toString());
                Log.i("userlog", "i :" + action);
                // Builds the throwable's text plus one stack frame per line for the error log.
                StringBuffer buff = new StringBuffer();
                buff.append(t.toString() + "\n");
                StackTraceElement[] stackTrace = t.getStackTrace();
                for (StackTraceElement stackTraceElement : stackTrace) {
                    buff.append(stackTraceElement.toString());
                    buff.append("\n");
                }
                Log.e("userlog\n", buff.toString());
                // The toast shows the app-not-installed message whatever kind of error was
                // reported.
                Toast.makeText(
                        getApplicationContext(),
                        R.string.app_not_install,
                        Toast.LENGTH_LONG)
                        .show();
            }
        });
    }

    /**
     * Posts the JSON params, encoded by StatisticUpload.EnCode, to the login endpoint with
     * 5-second connect and read timeouts. It returns the response lines, each followed by a
     * newline, so a one-line reply comes back with a single trailing newline. It returns null on
     * any exception or non-200 HTTP code, and an opened connection is disconnected in finally.
     */
    public static String postLogin(String params) {
        HttpURLConnection conn = null;
        try {
            URL requestUrl = new URL(ApiConfig.BASE_URL + "phoneapi/login.do");
            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.connect();
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            byte[] encode = StatisticUpload.EnCode.encode(params);
            out.write(encode);
            out.flush();
            out.close();
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                StringBuffer buff = new StringBuffer();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    buff.append(line).append("\n");
                }
                reader.close();
                Log.i("userlog", buff.toString());
                return buff.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the share SDK first so its authorization flow receives its result, whatever
        // the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A gallery pick (100) that returned a URI goes to cropping, which reports back under 200.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            cropImage(data.getData(), 200, 200, 200);
        }
        // A crop result (200) starts the upload whenever an intent came back, for any result code.
        if (requestCode == 200 && data != null) {
            new BackgroundTask(new DataCallback() {
                @Override
                public void onResult(Object json, int code) {
                    if (json != null && code == 101) {
                        try {
                            JSONObject jsonObject = new JSONObject(json.toString());
                            int status = jsonObject.getInt("status");
                            // Status 200 stores the icon URL that the server returned into the
                            // saved user and redraws the screen.
                            if (status == 200) {
                                SharedPreferences sharedPreferences = UserLoginInfoActivity.this.getSharedPreferences("user_info", 0);
                                UserInfoBean userInfoBean = new Gson().fromJson(sharedPreferences.getString("user_info", null), UserInfoBean.class);
                                // AppState.uid is reset from the stored user before the icon update is
                                // saved.
                                AppState.uid = userInfoBean.getData().getLeboId();
                                JSONObject data = jsonObject.getJSONObject("data");
                                userInfoBean.getData().setPlatformIcon(data.getString("platformIcon"));
                                sharedPreferences.edit().putString("user_info", userInfoBean.toJson()).commit();
                                refreshUserInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 101) {
                @Override
                public Object doInBackground() {
                    // Same endpoint and form fields as the nickname update minus the name, with
                    // the cropped file sent under the field name "file".
                    Map<String, String> updateMap = new HashMap<>();
                    updateMap.put("appVersion", "2.7.2.1");
                    updateMap.put("leboId", leboId);
                    updateMap.put("system", "Android");
                    HttpRequest.getInstance().setListener(new HttpRequest.UploadListener() {
                        @Override
                        public void onProgress(int step) {

                        }

                        @Override
                        public void onError(int code, String msg) {

                        }

                        @Override
                        public void onFinish(int size) {

                        }
                    });
                    Object json = HttpRequest.getInstance().upload(cropImagePath, "file", ApiConfig.BASE_URL + "phoneapi/appuserupd.do", updateMap);
                    return json;
                }
            };

        }

        // A successful camera capture (300) is cropped from the file the camera was told to write.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            cropImage(Uri.fromFile(new File(cameraImagePath)), 200, 200, 200);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the head-icon and nickname containers sit inside the profile
        // layout that refreshUserInfo shows.
        switch (v.getId()) {
            case R.id.layout_container_login_wechat:
                loginWithPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.layout_container_login_qq:
                loginWithPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.id_layout_headicon_container:
                showPhotoChooseDialog();
                break;
            case R.id.id_layout_nickname_container:
                showNickNameDialog();
                break;
            case R.id.layout_container_logout:
                logout();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_info);
        setToolbarTitle(R.string.setting_user_login);
        initStatusBar();
        initLayout();
        // Both paths are fixed files at the external storage root, so each new pick or capture
        // overwrites the last one.
        cropImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mCropHeadIcon.jpg";
        cameraImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mCameraHeadIcon.jpg";
        headIconView = (ImageView) findViewById(R.id.id_img_user_head_icon);
        nickNameText = (TextView) findViewById(R.id.id_txt_nick_name);
        headIconContainer = findViewById(R.id.id_layout_headicon_container);
        nickNameContainer = findViewById(R.id.id_layout_nickname_container);
        // The profile is drawn only when a stored user exists; otherwise the layout stays as
        // inflated.
        String jsonStr = getSharedPreferences("user_info", 0).getString("user_info", null);
        if (!TextUtils.isEmpty(jsonStr)) {
            refreshUserInfo();
        }
        findViewById(R.id.layout_container_login_qq).setOnClickListener(this);
        findViewById(R.id.layout_container_login_wechat).setOnClickListener(this);
        findViewById(R.id.layout_container_logout).setOnClickListener(this);
        headIconContainer.setOnClickListener(this);
        nickNameContainer.setOnClickListener(this);
    }
}
