/*
 * Shows the progress_bar layout as a fragment and nothing more; the explicit public no-argument
 * constructor is what fragments need to be recreated by the system.
 */
package com.dalrivo.facts.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalrivo.facts.R;

public class ProgressFragment extends Fragment {
    public ProgressFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.progress_bar, container, false);
    }
}
