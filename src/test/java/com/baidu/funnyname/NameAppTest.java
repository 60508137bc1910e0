/*
 * Drives the app end to end under Robolectric, with native graphics so images are really drawn and
 * saved. The splash hands over to MainActivity, the home fragment takes a name and asks for
 * storage and camera permissions, the font list opens the editor, and the share screen saves a PNG
 * and sends it. Each test starts from a freshly set-up MainActivity. Clicks and permission results
 * post fragment transactions, so the helpers idle the main looper before fragments are looked up
 * by container or tag. enterName and openEditor chain these steps so that later tests can start
 * deep in the flow.
 */
package com.baidu.funnyname;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.funnyname.Fragment.ChangeRotateSelcetedNameFragment;
import com.baidu.funnyname.Fragment.HomeFragment;
import com.baidu.funnyname.Fragment.SelectNameFragment;
import com.baidu.funnyname.Fragment.ShareImageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The name app from its start through MainActivity: home, font list, editor, share and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameAppTest {

    /**
     * The three permissions the home screen asks for, in the same order as the granted and denied
     * result arrays below.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Built and resumed before every test, so each test starts on the home screen with no
     * fragments or dialogs from earlier tests.
     */
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as fragment transactions committed with
        // commit rather than commitNow, so the checks that follow see their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment fragmentIn(int containerId) {
        // Returns whichever fragment the container shows now, or null if it shows none.
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Types the name with the permissions held and goes on to the font list. */
    static void enterName(MainActivity activity, String name) {
        // Granting first sends the next click straight to the font list, with no permission
        // request or rationale dialog.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        ((EditText) activity.findViewById(R.id.edit_enter_name)).setText(name);
        activity.findViewById(R.id.img_next_1).performClick();
        idle();
    }

    /** Opens the editor from the font list's row. */
    static ChangeRotateSelcetedNameFragment openEditor(MainActivity activity, String name, int row) {
        // FileProvider keeps its roots in a static map, but each test has its own storage folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        enterName(activity, name);
        RecyclerView list = activity.findViewById(R.id.rec_selectName);
        // findViewHolderForAdapterPosition finds only rows the list has laid out. The click posts
        // the editor's transaction, hence the idle before the tag lookup.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        // The editor is found by the tag it is added with. A null here means it was never added.
        return (ChangeRotateSelcetedNameFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
    }

    @Test
    public void splashHandsOverToTheHomeScreen() {
        // Setting up the splash only records the MainActivity start. The home-screen checks below
        // use the activity built before the test.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(fragmentIn(R.id.frame_container) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_enter_name).getVisibility());
    }

    @Test
    public void aNameGoesToTheFontListOnceThePermissionsAreGranted() {
        ((EditText) activity.findViewById(R.id.edit_enter_name)).setText("Tom Lee");
        click(R.id.rel_next);
        // Without the permissions, the click asks for them and does not leave the home screen.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The support library puts the asking fragment's index in the upper 16 bits of the code,
        // so only the low 16 bits hold the fragment's own code, 123.
        assertEquals(123, requestCode & 0xffff);
        assertTrue(fragmentIn(R.id.frame_container) instanceof HomeFragment);

        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED};
        // The full code, upper bits included, is passed back so the activity can route the result
        // to the fragment that asked.
        activity.onRequestPermissionsResult(requestCode, PERMISSIONS, granted);
        idle();

        Fragment list = fragmentIn(R.id.frame_container);
        assertTrue(list instanceof SelectNameFragment);
        // The font list receives the typed name in its arguments under enter_name.
        assertEquals("Tom Lee", list.getArguments().getString("enter_name"));
    }

    @Test
    public void afterTheRationaleIsAcceptedThePermissionsAreAskedForOnce() {
        for (String permission : PERMISSIONS) {
            // With a rationale wanted for each permission, the click must show an explanation
            // dialog before asking.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        ((EditText) activity.findViewById(R.id.edit_enter_name)).setText("Tom Lee");
        click(R.id.img_next_1);
        // Nothing has been requested while the dialog is up.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode & 0xffff);
        // Accepting led to the one request and to no second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aBlankNameShowsTheToast() {
        // A name of only spaces counts as no name: the toast shows, text including its trailing
        // space, and the screen stays on home.
        enterName(activity, "   ");
        assertEquals("Please Enter name !! ", ShadowToast.getTextOfLatestToast());
        assertTrue(fragmentIn(R.id.frame_container) instanceof HomeFragment);
    }

    @Test
    public void permanentlyDeniedPermissionsLeadToTheAppSettings() {
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        // Calls the fragment's handler directly with the bare code 123. With no rationale set and
        // all three permissions denied, the test expects a dialog that leads to the app settings.
        fragmentIn(R.id.frame_container).onRequestPermissionsResult(123, PERMISSIONS, denied);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:com.baidu.funnyname", settings.getDataString());
    }

    @Test
    public void rateUsOpensTheStoreAndFeedbackTheMailChooser() {
        // Without checkActivities, every started intent is recorded, so the store link is what
        // gets started.
        click(R.id.img_rateus);
        assertEquals("market://details?id=com.baidu.funnyname",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.img_feedback);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Feedback goes through a chooser wrapping an email intent of type message/rfc822.
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void withoutAStoreRateUsOpensTheWebPageAndWithoutMailFeedbackToasts() {
        // From here on, startActivity fails for any intent that nothing resolves. Only the web
        // store page gets a resolver, so rate us falls back to it, and feedback, finding no mail
        // app, shows the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "http://play.google.com/store/apps/details?id=com.baidu.funnyname"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        click(R.id.img_rateus);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.img_feedback);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFontListShowsTheNameIn61FontsAndARowOpensTheEditor() {
        enterName(activity, "Tom Lee");
        RecyclerView list = activity.findViewById(R.id.rec_selectName);
        // One row for each of the 61 fonts.
        assertEquals(61, list.getAdapter().getItemCount());

        ChangeRotateSelcetedNameFragment editor = openEditorFromList(list);
        assertNotNull(editor);
        // The editor opens in second_frame, over the list, holding the entered name unchanged.
        assertEquals(R.id.second_frame, editor.getId());
        assertEquals("Tom Lee", editor.text);
    }

    @Test
    public void aNameWithSpacesAroundItOpensInTheEditor() {
        TextStyle style = new TextStyle();
        style.name = "small_letter6.ttf";
        for (int i = 0; i < 5; i++) {
            // Five colours, one per character of the untrimmed name, spaces included: " Tom " has
            // length 5.
            style.letterColors.add(Color.RED);
        }
        Bundle args = new Bundle();
        args.putString("name", " Tom ");
        args.putSerializable("data", style);
        ChangeRotateSelcetedNameFragment editor = new ChangeRotateSelcetedNameFragment();
        editor.setArguments(args);
        // commitNow adds and resumes the editor at once, so no idle is needed before checking it.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.second_frame, editor).commitNow();
        assertTrue(editor.isResumed());
        // The spaces are cut from trimmedText, while the style still holds five colours.
        assertEquals("Tom", editor.trimmedText);
    }

    private ChangeRotateSelcetedNameFragment openEditorFromList(RecyclerView list) {
        // Clicks the first row. The idle and the tag lookup are needed for the same reasons as in
        // openEditor.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return (ChangeRotateSelcetedNameFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
    }

    @Test
    public void theFontListsBackReturnsHome() {
        enterName(activity, "Tom Lee");
        // Back from the font list puts HomeFragment back in frame_container.
        click(R.id.img_back);
        assertTrue(fragmentIn(R.id.frame_container) instanceof HomeFragment);
    }

    @Test
    public void shareSavesAPngAndSendsToInstalledApps() throws Exception {
        openEditor(activity, "Tom Lee", 0);
        // Share opens ShareImageFragment, which is found by its tag.
        click(R.id.img_share);
        Fragment share = activity.getSupportFragmentManager().findFragmentByTag("ShareImage_Fragment");
        assertTrue(share instanceof ShareImageFragment);

        click(R.id.rel_save);
        // The image goes to creativeName on external storage, which Robolectric makes fresh for
        // each test, so exactly one file is expected.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "creativeName").listFiles();
        assertEquals(1, saved.length);
        // The file is named after the entered name with a .png ending. Whatever lies between is
        // not checked.
        assertTrue(saved[0].getName().startsWith("Tom Lee") && saved[0].getName().endsWith(".png"));
        byte[] png = Files.readAllBytes(saved[0].toPath());
        // Bytes 1 to 3 of the PNG signature read PNG in ASCII. Decoding the whole file then shows
        // the image is complete.
        assertEquals("PNG", new String(png, 1, 3));
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
        // A dialog reports the save.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.rel_whatsapp);
        // The messaging app's package is not installed yet, so a toast says so.
        assertEquals("whatsapp is not installed in your phone..!", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once that package is installed, the same click sends the image straight to it.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        click(R.id.rel_whatsapp);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The image travels as a content URI from FileProvider, not as a file path.
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        click(R.id.rel_more);
        // More offers the image to any app through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aSaveThatFailsIsNotReportedAsDoneAndNothingIsShared() throws Exception {
        openEditor(activity, "Tom Lee", 0);
        // A file where the folder should be makes the folder, and so the save, fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "creativeName").createNewFile());
        click(R.id.img_share);
        click(R.id.rel_save);
        // No dialog is shown, because the save did not finish.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        click(R.id.rel_more);
        // With no saved file, more starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theEditorsBackLeavesItAndItsDestroyClearsThePreferences() {
        openEditor(activity, "Tom Lee", 0);
        // A value is stored in font_angle_scaling so the test can see the editor's teardown empty
        // that file.
        activity.getSharedPreferences("font_angle_scaling", 0).edit().putFloat("scale", 2f).commit();
        click(R.id.img_back);
        // Back removes the editor and leaves the font list underneath.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment"));
        assertTrue(fragmentIn(R.id.frame_container) instanceof SelectNameFragment);
        assertTrue(activity.getSharedPreferences("font_angle_scaling", 0).getAll().isEmpty());
    }
}
