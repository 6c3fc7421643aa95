package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.BufferedInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend, which cannot be had here: one small HTTP/1.1 server on
 * 127.0.0.1 serving the paths of service/Constants.java from an in-memory store (see Store)
 * seeded from stubs/backend/data.json. Tests start it in-process; main() runs it on its own.
 *
 * It is written on a plain ServerSocket because Volley sends GET query strings raw
 * (e.g. ?q={"fromDate":"01-03-2024",...}) and the JDK's com.sun.net.httpserver answers such a
 * request line with 400.
 */
public class StandInBackend {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final ServerSocket serverSocket;
    private final Store store = new Store();

    private StandInBackend(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "standin-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static StandInBackend start(int port) {
        try {
            return new StandInBackend(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend could not start", e);
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Reloads the seed from data.json and forgets tokens and one-time codes. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    /** The code the last forgot-passcode request issued for this email (the "text message"). */
    public String lastOneTimeCode(String email) {
        synchronized (store) {
            return store.codes.get(email);
        }
    }

    /** Stands in for a customer's app paying a QR the merchant generated; returns the transaction id. */
    public String payQr(String qrData, String customerPhone) {
        synchronized (store) {
            return store.payQr(qrData, customerPhone);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        StandInBackend backend = start(port);
        System.out.println("Stand-in backend listening on http://127.0.0.1:" + backend.port() + "/");
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);

            // "METHOD target HTTP/1.1"; the raw target keeps its braces and quotes.
            int first = requestLine.indexOf(' ');
            int last = requestLine.lastIndexOf(" HTTP/");
            String method = requestLine.substring(0, first);
            String target = requestLine.substring(first + 1, last > first ? last : requestLine.length());
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);

            Store.Reply reply;
            synchronized (store) {
                reply = store.dispatch(method, path, parse(q < 0 ? "" : target.substring(q + 1)), headers, parse(body));
            }
            System.out.println("standin: " + method + " " + target + " -> " + reply.status);
            byte[] json = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n"
                    + "Content-Type: application/json; charset=utf-8\r\n"
                    + "Content-Length: " + json.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(json);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("standin: connection failed: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                buf.write(b);
            }
        }
        if (b == -1 && buf.size() == 0) {
            return null;
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    /** Query strings and form bodies: a=b&c=d, decoded where they are encoded, else taken raw. */
    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            default: return "Error";
        }
    }
}
