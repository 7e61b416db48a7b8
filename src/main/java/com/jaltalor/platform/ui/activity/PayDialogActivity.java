/*
 * Shows a full-screen, transparent dialog activity that offers either a VIP subscription or a
 * purchase of the album currently loaded in the audio player. The static entry point starts it
 * only when the player holds an album with a playable track that still requires payment. The
 * activity reads the album and playable from the shared player data and builds the buttons from
 * the album's pay state. It listens on the RxBus for event 257, after which it re-reads the player
 * data and refreshes the buttons, finishing itself once payment is no longer required.
 */
package com.jaltalor.platform.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.http.bean.album.detail.AlbumDetail;
import com.jaltalor.platform.http.bean.vip.product.VipProductResult;
import com.jaltalor.platform.logic.login.LoginChecker;
import com.jaltalor.platform.logic.pay.album.AlbumPayment;
import com.jaltalor.platform.logic.pay.album.VipProductLoader;
import com.jaltalor.platform.player.audio.core.local.AudioPlayerData;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.bus.RxBus;
import com.jaltalor.platform.statistics.TrackEvent;
import com.jaltalor.platform.statistics.TrackPage;
import com.jaltalor.platform.statistics.Tracker;
import com.jaltalor.platform.ui.image.ImageLoader;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.LoginPrompt;
import com.jaltalor.platform.utils.PayUtils;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.rxcore.RxMessage;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import java.util.List;

/**
 * 付费对话弹窗
 */

public class PayDialogActivity extends Activity implements SubscriptionEnable {

    private TextView payVipButton;
    private TextView albumPayButton;
    private View tipSelectView;

    private AlbumDetail albumData;
    private Playable playable;

    /**
     * Any failed check returns silently, in this order: the current data is not an AlbumDetail,
     * there is no current playable, the pay state says no payment is required, or the suppression
     * flag is set. FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, which Android
     * requires for startActivity outside an activity.
     */
    public static void showPayDialog3(Context context) {
        AudioPlayerData playerData = AudioPlayerData.getInstance(context);
        if (!(playerData.getCurrentData() instanceof AlbumDetail)) {
            Logger.d("PayDialog", "showPayDialog() getCurrentData ", playerData.getCurrentData());
            return;
        }
        AlbumDetail albumItem = (AlbumDetail) playerData.getCurrentData();
        if (playerData.getCurrentPlayable() == null) return;
        PayUtils.PayState payStatus = PayUtils.getPayState(albumItem, false);
        if (!payStatus.isPayRequired()) return;
        if (ActivityFlags.payDialogSuppressed) return;
        Intent intent = new Intent(context, PayDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_dialog_pay);
        StatusBarUtils.setFullScreen(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        loadPlayData();
        // loadPlayData may already have called finish(), but finish() does not stop onCreate. This
        // check keeps initViews and updatePayButtons from dereferencing null fields.
        if (albumData == null || playable == null) return;
        initViews();
        subscribeToPayResult();
        updatePayButtons();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the dialog disappear without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy, so bus subscriptions do not
     * outlive the activity.
     */
    private CompositeSubscription subscriptions;

    @Override
    public void addSubscription(Subscription subscription) {
        if (null == subscriptions) subscriptions = new CompositeSubscription();
        subscriptions.add(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.onPageStart(TrackPage.USER_BUY_VIP);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.onPageEnd(TrackPage.USER_BUY_VIP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != subscriptions && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    private void subscribeToPayResult() {
        // The handler re-reads the player data first so that updatePayButtons evaluates the
        // current album. If loadPlayData fails here, it finishes the activity but leaves the
        // previous album and playable in place for that refresh.
        addSubscription(RxBus.getDefault().toObservable(257, RxMessage.class).subscribe(new Action1<RxMessage>() {
            @Override
            public void call(RxMessage rxMessage) {
                loadPlayData();
                updatePayButtons();
            }
        }));
    }

    private void initViews() {
        payVipButton = (TextView) findViewById(R.id.btn_pay_vip);
        tipSelectView = findViewById(R.id.tv_tip_select);
        albumPayButton = (TextView) findViewById(R.id.btn_pay_album);
        TextView albumTitleTv = (TextView) findViewById(R.id.tv_album_title);
        ImageView albumImageView = (ImageView) findViewById(R.id.iv_album_cover);
        albumTitleTv.setText(playable.getTitle());
        ImageLoader.load(albumImageView, albumData.getCoverUrl(), R.mipmap.jaltalor_loading_img_1_to_1, 8, 90, 90);
        // Tapping the empty area outside the dialog or the close view both dismiss it.
        View.OnClickListener exitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        findViewById(R.id.view_empty_content).setOnClickListener(exitClickListener);
        findViewById(R.id.view_close).setOnClickListener(exitClickListener);
        payVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment flow is started before finish(), so the login check and payment
                // calls still receive this activity as their context.
                startVipPayment();
                finish();
            }
        });
        albumPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAlbumPurchase();
                finish();
            }
        });
    }

    private void updatePayButtons() {
        // Unlike showPayDialog3, which always passes false, this passes true unless the playable's
        // type is 4097. If payment is no longer required (for example after a purchase event), the
        // dialog closes instead of redrawing.
        PayUtils.PayState payStatus = PayUtils.getPayState(albumData, playable.getType() != 4097);
        if (!payStatus.isPayRequired()) {
            finish();
            return;
        }
        albumPayButton.setText(PayUtils.getAlbumPriceText(albumData));
        updateButtonVisibility(payStatus.isVipAvailable(), payStatus.isAlbumPurchasable());
        if (payStatus.isVipAvailable()) {
            // The fixed label stays on screen until the VIP product list loads. On success it is
            // replaced with the first product's formatted price. On failure it is kept unchanged.
            payVipButton.setText("开通VIP 免费畅听");
            VipProductLoader.load(PayDialogActivity.this, new VipProductLoader.Callback() {
                @Override
                public void onSuccess(List<VipProductResult.Product> list) {
                    payVipButton.setText(String.format("%s元开通VIP 免费畅听",
                            PayUtils.formatPrice(list.get(0).getPrice())));
                }

                @Override
                public void onFailure(String s) {
                    //do nothing
                }
            });
        }
    }

    /**
     * On failure, this finishes the activity and leaves albumData and playable untouched. During
     * onCreate they are still null, which onCreate checks for.
     */
    private void loadPlayData() {
        AudioPlayerData playerData = AudioPlayerData.getInstance(this);
        if (!(playerData.getCurrentData() instanceof AlbumDetail) || playerData.getCurrentPlayable() == null) {
            finish();
            return;
        }
        albumData = (AlbumDetail) playerData.getCurrentData();
        playable = playerData.getCurrentPlayable();
    }

    private void startVipPayment() {
        // The album id is tracked before the login check, so the event is recorded even if the
        // user is not logged in.
        Tracker.onEvent(TrackEvent.PLAYER_PAY_BTN_VIP, String.valueOf(albumData.getId()));
        LoginChecker.checkLogin(new LoginChecker.LoginCallback() {
            @Override
            public void onLoginSuccess(String nickName) {
                // Logged-in users are sent through JumpProxyActivity with code 23. Otherwise the
                // login prompt is shown.
                JumpProxyActivity.startJumpProxy(PayDialogActivity.this, 23);
            }

            @Override
            public void onLoginFailure() {
                LoginPrompt.with(PayDialogActivity.this).show();
            }
        });
    }

    private void startAlbumPurchase() {
        Tracker.onEvent(TrackEvent.PLAYER_PAY_BTN_BUY, String.valueOf(albumData.getId()));
        LoginChecker.checkLogin(new LoginChecker.LoginCallback() {
            @Override
            public void onLoginSuccess(String nickName) {
                //直接购买
                albumPayButton.setEnabled(false);
                AlbumPayment.Callback payCallback =
                        new AlbumPayment.Callback() {
                            @Override
                            public void onSuccess() {
                                albumPayButton.setEnabled(true);
                            }

                            @Override
                            public void onFailure() {
                                albumPayButton.setEnabled(true);
                                ToastUtil.showToast("支付出错了~");
                            }
                        };
                // Albums sold per track charge only the current playable, identified by its id.
                // Other albums are bought as a whole, using only the album id. Both calls pass
                // this activity twice along with request code 1000.
                if (PayUtils.isPaidPerTrack(albumData)) {
                    AlbumPayment.payTrack(String.valueOf(albumData.getId()),
                            playable.getId(),
                            PayDialogActivity.this, 1000, PayDialogActivity.this,
                            payCallback);
                } else {
                    AlbumPayment.payAlbum(String.valueOf(albumData.getId()),
                            PayDialogActivity.this, 1000, PayDialogActivity.this,
                            payCallback);
                }
            }

            @Override
            public void onLoginFailure() {
                LoginPrompt.with(PayDialogActivity.this).show();
            }
        });
    }

    /**
     * Three cases are handled. Both options show the VIP button, the selection tip and the album
     * button. VIP alone hides the tip and the album button. Album alone hides the tip and the VIP
     * button. When neither flag is true, no visibility is changed and the layout's current state
     * remains.
     */
    private void updateButtonVisibility(boolean showPayVip, boolean showPayAlbum) {
        if (showPayVip && showPayAlbum) {
            payVipButton.setVisibility(View.VISIBLE);
            tipSelectView.setVisibility(View.VISIBLE);
            albumPayButton.setVisibility(View.VISIBLE);
        } else if (showPayVip) {
            payVipButton.setVisibility(View.VISIBLE);
            tipSelectView.setVisibility(View.GONE);
            albumPayButton.setVisibility(View.GONE);
        } else if (showPayAlbum) {
            payVipButton.setVisibility(View.GONE);
            tipSelectView.setVisibility(View.GONE);
            albumPayButton.setVisibility(View.VISIBLE);
        }
    }
}
