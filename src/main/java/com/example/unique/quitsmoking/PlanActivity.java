/*
 * Edits a quit-smoking plan of five fields and stores it as JSON in shared preferences under
 * Constants.SP_KEY_PLAN. onStart reloads any saved plan into the fields each time the screen
 * becomes visible. The toolbar's OK item checks that every field is non-empty, saves the parsed
 * values and closes the screen. The date field carries a right-hand icon; touching it opens a date
 * picker that fills the field as year-month-day.
 */
package com.example.unique.quitsmoking;

import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.example.unique.quitsmoking.bao.SPUtils;
import com.example.unique.quitsmoking.bao.ToastUtil;
import com.example.unique.quitsmoking.bean.Plan;
import com.example.unique.quitsmoking.utils.Constants;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * 戒烟计划
 */
public class PlanActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText inputAge;
    private EditText inputDate;
    private EditText inputNum;
    private EditText inputPrice;
    private EditText inputContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading in onStart rather than onCreate refills the fields whenever the activity returns
        // to the foreground, overwriting any unsaved edits.
        readPlan();
    }

    private void readPlan() {
        String planJson = (String) SPUtils.get(this, Constants.SP_KEY_PLAN, "");
        // The default is an empty string, so with no saved plan nothing is parsed and the fields
        // keep their current text.
        Plan plan = !TextUtils.isEmpty(planJson) ? new Gson().fromJson(planJson, Plan.class) : null;
        if (plan != null) {
            // Appending "" turns the numeric values into text; for example, age 30 becomes "30"
            // and price 12.5 becomes "12.5".
            inputAge.setText(plan.getAge() + "");
            inputDate.setText(plan.getDate());
            inputNum.setText(plan.getNum() + "");
            inputPrice.setText(plan.getPrice() + "");

            inputContent.setText(plan.getContent() + "");
        }
    }

    private void initView() {
        initActionBar();
        inputAge = findViewById(R.id.age_et);
        inputDate = findViewById(R.id.begin_date_et);
        inputNum = findViewById(R.id.smoke_num_et);
        inputPrice = findViewById(R.id.price_et);
        inputContent = findViewById(R.id.content_et);
        Drawable drawable = getResources().getDrawable(R.drawable.plan2);
        // Icon is drawn at half its minimum size, for example 64x64 becomes 32x32, and those
        // bounds also set the tap area drawableRightClick checks.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() / 2, drawable.getMinimumHeight() / 2);
        // setCompoundDrawables uses the bounds set above rather than the drawable's intrinsic
        // size.
        inputDate.setCompoundDrawables(null, null, drawable, null);
        // The listener's return value decides whether the touch is consumed; when
        // drawableRightClick returns false, the EditText handles the touch as usual.
        inputDate.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return drawableRightClick((EditText) view, motionEvent);
                    }
                }
        );
    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("戒烟计划");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            savePlan();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void savePlan() {
        Plan plan = new Plan();
        // All five fields must hold at least one character; otherwise nothing is saved and a
        // prompt is shown.
        if (inputAge.length() > 0 && inputContent.length() > 0 && inputNum.length() > 0 && inputPrice.length() > 0 && inputDate.length() > 0) {
            plan.setAge(Integer.parseInt(inputAge.getText().toString().trim()));
            plan.setDate(inputDate.getText().toString().trim());
            plan.setContent(Double.parseDouble(inputContent.getText().toString().trim()));
            plan.setPrice(Double.parseDouble(inputPrice.getText().toString().trim()));
            plan.setNum(Integer.parseInt(inputNum.getText().toString().trim()));
            // The whole plan is serialized and replaces whatever was saved under the same key.
            SPUtils.put(this, Constants.SP_KEY_PLAN, new Gson().toJson(plan));

            ToastUtil.showToast(this, "设置成功");
            finish();
        } else {
            ToastUtil.showToast(this, "请输入完整信息");
        }


    }

    /**
     * @Title: 点击输入框右侧图标时弹出日期选择器
     */

    private boolean drawableRightClick(EditText editText, MotionEvent event) {
        boolean isConsumed = false;
        // Compound drawables come back ordered left, top, right, bottom, so index 2 is the
        // right-hand icon.
        Drawable drawableRight = editText.getCompoundDrawables()[2];
        if (null == drawableRight) {
            return isConsumed;
        }
        // Only the finger lifting counts as a tap; down and move events fall through to normal
        // EditText handling.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return isConsumed;
        }

        // The tap must land in the rightmost strip as wide as the icon's bounds; for example, in a
        // 600-pixel field with a 32-pixel icon, only x above 568 opens the picker.
        if (event.getX() > (editText.getWidth() - drawableRight.getBounds().width())) {
            generateTimePicker(editText);
            return true;
        }

        return isConsumed;
    }

    /**
     * @param historyInput 日期所在的输入框控件
     * @Title: 生成一个日期选择器
     */

    private void generateTimePicker(final EditText historyInput) {
        // The picker starts at today unless the field already holds a parsable date.
        Calendar myCalendar = Calendar.getInstance();
        int myYear = myCalendar.get(Calendar.YEAR);
        int myMonth = myCalendar.get(Calendar.MONTH);
        int myDay = myCalendar.get(Calendar.DAY_OF_MONTH);

        if (!TextUtils.isEmpty(historyInput.getText().toString().trim())) {
            String[] dates = historyInput.getText().toString().trim().split("-");
            // Only text with exactly three dash-separated parts is used; for example, "2024-5-9"
            // gives year 2024, month index 4 and day 9, since Calendar months count from zero.
            if (dates.length == 3) {
                try {
                    myYear = Integer.parseInt(dates[0]);
                    myMonth = Integer.parseInt(dates[1]) - 1;
                    myDay = Integer.parseInt(dates[2]);
                } catch (NumberFormatException e) {
                    myYear = myCalendar.get(Calendar.YEAR);
                    myMonth = myCalendar.get(Calendar.MONTH);
                }
            }
        }
        DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String time = "";
                time += Integer.toString(year) + "-";
                // The picker reports a zero-based month, so 1 is added back; month index 4 with
                // year 2024 and day 9 is written as "2024-5-9".
                int truemonth = month + 1;
                time += Integer.toString(truemonth) + "-";
                time += Integer.toString(day);
                historyInput.setText(time);
            }
        };
        DatePickerDialog mDateDialog = new DatePickerDialog(PlanActivity.this, android.R.style.Theme_Holo_Light_Dialog, myDateListener, myYear, myMonth, myDay);
        mDateDialog.setTitle("戒烟时间");
        mDateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDateDialog.show();
    }

}
