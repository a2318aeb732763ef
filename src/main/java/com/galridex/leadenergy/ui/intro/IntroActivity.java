/*
 * Runs the first-launch intro: a four-page pager whose images and texts move, scale and fade with
 * the swipe, plus a dot stepper that drives the pager. onCreate injects AppPreferences, reads the
 * first-launch flag, binds the views, sets up the animations, and only then connects the stepper
 * to the pager. Skipping, finishing on the last step, or pressing back there all clear the flag
 * and open MainActivity. Pressing back earlier opens MainActivity without clearing the flag, so
 * the intro is shown again on the next start.
 */
package com.galridex.leadenergy.ui.intro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.ifttt.sparklemotion.Page;
import com.ifttt.sparklemotion.SparkleMotion;
import com.ifttt.sparklemotion.SparkleViewPagerLayout;
import com.ifttt.sparklemotion.animations.AlphaAnimation;
import com.ifttt.sparklemotion.animations.NoMovementAnimation;
import com.ifttt.sparklemotion.animations.ParallaxAnimation;
import com.ifttt.sparklemotion.animations.ScaleAnimation;
import com.ifttt.sparklemotion.animations.TranslationAnimation;
import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.preferences.AppPreferences;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.stepper.AbstractStepper;
import com.galridex.leadenergy.ui.stepper.MobileDotsStepper;
import com.galridex.leadenergy.ui.view.viewpager.CustomDurationViewPager;

import javax.inject.Inject;

public class IntroActivity extends Activity implements AbstractStepper.StepperCallback {

    public static void launch(Context context) {
        Intent intent = new Intent(context, IntroActivity.class);
        // NEW_TASK is added so the intro can be started from a context that is not an activity,
        // such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Inject
    public AppPreferences appPreferences;

    private Preference<Boolean> isFirstStart;

    @BindView(R.id.view_pager_inside)
    CustomDurationViewPager mViewPager;

    @BindView(R.id.stepper)
    MobileDotsStepper mStepper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication.get(this).appComponent().inject(this);

        RxSharedPreferences prefs = RxSharedPreferences.create(appPreferences.getSharedPreferences());
        // Defaults to true, so a device with no stored value counts as a first launch until onDone
        // writes false.
        isFirstStart = prefs.getBoolean("PREFERENCE_FIRST_LAUNCH", true);

        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        // Animations are set on the SparkleViewPagerLayout's own pager before the stepper is given
        // mViewPager in initialViewPager.
        initAnimation();
        mViewPager.setScrollDurationFactor(3d);
        mStepper.setStepperCallback(this);
        mStepper.setSkipEnabled(true);
        mStepper.initialViewPager(mViewPager);
    }

    /**
     * Attaches SparkleMotion animations by view id. Each one is driven by the page offset of the
     * page that holds the view, so the same animation object can be shared across several views
     * and pages.
     */
    private void initAnimation() {
        SparkleViewPagerLayout viewPagerLayout = (SparkleViewPagerLayout) findViewById(R.id.view_pager_layout);
        SparkleMotion sparkleMotion = SparkleMotion.with(viewPagerLayout);

        viewPagerLayout.getViewPager().setAdapter(new IntroPagerAdapter());

        //<editor-fold desc="parallax animation">
        ParallaxAnimation titleParallaxAnimation = new ParallaxAnimation(Page.allPages(), -1.6f);
        // The title and description use different parallax factors, so the title moves faster than
        // the description and the two separate during a swipe.
        ParallaxAnimation descriptionParallaxAnimation = new ParallaxAnimation(Page.allPages(), -1.2f);

        sparkleMotion.animate(titleParallaxAnimation)
                .on(R.id.intro_page_title);
        sparkleMotion.animate(descriptionParallaxAnimation)
                .on(R.id.intro_page_description);
        //</editor-fold>

        //<editor-fold desc="scale animation">
        ScaleAnimation scaleAnimation = new ScaleAnimation(Page.allPages(), 1f, 1f, 0.3f, 0.3f);
        //</editor-fold>

        //<editor-fold desc="lift animation">
        TranslationAnimation moveUpAnimation = new TranslationAnimation(Page.allPages(), 0, 0, 0,
                -2000f, true);
        // Scales the view down, fades it, and lifts it slightly all at once, so the router looks
        // like it is moving away as its page leaves.
        CompositeAnimation perspectiveAnimation = new CompositeAnimation(Page.allPages(),
                scaleAnimation,
                new AlphaAnimation(Page.allPages(), 1f, 0.2f),
                new TranslationAnimation(Page.allPages(), 0, 0, 0, -100f, false)
        );
        //</editor-fold>

        //<editor-fold desc="shadow animation">
        CompositeAnimation shadowAnimation = new CompositeAnimation(Page.allPages(),
                new TranslationAnimation(Page.allPages(), 0, 0, 0, 300f, true),
                new AlphaAnimation(Page.allPages(), 1f, 0f) {

                    // The page index is stretched fourfold, so the whole fade runs in the first
                    // quarter of the swipe; for example, an index of 0.1 is passed on as 0.4, and
                    // anything above 0.25 is pinned to 1.
                    @Override
                    public void onAnimate(View v, float pageIndex, float pageIndexInPixels) {
                        if (pageIndex > 0.25f) {
                            super.onAnimate(v, 1f, pageIndexInPixels);
                        } else {
                            super.onAnimate(v, pageIndex * 4, pageIndexInPixels);
                        }
                    }
                }
        );

        sparkleMotion.animate(shadowAnimation)
                .on(R.id.intro_shadow);
        //</editor-fold>

        //<editor-fold desc="intro 1">
        sparkleMotion.animate(moveUpAnimation)
                .on(R.id.intro_1_image_logo);
        // The same ScaleAnimation instance is also part of perspectiveAnimation; sharing works
        // because it holds only fixed start and end values.
        sparkleMotion.animate(scaleAnimation)
                .on(R.id.intro_1_image_heart);
        //</editor-fold>

        //<editor-fold desc="intro 2">
        sparkleMotion.animate(new InOutAnimation(Page.allPages(),
                null,
                moveUpAnimation))
                .on(R.id.intro_2_image_lamp);
        // The in-animation is null, so the lamp stays still while its page comes in and only lifts
        // away as it leaves (negative page index).
        sparkleMotion.animate(perspectiveAnimation)
                .on(R.id.intro_2_image_router);
        //</editor-fold>

        //<editor-fold desc="intro 3">
        sparkleMotion.animate(moveUpAnimation)
                .on(R.id.intro_3_image_lamp);
        // The table lamp moves with one parallax factor while its page comes in and reuses the
        // description's factor while it leaves.
        sparkleMotion.animate(new InOutAnimation(Page.allPages(),
                new ParallaxAnimation(Page.allPages(), 1.2f),
                descriptionParallaxAnimation))
                .on(R.id.intro_3_image_table_lamp);
        //</editor-fold>

        //<editor-fold desc="intro 4">
        sparkleMotion.animate(moveUpAnimation)
                .on(R.id.intro_4_image_star_center);

        CompositeAnimation starAlphaAnimation = new CompositeAnimation(Page.allPages(),
                new NoMovementAnimation(Page.allPages()),
                new AlphaAnimation(Page.allPages(), 1f, 0f) {

                    @Override
                    public void onAnimate(View v, float pageIndex, float pageIndexInPixels) {
                        // Same scheme as the shadow fade, with a 20x factor: an index of 0.02
                        // becomes 0.4, and the fade is done once the index passes 0.05.
                        if (pageIndex > 0.05f) {
                            super.onAnimate(v, 1f, pageIndexInPixels);
                        } else {
                            super.onAnimate(v, pageIndex * 20, pageIndexInPixels);
                        }
                    }
                }
        );

        // One composite is applied to all three line views; NoMovementAnimation is grouped with
        // the fade inside it.
        sparkleMotion.animate(starAlphaAnimation)
                .on(R.id.intro_4_image_line_left,
                        R.id.intro_4_image_line_center,
                        R.id.intro_4_image_line_right);
        //</editor-fold>
    }

    @Override
    public void onBackPressed() {
        // The superclass call comes first, so the activity is already finishing when MainActivity
        // is started.
        super.onBackPressed();
        // Only on the last step does back count as completing the intro and clear the first-launch
        // flag.
        if (mStepper.isLastStep()) {
            onDone();
        } else {
            onFinish();
        }
    }

    // StepperCallback implementation
    @Override
    public boolean isPrevStepAvailable() {
        return true;
    }

    @Override
    public boolean isNextStepAvailable() {
        return true;
    }

    @Override
    public void onPrevPressed() {
        mStepper.onPrevStep();
    }

    @Override
    public void onNextPressed() {
        mStepper.onNextStep();
    }

    @Override
    public void onSkip() {
        onDone();
    }

    @Override
    public void onDone() {
        // Writing false is what keeps the intro from showing again; onFinish alone leaves the flag
        // as it was.
        isFirstStart.set(false);
        onFinish();
    }

    private void onFinish() {
        MainActivity.launch(this);
        finish();
    }
}
