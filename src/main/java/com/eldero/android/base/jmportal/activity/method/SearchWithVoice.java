/*
 * Voice input for a text field using the platform SpeechRecognizer: showIatDialog() starts
 * listening and shows a modal progress dialog, and the recognizer then calls onResults or onError,
 * both of which close the dialog and release the recognizer through finish(). Only those two
 * callbacks are acted on; the other listener methods are empty.
 */
package com.eldero.android.base.jmportal.activity.method;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 语音输入：用系统语音识别把说的话填入输入框
 */
public class SearchWithVoice implements RecognitionListener {
	private Activity activity;
	private EditText editText;
	private ProgressDialog dialog;
	private SpeechRecognizer recognizer;

	public SearchWithVoice(Activity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public void showIatDialog() {
		// Without a recognition service on the device only a toast appears, and no dialog or
		// recognizer is created.
		if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
			Toast.makeText(activity, "未检测到语音识别服务", Toast.LENGTH_SHORT).show();
			return;
		}
		recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
		recognizer.setRecognitionListener(this);
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		recognizer.startListening(intent);
		// Not cancelable, so the dialog stays until a result or an error arrives.
		dialog = ProgressDialog.show(activity, "", "请说话...", true, false);
	}

	public void onResults(Bundle results) {
		ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// The first candidate is taken as the best match, and the cursor is moved to the end of
		// the filled-in text.
		if (texts != null && texts.size() > 0) {
			editText.setText(texts.get(0));
			editText.setSelection(editText.length());
		}
		finish();
	}

	public void onError(int error) {
		Toast.makeText(activity, "语音识别失败", Toast.LENGTH_SHORT).show();
		finish();
	}

	private void finish() {
		dialog.dismiss();
		recognizer.destroy();
	}

	public void onReadyForSpeech(Bundle params) {
	}

	public void onBeginningOfSpeech() {
	}

	public void onRmsChanged(float rmsdB) {
	}

	public void onBufferReceived(byte[] buffer) {
	}

	public void onEndOfSpeech() {
	}

	public void onPartialResults(Bundle partialResults) {
	}

	public void onEvent(int eventType, Bundle params) {
	}
}
