/*
 * Reuses its parent's screen and changes only the words and the target. The parent's onCreateView
 * builds the view and must already have assigned btnserviceSend, which is then relabelled and
 * opens the service page in whichever app handles a view intent.
 */
package fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtarix.app.hafrelbatn.R;

/**
 * Beneficiary-service screen: fragment_blaghat's toolbar, notices dialog and button under its own
 * title, the button naming and opening the service page.
 */
public class Fragment_Service extends fragment_blaghat {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View service_view = super.onCreateView(inflater, container, savedInstanceState);
        TextView txt_toolbar = (TextView) getActivity().findViewById(R.id.toolbar_title);
        txt_toolbar.setText("خدمه المستفيد");
        btnserviceSend.setText("خدمه المستفيد");
        // Setting a new listener replaces any listener the parent attached, so taps open only this
        // page.
        btnserviceSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.district-site.example/cs/service.php";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        return service_view;
    }
}
