/*
 * Binds the left menu footer layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and then passes the root to bind. bind looks up six
 * row views by id under the root and uses the root itself as the footer container. A missing row
 * stops binding with a NullPointerException that names its id, so any binding that is returned has
 * every field set.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.R;

public final class LeftMenuFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectableRowComponent aboutAppRow;

  @NonNull
  public final SelectableRowComponent accountAndPrivacyRow;

  @NonNull
  public final SelectableRowComponent addNewRobotRow;

  @NonNull
  public final SelectableRowComponent appBetaRow;

  @NonNull
  public final SelectableRowComponent bugReportRow;

  /**
   * Same object as rootView and as what getRoot returns: bind takes it from the root itself, not
   * from a lookup by id.
   */
  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final SelectableRowComponent iRobotStoreRow;

  private LeftMenuFooterBinding(@NonNull LinearLayout rootView,
      @NonNull SelectableRowComponent aboutAppRow,
      @NonNull SelectableRowComponent accountAndPrivacyRow,
      @NonNull SelectableRowComponent addNewRobotRow, @NonNull SelectableRowComponent appBetaRow,
      @NonNull SelectableRowComponent bugReportRow, @NonNull LinearLayout footerContainer,
      @NonNull SelectableRowComponent iRobotStoreRow) {
    this.rootView = rootView;
    this.aboutAppRow = aboutAppRow;
    this.accountAndPrivacyRow = accountAndPrivacyRow;
    this.addNewRobotRow = addNewRobotRow;
    this.appBetaRow = appBetaRow;
    this.bugReportRow = bugReportRow;
    this.footerContainer = footerContainer;
    this.iRobotStoreRow = iRobotStoreRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftMenuFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftMenuFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // for the root from it. Attaching is done separately by addView, which needs a non-null parent
    // whenever attachToParent is true, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.left_menu_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftMenuFooterBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. Lookups
    // run in a fixed order and only the first gap is reported: with both aboutAppRow and
    // bugReportRow absent, the error names aboutAppRow.
    missingId: {
      id = R.id.aboutAppRow;
      SelectableRowComponent aboutAppRow = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppRow == null) {
        break missingId;
      }

      id = R.id.accountAndPrivacyRow;
      SelectableRowComponent accountAndPrivacyRow = ViewBindings.findChildViewById(rootView, id);
      if (accountAndPrivacyRow == null) {
        break missingId;
      }

      id = R.id.addNewRobotRow;
      SelectableRowComponent addNewRobotRow = ViewBindings.findChildViewById(rootView, id);
      if (addNewRobotRow == null) {
        break missingId;
      }

      id = R.id.appBetaRow;
      SelectableRowComponent appBetaRow = ViewBindings.findChildViewById(rootView, id);
      if (appBetaRow == null) {
        break missingId;
      }

      id = R.id.bugReportRow;
      SelectableRowComponent bugReportRow = ViewBindings.findChildViewById(rootView, id);
      if (bugReportRow == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException. Because the cast
      // runs before the last row lookup, a wrong root type fails this way even when that row is
      // also missing.
      LinearLayout footerContainer = (LinearLayout) rootView;

      id = R.id.iRobotStoreRow;
      SelectableRowComponent iRobotStoreRow = ViewBindings.findChildViewById(rootView, id);
      if (iRobotStoreRow == null) {
        break missingId;
      }

      return new LeftMenuFooterBinding((LinearLayout) rootView, aboutAppRow, accountAndPrivacyRow,
          addNewRobotRow, appBetaRow, bugReportRow, footerContainer, iRobotStoreRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
