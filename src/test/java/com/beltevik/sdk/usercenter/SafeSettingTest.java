package com.beltevik.sdk.usercenter;

import static com.beltevik.sdk.usercenter.UserCenterActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Spinner;

import com.ilongyuan.sdk.common.R;

import org.junit.Test;

public class SafeSettingTest extends CenterSteps {

    /** Opens the security settings and waits until its rows show the binding state. */
    private void openSafety(String user) throws Exception {
        openCenter(user);
        tap(R.string.center_item_safe);
        String shows = user.equals("player2") ? center.getString(R.string.text_unsetting) : "13800000001";
        waitFor(() -> texts(shown(R.id.rv_center_home)).contains(shows));
    }

    @Test
    public void bindsAPhoneWithItsSmsCode() throws Exception {
        openSafety("player2");
        tap(R.string.center_safe_item_phone);
        waitFor(() -> shown(R.id.center_phone_number_et).isEnabled());
        type(R.id.center_phone_number_et, "13900000002");
        click(R.id.center_phone_code_send_btn);
        waitForToast(R.string.center_tip_send_code_suc);
        type(R.id.center_phone_code_et, server.lastCode("13900000002"));
        click(R.id.center_phone_sure_btn);
        waitFor(() -> "13900000002".equals(server.account("player2").phone));
        waitForToast(R.string.center_tip_bind_new_suc);
        waitFor(() -> texts(shown(R.id.rv_center_home)).contains("13900000002"));
    }

    @Test
    public void bindsAnEmailWithItsCode() throws Exception {
        openSafety("player2");
        tap(R.string.center_safe_item_mail);
        waitFor(() -> shown(R.id.center_phone_number_et).isEnabled());
        type(R.id.center_phone_number_et, "someone@example.com");
        click(R.id.center_phone_code_send_btn);
        waitForToast(R.string.center_tip_send_code_suc);
        type(R.id.center_phone_code_et, server.lastCode("someone@example.com"));
        click(R.id.center_phone_sure_btn);
        waitFor(() -> "someone@example.com".equals(server.account("player2").email));
        waitForToast(R.string.center_tip_bind_new_suc);
    }

    @Test
    public void realNameRefusesABadIdAndPassesAValidPair() throws Exception {
        openSafety("player2");
        tap(R.string.center_safe_item_idcard);
        type(R.id.center_idcatd_name_et, "张三");
        type(R.id.center_idcard_code_et, "110105194912310021");
        click(R.id.center_idcard_confirm_tv);
        assertToast(center.getString(R.string.card_tips_2));
        assertEquals("0", server.account("player2").verify);
        type(R.id.center_idcard_code_et, "11010519491231002X");
        click(R.id.center_idcard_confirm_tv);
        waitFor(() -> "1".equals(server.account("player2").verify));
        assertEquals("张三", server.account("player2").realname);
        waitForToast(R.string.card_tips_3);
    }

    @Test
    public void setsAFirstSecurityQuestion() throws Exception {
        openSafety("player2");
        tap(R.string.center_safe_item_question);
        waitFor(() -> shown(R.id.center_question_spinner) != null);
        Spinner questions = shown(R.id.center_question_spinner);
        questions.setSelection(1);
        type(R.id.center_question_answer_et, "Oslo");
        click(R.id.center_question_sure_btn);
        waitFor(() -> "Oslo".equals(server.account("player2").answer));
        assertEquals(questions.getItemAtPosition(1), server.account("player2").question);
    }

    @Test
    public void changingTheQuestionWantsTheOldAnswer() throws Exception {
        openSafety("player1");
        String old = server.account("player1").question;
        tap(R.string.center_safe_item_question);
        waitFor(() -> texts(shown(R.id.center_question_text)).contains(old));
        type(R.id.center_question_answer_et, "Unlucky");
        click(R.id.center_question_sure_btn);
        waitForToast("Wrong answer");
        assertNotNull("still asks for the old answer", shown(R.id.center_question_text));
        type(R.id.center_question_answer_et, "Lucky");
        click(R.id.center_question_sure_btn);
        waitFor(() -> shown(R.id.center_question_spinner) != null);
        Spinner questions = shown(R.id.center_question_spinner);
        questions.setSelection(2);
        type(R.id.center_question_answer_et, "Elm Street");
        click(R.id.center_question_sure_btn);
        waitFor(() -> "Elm Street".equals(server.account("player1").answer));
        assertEquals(questions.getItemAtPosition(2), server.account("player1").question);
    }
}
