// Stand-in for the app's API server, which can't be had here: one request, its form fields, files and user.
package com.selvobex.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final HttpExchange ex;
    /** Normalised path: no leading, trailing or doubled slashes, case kept. */
    public final String path;
    /** The part of the path after a wildcard route's prefix (e.g. the id in getCtiyListForApps/110000). */
    public String rest = "";
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Store st;
    public final String ticket;

    public Req(HttpExchange ex, String path, Store st) throws IOException {
        this.ex = ex;
        this.path = path;
        this.st = st;
        String t = ex.getRequestHeaders().getFirst("ticket");
        this.ticket = t == null ? "" : t.trim();
        String target = ex.getRequestURI().toString();
        if (target.indexOf('?') >= 0) form(target.substring(target.indexOf('?') + 1).replaceAll("#.*", ""));
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                params.put(k, v);
            } catch (Exception ignored) {
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the delimiter
            byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) files.put(name, data);
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A trimmed form field, "" when absent. */
    public String s(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    public int i(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user the ticket header names, or null (no ticket, or one this server never issued). */
    public Store.User user() {
        Integer id = ticket.isEmpty() ? null : st.tickets.get(ticket);
        return id == null ? null : st.user(id);
    }

    /** The logged-in user; without a ticket the reply is "请先登录", with an unknown ticket HTTP 403 (the app asks to log in again). */
    public Store.User need() {
        Store.User u = user();
        if (u != null) return u;
        if (ticket.isEmpty()) throw new ApiServer.Halt(200, Api.fail("请先登录"));
        throw new ApiServer.Halt(403, Api.fail("登录已失效，请重新登录"));
    }

    /** Subject of the request: new_subject_id (or another given field), else the user's current subject. */
    public String subject(Store.User u, String... keys) {
        for (String k : keys.length == 0 ? new String[]{"new_subject_id"} : keys) if (!s(k).isEmpty()) return s(k);
        return u == null ? "" : u.subjectId;
    }

    /** Absolute URL on this server for a seed path such as img/x.png; full URLs are kept. */
    public String url(String p) {
        if (p == null || p.isEmpty() || p.startsWith("http")) return p == null ? "" : p;
        return ApiServer.base(ex) + p;
    }
}
