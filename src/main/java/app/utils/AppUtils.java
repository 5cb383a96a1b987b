/*
 * Static helpers used across the app: percentage interpolation, the heap limit, string decoding
 * for Strings and UrlOpener, toasts, window flags, a file check and an exit dialog. The dialog
 * wires ExitClickListener, which calls exitApp, to its positive button and CancelClickListener to
 * its negative one, with its text taken from Strings. makeFullscreen must run before the
 * activity's content view is set.
 */
package app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

import app.config.Strings;

public class AppUtils {
    // t is a percentage between a and b
    public static float lerp(float t, float a, float b) {
        // Example: t=50, a=10, b=30 gives 10 + 0.5 * 20 = 20; t outside 0..100 extrapolates past a
        // or b.
        return a + (0.01f * t) * (b - a);
    }

    public static long availableMemory() {
        // Returns the ceiling the heap may grow to, not the memory currently free; BitmapLoader
        // sizes decodes against it.
        return Runtime.getRuntime().maxMemory();
    }

    // RC4: the first 16 values are the key, the rest is the ciphertext
    public static String decrypt(int[] data) {
        int x = 0, y = 0, tmp;
        int[] s = new int[256], k = new int[256];
        // key always has length 16, because copyOfRange pads an array shorter than that.
        int[] key = Arrays.copyOfRange(data, 0, 16);
        // Math.min keeps the start index in bounds, so input shorter than 16 values yields no
        // ciphertext instead of an exception.
        data = Arrays.copyOfRange(data, Math.min(16, data.length), data.length);
        byte[] result = new byte[data.length];

        // Key scheduling: s starts as the identity permutation and k repeats the key out to 256
        // entries.
        for (int i = 0; i < 256; i++) {
            k[i] = key[i % key.length];
            s[i] = i;
        }

        // Each swap keeps s a permutation of 0..255 while the running index j mixes the key into
        // it.
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + k[i]) % 256;
            int temp = s[i];
            s[i] = s[j];
            s[j] = temp;
        }

        for (int k1 = 0; k1 < data.length; k1++) {
            x++;
            x %= 256;
            y = (y + s[x]) % 256;
            tmp = s[x];
            s[x] = s[y];
            s[y] = tmp;
            // XORs one keystream byte into each input value; the byte cast keeps only the low 8
            // bits.
            result[k1] = (byte) (data[k1] ^ s[(s[x] + s[y]) % 256]);
        }
        // Turns the bytes into text with the platform default charset.
        return new String(result);
    }

    public static void exitApp(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        Runtime.getRuntime().gc();
        System.gc();
    }

    public static void showToast(Activity activity, CharSequence text) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        // Centers the toast on screen instead of its default lower position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean fileExists(String filename) {
        // A null name yields false instead of reaching the File constructor.
        if (filename == null) return false;
        return new File(filename).exists();
    }

    public static float inverseLerp(float v, float a, float b) {
        // Inverse of lerp: v=20, a=10, b=30 gives 10 / 0.2 = 50; if a equals b the float division
        // gives infinity or NaN.
        return (v - a) / (0.01f * (b - a));
    }

    public static void makeFullscreen(Activity activity) {
        // requestWindowFeature fails once content has been added, hence the ordering rule for
        // callers.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void keepScreenOn(Activity activity) {
        // Keeps the display awake while this window is visible.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
    }

    public static void showExitDialog(Activity activity) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(activity);
        // These labels are read when the dialog is built, so later changes to the Strings fields
        // apply to the next dialog.
        alertBox.setTitle(Strings.dialogTitle);
        alertBox.setIcon(android.R.drawable.ic_dialog_alert);
        alertBox.setPositiveButton(Strings.positiveLabel, new ExitClickListener(activity));
        alertBox.setNegativeButton(Strings.negativeLabel, new CancelClickListener());
        alertBox.show();
    }

}
