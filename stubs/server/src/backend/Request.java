/*
 * Part of the backend stand-in (stubs/server): a stand-in for the app's backend, which can't be had.
 * One request as the app sends it: the query string, a form-encoded or multipart body, merged into
 * one parameter map, plus the uploaded files.
 */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)");

    final String path;
    final Map<String, String> params = new HashMap<>();
    /** Field name to {file name, content type, bytes}. */
    final Map<String, Object[]> files = new HashMap<>();

    Request(String path, String rawQuery, String contentType, byte[] body) {
        this.path = path;
        form(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            multipart(contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), body);
        } else if (type.isEmpty() || type.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The trimmed value, "" when absent. */
    String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    int num(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The device: the global param uuid, else the query's device_id. */
    String device() {
        String uuid = get("uuid");
        return uuid.isEmpty() ? get("device_id") : uuid;
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                params.put(name, value);
            }
        }
    }

    private void multipart(String boundary, byte[] body) {
        // ISO-8859-1 maps each byte to one char, so file bytes survive the round trip.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = s.indexOf(delimiter);
        while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
            int headStart = s.indexOf("\r\n", pos) + 2;
            int headEnd = s.indexOf("\r\n\r\n", headStart);
            int next = headEnd < 0 ? -1 : s.indexOf("\r\n" + delimiter, headEnd + 4);
            if (next < 0) break;
            String head = s.substring(headStart, headEnd);
            byte[] content = s.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(head);
            if (name.find()) {
                Matcher file = FILENAME.matcher(head);
                Matcher type = TYPE.matcher(head);
                if (file.find()) {
                    files.put(name.group(1), new Object[]{file.group(1), type.find() ? type.group(1).trim() : "", content});
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }
}
