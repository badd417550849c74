/*
 * Shows the app's icon, label and version code on an about screen. All three are read from the
 * package manager for this app's own package, once in onCreate, under a toolbar titled by
 * initActionBar.
 */
package com.example.unique.quitsmoking;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initActionBar();
        ImageView icon = findViewById(R.id.icon_about);
        TextView versionnum = findViewById(R.id.version_tv);
        TextView appName = findViewById(R.id.app_name_tv);
        PackageManager packageManager = getPackageManager();
        try {
            icon.setBackground(packageManager.getApplicationIcon(getPackageName()));
            appName.setText(packageManager.getApplicationLabel(getApplicationInfo()));
            // Only the version code from this PackageInfo is used; the activity and metadata flags
            // add data that is never read here.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);

            // From API 28 the long version code is read; older releases fall back to the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionnum.setText("当前版本：" + packageInfo.getLongVersionCode());
            } else {
                versionnum.setText("当前版本：" + packageInfo.versionCode);
            }


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("关于我们");
    }

}
