/*
 * Runs one speech-to-text round inside a dialog. The constructor sets the prompt, wires the cancel
 * button and creates a recognizer with this dialog as its listener. onStart begins listening each
 * time the dialog is shown. The recognizer callbacks then update the hint text, and onResults
 * stores the first candidate and dismisses. onStop releases the recognizer, so it is only usable
 * between construction and the first stop.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

import java.util.ArrayList;

/**
 * 语音搜索框：打开即开始听写，听到的文字写进给定的输入框（可为 null），然后关闭。
 * 关闭后页面读 getResult()，为空表示取消或没有听到。code 85 找优惠，86 找网点。
 */
public class VoiceDialog extends Dialog implements RecognitionListener {

    private final EditText target;
    private final TextView hintView;
    private final SpeechRecognizer recognizer;
    /**
     * Starts as "" so the getters give an empty string rather than null when the user cancels or
     * nothing is recognised.
     */
    private String result = "";

    public VoiceDialog(Activity activity, EditText target, int code, int theme) {
        super(activity, theme);
        this.target = target;
        setContentView(R.layout.dialog_voice);
        hintView = (TextView) findViewById(R.id.tv_voice_dialog_hint);
        // Any code other than 86, including 85, gets the merchant and offer prompt.
        hintView.setText(code == 86 ? "请说出您要找的网点" : "请说出您要找的商户或优惠");
        findViewById(R.id.btn_voice_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        // Registering the dialog itself routes every recognizer callback below to this instance.
        recognizer.setRecognitionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Free-form model with zh-CN as the language; each start builds a fresh intent.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    @Override
    protected void onStop() {
        // Releases the recognizer's service connection before the dialog's own stop handling.
        recognizer.destroy();
        super.onStop();
    }

    public String getResult() {
        return result;
    }

    /**
     * Reads the same field as getResult and getKeyword.
     */
    public String getResultText() {
        return result;
    }

    public String getKeyword() {
        return result;
    }

    @Override
    public void onResults(Bundle results) {
        // RESULTS_RECOGNITION lists candidates in decreasing confidence, so index 0 is the best
        // match.
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) {
            result = texts.get(0);
            if (target != null) {
                target.setText(result);
            }
        }
        // Dismisses even when the list is null or empty, which leaves result at "".
        dismiss();
    }

    @Override
    public void onError(int error) {
        // An error only changes the hint; the dialog stays open until the user cancels.
        hintView.setText("没有听清，请稍后再试");
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        hintView.setText("请说话…");
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        hintView.setText("正在识别…");
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
