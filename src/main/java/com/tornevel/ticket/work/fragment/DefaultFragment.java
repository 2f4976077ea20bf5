/*
 * Acts as a placeholder work screen whose only action, a login button, opens LoginActivity through
 * an explicit Intent.
 */
package com.tornevel.ticket.work.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.databinding.FragmentWorkDefaultBinding;
import com.tornevel.ticket.my.activity.LoginActivity;

/**
 * 工作(未登录): shown by WorkFragment while no user is logged in; its button opens the login
 * screen.
 */
public class DefaultFragment extends IFFragment {

    private FragmentWorkDefaultBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the root is returned and the fragment system
        // adds it to the container; each call to onCreateView replaces the stored binding.
        binding = FragmentWorkDefaultBinding.inflate(inflater, container, false);
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses startActivity rather than starting for a result, so this fragment gets
                // nothing back when the login screen closes.
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        return binding.getRoot();
    }
}
