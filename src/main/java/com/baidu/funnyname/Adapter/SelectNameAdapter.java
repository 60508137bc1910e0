/*
 * A RecyclerView adapter that lists one row per TextStyle in items, showing the name text in
 * random per-letter colours and in the font file named by item.name under assets/fonts. If
 * item.name does not contain "small_letter", the text is upper-cased first. Tapping a row clears
 * AppState.useSelectedFont and opens a ChangeRotateSelcetedNameFragment in second_frame on the
 * back stack. That fragment receives the tapped item, the displayed characters and the full
 * fontList. Colours are drawn again on every bind, so a row's colours change whenever it is
 * rebound.
 */
package com.baidu.funnyname.Adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.funnyname.AppState;
import com.baidu.funnyname.Fragment.ChangeRotateSelcetedNameFragment;
import com.baidu.funnyname.R;
import com.baidu.funnyname.TextStyle;

import java.util.ArrayList;
import java.util.Random;

public class SelectNameAdapter extends RecyclerView.Adapter<SelectNameAdapter.ViewHolder> {
    public String text;
    public FragmentActivity activity;
    public ArrayList<TextStyle> items;
    public ArrayList<String> fontList;
    public ArrayList<String> spanList;

    public SelectNameAdapter(FragmentActivity activity, ArrayList<TextStyle> items, String name, ArrayList<String> fontList) {
        this.activity = activity;
        this.items = items;
        this.text = name;
        this.fontList = fontList;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectNameAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SelectNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_editedfont);
        }
    }

    @Override
    public int getItemCount() {
        // One row per TextStyle, while fontList is only forwarded to the fragment that a tap
        // opens.
        return items.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_selcetname, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull SelectNameAdapter.ViewHolder holder, int position) {

        spanList = new ArrayList<>();

        final TextStyle item = this.items.get(position);

        SpannableStringBuilder ssb;
        ssb = new SpannableStringBuilder();

        SpannableString span;

        // containsText is a plain substring test on the font name. A name such as
        // "x_small_letter.ttf" keeps the text's own case, while "x.ttf" turns "Ann" into "ANN".
        if (!containsText("small_letter",item.name)){
            span = new SpannableString(text.toUpperCase());
            for (int i = 0; i < text.length(); i++) {
                int clr = randomColor();
                // Colors are appended, not replaced, on every bind. Nothing here clears
                // letterColors, so rebinding the same row adds another set.
                item.letterColors.add(clr);
                span.setSpan(new ForegroundColorSpan(clr), i, i + 1, 0);
                ssb.append(span);
            }
        } else {
            span = new SpannableString(text);
            for (int i = 0; i < text.length(); i++) {
                int clr = randomColor();
                item.letterColors.add(clr);
                span.setSpan(new ForegroundColorSpan(clr), i, i + 1, 0);
                ssb.append(span);
            }
        }
        // item.name serves both as the case filter above and as the asset file name under fonts/.
        holder.nameText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/" + item.name));
        holder.nameText.setText(span);

        // The span is copied to a final local so the anonymous click listener can capture it.
        final SpannableString span2 = span;
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the new fragment is built, so whatever reads it
                // afterwards sees false.
                AppState.useSelectedFont = false;
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", item);
                // String.valueOf keeps only the characters, including any upper-casing, and drops
                // the colour spans; the colours travel inside the serialized item's letterColors.
                mBundle.putString("name", String.valueOf(span2));
                mBundle.putStringArrayList("array_fontList", fontList);
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ChangeRotateSelcetedNameFragment fragment = new ChangeRotateSelcetedNameFragment();
                fragment.setArguments(mBundle);
                // The first pair animates the new fragment in and the current one out; the second
                // pair runs when the back stack pops.
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // add keeps the current fragment beneath the new one. The tag and the back stack
                // name match, so Back removes only this fragment.
                ft.add(R.id.second_frame, fragment, "Change_Rotate_SelcetedName_Fragment");
                ft.addToBackStack("Change_Rotate_SelcetedName_Fragment");
                ft.commit();
            }
        });
    }

    /**
     * filterData is the substring searched for and txt is the string searched.
     */
    private boolean containsText(String filterData,String txt) {
        return txt.contains(filterData);
    }

    /**
     * Builds a fully opaque colour with each RGB channel random in 0 to 255, using a new Random on
     * each call.
     */
    private int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
