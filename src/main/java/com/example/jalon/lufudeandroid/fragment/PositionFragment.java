/*
 * Drives the bed's head and foot sections while their buttons are held, and toggles the light and
 * flat commands on tap. onCreateView binds the views, gives the two toggles this fragment as click
 * listener and gives the four move buttons this fragment as touch listener. On a press, onTouch
 * checks the Bluetooth connection, shows a hint image for the back or foot and starts the single
 * shared CountDownTimer that resends the move command. On release or cancel it stops that timer,
 * resets the hint and sends stop commands. Both handlers share the flat button's selection.
 */
package com.example.jalon.lufudeandroid.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueManager;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueOrder;
import com.example.jalon.lufudeandroid.util.LogUtil;

/**
 * 按下后不断重复执行任务 不松手
 * 手松后 多次发送停止指令：以免出错
 */

public class PositionFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener{

    @BindView(R.id.lightBtn)
    ImageButton mLightBtn;
    @BindView(R.id.flatBtn)
    ImageButton mFlatBtn;
    @BindView(R.id.tipImgV)
    ImageView mTipImgV;
    @BindView(R.id.headUpBtn)
    ImageButton mHeadUpBtn;
    @BindView(R.id.headDownBtn)
    ImageButton mHeadDownBtn;
    @BindView(R.id.footUpBtn)
    ImageButton mFootUpBtn;
    @BindView(R.id.footDownBtn)
    ImageButton mFootDownBtn;

    /**
     * At most one repeating move is live: a new press cancels any timer still held here, and a
     * release cancels and nulls it.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootV = inflater.inflate(R.layout.fragment_position, container, false);
        ButterKnife.bind(this, rootV);
        setListener();
        return rootV;
    }

    private void setListener(){
        mLightBtn.setOnClickListener(this);
        mFlatBtn.setOnClickListener(this);
        mHeadUpBtn.setOnTouchListener(this);
        mHeadDownBtn.setOnTouchListener(this);
        mFootUpBtn.setOnTouchListener(this);
        mFootDownBtn.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!LHBlueManager.sharedManager(getActivity())
                .isConnected()){
            Toast.makeText(getActivity(),"bluetooth unconnect!",Toast.LENGTH_SHORT).show();
            return;
        }
        // Selection is flipped before branching, so isSelected below already reads the new state:
        // a first tap on the light sends 1, the next sends 0.
        v.setSelected(!v.isSelected());

        if (v.equals(mLightBtn)){
            // Any light tap clears the flat selection, so a later flat tap sends flat again rather
            // than stopPosition.
            mFlatBtn.setSelected(false);
            // open close
            if (v.isSelected()){
                LHBlueOrder.setLightSwitch(1);
            }else {
                LHBlueOrder.setLightSwitch(0);
            }
        }else if (v.equals(mFlatBtn)){
            if (v.isSelected()){
                LHBlueOrder.flat();
            }else{
                LHBlueOrder.stopPosition();
            }
        }
    }



    /**
     * 按住时每100毫秒重发一次动作指令，松开后停止
     */
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            if (!LHBlueManager.sharedManager(getActivity())
                    .isConnected()){
                Toast.makeText(getActivity(),"bluetooth unconnect!",Toast.LENGTH_SHORT).show();
                return false;
            }
            if (v.equals(mHeadUpBtn) || v.equals(mHeadDownBtn)) {
                mTipImgV.setImageResource(R.drawable.p2position_back);
            } else {
                mTipImgV.setImageResource(R.drawable.p2position_foot);
            }
            if (mCountDownTimer != null){
                mCountDownTimer.cancel();
            }
            // Ticks every 100 ms for at most 100 seconds, about 1000 sends, with the first tick
            // right after start. onFinish is empty, so a hold longer than that simply stops
            // resending.
            mCountDownTimer = new CountDownTimer(100000,100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.d(toString(),"按下 " + v);
                    if (v.equals(mHeadUpBtn)){
                        LHBlueOrder.headOut();
                    }else if (v.equals(mHeadDownBtn)){
                        LHBlueOrder.headIn();
                    }else if (v.equals(mFootUpBtn)){
                        LHBlueOrder.footOut();
                    }else if (v.equals(mFootDownBtn)){
                        LHBlueOrder.footIn();
                    }
                }
                @Override
                public void onFinish() {
                }
            };
            mCountDownTimer.start();
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                event.getAction() == MotionEvent.ACTION_UP ){
            LogUtil.d(toString(),"press up " + v);
            // Clearing the flat toggle after a manual move makes its next tap send flat rather
            // than stopPosition.
            mFlatBtn.setSelected(false);
            mTipImgV.setImageResource(R.drawable.p2position_none);
            if (mCountDownTimer != null){
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            // Stop goes out with no connection check, twice now and twice more 100 ms later, as
            // the class note asks; the later pair is posted, so the main thread does not sleep.
            LHBlueOrder.stopDriver();
            LHBlueOrder.stopDriver();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LHBlueOrder.stopDriver();
                    LHBlueOrder.stopDriver();
                }
            }, 100);
        }
        // The event is never consumed, so the button's own touch handling, such as its pressed
        // state, still runs.
        return false;
    }

}
