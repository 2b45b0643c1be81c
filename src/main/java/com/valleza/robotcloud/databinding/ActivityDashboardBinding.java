/*
 * Gives typed access to the view tree of R.layout.activity_dashboard: a LinearLayout root plus six
 * required child views held in public final fields. Either inflate overload builds the tree and
 * passes its root to bind, which looks up every child once and stops with an exception if one is
 * absent. bind can also be called on a tree inflated elsewhere, provided its root is a
 * LinearLayout holding all six IDs. An instance only holds references, so reading a field never
 * repeats a lookup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valleza.robotcloud.R;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final RecyclerView robotsRecyclerView;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView usernameLabel;

  /**
   * Only bind calls this, so every reference passed in has already been found in the tree and none
   * is null.
   */
  private ActivityDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyState, @NonNull MaterialButton logoutButton,
      @NonNull RecyclerView robotsRecyclerView, @NonNull ImageView settingsBtn,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView usernameLabel) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.logoutButton = logoutButton;
    this.robotsRecyclerView = robotsRecyclerView;
    this.settingsBtn = settingsBtn;
    this.swipeRefresh = swipeRefresh;
    this.usernameLabel = usernameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater nothing to build LayoutParams from, so the layout root's
    // layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps the layout's own root as the
    // value given to bind, since attaching during inflate would return the parent instead;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Views are checked in alphabetical order of field name and the first absent one ends the
      // search, so if both logoutButton and usernameLabel are missing only logoutButton is named.
      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.robotsRecyclerView;
      RecyclerView robotsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (robotsRecyclerView == null) {
        break missingId;
      }

      id = R.id.settingsBtn;
      ImageView settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.usernameLabel;
      TextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class fails here
      // with ClassCastException even when every child was found.
      return new ActivityDashboardBinding((LinearLayout) rootView, emptyState, logoutButton,
          robotsRecyclerView, settingsBtn, swipeRefresh, usernameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
