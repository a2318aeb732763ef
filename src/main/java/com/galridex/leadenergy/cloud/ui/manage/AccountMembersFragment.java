/*
 * Shows the members of one account and lets an owner rename the account and remove members, or
 * lets a non-owner leave it. Account data and all actions go through a ManageAccountsCallback
 * taken from the host activity. Edit mode toggles the name field, the adapter's delete controls
 * and the submit button text, and collects removed member ids until the account is saved. Views
 * are bound in onViewCreated, and the account is loaded in onStart, which runs later.
 */
package com.galridex.leadenergy.cloud.ui.manage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.entities.Member;
import com.galridex.leadenergy.cloud.ui.account.ShareAccountActivity;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.fragment.BaseFragment;

import io.realm.Realm;
import io.swagger.client.api.AccountApi;

import java.util.ArrayList;

import javax.inject.Inject;

public class AccountMembersFragment extends BaseFragment implements EntityClickListener {

    private static final String TAG = AccountMembersFragment.class.getSimpleName();

    /**
     * Null until an activity implementing ManageAccountsCallback attaches; while it is null, owner
     * mode is off and refreshAccount does nothing.
     */
    ManageAccountsCallback mCallback;

    @Inject
    AccountApi mClientApi;

    @BindView(R.id.members_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.account_name)
    EditText mAccountNameEditText;

    @BindView(R.id.submit_button)
    Button mSubmitButton;

    private Realm mRealm;
    private AccountMembersAdapter mAccountMembersAdapter = new AccountMembersAdapter();

    private boolean isEditMode = false;
    /**
     * Ids of members removed in edit mode. They are passed to saveAccount on submit and cleared
     * whenever edit mode is set.
     */
    private ArrayList<String> mMembersIdToDelete = new ArrayList<>();

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_account_members;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        if (mCallback == null && activity instanceof ManageAccountsCallback) {
            // An activity that does not implement ManageAccountsCallback is skipped and leaves
            // mCallback null. A callback that is already set is kept when the fragment is attached
            // again.
            try {
                mCallback = (ManageAccountsCallback) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement ActivityCallback");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountMembersAdapter.setEntityClickListener(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Leaves edit mode and reloads the members on every start, using views that were bound in
        // onViewCreated.
        refreshAccount();
        // Clear the name error as soon as the text changes
        unsubscribeOnStop(
                RxTextView.textChanges(mAccountNameEditText)
                        .doOnNext(text -> mAccountNameEditText.setError(null))
                        .subscribe()
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection field after fragment has been instantiated
        BaseApplication.get(getActivity()).appComponent().inject(this);
        // Opens one Realm instance per view; onDestroyView closes it, keeping the two calls
        // paired.
        mRealm = Realm.getDefaultInstance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.account_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.action_edit_account);
        // For example, an owner in edit mode sees only the delete item, and a non-owner sees
        // neither item.
        menuItem.setVisible(!isEditMode && isOwnerMode());
        menuItem = menu.findItem(R.id.action_delete_account);
        menuItem.setVisible(isOwnerMode());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the edit item is handled here; the delete item and all others fall through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_edit_account: {
                setEditMode(true);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because refreshSubmitButton and the recycler setup use the bound
        // views.
        ButterKnife.bind(this, view);

        refreshSubmitButton();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAccountMembersAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    private boolean isOwnerMode(){
        return mCallback != null && mCallback.isOwner();
    }


    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        // Within this class, edit mode is turned on only from the edit menu item.
        // onPrepareOptionsMenu shows that item only in owner mode, so mCallback is set when
        // getAccountName is read.
        this.isEditMode = editMode;
        if(this.isEditMode){
            mAccountNameEditText.setVisibility(View.VISIBLE);
            mAccountNameEditText.setText(mCallback.getAccountName());
        } else {
            mAccountNameEditText.setVisibility(View.GONE);
        }

        mAccountMembersAdapter.setEditMode(editMode);
        // Setting the mode in either direction drops pending deletions. refreshSubmitButton runs
        // last so the button text matches the new mode.
        mMembersIdToDelete.clear();
        refreshSubmitButton();
    }

    public void refreshAccount(){
        if(mCallback != null) {
            // Leaving edit mode first discards pending deletions. setData then restores rows that
            // were removed from the adapter but never saved.
            setEditMode(false);
            setData(mCallback.getMembers());
        }
    }

    private void refreshSubmitButton(){
        // Without a callback or an account name, the button keeps whatever visibility it already
        // has. Otherwise editing shows save, an owner sees share, and anyone else sees leave.
        if(mCallback != null && mCallback.getAccountName() != null) {
            mSubmitButton.setVisibility(View.VISIBLE);
            if(isEditMode){
                mSubmitButton.setText(R.string.account_save);
            } else {
                if(isOwnerMode()){
                    mSubmitButton.setText(R.string.account_share);
                } else {
                    mSubmitButton.setText(R.string.account_leave);
                }
            }
        }
        // Runs in every case so the options menu is rebuilt through onPrepareOptionsMenu.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onEntityAction(BaseEntity entity, int action) {
        switch (action) {
            // delete action
            case EntityClickListener.ENTITY_ACTION_DELETE:
                // The row disappears at once, but nothing is sent until save; the member id is
                // queued for saveAccount.
                mAccountMembersAdapter.remove((Member)entity);
                mMembersIdToDelete.add(((Member)entity).getMemberId());
                break;
        }
    }

    @Override
    public void onEntityStateChanged(BaseEntity entity, int state) {

    }

    @OnClick(R.id.submit_button)
    public void onSubmitClicked(View view) {
        if(isEditMode) {
            // An empty name only sets an error and stays in edit mode; the text watcher from
            // onStart clears the error on the next change.
            if(TextUtils.isEmpty(mAccountNameEditText.getText())){
                mAccountNameEditText.setError(getString(R.string.error_account_name_is_required));
            } else {
                // setEditMode(false) then clears the same list object passed here, so the callback
                // must read the ids before it returns.
                mCallback.saveAccount(mAccountNameEditText.getText().toString(), mMembersIdToDelete);
                setEditMode(false);
            }
        } else {
            if(isOwnerMode()){
                // When not editing, an owner opens the share screen for this account and a
                // non-owner leaves it through the callback.
                ShareAccountActivity.launch(getActivity(), mCallback.getAccountId(), mCallback.getAccountName());
            } else {
                mCallback.onLeaveAccount();
            }
        }

    }

    public void setData(ArrayList<Member> data) {
        // A null list is ignored and the current rows stay.
        if(data != null){
            mAccountMembersAdapter.setData(data);
        }
    }
}
