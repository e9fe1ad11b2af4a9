/*
 * Settings page that copies stored preferences into two switches and two seek bars, then writes
 * each change back through SharedPrefeMng. While the bar service is switched on, each change also
 * signals ServiceAppLeft with a trigger number in the start intent: 2 for the service or side
 * switch, 4 for width and 5 for height. Turning the service switch off stops the service instead.
 * The apps button opens the app picker activity.
 */
package com.syvotra.circlecontrolapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import com.syvotra.circlecontrolapp.ActivityAllApp;
import com.syvotra.circlecontrolapp.R;
import com.syvotra.circlecontrolapp.mothor.CommonVL;
import com.syvotra.circlecontrolapp.mothor.SharedPrefeMng;
import com.syvotra.circlecontrolapp.service.ServiceAppLeft;

public class FragmentSetting extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set in onCreateView before any listener is attached, so each callback finds it ready.
     */
    private SharedPrefeMng prefeMng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        prefeMng = new SharedPrefeMng(getActivity());
        Switch swService = (Switch) view.findViewById(R.id.sw_service);
        Switch swLocation = (Switch) view.findViewById(R.id.sw_location);
        SeekBar sbWidth = (SeekBar) view.findViewById(R.id.sb_width);
        SeekBar sbHeight = (SeekBar) view.findViewById(R.id.sb_height);

        // Stored values are applied before the listeners are attached, so restoring them neither
        // saves them again nor sends triggers to the service.
        swService.setChecked(prefeMng.getServiceControl());
        swLocation.setChecked(prefeMng.getlocationView());
        sbWidth.setProgress(prefeMng.getDataWidth());
        sbHeight.setProgress(prefeMng.getDataHeight());

        swService.setOnCheckedChangeListener(this);
        swLocation.setOnCheckedChangeListener(this);
        sbWidth.setOnSeekBarChangeListener(this);
        sbHeight.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.btn_apps).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), ActivityAllApp.class));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_service:
                // The setting is saved before startService, whose check of getServiceControl must
                // already see true for the trigger to go out.
                prefeMng.setServiceControl(isChecked);
                if (isChecked) {
                    startService(2);
                } else {
                    getActivity().stopService(new Intent(getActivity(), ServiceAppLeft.class));
                }
                break;
            case R.id.sw_location:
                prefeMng.setlocationView(isChecked);
                startService(2);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any seek bar other than sb_width is treated as the height bar; fromUser is ignored, so
        // progress set from code also saves and signals.
        if (seekBar.getId() == R.id.sb_width) {
            prefeMng.setDataWidth(progress);
            startService(4);
        } else {
            prefeMng.setDataHeight(progress);
            startService(5);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // Like ActivityAllApp, the service is only contacted while the bar is on.
    private void startService(int number) {
        if (prefeMng.getServiceControl()) {
            Intent mIntent = new Intent(getActivity(), ServiceAppLeft.class);
            mIntent.putExtra(CommonVL.INTENT_SET_TRIGGER, number);
            getActivity().startService(mIntent);
        }
    }
}
