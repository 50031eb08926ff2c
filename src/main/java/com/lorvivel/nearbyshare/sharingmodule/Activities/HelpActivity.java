/*
 * Shows the help screen from a view-binding layout. Its back icon sends clicks to the normal back
 * handling, and the screen keeps no other state.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvivel.nearbyshare.binding.HelpBinding;

public class HelpActivity extends AppCompatActivity {
    HelpBinding binding;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HelpBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        binding.mImgBack.setOnClickListener(this::onBackClicked);
    }
}
