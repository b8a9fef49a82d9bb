package io.tortaro.api.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Sends JSON bodies to the robot's HTTP server for RobiosHttp and RobiosHttpExt.
 */
@Deprecated
public class HttpPoster {

    /**
     * Posts the JSON text to the url. Throws IOException when the robot can't be reached or answers
     * with an error status.
     */
    public void post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            try (OutputStream body = connection.getOutputStream()) {
                body.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("The robot answered " + status + " to " + url);
            }
        } finally {
            connection.disconnect();
        }
    }
}
