package com.hpplay.sdk.source.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.hpplay.sdk.source.ProcessCallbackListener;
import com.hpplay.sdk.source.ProcessInterface;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.process.proxy.ServerProxyManager;
import com.hpplay.sdk.source.process.utils.ProcessUtils;

/**
 * The SDK's service process end of the binder link that ClientProxyManager binds: requests of the
 * client are run by ProcessUtils here, and the client's callback is handed to ServerProxyManager
 * so that this process can call back.
 */
public class LelinkSdkService extends Service {
    private static final String TAG = "LelinkSdkService";

    private final ProcessInterface.Stub binder = new ProcessInterface.Stub() {
        @Override
        public String callSubProcess(int type, byte[] data) throws RemoteException {
            return ProcessUtils.handRequest(type, new String(data));
        }

        @Override
        public void setCallback(ProcessCallbackListener listener) throws RemoteException {
            ServerProxyManager.getInstance().setCallbackListener(listener);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        SourceLog.i(TAG, "onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SourceLog.i(TAG, "onUnbind");
        ServerProxyManager.getInstance().setCallbackListener(null);
        return super.onUnbind(intent);
    }
}
