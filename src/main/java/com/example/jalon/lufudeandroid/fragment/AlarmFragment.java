/*
 * Alarm settings screen: the hour and minute wheels, plus a weekday set and a ring name read back
 * from LHSharePreferenceTool, feed a switch button. Switching on stores the switch state and wheel
 * indices, schedules exact AlarmManager alarms that start AlarmService (one per chosen weekday, or
 * a single one-shot), and then sends a clock frame to the bed. Switching off cancels every local
 * alarm and sends an all-zero clock. The weekday bitmask mWeekDay is shared by dealChooseWeeks,
 * setLocalAlarm and setBlueClock, and the wheels ignore touches while the switch is on.
 */
package com.example.jalon.lufudeandroid.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cncoderx.wheelview.WheelView;
import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.activity.ChooseRingActivity;
import com.example.jalon.lufudeandroid.activity.ChooseWeekActivity;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueManager;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueOrder;
import com.example.jalon.lufudeandroid.service.AlarmService;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;
import com.example.jalon.lufudeandroid.util.LogUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class AlarmFragment extends Fragment {

    /**
     * These fields are assigned by AlarmFragment_ViewBinding through ButterKnife.bind, so they are
     * null until onCreateView binds them.
     */
    TextView mWeekTxV;
    TextView mRingTxV;
    ImageButton mAlarmBtn;
    WheelView mHourPicker;
    WheelView mMinutePicker;

    LinearLayout mWeekChoose;
    LinearLayout mRingChoose;

    /**
     * Bitmask of alarm days sent to the bed, from bit 0 for Sunday up to bit 6 for Saturday.
     * dealChooseWeeks also sets bit 7 (0x80) for every nonempty choice, while the one-shot path in
     * setLocalAlarm leaves bit 7 clear.
     */
    private byte mWeekDay;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm,container,false);
        // Binding must come first, because setListener and initVState dereference the bound views
        // and dealChooseWeeks writes mWeekTxV.
        ButterKnife.bind(this,view);

        setListener();
        initVState();
        dealChooseWeeks();

        return view;
    }
    //init view
    private void initVState(){
        // The wheel index is used as the hour or minute value itself, here and wherever the time
        // is read or stored.
        mAlarmBtn.setSelected(LHSharePreferenceTool.getAlarmSwitchState(getActivity()));
        mHourPicker.setCurrentIndex(LHSharePreferenceTool.getClockHour(getActivity()));
        mMinutePicker.setCurrentIndex(LHSharePreferenceTool.getClockMinute(getActivity()));
        mRingTxV.setText(LHSharePreferenceTool.getRingString(getActivity()));

        // Returning true consumes the touch so the wheel cannot scroll. The button state is read
        // on every touch, so the lock follows the switch.
        mHourPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mAlarmBtn.isSelected();//闹钟开启时锁定时间选择
            }
        });
        mMinutePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mAlarmBtn.isSelected();
            }
        });

    }
    //设置监听器
    private void setListener() {
        mWeekChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),ChooseWeekActivity.class);
                startActivityForResult(intent,1996);
            }
        });
        mRingChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),ChooseRingActivity.class);
                startActivityForResult(intent,1997);
            }
        });

        mAlarmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换开关
                v.setSelected(!v.isSelected());
                // The switch state and current wheel indices are saved before scheduling, so
                // initVState later restores the same time the alarms were set for.
                LHSharePreferenceTool.setAlarmSwitch(getActivity(),v.isSelected());
                LHSharePreferenceTool.setClockHour(getActivity(),mHourPicker.getCurrentIndex());
                LHSharePreferenceTool.setClockMinute(getActivity(),mMinutePicker.getCurrentIndex());

                if (v.isSelected()){
                    //设置闹钟
                    setLocalAlarm();
                    // setLocalAlarm runs first because, in the one-shot case, it overwrites
                    // mWeekDay with the target day's bit, which setBlueClock then sends.
                    setBlueClock();
                }else{
                    cancelAllClock();
                }

                mHourPicker.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return mAlarmBtn.isSelected();//闹钟开启时锁定时间选择
                    }
                });
                mMinutePicker.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return mAlarmBtn.isSelected();
                    }
                });
            }
        });


    }
    //设置完返回执行
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and returned Intent are ignored; both branches reread what is stored in
        // preferences.
        if (requestCode == 1996){
            dealChooseWeeks();
        }
        if (requestCode == 1997){
            mRingTxV.setText(LHSharePreferenceTool.getRingString(getActivity()));
        }
    }
    //处理选择周几并显示在文本上
    private void dealChooseWeeks() {
        // Starts at -128 (0x80) so each chosen day adds its bit on top of bit 7. The byte cannot
        // overflow, since the seven day bits add up to at most 127. Example: Sun and Wed give -128
        // + 1 + 8 = -119, which is 0x89.
        mWeekDay = -128;
        Set<String> set = LHSharePreferenceTool.getAlarmWeeks(getActivity());
        String title = "";
        if (set.size() == 7){
            mWeekDay = -1;
            title = "every day";
        }else if (set.size() == 5 && !set.contains("Sun") && !set.contains("Sat")){
            // -66 is 0xBE: the Monday to Friday bits 2 + 4 + 8 + 16 + 32 = 62 (0x3E), plus 0x80.
            mWeekDay = -66;
            title = "workday";
        }else if (set.size() == 0){
            // An empty set stays 0 unless setLocalAlarm replaces it with the one-shot day's bit.
            mWeekDay = 0;
            title = "NONE";
        }else{
            // Day names are matched exactly, so a string other than these seven adds neither a bit
            // nor title text.
            if (set.contains("Sun")){
                title += "Sun,";
                mWeekDay += 1;
            }
            if (set.contains("Mon")){
                title += "Mon,";
                mWeekDay += 2;
            }
            if (set.contains("Tues")){
                title += "Tues,";
                mWeekDay += 4;
            }
            if (set.contains("Wed")){
                title += "Wed,";
                mWeekDay += 8;
            }
            if (set.contains("Thur")){
                title += "Thur,";
                mWeekDay += 16;
            }
            if (set.contains("Fri")){
                title += "Fri,";
                mWeekDay += 32;
            }
            if (set.contains("Sat")){
                title += "Sat,";
                mWeekDay += 64;
            }
        }


        mWeekTxV.setText(title);
    }



    /**
     * 本地闹钟
     */
    private void setLocalAlarm(){
        // Each weekday has its own action, from alarm1 for Sunday up to alarm7 for Saturday.
        // Unchosen days go through cancelAlarm, so days dropped since the last switch-on are
        // cancelled too.
        Set<String> set = LHSharePreferenceTool.getAlarmWeeks(getActivity());
        if (set.contains("Sun")) {
            setLocAlarm(Calendar.SUNDAY,"alarm1");
        }else{
            //取消当前的闹钟
            cancelAlarm("alarm1");
        }
        if (set.contains("Mon")) {
            setLocAlarm(Calendar.MONDAY,"alarm2");
        }else{
            //取消当前的闹钟
            cancelAlarm("alarm2");
        }
        if (set.contains("Tues")) {
            setLocAlarm(Calendar.TUESDAY,"alarm3");
        }else{
            //取消当前的闹钟
            cancelAlarm("alarm3");
        }
        if (set.contains("Wed")) {
            setLocAlarm(Calendar.WEDNESDAY,"alarm4");
        }else{
            //取消当前的闹钟
            cancelAlarm("alarm4");
        }
        if (set.contains("Thur")) {
            setLocAlarm(Calendar.THURSDAY,"alarm5");
        }else{
            //取消当前的闹钟
            cancelAlarm("alarm5");
        }
        if (set.contains("Fri")) {
            setLocAlarm(Calendar.FRIDAY,"alarm6");
        }else{
            //取消当前的闹钟
            cancelAlarm("alarm6");
        }
        if (set.contains("Sat")) {
            setLocAlarm(Calendar.SATURDAY,"alarm7");
        }else{
            //取消当前的闹钟
            cancelAlarm("alarm7");
        }
        // With no weekday chosen, a single alarm under the action justonce targets today. It
        // targets tomorrow instead once the chosen minute has been reached (>=), and Saturday (7)
        // wraps to Sunday (1).
        if (set.size() == 0){
            Calendar calendar = Calendar.getInstance();      //实例化一个Calendar
            calendar.setTime(new Date());                    //设置Calendar的时间为当前时间
            int day = calendar.get(Calendar.DAY_OF_WEEK);   //获取当前时间的星期
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMin = calendar.get(Calendar.MINUTE);
            if (currentHour > mHourPicker.getCurrentIndex()
                    || (currentHour == mHourPicker.getCurrentIndex() && currentMin >= mMinutePicker.getCurrentIndex())) {
                LogUtil.d(this.toString(), "选择的时间小与当前的时间");
                day += 1;
                if (day == 8) day = 1;
            }
            // The one-shot mask holds only the target day's bit. Example: at 22:10 on Tuesday (3)
            // with 07:00 chosen, day becomes 4 and mWeekDay becomes 8 (Wednesday).
            mWeekDay = (byte) (1 << (day-1));
            LogUtil.d(this.toString(),"day====" + day);
            setLocAlarm(day,"justonce");
        }else{
            //取消当前的闹钟
            cancelAlarm("justonce");
        }
    }
    //设置本地闹钟
    private void setLocAlarm(int week, String action) {
        // Computes the next occurrence of weekday week at the wheel time with zero seconds, then
        // registers it as one exact RTC_WAKEUP alarm that starts AlarmService with the given
        // action.
        Calendar calendar = Calendar.getInstance();      //实例化一个Calendar
        calendar.setTime(new Date());                    //设置Calendar的时间为当前时间
        int day = calendar.get(Calendar.DAY_OF_WEEK);   //获取当前时间的星期
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMin = calendar.get(Calendar.MINUTE);

        int hour = mHourPicker.getCurrentIndex();
        int min = mMinutePicker.getCurrentIndex();
        LogUtil.d(this.toString(), "hour==" + hour + "minute==" + min + "week==" + week);
        Calendar newCal = Calendar.getInstance();
        // Setting DAY_OF_WEEK stays within the current calendar week, here Sunday to Saturday
        // whatever the locale, so an earlier weekday, or an earlier time today, is pushed a week
        // ahead below.
        newCal.setFirstDayOfWeek(Calendar.SUNDAY);
        newCal.set(Calendar.DAY_OF_WEEK, week);
        newCal.set(Calendar.HOUR_OF_DAY, hour);
        newCal.set(Calendar.MINUTE, min);
        newCal.set(Calendar.SECOND, 0);

        // The target is pushed a week ahead only when it is strictly earlier than now, so a target
        // in the current minute stays in this week. Example: at 10:00 on Thursday (5), Monday (2)
        // at 08:00 becomes next Monday at 08:00.
        if (week < day
                || (week == day && hour < currentHour)
                || (week == day && hour == currentHour && min < currentMin)) {
            newCal.add(Calendar.SECOND,7*24*60*60);
        }

        Intent intent = new Intent(getActivity(), AlarmService.class);
        intent.setAction(action);
        // Intents that differ only in action are distinct PendingIntents even with the shared
        // request code 0, so each action keeps its own alarm. FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent for the same action.
        PendingIntent pi = PendingIntent.getService(getActivity(),
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        am.setExact(AlarmManager.RTC_WAKEUP,
                newCal.getTimeInMillis(),pi);

    }
    //设置蓝牙床的闹钟
    private void setBlueClock(){
        // This check runs after setLocalAlarm in the switch handler, so without a connection the
        // local alarms are still set and only the bed clock is skipped.
        if (!LHBlueManager.sharedManager(getActivity()).isConnected()){
            Toast.makeText(getActivity(),"bluetooth unconnected!",Toast.LENGTH_SHORT).show();
            return;
        }
        int hour = mHourPicker.getCurrentIndex();
        int minute = mMinutePicker.getCurrentIndex();
        LogUtil.d(this.toString(),"设置的时间是hour==" + hour + "\n minute=" + minute + "wkdy==" + mWeekDay);
        // The week argument is the byte mask, sign-extended to int and narrowed back unchanged in
        // getClockData; for example, -119 is still 0x89.
        LHBlueOrder.setClock(hour,minute,mWeekDay,0);
        LHBlueOrder.setClock(hour,minute,mWeekDay,0);
    }
    //取消闹钟
    private void cancelAlarm(String action){
        // Builds the PendingIntent the same way as setLocAlarm, with the same service, action,
        // request code and flag, and passes it to AlarmManager.cancel.
        Intent intent = new Intent(getActivity(), AlarmService.class);
        intent.setAction(action);
        PendingIntent pi = PendingIntent.getService(getActivity(),
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }
    //取消所有的闹钟
    private void cancelAllClock(){
        //取消当前闹钟
        cancelAlarm("alarm7");
        // Together with alarm7 above, this covers all eight actions that setLocalAlarm uses,
        // whatever weekday set is stored.
        cancelAlarm("alarm1");
        cancelAlarm("alarm2");
        cancelAlarm("alarm3");
        cancelAlarm("alarm4");
        cancelAlarm("alarm5");
        cancelAlarm("alarm6");
        cancelAlarm("justonce");
        //取消蓝牙闹钟
        LHBlueOrder.setClock(0,0,0,0);
        LHBlueOrder.setClock(0,0,0,0);
    }


}
