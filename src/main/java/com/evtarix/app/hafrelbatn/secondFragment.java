/*
 * Declares an empty Fragment subclass that adds nothing to the platform Fragment.
 */
package com.evtarix.app.hafrelbatn;

import android.app.Fragment;

public class secondFragment extends Fragment {
}
