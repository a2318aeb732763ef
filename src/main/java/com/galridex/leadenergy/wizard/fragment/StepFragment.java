/*
 * Base of a wizard step: it reads the step number, layout, progress text and button text from its
 * arguments and inflates that layout. It then binds error, progress and button views that a layout
 * may lack. Subclasses override onStepExecute and call super to hide the error and show progress.
 * They call onStepError to swap progress for the error panel, and onNextStepReady when done, which
 * sets isSuccess and later tells the activity through ActivityCallback. The repeat button reruns
 * onStepExecute, and a Realm instance is opened with the view and closed with it.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.fragment.SubscriptionFragment;
import com.galridex.leadenergy.wizard.activity.ActivityCallback;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class StepFragment extends SubscriptionFragment {

  private static final String TAG = StepFragment.class.getSimpleName();

  public static final String ARG_STEP_NUM = "ARG_STEP_NUM";
  public static final String ARG_LAYOUT_RES = "ARG_LAYOUT_RES";
  public static final String ARG_PROGRESS_TEXT = "ARG_PROGRESS_TEXT";
  public static final String ARG_BUTTON_TEXT = "ARG_BUTTON_TEXT";

  @Nullable @BindView(R.id.error_layout) View mErrorView;
  @Nullable @BindView(R.id.error_text) TextView mErrorTextView;
  @Nullable @BindView(R.id.repeat_button) Button mRepeatButton;

  @Nullable @BindView(R.id.progress_layout) View mProgressView;
  @Nullable @BindView(R.id.step_progress_text) TextView mProgressTextView;
  @Nullable @BindView(R.id.button1) Button mButton1;

  /**
   * Assigned only when the host activity implements ActivityCallback; a callback that is already
   * set is kept when the fragment attaches again.
   */
  ActivityCallback mCallback;

  protected int mStepNum;
  protected int mLayoutRes;
  protected String mProgressText;
  protected String mButtonText;
  /**
   * Once true, showProgress no longer shows the progress panel; nothing in this class sets it back
   * to false.
   */
  protected boolean isSuccess;

  protected WifiManager mWifiManager;
  protected Realm mRealm;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if (args != null) {
      handleArguments(args);
    }
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    mWifiManager =
        (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    if (mCallback == null && activity instanceof ActivityCallback) {
      try {
        mCallback = (ActivityCallback) activity;
      } catch (ClassCastException e) {
        throw new ClassCastException(activity.toString() + " must implement ActivityCallback");
      }
    }
  }

  protected void handleArguments(Bundle args) {
    mStepNum = args.getInt(ARG_STEP_NUM, 0);
    // Missing arguments fall back to step 0 and the generic fragment_step layout; the two texts
    // fall back to null.
    mLayoutRes = args.getInt(ARG_LAYOUT_RES, R.layout.fragment_step);
    mProgressText = args.getString(ARG_PROGRESS_TEXT);
    mButtonText = args.getString(ARG_BUTTON_TEXT);
  }

  public void setSubtitle(String subtitle) {
    mCallback.setSubtitle(mStepNum, subtitle);
  }

  /**
   * The flag is set at once, so showProgress and a repeated execute see success; the activity is
   * told 500 ms later on the main thread, unless the wizard has been left meanwhile.
   */
  public void onNextStepReady() {
    isSuccess = true;
    Observable.just(true)
        .subscribeOn(Schedulers.newThread())
        .delay(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aBoolean -> {
          if (isAdded()) {
            mCallback.onNextStepReady(mStepNum);
          }
        });
  }

  @CallSuper public void onStepExecute() {
    if (mErrorView != null) {
      mErrorView.setVisibility(View.GONE);
    }
    showProgress();
  }

  @CallSuper public void onStepError(int errorCode, String errorText) {
    hideProgress();

    if (mErrorView != null) {
      // An empty or null text keeps whatever the error text view already shows; the text view is
      // expected whenever the error layout exists.
      if (!TextUtils.isEmpty(errorText)) {
        mErrorTextView.setText(errorText);
      }
      mErrorView.setVisibility(View.VISIBLE);
    }
  }

  @Optional @OnClick(R.id.repeat_button) public void onStepRepeat(View view) {
    onStepExecute();
  }

  public void showProgress() {
    // Checking isSuccess keeps a finished step from showing progress again when it is executed
    // again.
    if (mProgressView != null && !isSuccess) {
      mProgressView.setVisibility(View.VISIBLE);
    }
  }

  public void hideProgress() {
    if (mProgressView != null) {
      mProgressView.setVisibility(View.GONE);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Opened here and closed in onDestroyView, so the Realm lives exactly as long as the view.
    mRealm = Realm.getDefaultInstance();
    return inflater.inflate(getLayoutResource(), container, false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    mRealm.close();
  }

  @LayoutRes protected int getLayoutResource() {
    return mLayoutRes;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before the setup below, since the optional view fields are null until
    // bound.
    ButterKnife.bind(this, view);

    if (mProgressTextView != null) {
      mProgressTextView.setText(mProgressText);
    }

    // An empty or null button text leaves the layout's own label in place.
    if (mButton1 != null && !TextUtils.isEmpty(mButtonText)) {
      mButton1.setText(mButtonText);
    }
  }

  public void setText(String text) {
    if (mProgressTextView != null) {
      mProgressTextView.setText(text);
    }
  }

  public void setButtonText(String text) {
    if (mButton1 != null) {
      mButton1.setText(text);
    }
  }

  public void setButtonEnabled(Button button, boolean enabled) {
    if (button != null) {
      button.setEnabled(enabled);
    }
  }
}
