/*
 * Daily check-in screen that shows how long the quit plan has run and today's smoking record, and
 * lets the user enter today's cigarette count. On each refresh the plan is read as JSON from
 * shared preferences, and today's record comes from DbHelper by its "yyyy-MM-dd" date. Tapping the
 * button first checks for an existing record, asks for confirmation before an update, then opens a
 * numeric input dialog. Confirming saves through DbHelper.putNoteInfo and posts a message to the
 * handler, which calls show() again so the text reflects the new row.
 */
package com.example.unique.quitsmoking.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.unique.quitsmoking.R;
import com.example.unique.quitsmoking.bao.SPUtils;
import com.example.unique.quitsmoking.bean.NoteInfo;
import com.example.unique.quitsmoking.bean.Plan;
import com.example.unique.quitsmoking.database.DbHelper;
import com.example.unique.quitsmoking.utils.Constants;
import com.example.unique.quitsmoking.utils.DateUtils;
import com.google.gson.Gson;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 每日打卡界面
 */

public class FragmenClock extends Fragment {
    private static final String TAG = "FragmenClock";
    private TextView durationTv;
    private TextView infoTv;
    private FloatingActionButton floatingActionButton;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are kept in fields because show() runs later, from onStart and from the handler.
        View view=inflater.inflate(R.layout.fragment_clock,container,false);
        durationTv=view.findViewById(R.id.duration_tv);
        infoTv=view.findViewById(R.id.info_tv);

        floatingActionButton=view.findViewById(R.id.fab_clock);
        floatingActionButton.setOnClickListener(listener);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen refreshes each time the fragment becomes visible, so a plan saved elsewhere
        // appears here.
        show();
    }


    /**
     * 两处都会调用，固取出来做单独方法
     * onstart  和handler 类中直接调用
     */
    private void show(){
        // When nothing is stored, the default fails the emptiness check below and plan stays null.
        String json=(String)SPUtils.get(getContext(),Constants.SP_KEY_PLAN,"");
        Plan plan =null;
        if(!TextUtils.isEmpty(json)){
            plan = new Gson().fromJson(json,Plan.class);
        }

        //显示禁烟天数
        if(plan!=null){
            int day= DateUtils.calculateTotalTime(plan.getDate());
            String duration=""+day+"天";
            durationTv.setText(duration);
        }else{
            durationTv.setText("请点击右上角填写计划");
        }

        //显示今日打卡信息
        String currentInfo="";

        SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
        String date=format.format(new Date());
        // getNoteInfo returns null when today has no row. In that case the method stops after
        // showing the not-checked-in text, so the plan comparison below never runs without a
        // record.
        NoteInfo noteInfo= DbHelper.getNoteInfo(getContext(),date);
        int quantity=0;
        if(noteInfo!=null){
            quantity=noteInfo.getQuantity();
        }else{
            infoTv.setText("今天还未打卡");
            return;
        }

        if(plan!=null){
            // Only a count strictly below the plan's number gets the encouraging message. For
            // example, with a plan number of 10, a count of 4 reports 6 fewer, while 10 or more
            // falls to the warning branch.
            if(plan.getNum()>quantity){
                currentInfo="今天抽了 "+noteInfo.getQuantity()+" 支烟\n" +
                        "比戒烟前少抽了"+(plan.getNum()-quantity)+"支，请继续加油！";
            }else{
                currentInfo="今天抽了 "+noteInfo.getQuantity()+" 支烟\n" +
                        "请注意少抽烟！";
            }
        }else{
            currentInfo="今天抽了 "+noteInfo.getQuantity()+" 支烟";
        }
        // A count of zero replaces whichever message was built above, with or without a plan.
        if(noteInfo.getQuantity()==0){
            currentInfo="今天抽了 "+noteInfo.getQuantity()+" 支烟\n" +
                    "又成功戒烟的一天，加油";
        }
        infoTv.setText(currentInfo);



    }
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // hadClock queries the database for today. When a record exists, the user must confirm
            // in a dialog before the input dialog opens; otherwise it opens at once.
            if(hadClock()){
                final LovelyStandardDialog dialog=
                        new LovelyStandardDialog(getContext(), LovelyStandardDialog.ButtonLayout.VERTICAL);
                dialog.setTopColorRes(R.color.mainColor)
                        .setMessage("今天已经打卡是否更新抽烟数量")
                        .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                inputDialog();
                            }
                        }).show();

            }else{
                inputDialog();
            }
        }
    };

    /**
     * 弹出单独 dialog ，输入抽烟数量
     * 处理弹窗逻辑
     */
    private void inputDialog() {
         new LovelyTextInputDialog(getContext())
                .setTopColorRes(R.color.mainColor)
                .setTitle("请输入今天抽烟数量")
                 .setInputFilter("请输入数字0-9999", new LovelyTextInputDialog.TextFilter() {
                     @Override
                     public boolean check(String text) {
                         // The filter accepts one to four digits, so confirmed text parses as an
                         // int from 0 to 9999.
                         return text.matches("\\d{1,4}");
                     }
                 })
                .setConfirmButton(android.R.string.ok, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                    @Override
                    public void onTextInputConfirmed(String text) {
                        saveClock(text);
                    }
                })
                .show();
    }

    /**
     * 判断是否存在改条数据
     */
    private boolean hadClock(){
        Date date=Calendar.getInstance().getTime();
        SimpleDateFormat format1=new SimpleDateFormat("yyyy-MM-dd");
        String date1=format1.format(date);
        NoteInfo info=DbHelper.getNoteInfo(getContext(),date1);
        if(info!=null){
            return true;
        }else {
            return false;
        }
    }


    /**
     * 保存今日抽烟数量到数据库,并更新fragment内容
     * @param textN 输入的抽烟数量
     */
    private void saveClock(String textN){
        int quantity;
        // Empty text maps to zero. Non-empty text has already passed the digit filter, so parseInt
        // cannot fail here.
        if(TextUtils.isEmpty(textN)){
            quantity=0;
        }else{
            quantity=Integer.parseInt(textN);
        }
        String date;
        String time;
        // Date and time are taken from one instant, so the stored day and time agree.
        Date date1=Calendar.getInstance().getTime();
        SimpleDateFormat format1=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2=new SimpleDateFormat("HH:mm:ss");
        date=format1.format(date1);
        time=format2.format(date1);

        NoteInfo info=new NoteInfo(date,time,quantity);
        // putNoteInfo replaces any existing row for the same date, so a second check-in on one day
        // updates it.
        DbHelper.putNoteInfo(getContext(),info);

        //这里更新 fragment中 TextView内容
        Message msg=new Message();
            msg.what=123;
            // The refresh goes through the handler with code 123, which handleMessage matches to
            // call show().
            handler.sendMessage(msg);

        Log.e(TAG, "onClick: "+quantity+","+date+"\n"+time);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * show() runs on that thread.
     */
    final Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==123){

                show();
            }
        }
    };

}
