/*
 * Lists six alarm rings and lets the user pick one by tapping. Each tap moves the check mark,
 * saves the chosen raw resource id through LHSharePreferenceTool and plays it as a preview. The
 * adapter and the click handler share mLastCheckV: the adapter points it at the row matching the
 * saved ring while binding, and the click handler hides it before checking the tapped row. At most
 * one preview player exists at a time; it is released before each new preview and when the
 * activity is destroyed.
 */
package com.example.jalon.lufudeandroid.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;

import java.util.ArrayList;
import java.util.List;

public class ChooseRingActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    ImageButton mBackBtn;
    @BindView(R.id.recyV)
    RecyclerView mRecyclerView;

    private MediaPlayer mMediaPlayer;
    /**
     * Check-mark view of the row currently shown as chosen, or null until a matching row is bound
     * or a row is tapped.
     */
    private View mLastCheckV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ring);
        ButterKnife.bind(this);
        setAdapter();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseRingActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview stops and frees its player when the screen goes.
        if (mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void setAdapter(){

        // The order of these names must match the case numbers in playMusic, since a tap passes
        // only its position; for example, tapping "jazz" at position 2 saves and plays R.raw.jazz.
        List<String> ringList = new ArrayList<>();
        ringList.add("butterfly");
        ringList.add("give me a chance");
        ringList.add("jazz");
        ringList.add("miss you now");
        ringList.add("none");
        ringList.add("training");

        RingAdapter adapter = new RingAdapter(R.layout.week_item,ringList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Hiding the previous mark first keeps a single row checked.
                if (mLastCheckV!= null){
                    mLastCheckV.setVisibility(View.INVISIBLE);
                }
                View checkView = view.findViewById(R.id.checkImgV);
                checkView.setVisibility(View.VISIBLE);
                mLastCheckV = checkView;
                playMusic(position);
            }
        });
    }

    /**
     * Maps the tapped position to a raw ring resource, stores it as the alarm ring and starts it
     * as a preview.
     */
    private void playMusic(int position){

        // Releasing the old player first stops a preview that is still playing, so quick taps
        // never overlap two rings.
        if (mMediaPlayer != null){
            mMediaPlayer .release();
            mMediaPlayer = null;
        }
        // Any position outside 0 to 5 keeps this default.
        int ring = R.raw.none;
        switch (position){
            case 0:
                ring = R.raw.butterfly;
                break;

            case 1:
                ring = R.raw.givemeachance;
                break;
            case 2:
                ring = R.raw.jazz;
                break;
            case 3:
                ring = R.raw.missyounow;
                break;
            case 4:
                ring = R.raw.none;
                break;
            case 5:
                ring = R.raw.training;
                break;
        }
        // The choice is stored before playback, so it holds even if the user leaves at once.
        LHSharePreferenceTool.setAlarmRing(this,ring);
        mMediaPlayer = MediaPlayer.create(this,ring);
        mMediaPlayer.start();
    }

    class  RingAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public RingAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            helper.setText(R.id.weekNameTxV,item);
            // Compares the row label with the saved ring name; the matching row shows its mark and
            // becomes mLastCheckV, so the first tap can clear it.
            if (item.equals(LHSharePreferenceTool.getRingString(ChooseRingActivity.this))){
                helper.setVisible(R.id.checkImgV,true);
                mLastCheckV = helper.getView(R.id.checkImgV);
            }
        }
    }
}
