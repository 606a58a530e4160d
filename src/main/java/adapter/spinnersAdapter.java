/*
 * Shows a list of SpinnerModel records as rows that hold a name, type, stage, category and two
 * tappable text fields. getView inflates a new row on each call, applies a font from assets, fills
 * the texts from the record at that position and attaches two click handlers. Tapping the first
 * field asks the host activity to place a call when that activity is a bestSearchspiner. Tapping
 * the second opens pdfwebview with the record's phone2 value, or shows a toast when that value is
 * the text "null". getView reads the selected item of the static spinner Fragment_phone.spFeah, so
 * that spinner must exist and have a selection before any row is drawn.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evtarix.app.hafrelbatn.R;
import com.evtarix.app.hafrelbatn.SpinnerModel;
import com.evtarix.app.hafrelbatn.bestSearchspiner;
import com.evtarix.app.hafrelbatn.pdfwebview;

import fragment.Fragment_phone;

import java.util.ArrayList;

public class spinnersAdapter extends ArrayAdapter<SpinnerModel>{
    Context mcontext;
    private ArrayList<SpinnerModel> list_spinnerModel;
    /**
     * These fields are shared by all rows: each getView call points them at the row it is
     * building, so afterwards they refer to the last row built; the click handlers read the record
     * by position, not through these fields.
     */
    TextView txtScoolName, txtScoolType, txtScoolGender, txtScoolAge, txtPhone1, txtPhone2;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1234;
    Typeface tf;
    /**
     * Host activity; its type decides whether tapping the first field places a call.
     */
    Activity activity;

    public spinnersAdapter(Context context, ArrayList<SpinnerModel> list_spinnerModel, Activity activity) {
        super(context, R.layout.layout_listphoneitem, list_spinnerModel);
        this.mcontext = context;
        this.list_spinnerModel = list_spinnerModel;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list_spinnerModel.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different record once the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        //getting the layout inflater
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //creating the view
        v = inflater.inflate(R.layout.layout_listphoneitem, null, true);
        Log.i("here222222","herrrrrrrreadapter");
        //finding view views
        tf = Typeface.createFromAsset(mcontext.getAssets(), "fonts/AD-STOOR.otf");

        txtScoolName = (TextView) v.findViewById(R.id.txtScoolName);
        txtScoolName.setTypeface(tf);
        txtScoolType = (TextView) v.findViewById(R.id.txtScoolType);
        txtScoolType.setTypeface(tf);
        txtScoolAge = (TextView) v.findViewById(R.id.txtScoolAge);
        txtScoolAge.setTypeface(tf);
        txtScoolGender = (TextView) v.findViewById(R.id.txtScoolGender);
        txtScoolGender.setTypeface(tf);
        // txtPhone1 keeps the default font, unlike the other text fields.
        txtPhone1 = (TextView) v.findViewById(R.id.txtphone1);
        txtPhone2 = (TextView) v.findViewById(R.id.txtphone2);
        txtPhone2.setTypeface(tf);
        //adding values to the list item
        txtScoolName.setText(list_spinnerModel.get(position).getSchoolName());
        txtScoolGender.setText(list_spinnerModel.get(position).getSpCat());
        Log.e("type", list_spinnerModel.get(position).getSptype());
        txtScoolAge.setText(list_spinnerModel.get(position).getSpStage());
        txtScoolType.setText(list_spinnerModel.get(position).getSptype());
        Log.e("type",Fragment_phone.spFeah.getSelectedItem().toString());
        // A phone1 of the text "null" in any letter case hides the field. The row was just
        // inflated, so a GONE state from an earlier row cannot carry over.
        if (list_spinnerModel.get(position).getPhone1().equalsIgnoreCase("null")) {
            txtPhone1.setText("");
            txtPhone1.setVisibility(View.GONE);
        } else txtPhone1.setText(list_spinnerModel.get(position).getPhone1());
        if (list_spinnerModel.get(position).getPhone2().equals(""))
            txtPhone2.setText(list_spinnerModel.get(position).getPhone2());

        // position is final and captured, so each handler acts on the record its own row was built
        // for.
        txtPhone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any other host activity this tap does nothing.
                if (activity instanceof bestSearchspiner) {
                    ((bestSearchspiner) activity).make_call(list_spinnerModel.get(position).getPhone1());
                }
            }
        });
        txtPhone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here only the exact lowercase text "null" counts as missing, unlike the
                // case-insensitive check on phone1.
                if (list_spinnerModel.get(position).getPhone2().equals("null")) {
                    Toast.makeText(mcontext, "لا يوجد دليل لهذه المدرسة", Toast.LENGTH_LONG).show();
                } else {
                    Intent pdf = new Intent(mcontext, pdfwebview.class);
                    // NEW_TASK lets the start go through even when mcontext is not an Activity
                    // context.
                    pdf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pdf.putExtra("pdf", list_spinnerModel.get(position).getPhone2());
                    Log.e("pdfff", list_spinnerModel.get(position).getPhone2());
                    mcontext.startActivity(pdf);
                }
            }
        });
        return v;
    }

}
