/*
 * Summary screen for the quit plan. When a plan is saved in preferences, it reads every stored
 * daily record from DbHelper and sorts the days into no-smoking, fewer and more than the plan's
 * daily number. It then totals the cigarettes and shows the day counts and the money saved.
 * Without a plan it shows a prompt and blanks the other lines. Two entries open the about and
 * feedback screens.
 */
package com.example.unique.quitsmoking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.unique.quitsmoking.AboutActivity;
import com.example.unique.quitsmoking.FeedbackActivity;
import com.example.unique.quitsmoking.R;
import com.example.unique.quitsmoking.bao.SPUtils;
import com.example.unique.quitsmoking.bean.NoteInfo;
import com.example.unique.quitsmoking.bean.Plan;
import com.example.unique.quitsmoking.database.DbHelper;
import com.example.unique.quitsmoking.utils.Constants;
import com.example.unique.quitsmoking.utils.DateUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

public class FragmenMine extends Fragment {
    private TextView durationTv;
    private TextView duration2Tv;
    private TextView duration3Tv;
    private TextView duration4Tv;
    private TextView saveview;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mine,container,false);
        view.findViewById(R.id.about_tv).setOnClickListener(listener);
        view.findViewById(R.id.feedback_tv).setOnClickListener(listener);
        durationTv=view.findViewById(R.id.duration_tv);
        duration2Tv=view.findViewById(R.id.duration2_tv);
        duration3Tv=view.findViewById(R.id.duration3_tv);
        duration4Tv=view.findViewById(R.id.duration4_tv);
        saveview=view.findViewById(R.id.save_tv);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stats are recomputed in onStart, so each return to the screen reflects new check-ins and
        // plan changes.
        String json=(String)SPUtils.get(getContext(),Constants.SP_KEY_PLAN,"");
        Plan plan =null;
        if(!TextUtils.isEmpty(json)){
            plan = new Gson().fromJson(json,Plan.class);
        }

        if(plan!=null){
            int onDay=plan.getNum();//每天抽多少支
            int conDay= DateUtils.calculateTotalTime(plan.getDate());//戒烟多少天
            int useCount=0;//戒烟后抽烟的总数量
            // The list holds every stored day, whatever its date relative to the plan's date.
            List<NoteInfo> list= DbHelper.getAllNoteInfo(getContext());//戒烟后打卡了多少天
            int singD=list.size();     //签到多少天
            int lessCount=0; //抽烟比以前少多少天
            int nosmokeCount=0; //有多少天没有已烟
            int moreCount=0; //抽烟多于之前有多少天
            for (NoteInfo info:list){
                int num=info.getQuantity();
                // A count equal to the daily number lands in the "fewer" group, since only counts
                // above it count as more. With a daily number of 10, counts 0, 12 and 10 give one
                // day in each group.
                if(num<=0){
                    nosmokeCount++;//不抽烟的天数
                }else if(num>onDay){
                    moreCount++;//多抽烟的天数
                }else{
                    lessCount++;//少抽烟的天数
                }


                useCount+=num;
            }

            DecimalFormat df=new DecimalFormat("0.00");
            // Savings are (days × daily number − total smoked) × price. For example, 5 days at 10
            // a day with 22 smoked and a price of 2 gives (50 − 22) × 2 = "56.00". The result is
            // negative when more was smoked than the baseline.
            String saveMoney=df.format((conDay*onDay-useCount)*plan.getPrice());//节约的钱

            durationTv.setText("戒烟"+conDay+"天:");
            duration2Tv.setText("总计签到："+singD+" 天");
            duration3Tv.setText("其中 "+moreCount+" 天抽烟比以前更多");
            // The "fewer" figure includes the no-smoking days and then names them separately.
            duration4Tv.setText("有 "+(lessCount+nosmokeCount)+" 天抽烟比以前少，其中有 "+nosmokeCount+" 天没有抽烟");
            saveview.setText("节约了："+saveMoney+" 元");

        }else {
            durationTv.setText("请添加计划！");
            duration2Tv.setText(" ");
            duration3Tv.setText(" ");
            duration4Tv.setText(" ");
            saveview.setText(" ");
        }
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both clickable entries share this listener and are told apart by view id.
            switch (view.getId()){
                case R.id.about_tv:
                    Intent intent1=new Intent(getActivity(),AboutActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.feedback_tv:

                    Intent intent2=new Intent(getActivity(),FeedbackActivity.class);
                    startActivity(intent2);
                    break;

            }
        }
    };
}
