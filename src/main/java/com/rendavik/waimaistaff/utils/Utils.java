/*
 * Small helpers: dp to pixels, crash logging to a file, formatting a seconds timestamp, and a
 * confirm dialog that opens the dialer.
 */
package com.rendavik.waimaistaff.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rendavik.waimaistaff.widget.BaseApplication;
import com.rendavik.waimaistaff.widget.RejectReceivingDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把异常信息追加到应用目录下的 crash.log
     */
    public static void saveCrashInfo2File(Exception e) {
        File file = new File(BaseApplication.getContext().getFilesDir(), "crash.log");
        // The true flag appends; each entry is the current time followed by the stack trace, and
        // any write failure is ignored.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println(new Date());
            e.printStackTrace(writer);
        } catch (Exception ignored) {
        }
    }

    /**
     * unixSeconds: seconds since 1970 as text.
     */
    public static String convertDate(String unixSeconds, String pattern) {
        // Seconds are multiplied by 1000 for Date's milliseconds and shown in the default time
        // zone; non-numeric text throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(unixSeconds) * 1000));
    }

    /**
     * 拨打电话确认框，确定后打开拨号界面
     */
    public static void showCallPhoneDialog(final Context context, String title, final String phone) {
        new RejectReceivingDialog(context).setTitle(title + " " + phone)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                }).show();
    }
}
