/*
 * Drives the security question page as a two-state screen switched by mSetMode. onCreateView binds
 * the views and calls getData, whose reply picks either the verify state (showVerify, with the
 * stored question as text) or the set state (getAllQuestions then showQuestions, with a spinner of
 * choices). The single button goes through clickSure, which verifies the typed answer in the first
 * state and saves the chosen question in the second. A passed verification moves to the set state,
 * and a saved question tells the parent listener and leaves the page. Each request shows the
 * loading dialog, and every callback path closes it.
 */
package com.beltevik.sdk.usercenter.fragment.safeSetting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;

import java.io.IOException;
import java.util.List;

/**
 * Security question page. With no question set, one is picked from getAllQuestions and saved with
 * insertQuestion. With one set, getQuestion shows it, verifyQuestion checks the old answer, and
 * then a new question is set the same way.
 */
@SuppressLint("ValidFragment")
public class CenterSafeQuestionFragment extends BaseFragment {
    /**
     * showVerify and showQuestions each make one of tvQuestion and spQuestion visible and hide the
     * other.
     */
    private TextView tvLabel;
    private TextView tvQuestion;
    private Spinner spQuestion;
    private EditText etAnswer;
    private TextView tvBtnSure;

    /**
     * The question currently set; null until getQuestion answers with one.
     */
    private String mQuestion;
    /**
     * true once the question list is shown, i.e. the next tap saves a new question.
     */
    private boolean mSetMode;

    /**
     * Null when the no-arg constructor was used, which insertQuestion checks before calling it.
     */
    private CenterSafeSettingFragment.OnSafeSettingBackListener mOnSafeSettingBackListener;

    /**
     * Android recreates fragments through this public no-arg constructor; a page rebuilt that way
     * has no back listener.
     */
    public CenterSafeQuestionFragment() {
    }

    /**
     * Used by the safe-settings page so that a saved question makes it reload; ValidFragment
     * silences the lint warning about a fragment constructor with arguments.
     */
    @SuppressLint("ValidFragment")
    public CenterSafeQuestionFragment(CenterSafeSettingFragment.OnSafeSettingBackListener listener) {
        this.mOnSafeSettingBackListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ilong_center_safe_question, container, false);
        // initView must run before getData, because the reply callbacks write to these views.
        initView(view);
        getData();
        return view;
    }

    private void initView(View view) {
        setUserCenterTitle(R.string.center_safe_item_question);
        tvLabel = (TextView) view.findViewById(R.id.center_question_label);
        tvQuestion = (TextView) view.findViewById(R.id.center_question_text);
        spQuestion = (Spinner) view.findViewById(R.id.center_question_spinner);
        etAnswer = (EditText) view.findViewById(R.id.center_question_answer_et);
        tvBtnSure = (TextView) view.findViewById(R.id.center_question_sure_btn);
        tvBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSure();
            }
        });
    }

    /**
     * Asks for the current question: data {"question": ..} when one is set, no data when none is.
     */
    private void getData() {
        LoadingDialogHelper.startProgressDialog(mActivity);
        LySdkUserApi.getQuestion(new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                // The dialog is closed first so the early return below cannot leave it open.
                LoadingDialogHelper.stopProgressDialog();
                if (!NetworkUtils.isReturnSuc(mActivity, response)) {
                    return;
                }
                String data = NetworkUtils.getReturnData(mActivity, response);
                // question stays null when data is missing or is not a JSON object, and
                // JSON.parseObject("{}").getString("question") also gives null; each of these
                // cases leads to the question list.
                String question = null;
                if (data != null) {
                    try {
                        question = JSON.parseObject(data).getString("question");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // isEmpty also catches "", so an empty question counts as none set.
                if (TextUtils.isEmpty(question)) {
                    getAllQuestions();
                } else {
                    showVerify(question);
                }
            }
        });
    }

    private void showVerify(String question) {
        // Kept for verifyQuestion, which sends it back with the typed answer.
        mQuestion = question;
        mSetMode = false;
        tvLabel.setText(R.string.center_safe_question_current);
        tvQuestion.setText(question);
        tvQuestion.setVisibility(View.VISIBLE);
        spQuestion.setVisibility(View.GONE);
        tvBtnSure.setText(R.string.center_safe_question_next);
    }

    private void getAllQuestions() {
        LoadingDialogHelper.startProgressDialog(mActivity);
        LySdkUserApi.getAllQuestions(new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                LoadingDialogHelper.stopProgressDialog();
                // Unlike getData, this only checks that data is present; data is read as a JSON
                // array of strings, so for example ["q1","q2"] gives a two-item spinner.
                String data = NetworkUtils.getReturnData(mActivity, response);
                if (data == null) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
                    return;
                }
                try {
                    showQuestions(JSON.parseArray(data, String.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showQuestions(List<String> questions) {
        mSetMode = true;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_spinner_item, questions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spQuestion.setAdapter(adapter);
        tvLabel.setText(R.string.center_safe_question_choose);
        tvQuestion.setVisibility(View.GONE);
        spQuestion.setVisibility(View.VISIBLE);
        // Clears the field, so after verifyQuestion the old answer is not carried into
        // insertQuestion.
        etAnswer.setText("");
        tvBtnSure.setText(R.string.center_safe_question_save);
    }

    private void clickSure() {
        // Because of trim, an answer of only spaces counts as empty.
        String answer = etAnswer.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastTool.showShortToast(mActivity, R.string.center_safe_question_title2_hint);
        } else if (mSetMode && spQuestion.getSelectedItem() != null) {
            insertQuestion(spQuestion.getSelectedItem().toString(), answer);
        } else if (!mSetMode && mQuestion != null) {
            verifyQuestion(answer);
        } else {
            // Nothing loaded yet.
            ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
        }
    }

    private void verifyQuestion(String answer) {
        LoadingDialogHelper.startProgressDialog(mActivity);
        // mQuestion is non-null here, because clickSure only calls this method when it is set.
        LySdkUserApi.verifyQuestion(mQuestion, answer, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_verify_fail);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                LoadingDialogHelper.stopProgressDialog();
                // On a failed check nothing changes on this page, and the user can retry the
                // answer.
                if (NetworkUtils.isReturnSuc(mActivity, response)) {
                    ToastTool.showShortToast(mActivity, R.string.center_safe_question_verified);
                    // A passed check switches to the set state by loading the choices.
                    getAllQuestions();
                }
            }
        });
    }

    private void insertQuestion(String question, String answer) {
        LoadingDialogHelper.startProgressDialog(mActivity);
        LySdkUserApi.insertQuestion(question, answer, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                LoadingDialogHelper.stopProgressDialog();
                if (NetworkUtils.isReturnSuc(mActivity, response)) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_set_suc);
                    // The parent's listener is told first so that it can reload before this page
                    // is popped.
                    if (mOnSafeSettingBackListener != null) {
                        mOnSafeSettingBackListener.OnSafeSettingBack();
                    }
                    backPage();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Sets the back icon and this page's title each time the page shows again.
        setBackIconVisiable(true);
        setUserCenterTitle(R.string.center_safe_item_question);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Back on the safe-settings page.
        setUserCenterTitle(R.string.center_item_safe);
        super.onDestroyView();
    }
}
