/*
 * Stand-in for OkHttpFinal, which no registry here serves: it holds the OkHttp client that
 * HttpRequest.download uses.
 */
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client = new OkHttpClient();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        client = configuration.client;
    }

    OkHttpClient getOkHttpClient() {
        return client;
    }
}
