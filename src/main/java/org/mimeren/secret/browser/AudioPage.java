/*
 * Shows a fixed placeholder layout for the audio entry of the drawer instead of a file list.
 */
package org.mimeren.secret.browser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hyn.com.amazingcalc.R;

public class AudioPage extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.not_support_page, null);
    }
}
