/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the customer-service chat screen. There is no service desk here, so it shows a plain page saying no agent is available; queue and agent requests change only its local state. */
package com.qiyukf.unicorn.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.unicorn.UnicornSdkHolder;
import com.qiyukf.unicorn.protocol.attach.transfer.TransferItem;
import com.qiyukf.unicorn.request.TransferRequest;

public class ServiceMessageFragment extends Fragment {
    /** The evaluation entry of the screen. */
    public interface EvaluationEntry {
        void showEvaluation();
    }

    /** The message list's host. */
    public static class MessageView {
        public final Context context;

        MessageView(Context context) {
            this.context = context;
        }
    }

    public static final String ARG_SESSION_ID = "sessionId";

    public String sessionId;
    /** 0 not queued, 1 waiting in the queue. */
    public int queueState;
    /** No agent served this session, so there is nothing to evaluate. */
    public EvaluationEntry evaluationPanel = () -> {
    };
    public MessageView messageView;
    private TextView statusView;

    public static ServiceMessageFragment newInstance(String sessionId) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        messageView = new MessageView(context);
        if (getArguments() != null) {
            sessionId = getArguments().getString(ARG_SESSION_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statusView = new TextView(inflater.getContext());
        statusView.setGravity(Gravity.CENTER);
        statusView.setText("No agent is available.");
        return statusView;
    }

    public boolean isInQueue() {
        return queueState == 1;
    }

    private void requestStaff(int source, boolean manual) {
        TransferRequest request = new TransferRequest(sessionId);
        request.setManual(manual);
        request.setSource(source);
        UnicornSdkHolder.getSessionManager().requestStaff(request);
        if (statusView != null) {
            statusView.setText("No agent is available.");
        }
    }

    private void leaveQueue() {
        UnicornSdkHolder.getSessionManager().clearQueueState(sessionId);
        queueState = 0;
    }

    /** Close the session: there is no open session with an agent, only the queue is left. */
    static void access$17600(ServiceMessageFragment fragment) {
        fragment.leaveQueue();
    }

    /** Leave the queue entry of that id. */
    static void access$18800(ServiceMessageFragment fragment, long queueSessionId) {
        fragment.leaveQueue();
    }

    /** Ask for an agent of that group. */
    static void access$19000(ServiceMessageFragment fragment, TransferItem item) {
        UnicornSdkHolder.getSessionManager().setTransferItem(fragment.sessionId, item);
        fragment.requestStaff(0, true);
    }

    /** Quit the queue. */
    static void access$19100(ServiceMessageFragment fragment, boolean silent) {
        fragment.leaveQueue();
    }

    /** Ask for an agent, from the given entry. */
    static void access$19200(ServiceMessageFragment fragment, int source, boolean manual) {
        fragment.requestStaff(source, manual);
    }

    /** Refresh the queue banner. */
    static void access$20500(ServiceMessageFragment fragment) {
        if (fragment.statusView != null && !fragment.isInQueue()) {
            fragment.statusView.setText("No agent is available.");
        }
    }
}
