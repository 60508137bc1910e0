/*
 * Front screen where the user types a name before moving on to font selection. Tapping the arrow
 * image or the layout around it runs checkPermission. That holds back until the storage and camera
 * permissions are granted through EasyPermissions, then goToSelectName trims the text, passes it
 * as the "enter_name" argument to a new SelectNameFragment and swaps that in on the back stack.
 * The attached MainActivity, kept from onAttach, is the context for the window, fragment manager,
 * toasts and intents. The other two images open the store listing and an email chooser, and a text
 * watcher on the name field updates the keyboard and error state as the field changes.
 */
package com.baidu.funnyname.Fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.funnyname.MainActivity;
import com.baidu.funnyname.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends Fragment implements  View.OnClickListener,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    public EditText nameEdit;
    public String enteredName;

    private ImageView nextImage, rateUsImage, feedbackImage;

    public RelativeLayout mainLayout;
    public RelativeLayout nextLayout;

    /**
     * Set in onAttach by casting the context, so this fragment can only attach to a MainActivity;
     * any other host throws ClassCastException.
     */
    private MainActivity mainActivity;

    private TextInputLayout nameInputLayout;

    /**
     * Filled in onViewCreated; both the up-front check and the request use this same array, so a
     * permission added here is covered by both.
     */
    private String[] permissions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Pan mode shifts the window so the focused field stays visible above the keyboard,
        // instead of resizing the layout.
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.main_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        mainLayout = view.findViewById(R.id.rel_main);
        nameInputLayout = view.findViewById(R.id.txt_enter_name);

        nameEdit = view.findViewById(R.id.edit_enter_name);
        nextLayout = view.findViewById(R.id.rel_next);

        // The watcher keeps a reference to nameEdit and acts only when that view's id is
        // edit_enter_name.
        nameEdit.addTextChangedListener(new NameTextWatcher(nameEdit));

        nextImage = view.findViewById(R.id.img_next_1);
        rateUsImage = view.findViewById(R.id.img_rateus);
        feedbackImage = view.findViewById(R.id.img_feedback);

        // The arrow image and its containing layout both go through the permission check, so
        // neither can skip it.
        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });
        // These two share the fragment's own onClick, which dispatches on the view id.
        rateUsImage.setOnClickListener(this);
        feedbackImage.setOnClickListener(this);
    }

    public void goToSelectName() {
        // Trimming makes input of only spaces count as empty, e.g. "  " becomes "" and falls to
        // the toast branch.
        enteredName = nameEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(enteredName)) {
            Bundle args = new Bundle();
            args.putString("enter_name", enteredName);

            SelectNameFragment selectNameFragment = new SelectNameFragment();
            selectNameFragment.setArguments(args);

            // The custom animations are set before replace so that they apply to it; the last two
            // run when the back stack is popped, and addToBackStack lets back return here.
            FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.frame_container, selectNameFragment);
            transaction.addToBackStack(null);
            transaction.commit();

            // The keyboard is hidden through whichever view has focus in the activity; with no
            // focused view there is no window token and the step is skipped.
            View view = mainActivity.getCurrentFocus();

            if (view != null) {
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            //show error
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(mainActivity, "Please Enter name !! ", duration);
            toast.show();
        }
        // Runs on both branches, so the field is cleared even after a valid name; the now empty
        // text fires the watcher, which calls updateInputMode on nameEdit.
        nameEdit.setText(null);
    }

    @Override
    public void onClick(View view) {
        // Only the feedback and rate-us ids are handled; any other view sent here does nothing.
        switch (view.getId()) {
            case R.id.img_feedback:
                sendFeedbackEmail();
                break;
            case R.id.img_rateus:
                openMarket();
                break;
        }
    }

    void openMarket(){
        // The market: scheme is tried first; when no app handles it, ActivityNotFoundException
        // falls back to the store's web page for the same package id.
        Uri uri = Uri.parse("market://details?id=" + mainActivity.getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store in a separate task that is not kept in this app's history.
        gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            mainActivity.startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
        }
    }

    void sendFeedbackEmail(){

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
        emailIntent.putExtra(Intent.EXTRA_TEXT   , "");
        try {
            // A chooser lets the user pick the mail app; the catch shows a toast when no app can
            // take the intent.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(mainActivity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Shows the keyboard if the view takes focus and hides it otherwise. It only sets the window
     * mode, keeping the pan adjustment.
     */
    private void updateInputMode(View view) {
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            mainActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }
    /**
     * EasyPermissions calls this method again by itself once every permission for request code 123
     * is granted, so granting them from the system dialog goes straight on to goToSelectName; the
     * code passed to requestPermissions must stay 123 to match.
     */
    @AfterPermissionGranted(123)
    public void checkPermission(){
        if (hasPermissions()) {
            goToSelectName();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "Need read/write sdcard permission to work.",
                    123,
                    permissions);
        }
    }

    /**
     * True only when every entry in permissions is granted.
     */
    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(mainActivity, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the system result to EasyPermissions is what triggers the callbacks below and
        // the annotated re-run of checkPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only logs; moving on to the next screen is done by the @AfterPermissionGranted re-run,
        // not here.
        Log.d("SplashActivity", "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("SplashActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // If any permission was permanently denied, show a dialog
        // directing the user to enable it in the app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d("SplashActivity", "onRationaleAccepted:" + requestCode);
        // EasyPermissions asks for the permissions itself after this, so this only proceeds if
        // all three are held already; asking again here would show the rationale again.
        if (hasPermissions()) {
            goToSelectName();
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d("SplashActivity", "onRationaleDenied:" + requestCode);
    }
    //Name Text Watcher
    private class NameTextWatcher implements TextWatcher {
        /**
         * The watched view; its id picks which validation runs in afterTextChanged.
         */
        private View view;

        private NameTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        /**
         * Validation runs after every edit; the boolean that validateName returns is not used
         * here.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.edit_enter_name:
                    validateName();
                    break;
                default:
                    return;
            }
        }

        /**
         * Empty or whitespace-only text goes to updateInputMode and returns false; any other text
         * turns off the input layout's error state and returns true.
         */
        private boolean validateName() {
            if (nameEdit.getText().toString().trim().isEmpty()) {
                updateInputMode(nameEdit);
                return false;
            } else {
                nameInputLayout.setErrorEnabled(false);
                return true;
            }
        }
    }
}
