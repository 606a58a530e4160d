/*
 * Lists PhoneModel school entries in layout_listphoneitem rows showing name, type, age, gender and
 * two tappable fields. The first field shows a phone number and, on tap, passes it to make_call on
 * the host activity when that activity is a Daleel_list. The second field opens the pdfwebview
 * screen with its value, or shows a toast when that value is the text "null". The Activity given
 * to the constructor is used only for the call; the Context starts the viewer and shows toasts.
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

import com.evtarix.app.hafrelbatn.Daleel_list;
import com.evtarix.app.hafrelbatn.PhoneModel;
import com.evtarix.app.hafrelbatn.R;
import com.evtarix.app.hafrelbatn.pdfwebview;

import java.util.ArrayList;

public class phoneAdapter extends ArrayAdapter<PhoneModel> {
    /**
     * Kept apart from context because only this reference is checked for being a Daleel_list.
     */
    Activity _activity;

    private ArrayList<PhoneModel> list_phone_data;
    Context context;
    TextView txtPhone1;
    TextView txtPhone2;
    TextView txtScoolName;
    TextView txtScoolType;
    TextView txtScoolGender;
    TextView txtScoolAge;

    Typeface tf;


    public phoneAdapter(Context context, ArrayList<PhoneModel> list_phone_data,Activity activity) {
        super(context, R.layout.layout_listphoneitem, list_phone_data);
        this.context = context;
        this.list_phone_data = list_phone_data;
        this._activity=activity;
    }

    @Override
    public int getCount() {
        return list_phone_data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so each getView call builds a fresh row.
        final View phoneView = inflater.inflate(R.layout.layout_listphoneitem, null, true);

        tf=Typeface.createFromAsset(context.getAssets(),"fonts/AD-STOOR.otf");
        txtScoolName = (TextView) phoneView.findViewById(R.id.txtScoolName);
        txtScoolName.setTypeface(tf);

        txtScoolType = (TextView) phoneView.findViewById(R.id.txtScoolType);
        txtScoolType.setTypeface(tf);

        txtScoolAge = (TextView) phoneView.findViewById(R.id.txtScoolAge);
        txtScoolAge.setTypeface(tf);

        txtScoolGender = (TextView) phoneView.findViewById(R.id.txtScoolGender);
        txtScoolGender.setTypeface(tf);

        txtPhone1 = (TextView) phoneView.findViewById(R.id.txtphone1);
        txtPhone1.setTypeface(tf);

        txtPhone2 = (TextView) phoneView.findViewById(R.id.txtphone2);
        txtPhone2.setTypeface(tf);



        txtPhone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares against the literal text "null", not a null reference, and without
                // trim, so only an exact "null" shows the toast.
                if(list_phone_data.get(position).getPhone2().equals("null")){
                    Toast.makeText(context, "لا يوجد دليل لهذه المدرسة", Toast.LENGTH_LONG).show();
                }else {

                    Intent webIntent = new Intent(context, pdfwebview.class);
                    // Starting an activity from a non-activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws, so the flag keeps this working for any
                    // context passed in.
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The phone2 value travels under the "pdf" extra key.
                    webIntent.putExtra("pdf", list_phone_data.get(position).getPhone2());
                    Log.e("pdfff", list_phone_data.get(position).getPhone2());
                    context.startActivity(webIntent);
                }

            }
        });


            // Trimmed before comparing, so " null " also counts as missing; GONE removes the field
            // from the layout instead of leaving a blank gap.
            if (list_phone_data.get(position).getPhone1().trim().equals("null")) {

                Log.e("tellllllllllllll", list_phone_data.get(position).getPhone1()
                );
            txtPhone1.setText("");
            txtPhone1.setVisibility(View.GONE);

        } else {
            txtPhone1.setText(list_phone_data.get(position).getPhone1());
        }

        txtPhone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other activity type the tap does nothing, not even a toast.
                if (_activity instanceof Daleel_list) {
                    ((Daleel_list) _activity).make_call(list_phone_data.get(position).getPhone1());
                }
            }
        });

        // An empty-string append shows a null name as "null".
        txtScoolName.setText(list_phone_data.get(position).getScoolName() + "");
        txtScoolType.setText(list_phone_data.get(position).getSchoolType());
        txtScoolAge.setText(list_phone_data.get(position).getScoolAge());
        txtScoolGender.setText(list_phone_data.get(position).getScoolGender());

        return phoneView;
    }
}
