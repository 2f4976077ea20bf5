package com.tornevel.ticket.common.fragment;

import androidx.fragment.app.Fragment;

/**
 * Adds no members to Fragment; TabFragment extends it.
 */
public class IFFragment extends Fragment {
}
