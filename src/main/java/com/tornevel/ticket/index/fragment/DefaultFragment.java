/*
 * Inflates the logged-out home page through view binding and wires its login button to open
 * LoginActivity.
 */
package com.tornevel.ticket.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.databinding.FragmentIndexDefaultBinding;
import com.tornevel.ticket.my.activity.LoginActivity;

/**
 * 首页(未登录): shown by IndexFragment while no user is logged in; its button opens the login
 * screen.
 */
public class DefaultFragment extends IFFragment {

    private FragmentIndexDefaultBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view for the fragment
        // manager to attach. The binding is kept in a field so its views stay reachable.
        binding = FragmentIndexDefaultBinding.inflate(inflater, container, false);
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen is started on top without finishing anything here, so backing
                // out of it returns to this page.
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        return binding.getRoot();
    }
}
