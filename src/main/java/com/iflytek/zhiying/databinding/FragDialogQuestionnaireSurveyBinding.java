/*
 * Binds the frag_dialog_questionnaire_survey layout: a LinearLayout root with title, message,
 * cancel and immediately-to-attend text views. inflate builds the tree and hands it to bind. bind
 * resolves the four text views by ID into public final fields. A missing view stops bind with
 * NullPointerException carrying its resource name.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDialogQuestionnaireSurveyBinding implements ViewBinding {
  /**
   * Same view that was passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvImmediatelyToAttend;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private FragDialogQuestionnaireSurveyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvImmediatelyToAttend, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvImmediatelyToAttend = tvImmediatelyToAttend;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogQuestionnaireSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree standalone, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogQuestionnaireSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.frag_dialog_questionnaire_survey, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogQuestionnaireSurveyBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The search stops at the first null, with id still set to that view. For example, if tv_msg
    // is absent, tv_cancel and tv_immediately_to_attend are found first and the message then names
    // tv_msg.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_immediately_to_attend;
      TextView tvImmediatelyToAttend = rootView.findViewById(id);
      if (tvImmediatelyToAttend == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; reached only when all four views were found.
      return new FragDialogQuestionnaireSurveyBinding((LinearLayout) rootView, tvCancel,
          tvImmediatelyToAttend, tvMsg, tvTitle);
    }
    // Resolves the failing ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
