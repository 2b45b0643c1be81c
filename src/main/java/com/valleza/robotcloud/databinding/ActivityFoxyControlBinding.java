/*
 * Gives typed access to the view tree of R.layout.activity_foxy_control: a LinearLayout root and
 * eighteen required children, among them eight MaterialButtons, seven TextViews, an ImageView, a
 * text input and a LinearLayout container. The inflate overloads build the tree and hand its root
 * to bind. bind resolves each child once, in a fixed order, and either returns a fully populated
 * instance or throws naming the first ID it could not find. No field changes after construction,
 * so one instance can be kept and reused for as long as the inflated views live.
 */
package com.valleza.robotcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.valleza.robotcloud.R;

public final class ActivityFoxyControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView batteryBadge;

  @NonNull
  public final TextView batteryLabel;

  @NonNull
  public final MaterialButton btnDance;

  @NonNull
  public final MaterialButton btnHappy;

  @NonNull
  public final MaterialButton btnSurprise;

  @NonNull
  public final MaterialButton btnWave;

  @NonNull
  public final TextView firmwareLabel;

  @NonNull
  public final TextView foxyName;

  @NonNull
  public final TextView foxyStatus;

  @NonNull
  public final TextView lastSeenLabel;

  /**
   * Only the container itself is bound; views placed inside it later have no field here and are
   * reached through this LinearLayout.
   */
  @NonNull
  public final LinearLayout memoriesContainer;

  /**
   * Typed as TextInputEditText rather than plain TextView, so callers read and set the editable
   * text directly.
   */
  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final MaterialButton moodDashboardBtn;

  @NonNull
  public final MaterialButton sdFilesBtn;

  @NonNull
  public final MaterialButton sendMessageBtn;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final MaterialButton voiceChatBtn;

  /**
   * Parameter order matches the field order and the single call in bind; several parameters share
   * a type, so swapping two would still compile but wire the wrong views to the wrong fields.
   */
  private ActivityFoxyControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView batteryBadge, @NonNull TextView batteryLabel,
      @NonNull MaterialButton btnDance, @NonNull MaterialButton btnHappy,
      @NonNull MaterialButton btnSurprise, @NonNull MaterialButton btnWave,
      @NonNull TextView firmwareLabel, @NonNull TextView foxyName, @NonNull TextView foxyStatus,
      @NonNull TextView lastSeenLabel, @NonNull LinearLayout memoriesContainer,
      @NonNull TextInputEditText messageInput, @NonNull MaterialButton moodDashboardBtn,
      @NonNull MaterialButton sdFilesBtn, @NonNull MaterialButton sendMessageBtn,
      @NonNull TextView statusLabel, @NonNull MaterialButton voiceChatBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.batteryBadge = batteryBadge;
    this.batteryLabel = batteryLabel;
    this.btnDance = btnDance;
    this.btnHappy = btnHappy;
    this.btnSurprise = btnSurprise;
    this.btnWave = btnWave;
    this.firmwareLabel = firmwareLabel;
    this.foxyName = foxyName;
    this.foxyStatus = foxyStatus;
    this.lastSeenLabel = lastSeenLabel;
    this.memoriesContainer = memoriesContainer;
    this.messageInput = messageInput;
    this.moodDashboardBtn = moodDashboardBtn;
    this.sdFilesBtn = sdFilesBtn;
    this.sendMessageBtn = sendMessageBtn;
    this.statusLabel = statusLabel;
    this.voiceChatBtn = voiceChatBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoxyControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the layout root's layout_ attributes are
    // not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoxyControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root rather than the parent;
    // the optional addView afterwards does the attaching, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_foxy_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoxyControlBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Checks run in alphabetical field order and stop at the first absent ID; with
      // memoriesContainer and voiceChatBtn both missing, the exception names memoriesContainer.
      id = R.id.backBtn;
      // findChildViewById hands back its result cast to the declared local type, so a view of
      // another class under this ID fails with ClassCastException at this assignment instead of
      // being reported as missing.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.batteryBadge;
      TextView batteryBadge = ViewBindings.findChildViewById(rootView, id);
      if (batteryBadge == null) {
        break missingId;
      }

      id = R.id.batteryLabel;
      TextView batteryLabel = ViewBindings.findChildViewById(rootView, id);
      if (batteryLabel == null) {
        break missingId;
      }

      id = R.id.btnDance;
      MaterialButton btnDance = ViewBindings.findChildViewById(rootView, id);
      if (btnDance == null) {
        break missingId;
      }

      id = R.id.btnHappy;
      MaterialButton btnHappy = ViewBindings.findChildViewById(rootView, id);
      if (btnHappy == null) {
        break missingId;
      }

      id = R.id.btnSurprise;
      MaterialButton btnSurprise = ViewBindings.findChildViewById(rootView, id);
      if (btnSurprise == null) {
        break missingId;
      }

      id = R.id.btnWave;
      MaterialButton btnWave = ViewBindings.findChildViewById(rootView, id);
      if (btnWave == null) {
        break missingId;
      }

      id = R.id.firmwareLabel;
      TextView firmwareLabel = ViewBindings.findChildViewById(rootView, id);
      if (firmwareLabel == null) {
        break missingId;
      }

      id = R.id.foxyName;
      TextView foxyName = ViewBindings.findChildViewById(rootView, id);
      if (foxyName == null) {
        break missingId;
      }

      id = R.id.foxyStatus;
      TextView foxyStatus = ViewBindings.findChildViewById(rootView, id);
      if (foxyStatus == null) {
        break missingId;
      }

      id = R.id.lastSeenLabel;
      TextView lastSeenLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastSeenLabel == null) {
        break missingId;
      }

      id = R.id.memoriesContainer;
      LinearLayout memoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (memoriesContainer == null) {
        break missingId;
      }

      id = R.id.messageInput;
      TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.moodDashboardBtn;
      MaterialButton moodDashboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (moodDashboardBtn == null) {
        break missingId;
      }

      id = R.id.sdFilesBtn;
      MaterialButton sdFilesBtn = ViewBindings.findChildViewById(rootView, id);
      if (sdFilesBtn == null) {
        break missingId;
      }

      id = R.id.sendMessageBtn;
      MaterialButton sendMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageBtn == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.voiceChatBtn;
      MaterialButton voiceChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceChatBtn == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast requires the layout root to be
      // a LinearLayout, or it fails with ClassCastException.
      return new ActivityFoxyControlBinding((LinearLayout) rootView, backBtn, batteryBadge,
          batteryLabel, btnDance, btnHappy, btnSurprise, btnWave, firmwareLabel, foxyName,
          foxyStatus, lastSeenLabel, memoriesContainer, messageInput, moodDashboardBtn, sdFilesBtn,
          sendMessageBtn, statusLabel, voiceChatBtn);
    }
    // getResourceName returns the "package:type/name" form, for example
    // "com.valleza.robotcloud:id/voiceChatBtn".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, and the appended resource name tells which
    // required view the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
