/*
 * Shows the speech-to-text result for an audio message. newInstance stores the message in the
 * arguments; onCreate reads its attachment; onCreateView binds the views. onActivityCreated then
 * wires back navigation and starts transVoiceToText, which relies on that lifecycle order so the
 * audio and views exist first. The cancel button is visible only while the request is pending: the
 * callback hides it, and both the tap-to-close handler and onDetach check it.
 */
package com.qiyukf.unicorn.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.ui.ScreenUtil;
import com.qiyukf.nim.uikit.common.fragment.TFragment;
import com.qiyukf.nimlib.sdk.AbortableFuture;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.msg.attachment.AudioAttachment;

public class TranslateFragment extends TFragment {

  private ProgressBar progressBar;
  
  Button cancelButton;
  
  private AbortableFuture<String> pendingRequest;
  
  private TextView translatedText;
  
  private AudioAttachment audio;
  
  /**
   * Runs once the request returns. It always hides the progress bar and cancel button, which marks
   * the request as finished.
   */
  private RequestCallbackWrapper<String> transcribeCallback = new RequestCallbackWrapper<String>() {
      public void onResult(int code, String text, Throwable exception) {
        TranslateFragment.this.progressBar.setVisibility(View.GONE);
        TranslateFragment.this.cancelButton.setVisibility(View.GONE);
        if (code == 200) {
          // On success the text is shown at 22sp.
          TranslateFragment.this.translatedText.setTextSize(22.0F);
          TranslateFragment.this.translatedText.setText(text);
        } else {
          Drawable drawable = ContextCompat.getDrawable(TranslateFragment.this.getContext(), R.drawable.ysf_ic_failed);
          int size = ScreenUtil.dpToPx(24.0F);
          // setCompoundDrawables draws with the drawable's own bounds, so a 24dp square is set
          // first; the failure text then uses 15sp.
          drawable.setBounds(0, 0, size, size);
          TranslateFragment.this.translatedText.setCompoundDrawables(drawable, null, null, null);
          TranslateFragment.this.translatedText.setCompoundDrawablePadding(ScreenUtil.dpToPx(6.0F));
          TranslateFragment.this.translatedText.setText(TranslateFragment.this.getString(R.string.ysf_audio_translate_failed));
          TranslateFragment.this.translatedText.setTextSize(15.0F);
        }
      }
    };
  
  public static TranslateFragment newInstance(IMMessage message) {
    TranslateFragment translateFragment = new TranslateFragment();
    Bundle bundle = new Bundle();
    // Stored with putSerializable under "msg", the same key onCreate reads back.
    bundle.putSerializable("msg", message);
    translateFragment.setArguments(bundle);
    return translateFragment;
  }
  
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getActivity() != null) {
      this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
              TranslateFragment.this.getActivity().onBackPressed();
            }
          });
      if (getView() != null)
        getView().setOnClickListener(new View.OnClickListener() {
              public void onClick(View view) {
                if (TranslateFragment.this.cancelButton.getVisibility() == View.GONE)
                  TranslateFragment.this.getActivity().onBackPressed(); 
              }
            }); 
    } 
    AudioAttachment audioAttachment = this.audio;
    // Sends the attachment's url, local path and duration; the returned future is kept so onDetach
    // can abort it.
    this.pendingRequest = NIMClient.getService(MsgService.class).transVoiceToText(audioAttachment.getUrl(), audioAttachment.getPath(), audioAttachment.getDuration());
    this.pendingRequest.setCallback(this.transcribeCallback);
  }
  
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      IMMessage message = (IMMessage)getArguments().getSerializable("msg");
      if (message == null)
        return; 
      // The cast requires an AudioAttachment; any other attachment type throws ClassCastException.
      this.audio = (AudioAttachment)message.getAttachment();
    } 
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ysf_fragment_translate, container, false);
    this.cancelButton = (Button)view.findViewById(R.id.ysf_translate_cancel_button);
    this.translatedText = (TextView)view.findViewById(R.id.ysf_translated_text);
    this.progressBar = (ProgressBar)view.findViewById(R.id.ysf_message_item_progress);
    return view;
  }
  
  public void onDetach() {
    // Aborts only while the cancel button is still visible, that is before the callback has run.
    if (this.cancelButton.getVisibility() == View.VISIBLE && this.pendingRequest != null)
      this.pendingRequest.abort(); 
    super.onDetach();
  }
}
