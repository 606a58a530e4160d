/*
 * Builds spinner rows for a list of MODEL items, each showing the item's name in a font loaded
 * from assets. The closed spinner view and the dropdown entries both come from getCustomView, so
 * they look the same.
 */
package com.evtarix.app.hafrelbatn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CALadapter extends ArrayAdapter<MODEL> {
    private final Context context;
    private final ArrayList<MODEL> all_offers;
    Typeface tf;

    public CALadapter(Context context, ArrayList<MODEL> all_offers) {
        super(context, R.layout. calender_spinner_item, all_offers);
        this.context = context;
        this.all_offers = all_offers;
        this.tf = tf;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
    /**
     * convertView is ignored, so each call inflates a new row and loads the font again. The parent
     * is passed with attach set to false, so the row takes the parent's layout params but is not
     * added to it.
     */
    public  View getCustomView(int position, View convertView, ViewGroup parent) {
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/AD-STOOR.otf");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.calender_spinner_item, parent, false);
        final TextView label1 = (TextView) row.findViewById(R.id.LanguageSpinnerItem);
        label1.setTypeface(tf);
        label1.setText(all_offers.get(position).getName());
        return row;
    }
}
