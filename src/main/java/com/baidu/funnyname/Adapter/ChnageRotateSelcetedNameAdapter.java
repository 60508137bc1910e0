/*
 * A RecyclerView adapter that shows the same name text once per entry in fontList, each row a
 * CheckBox whose label is that text coloured letter by letter and drawn in the row's font from the
 * app's assets/fonts folder. Per-letter colours come from the matching TextStyle's
 * fontClr_CustomDialog list, filled with random colours on the first bind and reused after that. A
 * single selection is tracked in selectedPosition: a tap rebinds the old and new rows, and binding
 * the checked row reports its index and font name to the fragment. Row count comes from fontList
 * while colours are read from items at the same position, so items needs at least as many entries
 * as fontList.
 */
package com.baidu.funnyname.Adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.baidu.funnyname.Fragment.TextFontStyleDialogFragment;
import com.baidu.funnyname.R;
import com.baidu.funnyname.TextStyle;

import java.util.ArrayList;
import java.util.Random;

public class ChnageRotateSelcetedNameAdapter extends RecyclerView.Adapter<ChnageRotateSelcetedNameAdapter.ViewHodler> {
    /**
     * Index of the checked row; -1 means no row has been tapped yet, so every row binds unchecked.
     */
    int selectedPosition = -1;
    TextFontStyleDialogFragment fragment;
    public String text;
    public ArrayList<TextStyle> items;
    public ArrayList<String> fontList;
    public ArrayList<String> spanList;

    public ChnageRotateSelcetedNameAdapter(TextFontStyleDialogFragment fragment, ArrayList<String> fontList, String name, ArrayList<TextStyle> items) {
        this.fragment = fragment;
        this.fontList = fontList;
        this.text = name;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is passed along but not used.
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Counts fontList, not items, so one row is built per font file name.
        return fontList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        RelativeLayout itemLayout;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.btn_radio);
            itemLayout = itemView.findViewById(R.id.rel_selcetName);
        }
    }

    public ViewHodler inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_change_rotate_selectedname, parent, false);
        return new ChnageRotateSelcetedNameAdapter.ViewHodler(view);
    }

    public void bindItem(ViewHodler holder, final int position) {

        spanList = new ArrayList<>();

        final TextStyle item = items.get(position);

        SpannableStringBuilder ssb;
        ssb = new SpannableStringBuilder();

        SpannableString span;
        span = new SpannableString(text);
        // Stored colours are reused, so a row keeps the same colours across scrolls and rebinds.
        // The list must hold at least text.length() entries. For "Ann", indices 0 to 2 are read
        // and each span covers one character, [i, i+1).
        if (item.fontClr_CustomDialog.size() > 0) {
            for (int i = 0; i < text.length(); i++) {
                int clr = item.fontClr_CustomDialog.get(i);
                span.setSpan(new ForegroundColorSpan(clr), i, i + 1, 0);
                ssb.append(span);
            }
            holder.checkBox.setText(span);
        } else {
            // On the first bind the list is empty, so one random colour per character is generated
            // and stored. The next bind of this row then takes the branch above.
            for (int i = 0; i < text.length(); i++) {
                int clr = randomColor();
                item.fontClr_CustomDialog.add(clr);
                span.setSpan(new ForegroundColorSpan(clr), i, i + 1, 0);
                ssb.append(span);
            }
            holder.checkBox.setText(span);
        }
            // The asset path joins "fonts/" with this row's fontList entry, and a new Typeface is
            // loaded from the fragment's activity assets on each bind.
            holder.checkBox.setTypeface(Typeface.createFromAsset(this.fragment.getActivity().getAssets(), "fonts/" + fontList.get(position)));

        // Only the checked row pushes its index and font name to the fragment, so the fragment
        // learns of a new selection when that row is rebound after a tap.
        if (position == selectedPosition) {
            holder.checkBox.setChecked(true);
            fragment.setSelectedIndex(position);
            fragment.setSelectedFont(fontList.get(position));
            Log.e("pos", position + "");
        } else {
            holder.checkBox.setChecked(false);
        }

        // position is captured as final at bind time, so the listener reports the position the row
        // had when it was last bound.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifying both the previous and the new row makes both rebind: the old one
                // unchecks, and the new one checks and calls setSelectedIndex and setSelectedFont.
                int previousItem = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(previousItem);
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Builds a fully opaque colour with each RGB channel drawn from 0 to 255. A new Random is
     * created on each call.
     */
    private int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
