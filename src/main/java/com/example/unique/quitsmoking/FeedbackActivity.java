/*
 * Lets the user send free-text feedback to a remote HTTP endpoint. Tapping the toolbar's OK item
 * checks that the trimmed text has at least four characters, then posts it with a device
 * identifier as form parameters through OkGo. The request is tagged with the activity so onDestroy
 * can cancel it. Its callbacks show a progress dialog while it runs, then an info dialog reporting
 * success or failure, and a success also clears the input.
 */
package com.example.unique.quitsmoking;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.example.unique.quitsmoking.bao.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import com.yarolegovich.lovelydialog.LovelyProgressDialog;

import java.util.Map;

public class FeedbackActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText input;
    /**
     * Log tag for the server message parsed on success.
     */
    private static final String TAG = "FeedbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initActionBar();
        input = findViewById(R.id.edit);
    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("意见反馈");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the OK item; other items go to the superclass.
        if (item.getItemId() == R.id.menu_ok) {//反馈
            // Counts the trimmed text, the same text that is sent.
            if (input.getText().toString().trim().length() <= 3) {
                // For example "abc" or "  abc " trims to three characters and is rejected, while
                // "abcd" is sent.
                ToastUtil.showToast(this, "请您提出宝贵的意见(不少于4个字)");
            } else {
                // Identifier sent with the feedback, joining the device name and build ID with a
                // pipe.
                String device_no = Build.DEVICE + "|" + Build.ID;
                final HttpParams params = new HttpParams();
                final String feedback = input.getText().toString().trim();
                params.put("device_no", device_no);
                params.put("feedback", feedback);

                // Built here but only shown once the request starts, from onStart below.
                final LovelyProgressDialog dialog = new LovelyProgressDialog(this);
                dialog.setTopColorRes(R.color.mainColor);
                dialog.setTitle("反馈信息上传中……");

                // Tagged with this activity so onDestroy cancels it; the progress dialog is shown in
                // onStart and dismissed in onFinish for both outcomes.
                OkGo.<String>post("http://www.feedback-server.example/property/feedback")
                        .tag(this)
                        .params(params)
                        .execute(new StringCallback() {
                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                dialog.show();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                String result = response.body();
                                // The body is read as a JSON object and its "msg" entry is only
                                // logged; the dialog text below is fixed.
                                String msg = new Gson().fromJson(result, Map.class).get("msg").toString();
                                Log.e(TAG, "onSuccess: ===========" + msg);
                                new LovelyInfoDialog(FeedbackActivity.this)
                                        .setTitle("反馈成功")
                                        .setMessage("感谢您的反馈")
                                        .setTopColorRes(R.color.mainColor)
                                        .show();

                                // Clears the field only after a successful post, so the text stays
                                // for a retry on error.
                                input.setText("");
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // onFinish also runs for failures and dismisses the progress
                                // dialog.
                                super.onError(response);
                                new LovelyInfoDialog(FeedbackActivity.this)
                                        .setTitle("反馈失败")
                                        .setMessage("有可能是网络不稳定，请稍后再试")
                                        .setTopColorRes(R.color.mainColor)
                                        .show();
                            }
                        });
            }

            // Returns true on both branches, so the OK item counts as handled even when validation
            // fails.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity once the screen is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
