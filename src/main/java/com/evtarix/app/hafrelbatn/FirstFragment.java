/*
 * Empty framework Fragment subclass, adding no behaviour to android.app.Fragment.
 */
package com.evtarix.app.hafrelbatn;

import android.app.Fragment;

public class FirstFragment extends Fragment {
}
