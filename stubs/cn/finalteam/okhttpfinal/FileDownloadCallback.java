/*
 * Stand-in for OkHttpFinal's download callback (see OkHttpFinal.java); HttpRequest.download calls
 * each method on the main thread.
 */
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {
    public void onStart() {
    }

    /**
     * progress in percent, networkSpeed in bytes a second.
     */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
