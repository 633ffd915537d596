/*
 * Gives subclasses a shared screen with a title bar on top. onCreate hides the action bar, loads
 * the title-bar frame, moves the title bar down by the status bar height and inflates the
 * subclass's layout into its container. It then calls initView and initData, in that order, once
 * the content is attached. The left button closes the activity. The right icon sends the app's own
 * installed package file through an ACTION_SEND share intent. The title bar's top margin is set
 * again on every window focus change.
 */
package com.talviren.ttzc.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviren.ttzc.R;
import com.talviren.ttzc.util.StatusBarUtil;

import java.io.File;

/**
 * 类说明       :通用的activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both layouts come from the base title layout; they are package-visible so code in this
     * package can reach them.
     */
    RelativeLayout leftLayout,rightLayout;

    private ImageView leftIcon,rightIcon;

    private LinearLayout titleRoot;

    private TextView titleText;

    /**
     * Read once in onCreate and shown in the title bar's text view.
     */
    public abstract String getTitleText();

    /**
     * Inflated with a null parent and added to the ll_parent container, so layout attributes on
     * its root element are not applied by that container.
     */
    public abstract int getLayoutId();

    /**
     * Runs after the subclass layout is attached, so views found here already exist; initData
     * follows it.
     */
    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.base_myapp_title);

        final LayoutInflater inflater = LayoutInflater.from(this);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        // The cast assumes the title root sits directly in a FrameLayout. The top margin equals
        // the status bar height so the bar is not drawn under the translucent status bar set
        // below.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleRoot.getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(this);
        titleRoot.setLayoutParams(params);

        final LinearLayout container = (LinearLayout) findViewById(R.id.ll_parent);
        leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);

        // The left button only finishes this activity; it does not add its own back navigation.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // sourceDir stays empty if the package lookup fails. basePackagePath keeps only the text
        // after the last slash, so "/data/app/x/base.apk" gives "base.apk".
        String sourceDir = "";
        String basePackagePath = "";
        try {
            sourceDir = getPackageManager().getApplicationInfo(getPackageName(), 0).sourceDir;
            System.out.println("sourceDir---" + sourceDir);

            if(sourceDir.contains("/")) {
                String[] splits = sourceDir.split("/");
                basePackagePath = splits[splits.length - 1];
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Copied to a final local so the anonymous click listener can capture it.
        final String sourcePath = sourceDir;

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(sourcePath);
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                share_intent.setType("*/*");//设置分享内容的类型

                if (Build.VERSION.SDK_INT >= 24) {
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share_intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(BaseActivity.this, getPackageName() + ".fileprovider", file));
                } else {
                    System.out.println(Uri.fromFile(file));
                    share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                startActivity(share_intent);
            }
        });

        titleText = (TextView) findViewById(R.id.tv_basetitle);
        titleText.setText(getTitleText());

        container.addView(inflater.inflate(getLayoutId(), null));

        // A translucent status bar lets content draw beneath it, which is why the title root is
        // pushed down by the status bar height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initData();
    }

    /**
     * Reapplies the same status-bar top margin each time focus changes. This needs titleRoot,
     * which is set in onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleRoot.getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(this);
        titleRoot.setLayoutParams(params);
    }
}
