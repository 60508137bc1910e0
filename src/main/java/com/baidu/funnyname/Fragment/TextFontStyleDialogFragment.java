/*
 * Shows a dialog listing font entries from its arguments and passes the chosen one to the fragment
 * registered under the tag "Change_Rotate_SelcetedName_Fragment". selectedFont is set only through
 * the public setSelectedFont, and the adapter receives a reference to this dialog. Apply stores
 * the font in AppState, hands it to that fragment's changeFont and pops the back stack. Cancel
 * re-enables that fragment's buttons and pops. Neither button does anything beyond the Apply toast
 * when the tagged fragment is not found.
 */
package com.baidu.funnyname.Fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.funnyname.Adapter.ChnageRotateSelcetedNameAdapter;
import com.baidu.funnyname.AppState;
import com.baidu.funnyname.R;
import com.baidu.funnyname.TextStyle;

import java.util.ArrayList;

public class TextFontStyleDialogFragment extends DialogFragment implements View.OnClickListener
{

    ArrayList<String> fontArray;
    RelativeLayout backgroundLayout;
    RecyclerView fontList;
    ChnageRotateSelcetedNameAdapter adapter;
    Button applyButton,cancelButton;
    int selectedIndex;
    Bundle arguments;
    String textName;
    String selectedFont;
    Fragment rotateFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_custom_dialog,container,false);
        fontArray = new ArrayList<String>();

        arguments = getArguments();
        textName = arguments.getString("name");

        // "font_array" must be present, because size() is called on the result right away.
        fontArray = arguments.getStringArrayList("font_array");
        Log.e("size",""+fontArray.size());
        initViews(view);
        return view;
    }


    private void initViews(View view)
    {
        backgroundLayout = view.findViewById(R.id.rel_font_dialog);
        // Makes the background drawable half transparent: alpha 127 out of 255.
        backgroundLayout.getBackground().setAlpha(127);
        fontList = view.findViewById(R.id.rec_dialog);
        applyButton = view.findViewById(R.id.btn_apply);
        cancelButton = view.findViewById(R.id.btn_cancle);
        applyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        cancelButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
        fontList.setLayoutManager(new LinearLayoutManager(getActivity()));


        ArrayList<TextStyle> textStyles = new ArrayList<TextStyle>();

        // Builds one TextStyle per entry in the same order as fontArray, so adapter positions
        // match both lists. Entries containing "string_letter" keep their case; all others are
        // uppercased, so "abc" becomes "ABC".
        for (int i = 0; i < fontArray.size(); i++)
        {
            TextStyle textStyle = new TextStyle();
            textStyle.name_dialog = fontArray.get(i);
            if (containsText("string_letter", textStyle.name_dialog))
            {
                textStyle.name_dialog = fontArray.get(i);
            }
            else
            {
                textStyle.name_dialog = fontArray.get(i).toUpperCase();
            }
            textStyles.add(textStyle);
        }


        adapter = new ChnageRotateSelcetedNameAdapter(TextFontStyleDialogFragment.this
                , fontArray,textName,textStyles);
        fontList.setAdapter(adapter);

        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Case-sensitive substring test. An empty searchedWord matches any text, and a null textFrom
     * throws NullPointerException.
     */
    boolean containsText(String searchedWord, String textFrom)
    {
        if (textFrom.indexOf(searchedWord) >= 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    public void setSelectedIndex(int index)
    {
        this.selectedIndex = index;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_apply:
                // The lookup runs on every click, so it finds whichever fragment holds the tag at
                // that moment.
                rotateFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
                Log.e("font_name_dialog",""+selectedFont);
                // With no font chosen the dialog stays open and only a toast is shown.
                if(selectedFont == null)
                {
                    Toast.makeText(getActivity(),"Please select atleast one font",Toast.LENGTH_SHORT).show();
                }
                else if(rotateFragment != null && !selectedFont.equals(null))
                {
                    // The global flag and font name are set before changeFont runs, so anything
                    // that reads AppState during that call already sees the new font.
                    AppState.useSelectedFont = true;
                    AppState.selectedFont = selectedFont;
                    ((ChangeRotateSelcetedNameFragment)rotateFragment).changeFont(AppState.selectedFont);
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.btn_cancle:
                rotateFragment = getFragmentManager().findFragmentByTag("Change_Rotate_SelcetedName_Fragment");
                // If the tagged fragment is missing, neither enableButtons nor popBackStack runs,
                // so the dialog stays open.
                if(rotateFragment != null)
                {
                    ((ChangeRotateSelcetedNameFragment)rotateFragment).enableButtons();
                    getFragmentManager().popBackStack();
                }
                break;
        }
    }

    public void setSelectedFont(String font)
    {
        selectedFont = font;
        Log.e("font_name_dialog",""+selectedFont);
    }
}
