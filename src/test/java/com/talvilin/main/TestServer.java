package com.talvilin.main;

import com.talvilin.server.AppDataServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * One stand-in app-data server for the whole test run; SplashActivity reads its URL setting once.
 */
public final class TestServer {

    public static final File FOLDER;
    public static final AppDataServer SERVER;

    static {
        try {
            FOLDER = Files.createTempDirectory("app-data").toFile();
            SERVER = new AppDataServer(FOLDER, 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("talvilin.app_json_url", SERVER.url("/app_json/"));
    }

    public static final String APP_JSON = "{\"WebTab\":{\"WebViewURL\":\"http://127.0.0.1/web\","
            + "\"InsertURL\":\"" + SERVER.url("/insert.pdf") + "\",\"InsertVersion\":3,\"PushURL\":\"http://127.0.0.1/push\"},"
            + "\"BranchesTab\":{\"Branches\":["
            + "{\"Name\":\"Merkez\",\"Address\":\"Cadde 1\",\"Phone\":\"111\",\"Fax\":\"222\",\"GSM1\":\"333\",\"GSM2\":\"444\",\"EMail\":\"a@b.c\",\"Latitude\":41.1,\"Longitude\":29.1},"
            + "{\"Name\":\"Sube\",\"Address\":\"Sokak 2\",\"Phone\":\"555\",\"Fax\":\"666\",\"GSM1\":\"777\",\"GSM2\":\"\",\"EMail\":\"d@e.f\",\"Latitude\":40.9,\"Longitude\":28.8}]}}";

    public static void serve(String path, byte[] body) throws IOException {
        File file = new File(FOLDER, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    public static void serveAppJson(String json) throws IOException {
        serve("app_json/index.json", json.getBytes(StandardCharsets.UTF_8));
    }

    private TestServer() {
    }
}
