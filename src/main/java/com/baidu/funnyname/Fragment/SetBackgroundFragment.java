/*
 * Background picker shown over ChangeRotateSelcetedNameFragment, which it finds by the tag
 * "Change_Rotate_SelcetedName_Fragment". It closes itself by popping the back stack on every click
 * except the switch to the color panel. The first panel offers camera, gallery or a plain color:
 * camera and gallery call captureCamera or pickImage on the found fragment, while color swaps in a
 * second panel with a color seek bar. The last color the bar reports is kept in selectedColor.
 * Applying it records it in the shared AppState and paints the target's root, and cancelling
 * repaints the target with the color applied before, if there is one.
 */
package com.baidu.funnyname.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.funnyname.R;
import com.baidu.funnyname.AppState;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class SetBackgroundFragment extends Fragment implements View.OnClickListener  {
    RelativeLayout galleryLayout;
    RelativeLayout cameraLayout;
    RelativeLayout setColorLayout;
    RelativeLayout backgroundColorLayout;
    RelativeLayout imageBackgroundLayout;
    Button applyButton;
    Button applyColorButton;
    Button cancelColorButton;
    Button cancelButton;
    ColorSeekBar colorSeekBar;
    /**
     * Updated only by the seek bar listener, which is registered after the start position is set;
     * it stays 0 until the user moves the bar, so applying at once sends 0.
     */
    int selectedColor;
    TextView cancelText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_background, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        galleryLayout = view.findViewById(R.id.rel_gallery);
        cameraLayout = view.findViewById(R.id.rel_camera);
        setColorLayout = view.findViewById(R.id.rel_setColor);
        imageBackgroundLayout = view.findViewById(R.id.rel_setImgBackground);
        backgroundColorLayout = view.findViewById(R.id.rel_setBackgroundClr);
        applyButton = view.findViewById(R.id.btn_apply);
        cancelButton = view.findViewById(R.id.btn_cancle);
        applyColorButton = view.findViewById(R.id.btn_apply_setBackgroundClr);
        cancelColorButton = view.findViewById(R.id.btn_cancle_setBackgroundClr);
        cancelText = view.findViewById(R.id.txt_cancle_setBackground);
        // Starts on the image panel; the color panel stays GONE until rel_setColor is tapped.
        imageBackgroundLayout.setVisibility(View.VISIBLE);
        backgroundColorLayout.setVisibility(View.GONE);

        colorSeekBar = view.findViewById(R.id.colorPickerBackground);
        // Positions run from 0 to 100 along the bar, colored from the material_colors_bg seeds,
        // and the thumb starts at position 0.
        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setColorSeeds(R.array.material_colors_bg);

        colorSeekBar.setColorBarPosition(0);
        colorSeekBar.setBarHeight(10f);
        colorSeekBar.setThumbHeight(30f);
        colorSeekBar.setBarMargin(10f);

        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Only records the color; nothing is applied until the color apply button is tapped.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                selectedColor = color;
            }
        });

        applyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        cancelButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
        applyColorButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        cancelColorButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red));

        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        setColorLayout.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        applyColorButton.setOnClickListener(this);
        cancelColorButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Looked up on every click; it is null when no fragment carries that tag or there is no
        // fragment manager, and then the target-specific steps are skipped.
        Fragment rotateFragment = null;
        if (getFragmentManager() != null) {
            rotateFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
        }

        switch (v.getId()) {
            case R.id.rel_camera:
                if (rotateFragment != null) {
                    ChangeRotateSelcetedNameFragment fragment = (ChangeRotateSelcetedNameFragment) rotateFragment;
                    fragment.captureCamera();
                }
                // The pop comes after the call, so the target starts its camera request before
                // this fragment is removed.
                getFragmentManager().popBackStack();
                break;
            case R.id.rel_gallery:
                if (rotateFragment != null) {
                    ChangeRotateSelcetedNameFragment fragment = (ChangeRotateSelcetedNameFragment) rotateFragment;
                    fragment.pickImage();
                }
                getFragmentManager().popBackStack();
                break;
            case R.id.rel_setColor:
                backgroundColorLayout.setVisibility(View.VISIBLE);
                // INVISIBLE hides the image panel but keeps its space in the layout; this branch
                // does not close the fragment.
                imageBackgroundLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_apply:
                getFragmentManager().popBackStack();
                break;
            case R.id.btn_cancle:
                getFragmentManager().popBackStack();
                break;
            case R.id.btn_apply_setBackgroundClr:
                // Stored in AppState as well as applied, so a later cancel can restore it.
                // Example: apply red, reopen, slide to blue, cancel, and the target goes back to
                // red.
                AppState.backgroundColorApplied = true;
                AppState.appliedBackgroundColor = selectedColor;
                if (rotateFragment != null) {
                    ChangeRotateSelcetedNameFragment fragment = (ChangeRotateSelcetedNameFragment) rotateFragment;
                    fragment.setRootBackgroundColor(selectedColor);
                }
                getFragmentManager().popBackStack();
                break;
            case R.id.btn_cancle_setBackgroundClr:
                // With no earlier apply, cancel leaves the target's background as it is and only
                // closes the picker.
                if (AppState.backgroundColorApplied) {
                    if (rotateFragment != null) {
                        ChangeRotateSelcetedNameFragment fragment = (ChangeRotateSelcetedNameFragment) rotateFragment;
                        fragment.setRootBackgroundColor(AppState.appliedBackgroundColor);
                    }
                }
                getFragmentManager().popBackStack();
                break;
            case R.id.txt_cancle_setBackground:
                getFragmentManager().popBackStack();
                break;
        }

    }
}
