/*
 * Calendar screen for past check-ins. Each day with a stored record is marked on the calendar with
 * the darkseagreen colour for zero cigarettes and the yellow colour otherwise. Selecting a day
 * shows that day's count, time, money saved and content figure derived from the plan. onStart
 * marks the days from DbHelper.getAllNoteInfo and then shows today's record through the same
 * notifyInfo that calendar selections use. Month changes are forwarded to an optional
 * DateChangeListener set by the host.
 */
package com.example.unique.quitsmoking.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentNote extends Fragment {
    private final static String TAG = "FragmentNote";

    private CalendarView calendarView;
    private TextView numTv;
    private TextView timeTv;
    private TextView saveMoneyTv;
    private TextView contentTv;

    private View noteLayout;
    private View noData;

    /**
     * Stays null until a host sets it; until then, month changes go nowhere.
     */
    DateChangeListener dateChangeListener =null;
    public DateChangeListener getDateChangeListener() {
        return dateChangeListener;
    }

    public void setDateChangeListener(DateChangeListener dateChangeListener) {
        // A null argument leaves the current listener in place, so once set it cannot be cleared
        // through this setter.
        if(dateChangeListener!=null){
            this.dateChangeListener = dateChangeListener;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_note,container,false);

        initData(view);

        return view;
    }

    /**
     * 初始化控件：日历，抽烟支数，抽烟时间，节约钱数，今日内容。
     */

    private void initData(View view) {
        calendarView=view.findViewById(R.id.calendar_view);
        numTv=view.findViewById(R.id.note_num_tv);
        timeTv=view.findViewById(R.id.note_time_tv);
        saveMoneyTv=view.findViewById(R.id.note_save_tv);
        contentTv=view.findViewById(R.id.note_content_tv);
        noteLayout=view.findViewById(R.id.content_ll);
        noData=view.findViewById(R.id.no_content_show);
        // Listeners are attached only after every view field is assigned, because the select
        // callback writes to those views.
        setListener();
    }

    /**
     * calendarView设置监听器
     */
    private void setListener(){
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The change is only forwarded; this fragment does not reload its marks per month.
                if(dateChangeListener!=null){
                    dateChangeListener.onMonthChange(year,month);
                }
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                //显示抽烟情况。使用哪些控件 均已初始化！
                /**
                 * 需要 显示 日期（date）抽烟时间（time）抽烟数量（qua）节约了情况，综合内容
                 */
                notifyInfo(calendar,isClick);
            }

        });
    }

    private void notifyInfo(com.haibin.calendarview.Calendar calendar,boolean isClick){
            StringBuilder builder = new StringBuilder();
            builder.append(calendar.getYear());
            builder.append("-");
            builder.append(calendar.getMonth());
            builder.append("-");
            builder.append(calendar.getDay());
            // The key is built without zero padding, so year 2017, month 1, day 5 gives
            // "2017-1-5". getNoteInfo formats it to "2017-01-05" before querying, which is why it
            // still matches the stored key.
            String key=builder.toString();
            NoteInfo info=DbHelper.getNoteInfo(getContext(),key);
            // With no record, the details layout is hidden and the empty-state view shown; with a
            // record, the reverse. Exactly one of the two is visible.
            if(info==null){
                noteLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }else{
                noteLayout.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);


                String json=(String)SPUtils.get(getContext(),Constants.SP_KEY_PLAN,"");
                Plan plan =null;
                if(!TextUtils.isEmpty(json)){
                    plan = new Gson().fromJson(json,Plan.class);
                }


                if(plan!=null){
                    double money=plan.getPrice();//money*(num-quantity)
                    // The day's saving is price × (plan number − day's count). With a price of 2
                    // and a plan number of 10, a count of 4 gives "12.00" and a count of 12 gives
                    // "-4.00".
                    double sMoney=money*(plan.getNum()-info.getQuantity());


                    DecimalFormat format= new DecimalFormat("0.00");
                    String sMoney_s=format.format(sMoney);
                    saveMoneyTv.setText("节约 "+sMoney_s+"元");
                    numTv.setText(info.getQuantity()+" (戒烟前"+plan.getNum()+")");
                    DecimalFormat df=new DecimalFormat("0.00");
                    // The content line is the day's count times the plan's content value, shown
                    // with two decimals.
                    String contentS=df.format(info.getQuantity()*plan.getContent());
                    contentTv.setText(contentS);

                }else {
                    saveMoneyTv.setText("请填写计划获取详情");
                    contentTv.setText("请填写计划获取详情");
                    numTv.setText(info.getQuantity()+"");
                }

                timeTv.setText(info.getTime());
            }
    }

    /**
     * onstart 中根据数据库内容显示 标识
     */
    @Override
    public void onStart() {
        super.onStart();
        // Marks are set before today's details, so the calendar and the panel both reflect the
        // database as of this start.
        setNotedDay();
        Calendar calendar=Calendar.getInstance();
        com.haibin.calendarview.Calendar calendar1=new com.haibin.calendarview.Calendar();
        calendar1.setYear(calendar.get(Calendar.YEAR));
        // java.util.Calendar months start at 0 while the calendar view's start at 1, hence the +1
        // here and in setNotedDay.
        calendar1.setMonth(calendar.get(Calendar.MONTH)+1);
        calendar1.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // Today is passed as a non-click selection, so the panel fills without user input.
        notifyInfo(calendar1,false);
    }



    /**
     * 这里修改所有设打卡日期，不管是处于当前显示还是已处于隐藏窗口。
     */
    private void setNotedDay(){
        int color1=getContext().getResources().getColor(R.color.darkseagreen);
        int color2=getContext().getResources().getColor(R.color.yellow);

        Map<String,com.haibin.calendarview.Calendar> map=new HashMap<>();
        List<NoteInfo> list=DbHelper.getAllNoteInfo(getContext());
        Calendar cld=Calendar.getInstance();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        //需判断条件 抽烟数量，抽烟颜色不同
        for(NoteInfo info:list){
            cld=Calendar.getInstance();
            try {
                // Rows whose date does not parse are skipped rather than marked.
                cld.setTime(format.parse(info.getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            com.haibin.calendarview.Calendar calendar;
            // Zero-cigarette days get the first colour; any other count gets the second.
            if(info.getQuantity()==0){
                calendar=getSchemeCalendar(cld.get(Calendar.YEAR),cld.get(Calendar.MONTH)+1,cld.get(Calendar.DAY_OF_MONTH),
                        color1,"1");
            }else{
                calendar=getSchemeCalendar(cld.get(Calendar.YEAR),cld.get(Calendar.MONTH)+1,cld.get(Calendar.DAY_OF_MONTH),
                        color2,"1");
            }
            map.put(calendar.toString(),calendar);
        }
        // The whole map is handed over at once, marking every recorded day in every month, not
        // only the month on screen.
        calendarView.setSchemeDate(map);
    }

    /**
     * Builds a calendar-view date that carries the scheme colour used to mark it.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year,int month,int day,int color,String text){
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//设置标记的颜色
        return calendar;
    }

    /**
     * 日历月份切换回调
     */
    public interface DateChangeListener{
        void onMonthChange(int year, int month);
    }

}
