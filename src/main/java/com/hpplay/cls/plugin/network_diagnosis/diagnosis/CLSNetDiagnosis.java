package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

import com.hpplay.common.logcollector.LePlayLog;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Network probes of the diagnosis plugin: an ICMP ping through the system's ping command and a
 * TCP ping that times connects. Each runs on its own thread and answers once through
 * {@link Callback#onComplete} with a JSON object: ip, max and avg (ms), loss (probes lost) and
 * count (probes sent). A host that does not resolve answers with an empty ip and all probes lost.
 */
public class CLSNetDiagnosis {
    private static final String TAG = "CLSNetDiagnosis";
    private static final int TIMEOUT_MS = 2000;
    private static final Pattern RECEIVED = Pattern.compile("(\\d+) packets transmitted, (\\d+) (?:packets )?received");
    private static final Pattern RTT = Pattern.compile("= ([\\d.]+)/([\\d.]+)/([\\d.]+)");
    private static volatile CLSNetDiagnosis sInstance;
    private ExecutorService executor;

    public interface Callback {
        void onComplete(String result);
    }

    public static CLSNetDiagnosis getInstance() {
        if (sInstance == null) {
            synchronized (CLSNetDiagnosis.class) {
                if (sInstance == null) {
                    sInstance = new CLSNetDiagnosis();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public void ping(final String domain, final int count, final Callback callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(icmpPing(domain, Math.max(1, count)));
            }
        });
    }

    public void tcpPing(final String domain, final int port, final int count, final Callback callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(tcpProbe(domain, port, Math.max(1, count)));
            }
        });
    }

    private void execute(Runnable job) {
        init();
        executor.execute(job);
    }

    private static String icmpPing(String domain, int count) {
        String ip = resolve(domain);
        if (ip.isEmpty()) {
            return result(ip, 0, 0, count, count);
        }
        try {
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), "-W",
                    String.valueOf(TIMEOUT_MS / 1000), ip).redirectErrorStream(true).start();
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            process.waitFor();
            return parsePing(ip, count, output.toString());
        } catch (Exception e) {
            LePlayLog.w(TAG, "ping " + domain + " failed: " + e);
            return result(ip, 0, 0, count, count);
        }
    }

    /**
     * Reads the summary lines of ping's output; without them every probe counts as lost.
     */
    static String parsePing(String ip, int count, String output) {
        Matcher received = RECEIVED.matcher(output);
        if (!received.find()) {
            return result(ip, 0, 0, count, count);
        }
        int sent = Integer.parseInt(received.group(1));
        int got = Integer.parseInt(received.group(2));
        float avg = 0;
        float max = 0;
        Matcher rtt = RTT.matcher(output);
        if (rtt.find()) {
            avg = Float.parseFloat(rtt.group(2));
            max = Float.parseFloat(rtt.group(3));
        }
        return result(ip, max, avg, sent - got, sent);
    }

    private static String tcpProbe(String domain, int port, int count) {
        String ip = resolve(domain);
        if (ip.isEmpty()) {
            return result(ip, 0, 0, count, count);
        }
        int lost = 0;
        float sum = 0;
        float max = 0;
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
                float ms = (System.nanoTime() - start) / 1_000_000f;
                sum += ms;
                max = Math.max(max, ms);
            } catch (Exception e) {
                lost++;
            }
        }
        int ok = count - lost;
        return result(ip, max, ok == 0 ? 0 : sum / ok, lost, count);
    }

    private static String resolve(String domain) {
        try {
            return InetAddress.getByName(domain).getHostAddress();
        } catch (Exception e) {
            LePlayLog.w(TAG, "resolve " + domain + " failed: " + e);
            return "";
        }
    }

    private static String result(String ip, float max, float avg, int loss, int count) {
        try {
            JSONObject json = new JSONObject();
            json.put("ip", ip);
            json.put("max", String.format(Locale.US, "%.3f", max));
            json.put("avg", String.format(Locale.US, "%.3f", avg));
            json.put("loss", String.valueOf(loss));
            json.put("count", count);
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
