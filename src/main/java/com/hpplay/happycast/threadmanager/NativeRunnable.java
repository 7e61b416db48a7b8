/*
 * Runs a subclass's doInBackground on the shared pool thread and hands the result to the main
 * thread, where the refresh callback receives it along with the port given at construction.
 * Constructing an instance is enough to start the work, because the constructor creates the
 * handler and then queues the task.
 */
package com.hpplay.happycast.threadmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hpplay.happycast.callinterface.RefreshUIInterface;

/**
 * @ClassName: NativeRunnable
 * @Description: 异步线程操作数据
 */
public abstract class NativeRunnable implements Runnable {
    private RefreshUIInterface mRefreshIf;
    private int mport;
    private Handler mHandler;

    public NativeRunnable(RefreshUIInterface refreshIf, int port){
        mport = port;
        mRefreshIf = refreshIf;
        executeRunnable();
    }


    public abstract Object doInBackground();

    @SuppressLint("HandlerLeak")
    private void executeRunnable(){
        // The handler is bound to the main looper, so onRefresh runs on the UI thread whichever
        // pool thread calls run.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if(mRefreshIf!=null){
                    mRefreshIf.onRefresh(msg.obj,mport);
                }
            }
        };
        ThreadPoolManager.executeThread(this);
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = doInBackground();
        mHandler.sendMessage(msg);
    }
}
