/*
 * Massage and light control panel in which every button click goes through onClick. onClick
 * returns early with a toast when the bed is not connected; otherwise it updates the selected
 * states and sends one LHBlueOrder command. The intensity buttons and the type buttons each act as
 * a single-choice group, the off button clears both groups, yoga sends a one-off command, and the
 * light button toggles.
 */
package com.example.jalon.lufudeandroid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueManager;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueOrder;

public class MassageFragment extends Fragment implements View.OnClickListener {

    ImageButton mInten1Btn;
    ImageButton mInten2Btn;
    ImageButton mInten3Btn;
    ImageButton mType1Btn;
    ImageButton mType2Btn;
    ImageButton mType3Btn;
    ImageButton mOffBtn;
    ImageButton mYogaBtn;
    ImageButton mLightBtn;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_massage,container,false);
        // Binding must come before setListener, which dereferences every button.
        ButterKnife.bind(this,view);

        setListener();

        return view;
    }

    private void setListener() {
        mInten1Btn.setOnClickListener(this);
        mInten2Btn.setOnClickListener(this);
        mInten3Btn.setOnClickListener(this);
        mType1Btn.setOnClickListener(this);
        mType2Btn.setOnClickListener(this);
        mType3Btn.setOnClickListener(this);
        mOffBtn.setOnClickListener(this);
        mYogaBtn.setOnClickListener(this);
        mLightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The connection check comes first, so with no connection no button changes its selected
        // state.
        if (!LHBlueManager.sharedManager(getActivity()).isConnected()){
            Toast.makeText(getActivity(),"bluetooth unconnect!",Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing a whole group before selecting the clicked button keeps at most one intensity
        // and one type selected. mOffBtn appears in both tests, so it clears both groups.
        if (mInten1Btn.equals(view) || mInten3Btn.equals(view) || mInten2Btn.equals(view) || mOffBtn.equals(view)){
            mInten1Btn.setSelected(false);
            mInten2Btn.setSelected(false);
            mInten3Btn.setSelected(false);
        }
        if (mType3Btn.equals(view) || mType2Btn.equals(view) || mType1Btn.equals(view) || mOffBtn.equals(view)){
            mType1Btn.setSelected(false);
            mType2Btn.setSelected(false);
            mType3Btn.setSelected(false);
        }

        if (view.equals(mInten1Btn)){
            mInten1Btn.setSelected(true);
            // In setMassageHead, intensities 1 to 3 become commands 0x10000011 to 0x10000013.
            LHBlueOrder.setMassageHead(1);
        }else if (view.equals(mInten2Btn)){
            mInten2Btn.setSelected(true);
            LHBlueOrder.setMassageHead(2);
        }else if (view.equals(mInten3Btn)){
            mInten3Btn.setSelected(true);
            LHBlueOrder.setMassageHead(3);
        }else if (view.equals(mType1Btn)){
            mType1Btn.setSelected(true);
            LHBlueOrder.setMassageWave(1);
        }else if (view.equals(mType2Btn)){
            mType2Btn.setSelected(true);
            LHBlueOrder.setMassageWave(2);
        }else if (view.equals(mType3Btn)){
            mType3Btn.setSelected(true);
            LHBlueOrder.setMassageWave(3);
        }else if (view.equals(mOffBtn)){
            // Off sends only setMassageHead(0), which is 0x10000010, after both groups were
            // cleared above.
            LHBlueOrder.setMassageHead(0);
        }else if (view.equals(mYogaBtn)){
            LHBlueOrder.yoga();
        }else if (view.equals(mLightBtn)){
            // The button's selected state is the only record of the light state here; it is
            // flipped first and then sent as 1 or 0.
            mLightBtn.setSelected(!mLightBtn.isSelected());
            if (mLightBtn.isSelected()){
                LHBlueOrder.setLightSwitch(1);
            }else{
                LHBlueOrder.setLightSwitch(0);
            }
        }
    }
}
