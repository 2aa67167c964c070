/*
 * Dialog offering two speech packages: tapping xunfei or google downloads an APK through
 * OkHttpFinal's HttpRequest to a fixed file, shows a horizontal progress dialog while it runs, and
 * on success hands the file to an ACTION_VIEW activity for the APK type. onCreate must run before
 * any click, because it binds the views and builds the ProgressDialog that the download callbacks
 * update. Either outcome closes both the progress dialog and this dialog and shows a toast.
 */
package com.rendavik.waimaistaff.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.rendavik.waimaistaff.R;

import java.io.File;

public class DownloadTTSDialog extends Dialog {
    @BindView(R.id.xunfei)
    TextView xunfei;
    @BindView(R.id.google)
    TextView google;

    ProgressDialog downloadDialog;

    public DownloadTTSDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_tts_dialog);
        ButterKnife.bind(this);

        // Neither the back key nor an outside touch can close it, so it stays up until the
        // callback's onFailure or onDone dismisses it.
        downloadDialog = new ProgressDialog(getContext());
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);
    }

    @OnClick({R.id.xunfei, R.id.google})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xunfei:
                // Declared final so that the anonymous callback can pass this same file to
                // openFile once the download is done.
                final File xunfeiFile = new File("/sdcard/xunfei_tts.apk");
                HttpRequest.download("http://shouji.360tpcdn.com/150629/5fb29ca85bc4d0c874efc7c7d08647df/com.iflytek.speechcloud_112.apk", xunfeiFile, new FileDownloadCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onProgress(int progress, long networkSpeed) {
                        super.onProgress(progress, networkSpeed);
                        // progress goes straight to the bar, whose default maximum is 100.
                        downloadDialog.setProgress(progress);
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        dismissProgress();
                        // Closes this dialog as well, so after a failure the user is returned to
                        // the screen beneath instead of the choice of packages.
                        dismiss();
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDone() {
                        super.onDone();
                        dismissProgress();
                        dismiss();
                        Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        // Runs after dismiss; openFile uses getContext, which the dialog still
                        // returns after it has closed.
                        openFile(xunfeiFile);
                    }
                });
                break;
            case R.id.google:
                final File googleFile = new File("/sdcard/google_tts.apk");
                // Same flow as the xunfei case, with its own target file handed to openFile.
                HttpRequest.download("http://www.ijh.cc/attachs/down/com.google.tts.3.9.11.apk", googleFile, new FileDownloadCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onProgress(int progress, long networkSpeed) {
                        super.onProgress(progress, networkSpeed);
                        downloadDialog.setProgress(progress);
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        dismissProgress();
                        dismiss();
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDone() {
                        super.onDone();
                        dismissProgress();
                        dismiss();
                        Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                        openFile(googleFile);
                    }
                });
                break;
        }
    }

    private void openFile(File f) {
        Intent intent = new Intent();
        // NEW_TASK is added because getContext may not be an Activity, and starting an activity
        // from a non-Activity context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The package-archive MIME type selects which activity handles the file URI; startActivity
        // throws ActivityNotFoundException if none can.
        intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    private void showProgress() {
        downloadDialog.show();
    }

    private void dismissProgress() {
        // Covers a call made before onCreate has created the progress dialog.
        if (downloadDialog != null)
            downloadDialog.dismiss();
    }
}
