package com.pelmetor.uda.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.SelectableItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.notice.UserProfile2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Future;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cn.jpush.android.api.JPushInterface;

/**
 * Small helpers shared across the app.
 */
public class AppUtils {

    /**
     * Prefix of the empty APK entry whose name carries the channel.
     */
    private static final String CHANNEL_ENTRY = "META-INF/channel_";

    private static final String[] WEEKDAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Any one of these characters anywhere in the text counts.
     */
    private static final Pattern SPECIAL_CHARS = Pattern.compile("[<>&\"'\\\\/{}\\[\\]|`~^$#%*=+]");

    /**
     * Used with matches(), so the whole text must be letters and digits; empty text does not
     * match.
     */
    private static final Pattern ALPHANUMERIC = Pattern.compile("[A-Za-z0-9]+");

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, worked out in long from the 24L.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Cancels a job that is still running; null or finished futures are left alone.
     */
    public static void cancelFuture(Future future, boolean mayInterruptIfRunning) {
        if (future != null && !future.isDone()) {
            // With true, a running job's thread is interrupted as well.
            future.cancel(mayInterruptIfRunning);
        }
    }

    public static <T> T firstOrNull(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static int millisToSeconds(long millis) {
        // Truncates: 1999 ms gives 1 s; the int cast limits the result to about 24 days' worth of
        // ms... no: to int range.
        return (int) (millis / 1000);
    }

    /**
     * True for empty text and for text that is an empty JSON array ("[]"); other text, JSON or
     * not, is not empty.
     */
    public static boolean isEmptyJsonArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        // Leading and trailing spaces are ignored: "  [ ]  " gives true, "[1]" and "{}" give
        // false.
        String trimmed = text.trim();
        if (!trimmed.startsWith("[")) {
            return false;
        }
        try {
            return new JSONArray(trimmed).length() == 0;
        } catch (JSONException e) {
            // Text that starts with "[" but does not parse counts as not empty.
            return false;
        }
    }

    /**
     * A string value that is never null: a missing key or a JSON null gives "".
     */
    public static String optNonNullString(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null; a number value comes back as
        // its text.
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /**
     * The channel written into the installed APK as an empty entry "META-INF/channel_NAME", or
     * null when there is none.
     */
    public static String getChannelFromApk() {
        ZipFile zip = null;
        try {
            // The installed APK is opened as a zip; any failure here gives null.
            zip = new ZipFile(UdaApplication.getInstance().getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first matching entry wins; its name after the prefix is the channel.
                if (name.startsWith(CHANNEL_ENTRY)) {
                    return name.substring(CHANNEL_ENTRY.length());
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (zip != null) {
                try {
                    // Closed in finally, so the file is released on the return path as well.
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    public static String getVersionName() {
        Context context = UdaApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives "" instead of throwing.
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Only whether the package manager knows the package matters; the info is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Binds the push alias to the signed-in user; a null profile clears it.
     */
    public static void updatePushAlias(Context context, UserProfile2 profile) {
        JPushInterface.setAlias(context, profile == null ? "" : String.valueOf(profile.getId()), null);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete only removes an empty folder; null means a plain
        // file or unreadable folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The result is only the top-level delete; a child that failed makes this false too.
        return file.delete();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void copyFile(File from, File to) throws IOException {
        // Opened outside the try, so if it fails there is nothing to close; if opening the target
        // fails, finally still closes the source.
        InputStream in = new FileInputStream(from);
        OutputStream out = null;
        try {
            // An existing target is overwritten.
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * The file path behind a content or file uri; null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // File uris give their path directly without a query.
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row's data column is read; a missing column or any query failure
                // gives null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The largest power of two that keeps the decoded image at least the requested size.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // For 4000x3000 asked at 1000x750: halves 2000x1500 allow 2, then 4 (1000x750), and 8
            // would drop below, so 4.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * A byte count with the fitting unit; units lists the unit names from bytes upwards
     * (for example B, KB, MB, GB).
     */
    public static String formatFileSize(Integer size, String[] units) {
        double value = size == null ? 0 : size;
        int unit = 0;
        // For 1536 with B and KB: 1536 / 1024 = 1.5, giving "1.5KB"; the last unit is never
        // passed, so huge sizes stay in it.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Up to two decimals without trailing zeros: 1.5 stays "1.5", 2.0 becomes "2".
        return new DecimalFormat("#.##").format(value) + units[unit];
    }

    public static String formatNumber(float number) {
        // Always two decimals: 3 gives "3.00", 2.345 rounds half-even to "2.34".
        return new DecimalFormat("0.00").format(number);
    }

    /**
     * How long ago the time was, after R.array.datetime_rule_txt: rules[0] under a minute,
     * rules[1] minutes (%d), rules[2] hours (%d), rules[3] days (%d) under a week, then the date
     * in the pattern rules[4].
     */
    public static String formatRelativeTime(Date time, String[] rules) {
        if (time == null) {
            return "";
        }
        // A time in the future gives a negative difference and so rules[0].
        long diff = System.currentTimeMillis() - time.getTime();
        if (diff < 60 * 1000L) {
            return rules[0];
        }
        if (diff < 60 * 60 * 1000L) {
            return String.format(rules[1], diff / (60 * 1000L));
        }
        if (diff < DAY_MILLIS) {
            // Counts truncate: 90 minutes ago is 1 hour, 47 hours ago is 1 day.
            return String.format(rules[2], diff / (60 * 60 * 1000L));
        }
        if (diff < 7 * DAY_MILLIS) {
            return String.format(rules[3], diff / DAY_MILLIS);
        }
        return DateUtil.formatDate(time, rules[4]);
    }

    /** Whole days from start to end; negative when end comes first. */
    public static long daysBetween(Date start, Date end) {
        // Truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1.
        return (end.getTime() - start.getTime()) / DAY_MILLIS;
    }

    /** A Calendar.DAY_OF_WEEK as the app's week day: 1 Monday to 7 Sunday. */
    public static int toWeekIndex(int dayOfWeek) {
        // Calendar's Sunday is 1 and Monday 2: Monday 2 gives 1, Saturday 7 gives 6, Sunday 1
        // gives 7.
        return dayOfWeek == java.util.Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }

    /** The name of a week day from 1 (Monday) to 7 (Sunday). */
    public static String getWeekdayName(int weekDay) {
        // Values outside 1..7 give "".
        return weekDay >= 1 && weekDay <= 7 ? WEEKDAY_NAMES[weekDay - 1] : "";
    }

    /** The name of a subject by its id, as com.pelmetor.uda.course.Subject lists them; "" when unknown. */
    public static String getSubjectName(int subjectId) {
        for (com.pelmetor.uda.course.Subject subject : com.pelmetor.uda.course.Subject.SUBJECTS) {
            if (subject.getId() == subjectId) {
                return subject.getName();
            }
        }
        return "";
    }

    /**
     * The subject a question card belongs to when it carries none itself: the user's chosen
     * subject.
     */
    public static int getSubjectType(ItemCardView card) {
        // The card is not read; the user's profile decides.
        return UdaApplication.getInstance().getUserProfile().getSubjectId();
    }

    /**
     * The source line of a question: its origins joined; "" when there are none.
     */
    public static Object getSubjectType(List origins) {
        if (origins == null || origins.isEmpty()) {
            return "";
        }
        // Joined with a full-width comma between origins.
        return TextUtils.join("，", origins);
    }

    /**
     * 1 when the card's answer is marked right, else 0.
     */
    public static int getCorrectRatio(CourseCardView card) {
        BaseItem state = card.getState();
        // Only a SelectableItem state whose isChosen is TRUE counts; false or null gives 0.
        if (state instanceof SelectableItem && Boolean.TRUE.equals(((SelectableItem) state).isChosen())) {
            return 1;
        }
        return 0;
    }

    /**
     * Signs the device-id request: HMAC-SHA256 of the text with the client secret
     * (id.api.auth.clientSecret), Base64 without line breaks.
     */
    public static String signWithPrivateKey(String text) {
        try {
            String secret = UdaApplication.getInstance().getProperty("id.api.auth.clientSecret");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
            // NO_WRAP keeps the signature on one line for use in a request.
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so callers never get a null signature.
            throw new RuntimeException(e);
        }
    }

    public static String trimWhitespace(String text) {
        return text == null ? null : text.trim();
    }

    public static boolean containsSpecialChar(String text) {
        return text != null && SPECIAL_CHARS.matcher(text).find();
    }

    public static boolean isAlphanumeric(String text) {
        return text != null && ALPHANUMERIC.matcher(text).matches();
    }

    /**
     * Length where a character outside ASCII (a Chinese character) counts 2 and others 1.
     */
    public static int getWeightedLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Every char from 128 up counts 2: "ab" plus one Chinese character gives 4.
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * Keeps the field at most maxLength characters, and shows the remaining count in counter when
     * one is given.
     */
    public static void addLengthWatcher(Activity activity, final EditText input, final TextView counter, final int maxLength) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLength) {
                    // Changing the text here runs this watcher again; the second pass is within
                    // the limit and stops.
                    s.delete(maxLength, s.length());
                }
                if (counter != null) {
                    // With maxLength 200 and 150 characters, the counter shows 50.
                    counter.setText(String.valueOf(maxLength - s.length()));
                }
            }
        });
    }

    /**
     * Shows (or hides) the soft keyboard shortly after a dialog has opened.
     */
    public static void toggleKeyboardDelayed(final Activity activity) {
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms later so the dialog's window has focus; toggle shows the keyboard
                // when hidden and hides it when shown.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        }, 200);
    }

    /**
     * The text with web links made clickable.
     */
    public static CharSequence linkifyUrls(CharSequence text) {
        if (text == null) {
            // Null gives "", so the result can go straight to setText.
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // Only web addresses are linked; phone numbers and email addresses stay plain.
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
