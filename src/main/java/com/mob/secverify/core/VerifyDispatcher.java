/*
 * Serializes verification work onto one handler thread named VerifyCore. postTask wraps a
 * TimestampedMessage in a Message with what 3. The handler stamps it with the current time and
 * passes it to a fresh VerifyWorker.process.
 */
package com.mob.secverify.core;

import android.os.Handler;
import android.os.Message;

import com.mob.secverify.datatype.TimestampedMessage;
import com.mob.tools.MobHandlerThread;

public class VerifyDispatcher {

    private static VerifyDispatcher instance;


    private Handler handler;
    private VerifyWorker verifyWorker;


    public static VerifyDispatcher getInstance() {
        if (instance == null) {
            instance = new VerifyDispatcher();
        }
        return instance;
    }

    private VerifyDispatcher() {

        handler = MobHandlerThread.newHandler("VerifyCore", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                // A new VerifyWorker is made for every message, even before the what check, and it
                // replaces the one held in the field.
                verifyWorker = new VerifyWorker();
                switch (what) {
                    case 3: {
                        TimestampedMessage timestampedMessage = (TimestampedMessage) msg.obj;
                        if (timestampedMessage == null) {
                            return false;
                        }

                        // The timestamp marks when the handler thread picks the task up, not when
                        // postTask was called.
                        timestampedMessage.setTimestamp(System.currentTimeMillis());
                        verifyWorker.process(timestampedMessage);
                        break;
                    }
                }
                return false;
            }
        });
    }

    public synchronized void postTask(TimestampedMessage task) {
        Message message = new Message();
        message.obj = task;
        message.what = 3;
        handler.sendMessage(message);
    }
}
