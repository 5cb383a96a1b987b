/*
 * Holds the app's shared text as public static fields, read by code such as
 * AppUtils.showExitDialog for its title and button labels. The lettered fields and the dialog
 * fields are computed once, when the class is initialized, by passing int arrays to
 * AppUtils.decrypt; the remaining fields are plain literals. None of the fields is final, so any
 * code can reassign them at runtime and later readers see the new value.
 */
package app.config;

import app.utils.AppUtils;

public class Strings {
    /**
     * AppUtils.decrypt takes the first 16 values of each array as the key and decodes only the
     * values after them.
     */
    public static String textA = AppUtils.decrypt(new int[]{71, 110, 101, 99, 82, 55, 54, 68, 100, 74, 83, 107, 50, 48, 115, 78, 104, 183, 50, 29, 34, 23, 243, 111, 187, 157, 0, 164, 79, 228, 110, 176, 108, 41, 99, 155, 219, 250, 182, 120, 176, 62, 128, 10, 196, 111, 162, 208, 163, 0, 111, 200, 84, 157});
    public static String textB = AppUtils.decrypt(new int[]{});
    public static String textC = AppUtils.decrypt(new int[]{});
    public static String textD = AppUtils.decrypt(new int[]{});
    public static String textE = AppUtils.decrypt(new int[]{});
    public static String textF = AppUtils.decrypt(new int[]{});
    public static String textG = AppUtils.decrypt(new int[]{});
    public static String textH = AppUtils.decrypt(new int[]{});
    public static String textI = AppUtils.decrypt(new int[]{});
    public static String textJ = AppUtils.decrypt(new int[]{});
    public static String textK = AppUtils.decrypt(new int[]{48, 73, 67, 90, 83, 68, 122, 66, 110, 55, 113, 77, 101, 52, 72, 121, 206, 159, 155, 68, 174, 27, 142, 0, 181, 65, 99, 252, 251, 87, 25});
    public static String textL = AppUtils.decrypt(new int[]{});

    public static String dialogTitle = AppUtils.decrypt(new int[]{});
    public static String positiveLabel = AppUtils.decrypt(new int[]{});
    public static String negativeLabel = AppUtils.decrypt(new int[]{});

    public static String adUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String imageMimeType = "image/*";
    public static String pickImageTitle = "Pick an image";
    public static String loadFailedMessage = "The image could not be loaded";
    public static String savedMessage = "Saved to ";
    public static String shareTitle = "Share the image";
    /**
     * Prefix for turning a filesystem path into a file URI string.
     */
    public static String fileUriPrefix = "file://";
    /**
     * Read as a java.text date pattern, this gives four-digit year, month and day, then 24-hour
     * hours, minutes and seconds.
     */
    public static String fileDateFormat = "yyyyMMdd_HHmmss";
    public static String fileExtension = ".jpg";
    public static String playStoreLink = "https://play.google.com/store";
    public static String googlePlusLink = "https://plus.google.com/";
}
