/*
 * Adapts a list of calender_model entries for a chooser, reusing the listitem_calender row layout
 * so each entry shows title, day and two calendar values. The list given to the constructor is
 * kept and read by getCount and getView. Rows are built afresh and styled with the AD-STOOR font
 * on each getView call.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtarix.app.hafrelbatn.R;
import com.evtarix.app.hafrelbatn.calender_model;

import java.util.ArrayList;

public class chooseSpinerAdapter extends ArrayAdapter{
    Context context;
    /**
     * Same list object passed to super; getCount returns its size and getView indexes into it by
     * position.
     */
    private ArrayList<calender_model>choose_list;
    Typeface tf;
    TextView txtheaderitem,txtday,txtcalhegra,txtcalmelady;
    public chooseSpinerAdapter(Context context, ArrayList<calender_model>choose_list) {
        super(context, R.layout.listitem_calender,choose_list);
        this.context=context;
        this.choose_list=choose_list;

    }
    @Override
    public int getCount() {
        return choose_list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it stays valid only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent and no reuse of convertView: each call returns a newly inflated view.
        View chooseview = inflater.inflate(R.layout.listitem_calender, null, true);

        tf=Typeface.createFromAsset(context.getAssets(),"fonts/AD-STOOR.otf");
        txtheaderitem=(TextView)chooseview.findViewById(R.id.txtheaderitem);
        txtday=(TextView)chooseview.findViewById(R.id.txtday);
        txtcalhegra=(TextView)chooseview.findViewById(R.id.txtcalhegra);
        txtcalmelady=(TextView)chooseview.findViewById(R.id.txtcalmelady);
        txtheaderitem.setText(choose_list.get(position).getTitle());
        txtheaderitem.setTypeface(tf);

        txtday.setText(choose_list.get(position).getDay());
        txtday.setTypeface(tf);
        txtcalmelady.setTypeface(tf);
        // getCalender1 fills txtcalmelady and getCalender2 fills txtcalhegra, the same pairing as
        // the calendar list rows.
        txtcalmelady.setText(choose_list.get(position).getCalender1());
        txtcalhegra.setText(choose_list.get(position).getCalender2());
        txtcalhegra.setTypeface(tf);

        return chooseview;
    }
}
