/*
 * Decides membership status from a ScriptUserVipVo and holds fixed lists of benefit and feature
 * entries. isVip checks the status and then calls isExpired. isMonthOrTrialVip requires isVip to
 * pass before it looks at the plan type. Expiry strings go through parseToMillis, which tries
 * DATE_FORMATS in order and stretches a date-only value to the last millisecond of that day.
 */
package app.script;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.brinonia.clickpro.data.api.model.ScriptUserVipVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class VipUtils {
    /**
     * Order matters. SimpleDateFormat.parse accepts a matching prefix and ignores trailing text,
     * so if the date-only pattern came first, a timestamp with a time would match it and expire at
     * end of day instead of at its exact time.
     */
    public static final List<String> DATE_FORMATS = CollectionsKt.listOf(new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"});
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Eight fixed entries; the last constructor argument is each entry's highlight flag, and it is
     * true for three of them.
     */
    public static final List VIP_BENEFITS = CollectionsKt.listOf(new VipBenefit[]{new VipBenefit("scan-text", "\u6587\u5b57\u8bc6\u522b\u514d\u5e7f\u544a", "\u514d\u770b\u6fc0\u52b1\u89c6\u9891\u5373\u53ef\u4f7f\u7528\u6587\u5b57\u8bc6\u522b", true), new VipBenefit("image", "\u56fe\u7247\u8bc6\u522b\u514d\u5e7f\u544a", "\u514d\u770b\u6fc0\u52b1\u89c6\u9891\u5373\u53ef\u4f7f\u7528\u56fe\u7247\u8bc6\u522b", true), new VipBenefit("download", "VIP\u4e13\u5c5e\u811a\u672c", "\u4e0b\u8f7d\u811a\u672c\u5e02\u573a\u4e2d\u4ec5\u4f1a\u5458\u53ef\u7528\u7684\u7cbe\u54c1\u811a\u672c", false), new VipBenefit("x", "\u53bb\u9664\u5168\u90e8\u5e7f\u544a", "\u4eab\u53d7\u7eaf\u51c0\u65e0\u5e7f\u544a\u7684\u4f7f\u7528\u4f53\u9a8c", false), new VipBenefit("timer", "\u53ef\u53d8\u95f4\u9694\u514d\u5e7f\u544a", "\u6bcf\u4e2a\u52a8\u4f5c\u5728\u81ea\u5b9a\u4e49\u6beb\u79d2\u8303\u56f4\u5185\u968f\u673a\u7b49\u5f85\uff0c\u4f1a\u5458\u514d\u770b\u5e7f\u544a", true), new VipBenefit("save", "\u4e91\u7aef\u811a\u672c\u5907\u4efd", "\u811a\u672c\u6570\u636e\u4e91\u7aef\u540c\u6b65\uff0c\u6362\u673a\u4e0d\u4e22\u5931", false), new VipBenefit("settings", "\u4f18\u5148\u5ba2\u670d\u652f\u6301", "\u4f1a\u5458\u4e13\u5c5e\u901a\u9053\uff0c\u95ee\u9898\u4f18\u5148\u54cd\u5e94", false), new VipBenefit("zap", "\u9ad8\u7ea7\u81ea\u52a8\u5316", "\u89e3\u9501\u66f4\u591a\u9ad8\u7ea7\u52a8\u4f5c\u4e0e\u7ec4\u5408\u80fd\u529b", false)});

    /**
     * Seven name-to-flag pairs, and only the first carries TRUE.
     */
    public static final List VIP_FEATURES = CollectionsKt.listOf(new Pair[]{new Pair("\u57fa\u7840\u70b9\u51fb/\u6ed1\u52a8/\u7b49\u5f85", Boolean.TRUE), new Pair("\u6587\u5b57\u8bc6\u522b\u514d\u5e7f\u544a", Boolean.FALSE), new Pair("\u56fe\u7247\u8bc6\u522b\u514d\u5e7f\u544a", Boolean.FALSE), new Pair("VIP\u4e13\u5c5e\u811a\u672c\u4e0b\u8f7d", Boolean.FALSE), new Pair("\u53bb\u9664\u5e7f\u544a", Boolean.FALSE), new Pair("\u53ef\u53d8\u95f4\u9694\u514d\u5e7f\u544a", Boolean.FALSE), new Pair("\u4e91\u7aef\u5907\u4efd", Boolean.FALSE)});

    /**
     * Accepts 0 through 99 inclusive; 100 and any negative value are rejected.
     */
    public static final boolean isValidPercent(int i) {
        return i >= 0 && i < 100;
    }

    // A missing status counts as active; otherwise the status must be 1 and the expiry not passed.
    public static final boolean isVip(ScriptUserVipVo scriptUserVipVo) {
        // A null object is never VIP. A missing or unparseable expiry never counts as expired, so
        // status 1 with no expiry time is VIP, while status 2 is rejected before the expiry is
        // read.
        return (scriptUserVipVo == null || (scriptUserVipVo.getStatus() != null && (scriptUserVipVo.getStatus() == null || scriptUserVipVo.getStatus().intValue() != 1)) || isExpired(scriptUserVipVo.getExpireTime())) ? false : true;
    }

    public static final boolean isExpired(String str) {
        Long lParseToMillis = parseToMillis(str);
        // A null result from parsing means not expired. The check is strict, so a current time
        // exactly equal to the expiry still counts as valid.
        return lParseToMillis != null && System.currentTimeMillis() > lParseToMillis.longValue();
    }

    public static final boolean isMonthOrTrialVip(ScriptUserVipVo scriptUserVipVo) {
        // Validity is checked first, so an expired or inactive monthly plan returns false.
        if (!isVip(scriptUserVipVo)) {
            return false;
        }
        String vipType;
        String lowerCase = null;
        if (scriptUserVipVo != null && (vipType = scriptUserVipVo.getVipType()) != null) {
            lowerCase = vipType.toLowerCase(Locale.getDefault());
        }
        // A missing type becomes an empty string, which contains neither keyword, so the method
        // returns false.
        if (lowerCase == null) {
            lowerCase = "";
        }
        // This is a substring match after lowercasing, so "MONTHLY" and "trial_7d" both qualify.
        return StringsKt.contains(lowerCase, "month", false) || StringsKt.contains(lowerCase, "trial", false);
    }

    public static final Long parseToMillis(String str) {
        // Null or whitespace-only input returns null without trying any pattern.
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        String string = StringsKt.trim((CharSequence) str).toString();
        Iterator it = DATE_FORMATS.iterator();
        while (it.hasNext()) {
            String pattern = (String) it.next();
            try {
                // A new formatter is built for each attempt, in the default locale and time zone.
                // A failed parse throws ParseException, which is caught below so the next pattern
                // is tried.
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(string);
                if (date != null) {
                    // A date without a time is valid until the end of that day.
                    if (Intrinsics.areEqual(pattern, "yyyy-MM-dd")) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Calendar fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and
                        // MILLISECOND.
                        calendar.set(11, 23);
                        calendar.set(12, 59);
                        calendar.set(13, 59);
                        calendar.set(14, 999);
                        return Long.valueOf(calendar.getTimeInMillis());
                    }
                    return Long.valueOf(date.getTime());
                }
            } catch (Exception e) {
            }
        }
        // Reached when every pattern fails; isExpired then treats the expiry as not passed.
        return null;
    }
}
