/*
 * Shows the signed-in user's nickname, masked phone number and avatar, read from shared
 * preferences on every resume, and opens the matching edit screen when a row is tapped. Changing
 * the avatar goes through a popup grid of the built-in head images. Confirming a choice first
 * checks external-storage write permission. Once it is granted, setUserPic saves the chosen image
 * to a timestamped file, hands it to the OSS manager and posts the returned path to the user-edit
 * endpoint. currentPosition is the shared state: the grid writes it, and the upload and its
 * callback read it. When the permission is denied and no rationale may be shown, a popup offers
 * the app settings page.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.AliOSSManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.DateUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.NickNameEntity;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.util.FileUtils;
import com.hpplay.happycast.view.widget.MultipleItemView;
import com.hpplay.helper.Glide4Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity {
	private static final String TAG = "UserInfoActivity";
	private TextView mTitleTv = null;
	private ImageButton mBackIb = null;
	private TextView mUserNameTv = null;
	private MultipleItemView mMobileView = null;
	private RelativeLayout mPasswordRl;
	private ImageView mUserIv = null;
	private RelativeLayout mUserImageRl = null;
	private RelativeLayout otherLoginRl;
	private UserPicWindow userPicWindow = null;
	/**
	 * The order of this array defines the grid positions, because getData adds the entries in the
	 * same order. currentPosition indexes into it, so it must stay within 0..length-1.
	 */
	private int[] icon_head = {R.drawable.h1, R.drawable.h2, R.drawable.h3, R.drawable.h4, R.drawable.h5, R.drawable.h6};// 6个头像
	/**
	 * Defaults to 0, so confirming without tapping uses the first image. It is an activity field
	 * and is not reset when a new picker window is built, so a later picker keeps the previous
	 * selection.
	 */
	private int currentPosition;//当前选中的头像
	private PermissionWindow permissionWindow;
	/**
	 * Evaluated once when the class loads. initHeadIconFile creates the directory if it is absent.
	 */
	public static final String HEAD_ICON_DIC = Environment.getExternalStorageDirectory() + File.separator + "headIcon";
	/**
	 * Reassigned by initHeadIconFile, first to the directory and then to the target file.
	 * setUserPic reads it right after that call.
	 */
	private File headIconFile = null;
	private RelativeLayout mUseNameRl;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_info;
	}

	@Override
	protected void initView() {
		mTitleTv = (TextView) $(R.id.title_tv);
		mBackIb = (ImageButton) $(R.id.back_ib);
		mMobileView = (MultipleItemView) $(R.id.mv_mobile);
		mUserNameTv = (TextView) $(R.id.name_tv);
		mUserIv = (ImageView) $(R.id.user_iv);
		mPasswordRl = (RelativeLayout) $(R.id.passwword_setting_rl);
		mUserImageRl = (RelativeLayout) $(R.id.user_image_rl);
		mUseNameRl = (RelativeLayout) $(R.id.user_name_rl);
		otherLoginRl = (RelativeLayout) $(R.id.rl_other_login);
	}

	@Override
	protected void setListener() {
		mBackIb.setOnClickListener(this);
		mPasswordRl.setOnClickListener(this);
		mUseNameRl.setOnClickListener(this);
		mUserImageRl.setOnClickListener(this);
		otherLoginRl.setOnClickListener(this);
		mMobileView.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// 设置标题
		mTitleTv.setText(getResources().getString(R.string.user_title));

		SourceDataReport.getInstance().clickEventReport("710", "3");
	}

	@Override
	protected void onResume() {
		// Values are reread here rather than in initData, so changes made on the nickname, phone
		// or password screens show when the user comes back.
		super.onResume();
		try {
			mUserNameTv.setText(SpUtils.getString("nick_name", ""));
			String phone = SpUtils.getString("mobile", "");
			// 给手机号设置中间四位*
			if (!TextUtils.isEmpty(phone)) {
				// Keeps the first three and last four of an 11-digit run, e.g. "13812345678"
				// becomes "138****5678". A string with no 11 consecutive digits is left unchanged.
				phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
				// Only set when a phone number is stored; otherwise the row keeps whatever the
				// layout shows.
				mMobileView.setRightText(phone);
			}

			try {
				Drawable drawThumb = ContextCompat.getDrawable(this, R.mipmap.headsculpture_small);
				Glide4Helper.getInstance().loadRoundImage(0, drawThumb, mUserIv, SpUtils.getString("head_image", ""));
			} catch (Exception e) {
				LePlayLog.w(TAG, e);
			}
		} catch (Exception e) {
			LePlayLog.w(TAG, e);
		}

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back_ib: {
			finish();
		}
		break;
		case R.id.mv_mobile: {
			//修改手机号
			ActivityUtils.startActivity(UserInfoActivity.this, ChangeBindPhoneActivity.class, false);
		}
		break;
		case R.id.passwword_setting_rl: {
			try {
				Bundle bundle = new Bundle();
				// Passes the raw stored number, not the masked text shown in the row.
				bundle.putString("phoneNumber", SpUtils.getString("mobile", ""));
				bundle.putString("title", getResources().getString(R.string.modify_pass_word));
				ActivityUtils.startActivity(UserInfoActivity.this, ForgetPasswordActivity.class, bundle, false);
			} catch (Exception e) {
				LePlayLog.w(TAG, e);
			}
		}
		break;
		case R.id.user_image_rl: {
			try {
				showUserPicWindow();
			} catch (Exception e) {
				LePlayLog.w(TAG, e);
			}
		}
		break;
		case R.id.user_name_rl: {
			try {
				Bundle mBundle = new Bundle();
				mBundle.putString("name", SpUtils.getString("nick_name", ""));
				ActivityUtils.startActivity(UserInfoActivity.this, NickNameActivity.class, mBundle, false);
			} catch (Exception e) {
				LePlayLog.w(TAG, e);
			}
		}
		break;
		case R.id.rl_other_login: {
			//跳转到其他平台账号绑定解绑页面
			ActivityUtils.startActivity(UserInfoActivity.this, OtherLoginActivity.class, null, false);
		}
		break;

		default:
			break;
		}
	}

	/**
	 * 选择用户头像弹窗
	 */
	private void showUserPicWindow() {
		try {
			LePlayLog.i(TAG, "showUserPicWindow");
			// A new picker window is built on every tap, and only while Utils.isLiving returns
			// true for this activity.
			if (Utils.isLiving(UserInfoActivity.this)) {
				userPicWindow = new UserPicWindow(this);
				userPicWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			}
		} catch (Exception e) {
			LePlayLog.w(TAG, e);
		}

	}

	/**
	 * Makes sure HEAD_ICON_DIC exists, then points headIconFile at a new file named with
	 * DateUtils.getTimesStamp() plus "_headIcon.jpg". A failed mkdirs is only logged. If an
	 * exception is thrown, headIconFile keeps its previous value.
	 */
	private void initHeadIconFile() {
		try {
			headIconFile = new File(HEAD_ICON_DIC);
			LePlayLog.i(TAG, "initHeadIconFile()---headIconFile.exists() : " + headIconFile.exists());
			if (!headIconFile.exists()) {
				boolean isMkdir = headIconFile.mkdirs();
				LePlayLog.i(TAG, "initHeadIconFile()---mkdirs : " + isMkdir);
			}
			String name = DateUtils.getTimesStamp() + "_headIcon.jpg";
			headIconFile = new File(HEAD_ICON_DIC, name);
		} catch (Exception e) {
			LePlayLog.w(TAG, e);
		}
	}

	/**
	 * 设置用户头像
	 */
	public void setUserPic() {
		// The offline check returns before any file is written or any request is sent.
		if (!NetWorkUtils.isAvailable(UserInfoActivity.this)) {
			try {
				ToastUtils.toastMessage(UserInfoActivity.this, getResources().getString(R.string.no_network_web_ex),
						7);
			} catch (Exception e) {
				LePlayLog.w(TAG, e);
			}
			return;
		}

		JSONObject jsonObject = new JSONObject();
		try {
			initHeadIconFile();
			// Decodes the drawable that the user selected in the grid, addressed by
			// currentPosition.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icon_head[currentPosition]);
			FileUtils.saveBitmapToFile(headIconFile, bitmap);
			String localPath = headIconFile.getAbsolutePath();
			LePlayLog.i(TAG, "上传头像的本地文件路径：" + localPath);
			// The remote object name is the current millisecond time plus ".jpg" and is
			// independent of the local file name. Whatever path the manager returns is sent as
			// "icon".
			String save_path = AliOSSManager.getInstance().asyncPutImage(System.currentTimeMillis() + ".jpg", localPath);
			LePlayLog.i(TAG, "save path:" + save_path);
			jsonObject.put("icon", save_path);
		} catch (JSONException e) {
			LePlayLog.w(TAG, e);
		}
		try {
			String username = SpUtils.getString("user_name", "");
			// URL is EDIT_USER + token + "/username/" + user_name. The body is the JSON object,
			// whose only field is "icon".
			final AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.EDIT_USER
					+ SpUtils.getString("token", "") + "/username/" + username, jsonObject.toString());

			asyncHttpParameter.in.requestMethod = 1;
			AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, new AsyncHttpRequestListener() {
				@Override
				public void onRequestResult(AsyncHttpParameter parameter) {
					try {
						LePlayLog.i(TAG, "jsonObject result:" + parameter.out.result);
						NickNameEntity nickNameEntity = Utils.parseResult(asyncHttpParameter,
								NickNameEntity.class);
						// A null parse result shows no toast and changes nothing.
						if (nickNameEntity != null) {
							if (nickNameEntity.isSuccess()) {
								ToastUtils.toastMessage(
										UserInfoActivity.this,
										UserInfoActivity.this.getResources().getString(R.string.setting_success),
										6);
								LePlayLog.i(TAG, "jsonObject true");
								// The view is set straight from the local resource rather than
								// reloaded from the uploaded path. The event carries the stored
								// token so the user centre can refetch its data.
								UserInfoActivity.this.mUserIv
										.setImageResource(icon_head[currentPosition]);
								// 返回用户中心刷新数据
								LeboEvent.getDefault().post(new GetUserInfoEvent(SpUtils.getString("token", "")));
							} else {
								// A reply that parses but is not successful shows the same toast
								// used for no network.
								try {
									ToastUtils.toastMessage(
											UserInfoActivity.this,
											UserInfoActivity.this.getResources().getString(
													R.string.no_network_web_ex), 7);
								} catch (Exception e) {
									LePlayLog.w(TAG, e);
								}
							}
						}
					} catch (Exception e) {
						LePlayLog.w(TAG, e);
					}
				}
			});
		} catch (Exception e) {
			LePlayLog.w(TAG, e);
		}
	}


	/**
	 * If the permission is already granted, the upload starts at once. Otherwise it is requested
	 * with code 3, and the answer arrives in onRequestPermissionsResult.
	 */
	private void requireReadPermission() {
		try {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
			} else {
				LePlayLog.i(TAG, "hasPermissions WRITE_EXTERNAL_STORAGE");
				setUserPic();
			}
		} catch (Exception e) {
			LePlayLog.w(TAG, e);
		}
	}

	/**
	 * 权限请求结果
	 *
	 * @param requestCode  Request code
	 * @param permissions  Permissions
	 * @param grantResults Grant results
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults == null) {
			return;
		}
		try {
			if (grantResults.length == 0) {
				return;
			}
			// Only the first result is inspected, which matches the single permission asked for
			// with code 3.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (requestCode == 3) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						setUserPic();
					}
				}
			}
			if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
				// shouldShowRequestPermissionRationale returns false after the user has chosen not
				// to be asked again. Only then is the settings popup shown. A plain first denial
				// does nothing.
				if (requestCode == 3 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
					try {
						if (Utils.isLiving(UserInfoActivity.this)) {
							showPermissionWindow(3);
						}
					} catch (Exception e) {
						LePlayLog.w(TAG, e);
					}
				}
			}
		} catch (Exception e) {
			LePlayLog.w(TAG, e);
		}
	}

	/**
	 * 显示拒绝提示
	 **/
	private void showPermissionWindow(int request) {
		try {
			LePlayLog.i(TAG, "showPermissionWindow");
			if (Utils.isLiving(UserInfoActivity.this)) {
				permissionWindow = new PermissionWindow(this, request);
				permissionWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			}
		} catch (Exception e) {
			LePlayLog.w(TAG, e);
		}
	}

	/**
	 * 去应用设置界面权限
	 */
	private void goToSetPermissons() {
		try {
			// The "package:" URI makes the details-settings screen open on this app's own page.
			Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
			startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI));
		} catch (Exception e) {
			LePlayLog.w(TAG, e);
		}
	}

	/**
	 * Full-screen translucent popup that explains a denied permission. Request 2 fills it with
	 * camera texts and request 3 with storage texts; any other value leaves the layout's defaults.
	 * The ignore button only dismisses it, and the go button opens app settings and then
	 * dismisses.
	 */
	public class PermissionWindow extends PopupWindow {

		public PermissionWindow(Context context, int request) {
			super(context);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setOutsideTouchable(true);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
					R.color.translucent_1A)));
			View mView = LayoutInflater.from(context).inflate(R.layout.phone_permission_window, null, false);
			ImageView permission_top_iv = (ImageView) mView.findViewById(R.id.permission_top_iv);
			TextView permission_title_tv = (TextView) mView.findViewById(R.id.permission_title_tv);
			TextView permission_window_text = (TextView) mView.findViewById(R.id.permission_window_text_Tv);
			TextView permission_hint_tv = (TextView) mView.findViewById(R.id.permission_hint_tv);
			TextView notify_per_igore = (TextView) mView.findViewById(R.id.notify_per_igore);
			TextView notify_per_go = (TextView) mView.findViewById(R.id.notify_per_go);
			try {
				if (request == 2) {
					permission_top_iv.setImageResource(R.mipmap.msg_pop_camera_default);
					permission_title_tv.setText(getResources().getString(R.string.camera_permission_title_window));
					permission_window_text.setText(getResources().getString(R.string.camera_permission_window));
					permission_hint_tv.setText(getResources().getString(R.string.camera));
				} else if (request == 3) {
					permission_top_iv.setImageResource(R.mipmap.msg_pop_store_default);
					permission_title_tv.setText(getResources().getString(R.string.storage_permission_title_window));
					permission_window_text.setText(getResources().getString(R.string.storage_permission_window));
					permission_hint_tv.setText(getResources().getString(R.string.storage));
				}
				notify_per_igore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});
				notify_per_go.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							goToSetPermissons();
							dismiss();
						} catch (Exception e) {
							LePlayLog.w(TAG, e);
						}
					}
				});
			} catch (Exception e) {
				LePlayLog.w(TAG, e);
			}
			// Runs even when filling the views threw, so the popup still shows whatever was set.
			setContentView(mView);
		}
	}


	public class UserPicWindow extends PopupWindow {
		/**
		 * Each entry maps "image" to a drawable id, which the SimpleAdapter binds to head_img in
		 * head_item.
		 */
		private List<Map<String, Object>> dataList = new ArrayList<>();
		private SimpleAdapter simpleAdapter;

		public UserPicWindow(Context context) {
			super(context);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setOutsideTouchable(true);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
					R.color.translucent_1A)));
			View mView = LayoutInflater.from(context).inflate(R.layout.user_pic_window, null, false);
			TextView mTvOK = (TextView) mView.findViewById(R.id.tv_ok);
			ImageView mIvClose = (ImageView) mView.findViewById(R.id.iv_close);
			GridView mGridView = (GridView) mView.findViewById(R.id.grid_head);
			getData();
			simpleAdapter = new SimpleAdapter(UserInfoActivity.this, dataList,//需要绑定的数据
					R.layout.head_item,
					new String[]{"image"},
					new int[]{R.id.head_img});
			mGridView.setAdapter(simpleAdapter);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Records the choice, then gives the tapped child the blue frame and every
					// other child the plain background.
					currentPosition = position;
					for (int i = 0; i < parent.getCount(); i++) {
						View v = parent.getChildAt(i);
						if (position == i) {
							v.setBackgroundResource(R.drawable.rect_blue_shape);
						} else {
							v.setBackgroundResource(R.color.blue_FFF8FBFE);
						}
					}
				}
			});
			mIvClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
			mTvOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//先获取读写权限，再上传头像到服务器
					requireReadPermission();
					dismiss();
				}
			});

			setContentView(mView);
		}

		/**
		 * Adds one map per icon_head entry in array order, so a grid position equals its icon_head
		 * index, which setUserPic relies on.
		 */
		private void getData() {
			for (int i = 0; i < icon_head.length; i++) {
				Map<String, Object> map = new HashMap<>();
				map.put("image", icon_head[i]);
				dataList.add(map);
			}

		}
	}
}
