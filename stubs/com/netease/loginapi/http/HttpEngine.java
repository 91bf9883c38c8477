package com.netease.loginapi.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the login SDK's HTTP client (a sign-in service): sends the requests NELoginAPIImpl
 * builds from NEProtocol's URLs and hands back the reply text, whose lines NELoginAPIImpl parses.
 * A status other than 200 throws HttpCodeException.
 */
public class HttpEngine {

    private static final HttpEngine INSTANCE = new HttpEngine();

    public static HttpEngine getInstance() {
        return INSTANCE;
    }

    public String doRequestGet(String url) throws HttpCodeException, IOException {
        return execute(url, null);
    }

    public String doRequestPost(String url, String body) throws HttpCodeException, IOException {
        return execute(url, body == null ? "" : body);
    }

    /**
     * The encrypted device parameters travel as the "device" query parameter.
     */
    public String doRequestGetSSOTickets(String url, String param) throws HttpCodeException, IOException {
        String separator = url.indexOf('?') < 0 ? "?" : "&";
        return execute(url + separator + "device=" + URLEncoder.encode(param, "UTF-8"), null);
    }

    private String execute(String url, String body) throws HttpCodeException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpCodeException(status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            in.close();
            return new String(buffer.toByteArray(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
