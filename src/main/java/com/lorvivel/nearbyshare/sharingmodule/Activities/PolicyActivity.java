/*
 * Shows the policy screen from a view-binding layout. Its back icon sends clicks to the normal
 * back handling, and the screen keeps no other state.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvivel.nearbyshare.binding.PolicyBinding;

public class PolicyActivity extends AppCompatActivity {
    PolicyBinding binding;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PolicyBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        binding.mImgBack.setOnClickListener(this::onBackClicked);
    }

}
