package dev.misaren.yell.ui.lilium.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import dev.misaren.yell.ui.lilium.OnFragmentActionListener;

/**
 * A page of the main screen; its host is its listener.
 */
public class BaseFragment extends Fragment {
    protected OnFragmentActionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnFragmentActionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
