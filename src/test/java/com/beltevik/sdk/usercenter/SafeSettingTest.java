/*
 * Exercises the security settings pages. It binds a phone or an email with the code the server
 * issued, and survives a send-code reply that is not JSON. It also covers the real-name check and
 * setting or changing the security question. openSafety knows the page has loaded by the binding
 * text shown: text_unsetting for player2, the bound phone for others. Success is checked on the
 * server's account record as well as on the page.
 */
package com.beltevik.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Spinner;

import com.beltevik.sdk.tools.http.Constant;
import com.ilongyuan.sdk.common.R;

import org.junit.Test;

public class SafeSettingTest extends CenterSteps {

    /** Opens the security settings and waits until its rows show the binding state. */
    private void openSafety(String user) throws Exception {
        openCenterAs(user);
        tap(R.string.center_item_safe);
        // player2 has nothing bound, so its rows show text_unsetting; any other user is expected
        // to show the phone 13800000001.
        String shows = user.equals("player2") ? center.getString(R.string.text_unsetting) : "13800000001";
        waitFor(() -> page().contains(shows));
    }

    /** Binds target to player2 on the page the row opens, with the code the stand-in sent. */
    private void bindWithCode(int row, String target) throws Exception {
        openSafety("player2");
        tap(row);
        // Phone and email binding share these layout ids, so only row picks the route; typing
        // waits until the page has enabled the field.
        waitFor(() -> shown(R.id.center_phone_number_et).isEnabled());
        type(R.id.center_phone_number_et, target);
        click(R.id.center_phone_code_send_btn);
        waitForToast(R.string.center_tip_send_code_suc);
        // Types the code the server last issued for target, so no code is hard-coded.
        type(R.id.center_phone_code_et, server.lastCode(target));
        click(R.id.center_phone_sure_btn);
        waitForToast(R.string.center_tip_bind_new_suc);
    }

    /** On the question-setting page: picks question choice, answers it, and checks the stand-in holds both. */
    private void setQuestion(String user, int choice, String answer) {
        waitFor(() -> shown(R.id.center_question_spinner) != null);
        Spinner questions = shown(R.id.center_question_spinner);
        questions.setSelection(choice);
        type(R.id.center_question_answer_et, answer);
        click(R.id.center_question_sure_btn);
        // Waiting on the stored answer makes sure the save reply has arrived. The spinner's item
        // at choice must then equal the stored question text.
        waitFor(() -> answer.equals(server.account(user).answer));
        assertEquals(questions.getItemAtPosition(choice), server.account(user).question);
    }

    @Test
    public void bindsAPhoneWithItsSmsCode() throws Exception {
        bindWithCode(R.string.center_safe_item_phone, "13900000002");
        assertEquals("13900000002", server.account("player2").phone);
        waitFor(() -> page().contains("13900000002"));
    }

    @Test
    public void bindsAnEmailWithItsCode() throws Exception {
        bindWithCode(R.string.center_safe_item_mail, "someone@example.com");
        assertEquals("someone@example.com", server.account("player2").email);
    }

    @Test
    public void aSendCodeReplyThatIsNoJsonLeavesTheButtonUsable() throws Exception {
        server.account("player2").email = ""; // as the binding test may have left it
        openSafety("player2");
        tap(R.string.center_safe_item_mail);
        waitFor(() -> shown(R.id.center_phone_number_et).isEnabled());
        type(R.id.center_phone_number_et, "someone@example.com");
        // CenterhttpsHost is static, so it is swapped only for this request and restored in
        // finally for the other tests.
        Constant.CenterhttpsHost = server.httpsHost() + "/files";
        try {
            // An error page from the way there answers.
            click(R.id.center_phone_code_send_btn);
            // The send button must come back enabled after the reply that cannot be parsed.
            waitFor(() -> shown(R.id.center_phone_code_send_btn).isEnabled());
        } finally {
            Constant.CenterhttpsHost = server.centerHost();
        }
    }

    @Test
    public void realNameRefusesABadIdAndPassesAValidPair() throws Exception {
        openSafety("player2");
        tap(R.string.center_safe_item_idcard);
        type(R.id.center_idcatd_name_et, "张三");
        type(R.id.center_idcard_code_et, "110105194912310021");
        click(R.id.center_idcard_confirm_tv);
        // The first ID number is refused with card_tips_2 without any wait, and the server's
        // verify flag stays 0.
        assertToast(R.string.card_tips_2);
        assertEquals("0", server.account("player2").verify);
        type(R.id.center_idcard_code_et, "11010519491231002X");
        click(R.id.center_idcard_confirm_tv);
        // The number ending in X is accepted: verify becomes 1 and the name is stored.
        waitFor(() -> "1".equals(server.account("player2").verify));
        assertEquals("张三", server.account("player2").realname);
        waitForToast(R.string.card_tips_3);
    }

    @Test
    public void setsAFirstSecurityQuestion() throws Exception {
        openSafety("player2");
        tap(R.string.center_safe_item_question);
        setQuestion("player2", 1, "Oslo");
    }

    @Test
    public void changingTheQuestionWantsTheOldAnswer() throws Exception {
        openSafety("player1");
        String old = server.account("player1").question;
        tap(R.string.center_safe_item_question);
        waitFor(() -> texts(shown(R.id.center_question_text)).contains(old));
        // player1 already has a question, so the old answer is asked first. Unlucky is refused and
        // the old question stays shown; Lucky opens the setting step that setQuestion completes.
        type(R.id.center_question_answer_et, "Unlucky");
        click(R.id.center_question_sure_btn);
        waitForToast("Wrong answer");
        assertNotNull("still asks for the old answer", shown(R.id.center_question_text));
        type(R.id.center_question_answer_et, "Lucky");
        click(R.id.center_question_sure_btn);
        setQuestion("player1", 2, "Elm Street");
    }
}
