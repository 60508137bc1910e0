/*
 * Serializable holder for a name, a dialog name and four lists of integer colors; the lists start
 * empty and every field is public and mutable.
 */
package com.baidu.funnyname;

import java.io.Serializable;
import java.util.ArrayList;

public class TextStyle implements Serializable {

    public String name;
    public String name_dialog;
    public ArrayList<Integer> letterColors = new ArrayList<Integer>();
    public ArrayList<Integer> fontClr_CustomDialog = new ArrayList<Integer>();
    public ArrayList<Integer> fontClr_customDialog_onApplyClick = new ArrayList<Integer>();
    public ArrayList<Integer> saveRandom_clr = new ArrayList<>();
}
