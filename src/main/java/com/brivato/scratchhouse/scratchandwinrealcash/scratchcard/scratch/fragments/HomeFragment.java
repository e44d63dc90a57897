/*
 * Inflates fragment_home and wires its two buttons to open a new GoldFragment or SilverFragment in
 * place of this page.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

/**
 * First page of OnlyScratchActivity: pick the Gold or the Silver scratch cards.
 */
public class HomeFragment extends Fragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        root.findViewById(R.id.btnGold).setOnClickListener(v -> open(GoldFragment.newInstance()));
        root.findViewById(R.id.btnSilver).setOnClickListener(v -> open(SilverFragment.newInstance()));
        return root;
    }

    private void open(Fragment fragment) {
        // replace swaps whatever sits in content_frame of the parent manager's host.
        // addToBackStack lets Back return to this page instead of leaving the host.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }
}
