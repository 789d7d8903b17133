/*
 * Stand-in for the app's backend (and for the OAuth route of WeChat's sign-in service), written
 * for tests and local runs. This file holds the HTTP plumbing: request parsing (query, form,
 * JSON and multipart bodies, the "_method" override, the Authorization header), replies, errors
 * and the route table entry. JDK com.sun.net.httpserver plus Gson only.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {}

    /** A handler answers with a JSON-able object, a {@link Reply}, or null (200 with an empty body). */
    interface Handler { Object handle(Req r) throws Exception; }

    /** One route: method, path template ("api/check-rfid/{hash}", "{*path}" for the rest) and handler. */
    record Route(String method, Pattern pattern, List<String> names, Handler handler) {
        static Route of(String method, String template, Handler h) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\*?)(\\w+)}").matcher(template);
            StringBuilder re = new StringBuilder();
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start())));
                re.append(m.group(1).isEmpty() ? "([^/]+)" : "(.+)");
                names.add(m.group(2));
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last)));
            return new Route(method, Pattern.compile(re.toString()), names, h);
        }
    }

    /** An error answered as JSON: {"message": ..., "errors": {...}?}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Map<String, List<String>> errors;
        ApiError(int status, String message) { this(status, message, null); }
        ApiError(int status, String message, Map<String, List<String>> errors) {
            super(message);
            this.status = status;
            this.errors = errors;
        }
        Map<String, Object> body() {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("message", getMessage());
            if (errors != null) b.put("errors", errors);
            return b;
        }
        /** 422 with a field error, the shape of the app's ErrorsModel. */
        static ApiError field(String field, String message) {
            return new ApiError(422, message, Map.of(field, List.of(message)));
        }
    }

    /** A raw reply: status, content type and bytes (null bytes = empty body). */
    record Reply(int status, String contentType, byte[] bytes) {
        static Reply empty() { return new Reply(200, null, null); }
    }

    /** A file part of a multipart body. */
    record Upload(String filename, String contentType, byte[] bytes) {}

    /** A parsed request. Parameters from the query, a form, a JSON object body or multipart text parts share one map. */
    static final class Req {
        String method;
        String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        final Map<String, String> vars = new LinkedHashMap<>();
        JsonElement json;
        /** Token from "Authorization: Bearer<token>" (space optional); null for none, "Bearer" or "". */
        String token;

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String raw = ex.getRequestURI().getRawPath();
            r.path = URLDecoder.decode(raw.replaceFirst("^/+", ""), StandardCharsets.UTF_8);
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (body.length > 0) {
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);
                } else if (type.startsWith("multipart/")) {
                    Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?")
                            .matcher(ex.getRequestHeaders().getFirst("Content-Type"));
                    if (!b.find()) throw new ApiError(400, "Multipart body without a boundary");
                    parseMultipart(body, b.group(1), r);
                } else if (type.contains("json") || body[0] == '{' || body[0] == '[') {
                    try {
                        r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    } catch (RuntimeException e) {
                        throw new ApiError(400, "Malformed JSON body");
                    }
                    if (r.json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                            if (e.getValue().isJsonPrimitive()) r.add(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
            String override = r.str("_method");
            if (r.method.equals("POST") && override != null
                    && List.of("PUT", "PATCH", "DELETE").contains(override.toUpperCase(Locale.ROOT))) {
                r.method = override.toUpperCase(Locale.ROOT);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) {
                String t = auth.trim().replaceFirst("(?i)^bearer", "").trim();
                r.token = t.isEmpty() ? null : t;
            }
            return r;
        }

        void add(String k, String v) { params.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }

        /** First value of a parameter (or a path variable), null when absent. */
        String str(String k) {
            if (vars.containsKey(k)) return vars.get(k);
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** All values of a repeated parameter; "products[]" and "products" are both accepted. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>(params.getOrDefault(k + "[]", List.of()));
            out.addAll(params.getOrDefault(k, List.of()));
            return out;
        }

        /** A required, non-blank parameter; 422 otherwise. */
        String need(String k) {
            String v = str(k);
            if (v == null || v.isBlank()) throw ApiError.field(k, "The " + k + " field is required.");
            return v.trim();
        }

        Integer integer(String k) {
            String v = str(k);
            if (v == null || v.isBlank()) return null;
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw ApiError.field(k, "The " + k + " must be an integer.");
            }
        }

        int needInt(String k) { need(k); return integer(k); }

        Long longValue(String k) {
            String v = str(k);
            try {
                return v == null || v.isBlank() ? null : Long.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw ApiError.field(k, "The " + k + " must be a number.");
            }
        }

        /** "1", "true", "on", "yes" are true; "0", "false", "off", "no" false; absent null. */
        Boolean bool(String k) {
            String v = str(k);
            if (v == null || v.isBlank()) return null;
            v = v.trim().toLowerCase(Locale.ROOT);
            if (List.of("1", "true", "on", "yes").contains(v)) return true;
            if (List.of("0", "false", "off", "no").contains(v)) return false;
            throw ApiError.field(k, "The " + k + " field must be true or false.");
        }

        JsonObject jsonObject() { return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject(); }
    }

    static void parseUrlEncoded(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** Enough of multipart/form-data: text parts become parameters, parts with a filename become uploads. */
    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd >= 0 && headEnd + 4 <= end + 2) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
                Matcher name = PART_NAME.matcher(head), file = PART_FILE.matcher(head);
                String ctype = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) ctype = line.substring(13).trim();
                }
                if (name.find()) {
                    if (file.find()) r.files.put(name.group(1), new Upload(file.group(1), ctype, content));
                    else r.add(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
