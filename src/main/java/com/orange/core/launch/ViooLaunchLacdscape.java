package com.orange.core.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.core.R;
import com.orange.core.ViooLaunchScreen;
import com.orange.core.params.ViooParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooLaunchLacdscape extends Activity {

    /**
     * Read when the activity object is created, so ViooParams must already hold these values; a
     * null age would make onCreate throw at equals.
     */
    private String mAge = ViooParams.age_reminder;
    private String mRzNumber = ViooParams.copyrights_id;
    private String mName = ViooParams.company_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_screen_landscape_layout);


        // 拦截启动界面的点击
        findViewById(R.id.launchscreenzzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ImageView snts_imgid = findViewById(R.id.snts_imgid);
        // Only 16 and 12 have their own images; any other value shows the 8 image.
        if (mAge.equals("16")) {
            snts_imgid.setImageResource(R.drawable.snts_16);
        } else if (mAge.equals("12")) {
            snts_imgid.setImageResource(R.drawable.snts_12);
        }else {
            snts_imgid.setImageResource(R.drawable.snts_8);
        }
        TextView company = findViewById(R.id.thirdLine);
        // getAppName can return null, which string concatenation prints as the text null.
        company.setText("软件名称:《" + getAppName() + "》 著作权人:" + mName + "  软作权登记号:" + mRzNumber);

        SharedPreferences sp = getSharedPreferences("share", Context.MODE_PRIVATE);
        // Defaults to true and the panel is shown while it is true; agreeing stores false, so only
        // launches before agreement see the panel.
        boolean isAgree = sp.getBoolean("UserAgree", true);
        if (isAgree) {
            openUserProtectionDiag();
        } else {
            Handler handler = new Handler();
            // No panel needed: stay on the launch screen for 1.5 seconds, then leave.
            handler.postDelayed(this::exitPage, 1500);
        }
        hideBottomUI();
    }

    protected void hideBottomUI() {
        // Below KitKat, LOW_PROFILE dims the bars; from KitKat on, IMMERSIVE_STICKY replaces it so
        // bars revealed by a swipe hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // Whenever the system bars change visibility the flags are applied again, keeping the
        // screen full.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            hideBottomUI();
        });
    }

    private void openUserProtectionDiag() {
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

        View user_protectionView = LayoutInflater.from(this).inflate(R.layout.user_protection_layout, null);
        addContentView(user_protectionView, adParams);

        // Taps on the panel's mask are consumed and only logged, so the launch screen underneath
        // gets no touches.
        user_protectionView.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("DEBUG", "用户点击在用户协议界面的遮罩上");
            }
        });

        user_protectionView.findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SharedPreferences sp = getSharedPreferences("share", Context.MODE_PRIVATE);
               SharedPreferences.Editor editor = sp.edit();
               // Storing false records the agreement; it is the value the check in onCreate skips
               // the panel on.
               editor.putBoolean("UserAgree", false);
               editor.apply();

                // Hidden rather than removed; exitPage then runs after the same 1.5 second delay
                // used for returning users.
                user_protectionView.setVisibility(View.INVISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(() -> exitPage(), 1500);
            }
        });

        user_protectionView.findViewById(R.id.protocol_user_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog only informs; the panel stays so the user can still agree.
                new AlertDialog.Builder(ViooLaunchLacdscape.this)
                        .setTitle("温馨提示：")
                        .setMessage("应国家游戏管理要求,用户需同意《用户协议》《隐私政策》才能正常使用游戏!")
                        .setPositiveButton("知道了", null).show();
            }
        });

        SpannableString spannable = new SpannableString("欢迎您使用本游戏，在使用前请您充分的阅读并理解一下各条款。《用户协议》以及《隐私政策》，了解我们对个人信息的处理规则和权限申请的目的。为确保您的游戏体验，我们将在您使用我们的服务过程中申请部分权限，您可以选择同意或者不同意！");
        // Offsets 29 to 35 and 37 to 43 are the character ranges of the two bracketed titles in
        // the text; editing the text means moving these ranges.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebWithUrl("https://games.example/agreement.html");
            }
        }, 29, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebWithUrl("https://games.example/privacy.html");
            }
        }, 37, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView stateText = user_protectionView.findViewById(R.id.protocol_context);
        stateText.setText(spannable);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        stateText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void exitPage() {
        // Both flags stay true when no cached JSON longer than 5 characters exists or it fails to
        // parse; if isAudit parses but authSwitch is missing, isAudit keeps its parsed value.
        boolean isAudit = true;
        boolean authSwitch = true;
        SharedPreferences sp = getSharedPreferences("local_data", Context.MODE_PRIVATE);
        String jsonStr = sp.getString("PT1NFUlZFUkRBVEE", "");
        if (jsonStr != null && jsonStr.length() > 5) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                isAudit = json.getBoolean("isAudit");
                authSwitch = json.getBoolean("authSwitch");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The callback is a static field of ViooLaunchScreen; when it is null the screen just
        // closes.
        if (ViooLaunchScreen.mLaunchCallback != null)
            ViooLaunchScreen.mLaunchCallback.launchOver(isAudit, authSwitch);
        finish();
    }

    private void openWebWithUrl(String weburl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(weburl));
        // startActivity throws ActivityNotFoundException when no installed app can open the
        // address.
        startActivity(intent);
    }

    /*获取游戏名称*/
    public String getAppName() {
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            // labelRes is 0 when the application label is not a resource, and getString then
            // throws, so null is returned.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return this.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
