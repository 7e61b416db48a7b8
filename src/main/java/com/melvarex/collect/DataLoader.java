package com.melvarex.collect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * One kind of data a collection gathers (Wi-Fi, Bluetooth, ...), named by its key. {@link #collect}
 * runs it: the loader checks that it can run and has its permissions, builds its collector and
 * starts it; the subclass then fills {@link #result} and calls {@link #operateData} and
 * {@link #complete}. The listener gets the data and the status on the loader's handler thread.
 *
 * @param <T> the items
 * @param <C> the collector that does the work
 * @param <M> the meta value of a result
 */
public abstract class DataLoader<T, C, M> {
    /** What the collection's owner hears from the loader. */
    public interface Listener<T, M> {
        void onData(String nameKey, List<T> items, M meta);

        void onStatus(String nameKey, int code, String msg, Object extra);
    }

    public static final int STATUS_NOT_RUNNABLE = -1;
    public static final int STATUS_NO_PERMISSION = -2;

    private final String nameKey;
    private final boolean singleton;
    protected final Handler handler;
    protected CollectResult2<T, M> result = new CollectResult2<>();
    private C collector;
    private String key;
    private Listener<T, M> listener;
    private volatile CountDownLatch done = new CountDownLatch(1);

    protected DataLoader(String nameKey, Handler handler, boolean singleton) {
        this.nameKey = nameKey;
        this.handler = handler;
        this.singleton = singleton;
    }

    public String getNameKey() {
        return nameKey;
    }

    /** A singleton loader keeps its collector across runs. */
    public boolean isSingleton() {
        return singleton;
    }

    public void setListener(Listener<T, M> listener) {
        this.listener = listener;
    }

    public Object getCollector() {
        return collector;
    }

    protected void setCollector(C collector) {
        this.collector = collector;
    }

    /** The last runnable check's description. */
    public String getKey() {
        return key;
    }

    protected void setKey(String key) {
        this.key = key;
    }

    public abstract CollectResult2<T, M> getResult();

    /** Waits until the current run completes, then answers its result. */
    public Object getResult2() throws ExecutionException, InterruptedException {
        done.await();
        return getResult();
    }

    /** Starts a run with these options. */
    public void collect(Context context, final CollectOptions options) {
        done = new CountDownLatch(1);
        result = new CollectResult2<>();
        onStart();
        if (!isRunnable()) {
            sendStatus(STATUS_NOT_RUNNABLE, getKey(), null);
            complete();
            return;
        }
        for (String permission : getSources()) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                sendStatus(STATUS_NO_PERMISSION, permission, null);
                complete();
                return;
            }
        }
        C created = createCollector(options);
        if (!singleton || collector == null) {
            collector = created;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                onCollect(options, collector);
            }
        });
    }

    /** Ends the run early. */
    public void stop() {
        doLoad();
        complete();
    }

    protected abstract C createCollector(CollectOptions options);

    protected abstract void onCollect(CollectOptions options, C collector);

    /** Called before each run. */
    protected void onStart() {
    }

    public abstract boolean isRunnable();

    /** The permissions the loader needs. */
    public abstract String[] getSources();

    /** Lets the collector go once the run is stopped. */
    protected abstract void doLoad();

    protected void setDataList(List<T> items) {
        result.items = items;
    }

    protected void setMeta(M meta) {
        result.data = meta;
    }

    protected void operateData(List<T> items, M meta) {
        Listener<T, M> current = listener;
        if (current != null) {
            current.onData(nameKey, items, meta);
        }
    }

    protected void sendStatus(int code, String msg, Object extra) {
        Listener<T, M> current = listener;
        if (current != null) {
            current.onStatus(nameKey, code, msg, extra);
        }
    }

    protected void complete() {
        done.countDown();
    }
}
