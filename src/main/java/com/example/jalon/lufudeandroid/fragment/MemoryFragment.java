/*
 * Sends bed memory, timer, sleep and flat commands over Bluetooth from a grid of buttons, and
 * stores the current position into memory slots on a long press. onCreateView inflates the layout
 * and binds the buttons. It then registers this fragment as click listener for all ten buttons and
 * as long-click listener for the four memory buttons and the flat button. Each handler first
 * checks the shared Bluetooth manager's connection and shows a toast instead of sending when it is
 * down. onClick keeps mLastMemBtn across calls so that a second tap on the running recall button
 * stops the bed.
 */
package com.example.jalon.lufudeandroid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueManager;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueOrder;
import com.example.jalon.lufudeandroid.util.LogUtil;

/**
 * record button`s state
 *      目的：存储a/b/c/d
 *           取出a/b/c/d
 *
 */
public class MemoryFragment extends Fragment implements View.OnClickListener,
        View.OnLongClickListener{

    @BindView(R.id.min30Btn)
    ImageButton mMin30Btn;
    @BindView(R.id.min60Btn)
    ImageButton mMin60Btn;
    @BindView(R.id.min90Btn)
    ImageButton mMin90Btn;
    @BindView(R.id.maBtn)
    ImageButton mABtn;
    @BindView(R.id.mbBtn)
    ImageButton mBBtn;
    @BindView(R.id.mcBtn)
    ImageButton mCBtn;
    @BindView(R.id.mdBtn)
    ImageButton mDBtn;
    @BindView(R.id.sleepOffBtn)
    ImageButton mSleepOffBtn;
    @BindView(R.id.sleepOnBtn)
    ImageButton mSleepOnBtn;
    @BindView(R.id.flatBtn)
    ImageButton mFlatBtn;
    /**
     * Button whose recall or flat command was sent last. It is null after a stop, after a timer or
     * sleep tap, or after a tap on any other button. Example: tapping A sends memoryA and stores
     * A; tapping A again sends stopPosition and clears it; a third tap on A sends memoryA anew.
     */
    private ImageButton mLastMemBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootV = inflater.inflate(R.layout.fragment_memory, container, false);
        ButterKnife.bind(this, rootV);
        setListener();
        return rootV;
    }

    private void setListener(){
        mMin30Btn.setOnClickListener(this);
        mMin60Btn.setOnClickListener(this);
        mMin90Btn.setOnClickListener(this);
        mABtn.setOnClickListener(this);
        mBBtn.setOnClickListener(this);
        mCBtn.setOnClickListener(this);
        mDBtn.setOnClickListener(this);
        mSleepOffBtn.setOnClickListener(this);
        mSleepOnBtn.setOnClickListener(this);
        mFlatBtn.setOnClickListener(this);

        mABtn.setOnLongClickListener(this);
        mBBtn.setOnLongClickListener(this);
        mCBtn.setOnLongClickListener(this);
        mDBtn.setOnLongClickListener(this);
        mFlatBtn.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!LHBlueManager.sharedManager(getActivity())
                .isConnected()){
            Toast.makeText(getActivity(),"bluetooth unconnect!",Toast.LENGTH_SHORT).show();
            return;
        }
        // This check must come before the reset below, or a repeat tap could never be recognised;
        // tapping A and then B sends B's recall without any stop.
        if (mLastMemBtn != null && mLastMemBtn.equals(v)){
            LHBlueOrder.stopPosition();
            mLastMemBtn = null;
            LogUtil.d(toString(), "停止记忆位置");
            return;
        }
        mLastMemBtn = null;
        if (v.equals(mMin30Btn)){
            // Timer buttons act as a radio group: all three are deselected and only the tapped one
            // is selected. Tapping the selected one again resends its timer instead of switching
            // it off.
            cancelTimer();
            mMin30Btn.setSelected(true);
            LHBlueOrder.timer30();
        }else if (v.equals(mMin60Btn)){
            cancelTimer();
            mMin60Btn.setSelected(true);
            LHBlueOrder.timer60();
        }else if (v.equals(mMin90Btn)){
            cancelTimer();
            mMin90Btn.setSelected(true);
            LHBlueOrder.timer90();
        }else if (v.equals(mABtn)){
            LHBlueOrder.memoryA();
            mLastMemBtn = mABtn;
        }else if (v.equals(mBBtn)){
            LHBlueOrder.memoryB();
            mLastMemBtn = mBBtn;
        }else if (v.equals(mCBtn)){
            LHBlueOrder.memoryC();
            mLastMemBtn = mCBtn;
        }else if (v.equals(mDBtn)){
            LHBlueOrder.memoryD();
            mLastMemBtn = mDBtn;
        }else if (v.equals(mSleepOffBtn)){
            LHBlueOrder.stopSleep();
        }else if (v.equals(mSleepOnBtn)){
            LHBlueOrder.startSleep();
        }else if (v.equals(mFlatBtn)){
            LHBlueOrder.flat();
            mLastMemBtn = mFlatBtn;
        }
    }

    private void cancelTimer(){
        mMin90Btn.setSelected(false);
        mMin30Btn.setSelected(false);
        mMin60Btn.setSelected(false);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!LHBlueManager.sharedManager(getActivity())
                .isConnected()){
            Toast.makeText(getActivity(),"bluetooth unconnect!",Toast.LENGTH_SHORT).show();
            // Returning false leaves the press unconsumed, so on release the view also gets a
            // click, which reaches onClick and shows the same toast again.
            return false;
        }
        // The toast appears for every connected long press before anything is sent; each store
        // command is then sent twice in a row.
        Toast.makeText(getActivity(),"success!",Toast.LENGTH_SHORT).show();

        if (v.equals(mABtn)){
            LHBlueOrder.storeA();
            LHBlueOrder.storeA();
        }else if (v.equals(mBBtn)){
            LHBlueOrder.storeB();
            LHBlueOrder.storeB();
        }else if (v.equals(mCBtn)){
            LHBlueOrder.storeC();
            LHBlueOrder.storeC();
        }else if (v.equals(mDBtn)){
            LHBlueOrder.storeD();
            LHBlueOrder.storeD();
        }else if (v.equals(mFlatBtn)){
            LHBlueOrder.storeFlat();
            LHBlueOrder.storeFlat();
        }
        // Returning true consumes the long press, so no click follows on release.
        return true;
    }
}
