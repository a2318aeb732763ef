package com.galridex.leadenergy.wizard.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.fragment.SubscriptionFragment;

/**
 * A wizard page that only shows a text with a spinner, while the host waits for something outside
 * the app (e.g. the phone joining a Wi-Fi network). It is not a step: it reports nothing, and the
 * host replaces it when the wait is over.
 */
public class TextStepFragment extends SubscriptionFragment {

    private static final String TAG = TextStepFragment.class.getSimpleName();

    public static final String ARG_TEXT = "ARG_TEXT";

    @BindView(R.id.step_progress_text)
    TextView stepperText;

    private Unbinder mUnbinder;

    /**
     * The system recreates fragments through this empty public constructor, so any setup has to go
     * through newInstance and the arguments.
     */
    public TextStepFragment() {
    }

    /**
     * The text goes into the arguments rather than a field, so it comes back when the system
     * recreates the fragment. A null text is stored as given.
     */
    public static TextStepFragment newInstance(String text) {

        Bundle bundle = new Bundle();
        bundle.putString(ARG_TEXT, text);

        TextStepFragment fragment = new TextStepFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_text, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before stepperText is read below. The unbinder is kept so
        // onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        // A fragment built without newInstance has no arguments and keeps the text from the
        // layout.
        if (getArguments() != null) {
            stepperText.setText(getArguments().getString(ARG_TEXT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
