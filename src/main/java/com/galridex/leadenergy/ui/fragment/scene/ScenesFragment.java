/*
 * Shows the current account's scenes in a vertical list and opens the scene control screen when a
 * scene's action is used. A Realm instance is opened with the view in onCreateView and closed in
 * onDestroyView, so queries and transactions only work while the view exists. Each onStart empties
 * the adapter, then refills it from an async Realm query of scenes for the current account id. If
 * that query loads with no scenes, the hosting activity is finished.
 */
package com.galridex.leadenergy.ui.fragment.scene;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.activity.scene.SceneControlActivity;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.adapter.ScenesAdapter;
import com.galridex.leadenergy.ui.fragment.BaseFragment;

import io.realm.Realm;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ScenesFragment extends BaseFragment implements EntityClickListener {

    private static final String TAG = ScenesFragment.class.getSimpleName();

    private Realm mRealm;

    /**
     * Created once per fragment instance and kept across view re-creation; onCreate registers this
     * fragment as its click listener.
     */
    private ScenesAdapter mScenesAdapter = new ScenesAdapter();

    @BindView(R.id.scenes_recycler_view)
    RecyclerView recyclerView;

    @Override
    public String getTitle() {
        return getString(R.string.menu_scenes);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_scenes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScenesAdapter.setEntityClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opened here and closed in onDestroyView, so the two calls stay paired for each view the
        // fragment creates.
        mRealm = Realm.getDefaultInstance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the RecyclerView setup below, because recyclerView is null
        // until ButterKnife fills it.
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mScenesAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clearing first keeps a restart from adding the same scenes a second time, since the
        // subscription below only appends.
        mScenesAdapter.clear();
        // Rows are added one at a time: each loaded result set is flattened into single Scene
        // objects, and each one is appended to the adapter on the main thread.
        unsubscribeOnStop(mRealm.where(Scene.class)
                .equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
                .findAllAsync()
                .asObservable()
                .filter(results -> results.isLoaded())
                .doOnNext(results -> {
                    // An empty loaded result means the account has no scenes, and the screen is
                    // closed rather than left blank.
                    if (results.size() == 0) {
                        getActivity().finish();
                    }
                })
                .flatMap(results -> Observable.from(results))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scene -> mScenesAdapter.addData(scene)));
    }

    @Override
    public void onEntityStateChanged(BaseEntity entity, int state) {

    }

    @Override
    public void onEntityAction(BaseEntity entity, int action) {
        // Only the entity id is passed on, so SceneControlActivity receives the id rather than the
        // Realm object.
        mRealm.executeTransaction(realm -> SceneControlActivity.launch(getActivity(), entity.getId()));
    }
}
