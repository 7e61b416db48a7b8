/*
 * Lets the logged-in user edit the nickname of the session profile, and closes at once when there
 * is no profile. Saving trims the text, writes it into the profile and posts a user-changed event
 * that carries that profile. The page then closes.
 */
package com.jaltalor.platform.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jaltalor.platform.R;
import com.jaltalor.platform.sdk.event.Event;
import com.jaltalor.platform.sdk.event.EventCenter;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.platform.user.third.ThirdUserManager;

/**
 * 宝宝信息页：修改登录用户的昵称；保存后发出用户变更消息（513），“我的”页据此刷新头部，并回到上一页。
 */
public class BabyProfileActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_baby_profile_edit);
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.music_title_view);
        titleView.setActivity(this);
        titleView.setTitle("宝宝信息");

        final UserProfile profile = UserSession.getInstance().getProfile();
        // Without a logged-in profile there is nothing to edit, so the page closes before the
        // field is filled or the save listener is set.
        if (profile == null) {
            finish();
            return;
        }
        final EditText nameEdit = (EditText) findViewById(R.id.et_nickname);
        nameEdit.setText(profile.getNickname());
        findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the same profile object whose nickname was just set.
                profile.setNickname(nameEdit.getText().toString().trim());
                EventCenter.getInstance().post(1, new Event(ThirdUserManager.CODE_USER_CHANGED, profile));
                finish();
            }
        });
    }
}
