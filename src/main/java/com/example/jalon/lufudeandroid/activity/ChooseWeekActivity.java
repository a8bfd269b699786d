/*
 * Lets the user choose the weekdays on which an alarm repeats. The saved days are loaded into
 * mWeekset, and the names from the weeks string array are listed with a check mark on each day in
 * the set. Each tap flips a row's mark and adds that day name to the set or removes it. The set is
 * written back through LHSharePreferenceTool only when the on-screen back button is pressed, just
 * before the activity finishes.
 */
package com.example.jalon.lufudeandroid.activity;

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
import com.example.jalon.lufudeandroid.util.LogUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ChooseWeekActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    ImageButton mBackButton;
    @BindView(R.id.recyV)
    RecyclerView mRecyclerView;

    /**
     * Day names in display order; a row position indexes into this list to find its day.
     */
    private List<String> mWeekList;
    /**
     * Chosen day names; being a set, it holds each day at most once, however often the day is
     * toggled.
     */
    private HashSet<String> mWeekset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_week);
        ButterKnife.bind(this);

        // A new set filled from the stored weeks, so toggles change only this copy until the back
        // button saves it.
        mWeekset = new HashSet<String>();
        mWeekset.addAll(LHSharePreferenceTool.getAlarmWeeks(this));

        mWeekList = Arrays.asList(getResources().getStringArray(R.array.weeks));

        WeekAdapter adapter = new WeekAdapter(R.layout.week_item,mWeekList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changes to mWeekset reach storage only through this handler.
                LHSharePreferenceTool.setAlarmWeeks(mWeekset,ChooseWeekActivity.this);
                LogUtil.d(this.toString(),"week set==" + mWeekset);
                ChooseWeekActivity.this.finish();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                View checkView = view.findViewById(R.id.checkImgV);
                // The visible mark serves as the toggle state: an invisible mark means the day was
                // off, so the tap turns it on and adds the day.
                int visiable = checkView.getVisibility();
                if (visiable == View.INVISIBLE){
                    checkView.setVisibility(View.VISIBLE);
                    if (!mWeekset.contains(mWeekList.get(position))){
                        mWeekset.add(mWeekList.get(position));
                    }
                }else {
                    checkView.setVisibility(View.INVISIBLE);
                    if (mWeekset.contains(mWeekList.get(position))){
                        mWeekset.remove(mWeekList.get(position));
                    }
                }
            }
        });
    }

    private class WeekAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public WeekAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.weekNameTxV,item);
            // Only days already in the set get their mark shown while binding.
            if (mWeekset.contains(item)){
                helper.setVisible(R.id.checkImgV,true);
            }
        }
    }


}
