/*
 * Gives typed access to the view tree of R.layout.activity_robot_control: a LinearLayout root and
 * seventeen required children, of which eleven are MaterialButtons, plus an ImageView, four
 * TextViews and a TextInputEditText. Both inflate overloads funnel into bind, which resolves each
 * child once in a fixed order. It either returns an instance with every field set or throws naming
 * the first absent ID. Fields are final and public, so callers read views directly and the lookups
 * never repeat for one instance.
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

public final class ActivityRobotControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView batteryBadge;

  @NonNull
  public final MaterialButton btnBackward;

  @NonNull
  public final MaterialButton btnDance;

  @NonNull
  public final MaterialButton btnForward;

  @NonNull
  public final MaterialButton btnLeft;

  @NonNull
  public final MaterialButton btnRight;

  @NonNull
  public final MaterialButton btnSit;

  @NonNull
  public final MaterialButton btnStand;

  @NonNull
  public final MaterialButton btnStop;

  @NonNull
  public final MaterialButton btnWave;

  @NonNull
  public final TextView robotNameTitle;

  @NonNull
  public final TextView robotStatusTitle;

  @NonNull
  public final MaterialButton speakButton;

  @NonNull
  public final TextInputEditText speechInput;

  @NonNull
  public final MaterialButton voiceChatBtn;

  @NonNull
  public final TextView voiceStatusText;

  /**
   * Eleven parameters share the MaterialButton type, so a reordered argument in bind would compile
   * yet attach, for instance, the btnLeft field to the btnRight view; this list, the fields and
   * the bind call must stay in the same order.
   */
  private ActivityRobotControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView batteryBadge, @NonNull MaterialButton btnBackward,
      @NonNull MaterialButton btnDance, @NonNull MaterialButton btnForward,
      @NonNull MaterialButton btnLeft, @NonNull MaterialButton btnRight,
      @NonNull MaterialButton btnSit, @NonNull MaterialButton btnStand,
      @NonNull MaterialButton btnStop, @NonNull MaterialButton btnWave,
      @NonNull TextView robotNameTitle, @NonNull TextView robotStatusTitle,
      @NonNull MaterialButton speakButton, @NonNull TextInputEditText speechInput,
      @NonNull MaterialButton voiceChatBtn, @NonNull TextView voiceStatusText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.batteryBadge = batteryBadge;
    this.btnBackward = btnBackward;
    this.btnDance = btnDance;
    this.btnForward = btnForward;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnSit = btnSit;
    this.btnStand = btnStand;
    this.btnStop = btnStop;
    this.btnWave = btnWave;
    this.robotNameTitle = robotNameTitle;
    this.robotStatusTitle = robotStatusTitle;
    this.speakButton = speakButton;
    this.speechInput = speechInput;
    this.voiceChatBtn = voiceChatBtn;
    this.voiceStatusText = voiceStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, typed more narrowly than ViewBinding's View.
    return rootView;
  }

  @NonNull
  public static ActivityRobotControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not turned into LayoutParams until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRobotControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root for bind; attaching happens
    // afterwards through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_robot_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRobotControlBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The ID checks follow alphabetical field order and end at the first miss; if btnStop and
      // btnForward are both absent, btnForward is reported because it is checked first.
      id = R.id.backBtn;
      // findChildViewById returns its result cast to the declared local type, so a view of another
      // class under this ID fails with ClassCastException at this assignment instead of being
      // treated as missing.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.batteryBadge;
      TextView batteryBadge = ViewBindings.findChildViewById(rootView, id);
      if (batteryBadge == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      MaterialButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnDance;
      MaterialButton btnDance = ViewBindings.findChildViewById(rootView, id);
      if (btnDance == null) {
        break missingId;
      }

      id = R.id.btnForward;
      MaterialButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      MaterialButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      MaterialButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnSit;
      MaterialButton btnSit = ViewBindings.findChildViewById(rootView, id);
      if (btnSit == null) {
        break missingId;
      }

      id = R.id.btnStand;
      MaterialButton btnStand = ViewBindings.findChildViewById(rootView, id);
      if (btnStand == null) {
        break missingId;
      }

      id = R.id.btnStop;
      MaterialButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnWave;
      MaterialButton btnWave = ViewBindings.findChildViewById(rootView, id);
      if (btnWave == null) {
        break missingId;
      }

      id = R.id.robotNameTitle;
      TextView robotNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (robotNameTitle == null) {
        break missingId;
      }

      id = R.id.robotStatusTitle;
      TextView robotStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (robotStatusTitle == null) {
        break missingId;
      }

      id = R.id.speakButton;
      MaterialButton speakButton = ViewBindings.findChildViewById(rootView, id);
      if (speakButton == null) {
        break missingId;
      }

      id = R.id.speechInput;
      TextInputEditText speechInput = ViewBindings.findChildViewById(rootView, id);
      if (speechInput == null) {
        break missingId;
      }

      id = R.id.voiceChatBtn;
      MaterialButton voiceChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceChatBtn == null) {
        break missingId;
      }

      id = R.id.voiceStatusText;
      TextView voiceStatusText = ViewBindings.findChildViewById(rootView, id);
      if (voiceStatusText == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast requires the layout root to be
      // a LinearLayout, otherwise ClassCastException is thrown.
      return new ActivityRobotControlBinding((LinearLayout) rootView, backBtn, batteryBadge,
          btnBackward, btnDance, btnForward, btnLeft, btnRight, btnSit, btnStand, btnStop, btnWave,
          robotNameTitle, robotStatusTitle, speakButton, speechInput, voiceChatBtn, voiceStatusText);
    }
    // Yields the full "package:id/name" form, for example
    // "com.valleza.robotcloud:id/voiceStatusText".
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException; the message appends the resource name so the absent view
    // can be matched to its layout ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
