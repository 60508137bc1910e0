/*
 * Text color picker shown over ChangeRotateSelcetedNameFragment, which it finds by the tag
 * "Change_Rotate_SelcetedName_Fragment". The seek bar stores the last color it reports in
 * selectedColor. Apply saves that color in the shared AppState, paints the target's text with
 * applyColorFont and makes its bottom layout clickable again. Cancel repaints the text with the
 * color applied before, if there is one. Both buttons close the picker by popping the back stack.
 */
package com.baidu.funnyname.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.funnyname.R;
import com.baidu.funnyname.AppState;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class SetTextColorFragment extends Fragment implements View.OnClickListener {
    ColorSeekBar textColorSeekBar;
    ColorSeekBar backgroundColorSeekBar;
    Button applyButton;
    Button cancelButton;
    /**
     * Set only by the listener, which is registered after the start position is set; it stays 0
     * until the user moves the bar, so applying at once sends 0.
     */
    int selectedColor;
    Fragment targetFragment;
    RelativeLayout colorPickerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        colorPickerLayout = view.findViewById(R.id.rel_colorPicker);
        // An alpha of 127 out of 255 makes the panel background about half transparent.
        colorPickerLayout.getBackground().setAlpha(127);
        applyButton = view.findViewById(R.id.btn_apply);
        cancelButton = view.findViewById(R.id.btn_cancle);
        textColorSeekBar = view.findViewById(R.id.colorPickerText);
        backgroundColorSeekBar = view.findViewById(R.id.colorPickerBackground);
        applyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        cancelButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
        textColorSeekBar.setMaxPosition(100);
        textColorSeekBar.setColorSeeds(R.array.material_colors_txt);
        // The bar starts at the position stored in AppState.textColorBarPosition, which is expected to fall
        // in 0 to 100.
        textColorSeekBar.setColorBarPosition(AppState.textColorBarPosition);
        textColorSeekBar.setBarHeight(10f);
        textColorSeekBar.setThumbHeight(30f);
        textColorSeekBar.setBarMargin(10f);

        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        textColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                selectedColor = color;

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                // The flag and the color are written before the lookup, so AppState is updated
                // even when the target fragment is absent.
                AppState.textColorApplied = true;
                AppState.appliedTextColor = selectedColor;
                targetFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
                if (targetFragment != null) {
                    ChangeRotateSelcetedNameFragment fragment = (ChangeRotateSelcetedNameFragment) targetFragment;
                    fragment.applyColorFont(selectedColor);
                    // bottomLayout is read straight from the target's field; it is made clickable
                    // only on apply, not on cancel.
                    fragment.bottomLayout.setClickable(true);
                }
                getFragmentManager().popBackStack();
                break;
            case R.id.btn_cancle:
                // Set on every cancel, whether or not a color was applied before.
                AppState.useAppliedTextColor = true;
                // Without an earlier apply, the target's text color is left as it is.
                if (AppState.textColorApplied) {
                    targetFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
                    if (targetFragment != null) {
                        ChangeRotateSelcetedNameFragment fragment = (ChangeRotateSelcetedNameFragment) targetFragment;
                        fragment.applyColorFont(AppState.appliedTextColor);
                    }
                }
                getFragmentManager().popBackStack();
                break;
        }
    }
}
