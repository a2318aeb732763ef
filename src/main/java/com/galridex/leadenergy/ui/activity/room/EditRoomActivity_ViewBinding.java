package com.galridex.leadenergy.ui.activity.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.view.SelectColorSetView;
import com.galridex.leadenergy.ui.view.SelectImageSetView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds EditRoomActivity's views and its photo button's click handler; unbind() undoes every
 * assignment made here.
 */
public class EditRoomActivity_ViewBinding implements Unbinder {
  private EditRoomActivity target;

  private View viewRoomPhotoButton;

  @UiThread
  public EditRoomActivity_ViewBinding(EditRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRoomActivity_ViewBinding(final EditRoomActivity target, View source) {
    this.target = target;

    View view;
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'mNameEditText'", MaterialEditText.class);
    target.mImageSetView = Utils.findRequiredViewAsType(source, R.id.room_images, "field 'mImageSetView'", SelectImageSetView.class);
    target.mPhotoPreview = Utils.findRequiredViewAsType(source, R.id.room_photo_preview, "field 'mPhotoPreview'", ImageView.class);
    target.mColorSetView = Utils.findRequiredViewAsType(source, R.id.room_color, "field 'mColorSetView'", SelectColorSetView.class);
    // Only the handler is bound here; there is no field for this button.
    view = Utils.findRequiredView(source, R.id.room_photo_button, "method 'onChoosePhotoClicked'");
    viewRoomPhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosePhotoClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEditText = null;
    target.mImageSetView = null;
    target.mPhotoPreview = null;
    target.mColorSetView = null;

    viewRoomPhotoButton.setOnClickListener(null);
    viewRoomPhotoButton = null;
  }
}
