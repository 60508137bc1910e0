/*
 * Second screen, listing the name the user typed rendered in each of a fixed set of fonts. The
 * name arrives through the "enter_name" argument that HomeFragment.goToSelectName sets.
 * onViewCreated builds two parallel lists from one array of font file names, one of TextStyle
 * objects and one of plain strings, and hands both, with the name, to SelectNameAdapter in a
 * vertical RecyclerView. The header uses a font loaded from the app's assets, the back image pops
 * the fragment back stack, and the keyboard is set to hidden when the view is created.
 */
package com.baidu.funnyname.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.funnyname.Adapter.SelectNameAdapter;
import com.baidu.funnyname.R;
import com.baidu.funnyname.TextStyle;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectNameFragment extends Fragment {

    public String enteredName;
    public RecyclerView nameList;

    public LinearLayoutManager layoutManager;

    public SelectNameAdapter adapter;
    TextView appNameText;
    ImageView backButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_select_name, container, false);
        // Runs while the view is being created, so the hidden-keyboard mode replaces the home
        // screen's pan mode before this screen shows.
        applyInputMode();

        appNameText = view.findViewById(R.id.txt_appName);
        appNameText.setText("ChooseFont");

        // Read from the fonts folder of the assets every time the view is created; the path must
        // match the asset file exactly.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/road_rage.otf");
        appNameText.setTypeface(face);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Relies on the arguments bundle set before the transaction; getArguments returns null
        // when none was set, so every caller has to supply it.
        enteredName = args.getString("enter_name");

        nameList = view.findViewById(R.id.rec_selectName);
        // The default LinearLayoutManager lays the items out vertically.
        layoutManager = new LinearLayoutManager(getActivity());
        nameList.setLayoutManager(layoutManager);

        backButton = view.findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded so that a tap with an empty back stack does nothing instead of popping.
                if(getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });

        // This order is the display order. Both lists below are built from this one array, so
        // index i names the same font in each; some names contain spaces and punctuation and must
        // match the asset files exactly.
        String[] fontnames = {"small_letter6.ttf", "Maple3Cartoon.otf", "CookieMonster.ttf", "SWEEHB__.TTF", "rmegg___.ttf", "LOVERBOY.TTF","small_letter2.ttf",
                "PWHappyChristmas.ttf", "alphamusicman.ttf", "blockys_st.ttf", "boneapa.TTF","CameoAppearanceNF.otf","CatsAlphabet.ttf",
                "Cornerflair.ttf","DarkGardenMK.ttf","Data Cards St.ttf","DatBox.ttf","small_letter5.otf","DJB Shape Up Stars.otf",
                "doridrobot.ttf","eenhoorn-light.ttf","Ginga.ttf","Good Idea St.ttf","I Love You, Monkey (Hearted).ttf","K26ToyBlocks123.ttf",
                "KGALittleSwag.ttf","La Que Cuelga St.ttf","Lime Blossom Caps.ttf","LMS Beyond Infinity.ttf","MedievalAlphabet.ttf","MinkDemo-Bold.ttf",
                "Moonstar.ttf","Nautical-Regular.otf","PaisleyCaps .ttf","small_letter4.ttf","PANHEAD_.ttf","Pauls SUPER Font.ttf",
                "poke.ttf","rilakkumadingbat-Bold.otf","Semi.otf","Serling Script Regular.otf","SFStarDust.ttf","Silhoutte.ttf",
                "smartphone.ttf","SQUAREKI.TTF","trashco.ttf","small_letter3.ttf","Tulips .ttf","typogarden-demo.ttf",
                "unicorn-sans-light.ttf","VladTepesII(Vlads Dad).ttf","vtks Deja Vu.ttf","Vtks Mercearia.ttf","Vtks Revolt.ttf",
                "vtks trutagem.ttf", "small_letter1.ttf","waver.ttf","Whiskey Bottle.ttf","Woodcutter Tags on a Rope.ttf","hearts_brk.ttf",
                "rmbowhrt.ttf"
        };

        ArrayList<String> fontList = new ArrayList<>();
        fontList.addAll(Arrays.asList(fontnames));

        ArrayList<TextStyle> textStyles = new ArrayList<>();
        // Each TextStyle gets only its name set; its other fields keep their defaults.
        for (String name : fontnames) {
            TextStyle style = new TextStyle();
            style.name = name;
            textStyles.add(style);
        }
        adapter = new SelectNameAdapter(getActivity(), textStyles, enteredName, fontList);
        nameList.setAdapter(adapter);
    }

    private void applyInputMode() {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
