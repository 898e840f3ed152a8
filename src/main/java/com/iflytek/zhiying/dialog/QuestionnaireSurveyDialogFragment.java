/*
 * Shows a non-cancelable invitation to a questionnaire and records the user's answer in app
 * preferences. Declining stores the current time and raises a decline count that stops at three.
 * Accepting opens the survey in the in-app web view, sets the count to 4 and resets the timestamp
 * to zero. Both choices clear the static isShow flag.
 */
package com.iflytek.zhiying.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.MyWebViewActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDialogQuestionnaireSurveyBinding;

public class QuestionnaireSurveyDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    private static final String TAG = "QuestionnaireSurveyDialogFragment";
    /**
     * Process-wide flag that this class only clears, on either button.
     */
    public static boolean isShow=false;

    private FragDialogQuestionnaireSurveyBinding binding;

    public static class Builder {


        /**
         * Creates the fragment with an empty argument bundle.
         */
        public QuestionnaireSurveyDialogFragment build() {
            Bundle mBundle = new Bundle();

            QuestionnaireSurveyDialogFragment questionnaire = new QuestionnaireSurveyDialogFragment();
            questionnaire.setArguments(mBundle);
            return questionnaire;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyLoadingDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        binding = FragDialogQuestionnaireSurveyBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turning off back-press and outside-touch cancelling leaves the two buttons as the only
        // way to close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);


        binding.tvCancel.setOnClickListener(this);
        binding.tvImmediatelyToAttend.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dismisses first for either button.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                /**
                 *  这次不参与
                 */
                int QuestionnaireSurveyNumber = MyApplication.mPreferenceProvider.getQuestionnaireSurveyNumber();
                // Counts 0, 1 and 2 are recorded and raised by one, so the count stops at 3 and
                // later declines leave both stored values unchanged.
                if (QuestionnaireSurveyNumber<3){
                    MyApplication.mPreferenceProvider.setQuestionnaireSurvey(System.currentTimeMillis());
                    QuestionnaireSurveyNumber++;
                    MyApplication.mPreferenceProvider.setQuestionnaireSurveyNumber(QuestionnaireSurveyNumber);
                }

                isShow = false;

                break;
            case R.id.tv_immediately_to_attend:
                /**
                 * 立即参与
                 */

                Bundle mBundle = new Bundle();
                mBundle.putInt("type", 7);
                mBundle.putString("url", "https://www.survey-portal.example/share/#/questionnaire");
                MyApplication.toActivity(getActivity(), MyWebViewActivity.class, mBundle);

                MyApplication.mPreferenceProvider.setQuestionnaireSurvey(0L);
                // 4 is above the decline limit of 3, so later declines never record anything.
                MyApplication.mPreferenceProvider.setQuestionnaireSurveyNumber(4);

                isShow = false;

                break;


        }

    }
}
