/*
 * Connects an AccountMemberViewHolder to the views of its row: the member row, the name text, the
 * delete view and the avatar. Clicks on the delete view go to deleteOnClick through a debouncing
 * listener. The delete view is kept so unbind can remove that listener after clearing the holder's
 * fields.
 */
package com.galridex.leadenergy.cloud.ui.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;

public class AccountMemberViewHolder_ViewBinding implements Unbinder {
  private AccountMemberViewHolder target;

  private View view2131689753;

  @UiThread
  public AccountMemberViewHolder_ViewBinding(final AccountMemberViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field name if a view is missing, so the row layout
    // must contain all four ids.
    target.memberView =
        Utils.findRequiredView(source, R.id.list_item_member, "field 'memberView'");
    target.nameTextView =
        Utils.findRequiredViewAsType(source, R.id.list_item_member_name, "field 'nameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_item_member_delete, "field 'deleteView'");
    target.deleteView = view;
    view2131689753 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.deleteOnClick(p0);
          }
        });
    target.avatarView =
        Utils.findRequiredViewAsType(source, R.id.list_item_member_avatar, "field 'avatarView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountMemberViewHolder target = this.target;
    // Clearing target before anything else lets a repeated unbind fail here, before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberView = null;
    target.nameTextView = null;
    target.deleteView = null;
    target.avatarView = null;

    view2131689753.setOnClickListener(null);
    view2131689753 = null;
  }
}
