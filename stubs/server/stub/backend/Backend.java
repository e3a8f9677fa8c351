// Stands in for the service behind api1/api8.liveapi.example:8080 (and the CDN and file hosts on port 80).
package stub.backend;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's HTTP API on 127.0.0.1:8080 and :80. A request is GET .../entrance?parameter=<JSON>
 * (or a CDN path .../I/<FuncTag>/P/<key-value_key-value>/json.js); its FuncTag picks an operation,
 * registered per area (AccountOps, ...). Every reply is one JSON object: "TagCode" is the result
 * code as 8 digits ("00000000" = ok), the other keys are named like the app's struct fields. A
 * token that does not match the user's, or a missing token where the operation needs one, gets
 * 30001005 before anything else; then an unknown FuncTag gets HTTP 404. A request body reaches the
 * operation as "body" (ISO-8859-1 text). POST /upload stores the
 * body and answers its "url"; GET /files/<name> serves stored uploads, then files under
 * stubs/server/files. The raw JSON in the request line is why this reads HTTP itself:
 * com.sun.net.httpserver rejects such URIs.
 */
public final class Backend {

    /** One operation: reads the request parameter, fills the reply, returns the result code. */
    public interface Op {
        int run(JSONObject param, JSONObject reply) throws Exception;
    }

    private static final Map<Integer, Op> OPS = new HashMap<>();
    private static final Set<Integer> TOKEN_OPS = new HashSet<>();
    private static final Pattern CDN = Pattern.compile("/CDN/output/.*/I/(\\d+)/P/([^/]*)/json\\.js");
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final List<ServerSocket> sockets = new ArrayList<>();
    private static final List<Thread> acceptors = new ArrayList<>();
    public static State state;

    static {
        AccountOps.register();
        PayOps.register();
        ShopOps.register();
        DynamicOps.register();
        SideOps.register();
        SideSocketOps.register();
        ProfileOps.register();
        PopupOps.register();
    }

    /** A data file of stubs/server, parsed. */
    static JSONObject json(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server", name)), StandardCharsets.UTF_8));
    }

    public static void register(int funcTag, boolean needsToken, Op op) {
        OPS.put(funcTag, op);
        if (needsToken) {
            TOKEN_OPS.add(funcTag);
        }
    }

    /** Starts with a fresh state from stubs/server/seed.json. */
    public static synchronized void start() throws Exception {
        if (!sockets.isEmpty()) {
            return;
        }
        state = new State(Paths.get("stubs/server/seed.json"));
        for (int port : new int[]{8080, 80}) {
            ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            sockets.add(server);
            Thread thread = new Thread(() -> accept(server), "backend-" + port);
            thread.setDaemon(true);
            thread.start();
            acceptors.add(thread);
        }
        RoomOps.start();
    }

    /** Closes the ports; the port is free once its accepting thread, which closes it last, has ended. */
    public static synchronized void stop() {
        for (ServerSocket server : sockets) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
        for (Thread thread : acceptors) {
            try {
                thread.join();
            } catch (InterruptedException ignored) {
            }
        }
        sockets.clear();
        acceptors.clear();
        RoomOps.stop();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend on 127.0.0.1:8080 and :80");
        Thread.currentThread().join();
    }

    private static void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = line(in).split(" ");
            int length = 0;
            for (String header; !(header = line(in)).isEmpty(); ) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = in.readNBytes(length);
            String path = request[1].split("\\?")[0];
            int query = request[1].indexOf('=');
            Matcher cdn = CDN.matcher(path);
            byte[] out = null;
            String type = "application/json";
            if (path.endsWith("/entrance") || path.endsWith("/s0")) {
                out = call(new JSONObject(request[1].substring(query + 1)).put("body", body.length > 0 ? new String(body, StandardCharsets.ISO_8859_1) : null));
            } else if (cdn.matches()) {
                JSONObject param = new JSONObject().put("FuncTag", Integer.parseInt(cdn.group(1)));
                for (String pair : cdn.group(2).split("_")) {
                    param.put(pair.substring(0, pair.indexOf('-')), pair.substring(pair.indexOf('-') + 1));
                }
                out = call(param);
            } else if (path.equals("/upload") && request[0].equals("POST")) {
                String name = files.size() + 1 + ".jpg", url = "http://api1.liveapi.example:8080/files/" + name;
                String text = new String(body, StandardCharsets.ISO_8859_1);
                // a multipart form's one part: its content, between the part's headers and the closing boundary
                files.put(name, !text.startsWith("--") ? body : text.substring(text.indexOf("\r\n\r\n") + 4,
                        text.lastIndexOf("\r\n--")).getBytes(StandardCharsets.ISO_8859_1));
                out = new JSONObject().put("TagCode", "00000000").put("url", url).put("photoId", files.size())
                        .put("photoUrl", url).put("thumbUrl", url).toString().getBytes(StandardCharsets.UTF_8);
            } else if ((out = SideOps.page(path)) != null) { type = "text/html";
            } else if ((out = RoomOps.entry(request[1])) != null) {
            } else if (VideoOps.stream(path, s.getOutputStream())) { return;
            } else if (path.startsWith("/files/")) {
                String name = path.substring(7);
                Path file = Paths.get("stubs/server/files", name);
                out = files.containsKey(name) ? files.get(name) : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                type = "application/octet-stream";
            }
            OutputStream os = s.getOutputStream();
            os.write(((out != null ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + (out != null ? out.length : 0) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            if (out != null) {
                os.write(out);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The reply to one API request, or null (404) for an unknown FuncTag. */
    private static byte[] call(JSONObject param) throws Exception {
        int tag = param.optInt("FuncTag");
        String token = param.optString("token", "");
        JSONObject reply = new JSONObject();
        int rc;
        if (token.isEmpty() ? TOKEN_OPS.contains(tag) : !state.hasToken(param.optInt("userId"), token)) {
            rc = 30001005;
        } else if (OPS.containsKey(tag)) {
            rc = OPS.get(tag).run(param, reply);
        } else {
            return null;
        }
        return reply.put("TagCode", String.format("%08d", rc)).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }
}
