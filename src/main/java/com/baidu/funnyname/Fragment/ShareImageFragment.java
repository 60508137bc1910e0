/*
 * Decodes the image bytes passed in the arguments, shows them, and routes five clickable rows to a
 * gallery save or one of four share actions. Every action goes through saveBitmap, which sets the
 * shared fields imageFile and fileName. The handlers then read imageFile to build a content Uri
 * through FileUriHelper, so the save must succeed before those fields are used. Three share
 * handlers first check that their target package is installed and show a toast if it is not. The
 * fourth opens the system chooser instead.
 */
package com.baidu.funnyname.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.funnyname.R;
import com.web.device.FileUriHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows the name image passed in the arguments and lets the user save it or send it on. Every save
 * or share action writes a new file first and then uses that file; it stops when the file cannot be
 * written.
 */
public class ShareImageFragment extends Fragment implements View.OnClickListener
{

    ImageView backButton,imageSaved;
    RelativeLayout saveLayout,facebookLayout,instagramLayout,whatsappLayout,moreLayout;
    /**
     * Decoded once in setupViews and encoded again as PNG on every save or share.
     */
    Bitmap bitmap;
    /**
     * Reassigned by each saveBitmap call, so imageFile always names the most recent write, which
     * is the file the share handlers send.
     */
    File imageDirectory,imageFile;
    /**
     * Taken from the "txt_name" argument and used as the prefix of every saved file name.
     */
    String imageTitle;
    String fileTimestamp,fileName;
    String shareStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_share_image,container,false);

        // Hides any soft keyboard still open when this screen appears. The service can be null,
        // hence the check. The new view has no window yet, so the activity's window is used.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null)
        {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }

                setupViews(view);

        return view;
    }


    /**
     * Reads the "image" bytes and the "txt_name" title from the arguments, shows the decoded image
     * and sends clicks on the five action rows to this fragment's onClick. The bundle and the byte
     * array are dereferenced directly, so both must be present.
     */
    public void setupViews(View view)
    {
        Bundle bundle = getArguments();
        byte[] bytesArray = bundle.getByteArray("image");
        imageTitle = bundle.getString("txt_name");
        // decodeByteArray returns null for bytes it cannot decode; every later saveBitmap call
        // then fails inside its try and returns false.
        bitmap = BitmapFactory.decodeByteArray(bytesArray, 0, bytesArray.length);
        imageSaved = view.findViewById(R.id.img_saved);
        imageSaved.setImageBitmap(bitmap);
        backButton = view.findViewById(R.id.img_back);
        saveLayout = view.findViewById(R.id.rel_save);
        whatsappLayout = view.findViewById(R.id.rel_whatsapp);

        instagramLayout = view.findViewById(R.id.rel_instagram);
        facebookLayout = view.findViewById(R.id.rel_facebook);
        moreLayout = view.findViewById(R.id.rel_more);

        saveLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Pops only when the back stack holds more than one entry, so with a single entry
                // the tap leaves this screen in place.
                if (getFragmentManager().getBackStackEntryCount() > 1)
                {
                    getFragmentManager().popBackStack();
                }
            }
        });

            }

    @Override
    public void onClick(View v)
    {
        // Each row records a status text and then runs its handler; any other view id is ignored.
        switch (v.getId())
        {
            case R.id.rel_save:
                shareStatus = "Save your name to gallery";
                saveToGallery();
                break;
            case R.id.rel_whatsapp:
                shareStatus = "Share your name to Whatsapp";
                shareToWhatsapp();
                break;
            case R.id.rel_instagram:
                shareStatus = "Share your name to Instagram";
                shareToInstagram();
                break;
            case R.id.rel_facebook:
                shareStatus = "Share your name to Faceboook";
                shareToFacebook();
                break;
            case R.id.rel_more:
                shareStatus = "Share your name to other apps";
                shareToOthers();
                break;
        }
    }

    /**
     * The confirmation dialog appears only when saveBitmap returns true; on failure the user sees
     * nothing.
     */
    void saveToGallery()
    {
        if (saveBitmap())
        {
            showSaveDialog();
        }
    }


    private void shareToOthers()
    {
        if (!saveBitmap())
        {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        // The Uri comes from imageFile as just set by saveBitmap, so the save has to come first.
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileUriHelper.getFileUri(getContext(), imageFile));
        getActivity().startActivity(Intent.createChooser(sendIntent, "Share to"));
    }

    private void shareToFacebook()
    {
        // The install check comes before the save, so no file is written when the target app is
        // missing.
        if (isAppInstalled("com.facebook.katana"))
        {
            if (!saveBitmap())
            {
                return;
            }
            Uri uri = FileUriHelper.getFileUri(getContext(), imageFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // setPackage limits delivery to that one package and skips the chooser; if the package
            // cannot take the intent, startActivity throws ActivityNotFoundException.
            shareIntent.setPackage("com.facebook.katana");
            getActivity().startActivity(shareIntent);
        }
        else
        {
            Toast.makeText(getActivity(),"Facebook is not installed in your phone..!"
                    , Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToInstagram()
    {
        if (isAppInstalled("com.instagram.android"))
        {
            if (!saveBitmap())
            {
                return;
            }
            Uri uri = FileUriHelper.getFileUri(getContext(), imageFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage("com.instagram.android");
            getActivity().startActivity(shareIntent);
        }
        else
        {
            Toast.makeText(getActivity(),"Instagram is not installed in your phone..!"
                    , Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToWhatsapp()
    {
        if (isAppInstalled("com.whatsapp"))
        {
            if (!saveBitmap())
            {
                return;
            }
            Uri uri = FileUriHelper.getFileUri(getContext(), imageFile);
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_STREAM, uri);
            i.setType("gallery/jpeg");
            i.setPackage("com.whatsapp");
            getActivity().startActivity(i);

        }
        else
        {
            Toast.makeText(getActivity(),"whatsapp is not installed in your phone..!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the package manager for the package's info and discards it; only NameNotFoundException
     * maps to false, meaning the package is not installed.
     */
    private boolean isAppInstalled(String packageName)
    {
        PackageManager pm = getActivity().getPackageManager();
        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    // Writes the bitmap to external storage and adds it to the media gallery
    public boolean saveBitmap()
    {
        try
        {
            // The timestamp has second resolution: for the title "abc" the name is "abc", then 14
            // digits, then ".png". A null title makes the name start with "null".
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            fileTimestamp = df.format(c.getTime());

            File path = Environment.getExternalStorageDirectory();
            // The folder sits directly under the external storage root. The result of mkdirs is
            // ignored, so a folder that cannot be created only shows up when the stream below
            // fails to open.
            imageDirectory = new File("" + path + "/creativeName");
            imageDirectory.mkdirs();
            fileName = imageTitle + fileTimestamp + ".png";
            imageFile = new File(imageDirectory, fileName);
            Log.e("filepath", "" + imageFile);
            // Two saves within the same second produce the same name; the older file is removed
            // before the new one is written.
            if (imageFile.exists())
            {
                imageFile.delete();
            }

            try
            {
                FileOutputStream bos = new FileOutputStream(imageFile);
                // PNG, as the file name says; it ignores the quality. compress returns false if
                // encoding fails, and then nothing is added to the gallery.
                boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
                // getActivity() is null once the fragment is detached. The PNG then stays on disk,
                // but it is not added to the gallery and the method returns false.
                if (success && getActivity() != null)
                {
                    // true is returned whatever insertImage returns, so the result reports that
                    // the PNG file was written, not that the gallery accepted it.
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
                    return true;
                }
            }
            catch (Exception e)
            {
                // An exception while opening, encoding, flushing or closing the stream ends up
                // here, and the method then falls through to false.
                e.printStackTrace();

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached after any exception, a failed encode or a detached fragment.
        return false;
    }


    void showSaveDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Photo save Successfully");
        // Not cancelable, so the dialog closes only through its single button.
        builder.setCancelable(false);
        builder.setNeutralButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

}
