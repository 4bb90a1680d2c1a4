/*
 * Keeps description and icon URL text for each draft in the gs_upload_script_draft preferences
 * file. Keys are made by appending the draft id to upload_desc_ and upload_icon_. The save methods
 * ignore a blank draft id and trim their text before writing, while clearLogo and clearDraft
 * remove keys without that check. Every write uses apply().
 */
package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UploadDraftStorage
{
    public static final StorageProvider companion;
    public static volatile UploadDraftStorage instance;

    public final SharedPreferences prefs;

    static
    {
        StorageProvider provider = StorageProvider.INSTANCE;
        companion = provider;
    }

    public UploadDraftStorage(Context context)
    {
        this.prefs = context.getSharedPreferences("gs_upload_script_draft", Context.MODE_PRIVATE);
    }

    public static UploadDraftStorage getInstance(Context context)
    {
        return StorageProvider.INSTANCE.getPrefsStore(context);
    }

    public final void saveDescription(String draftId, String description)
    {
        // Only description is null-checked here; draftId goes straight to isBlank.
        Intrinsics.checkNotNullParameter(description, "description");
        // A blank draftId is ignored silently, and nothing is written.
        if (StringsKt.isBlank(draftId))
        {
            return;
        }

        // The trimmed text is stored even when it is empty. saveIconUrl removes its key in that
        // case instead.
        String newValue = StringsKt.trim((CharSequence) description).toString();
        // Example: draftId "42" gives the key upload_desc_42, and "  Fast tap  " is stored as
        // "Fast tap".
        String key = "upload_desc_".concat(draftId);

        SharedPreferences raw = this.prefs;
        SharedPreferences.Editor editor = raw.edit();
        android.content.SharedPreferences.Editor putString = editor.putString(key, newValue);
        putString.apply();

    }

    public final void saveIconUrl(String draftId, String iconUrl)
    {
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        if (StringsKt.isBlank(draftId))
        {
            return;
        }

        String keyString = "upload_icon_".concat(draftId);

        // Example: "  " trims to "" and removes upload_icon_<draftId>, so a later read finds no
        // icon rather than an empty one.
        String trimmed = StringsKt.trim((CharSequence) iconUrl).toString();
        if (trimmed.length() != 0)
        {
            SharedPreferences raw = this.prefs;
            SharedPreferences.Editor editor = raw.edit();
            android.content.SharedPreferences.Editor putString = editor.putString(keyString, trimmed);
            putString.apply();
        }
        else
        {
            SharedPreferences raw = this.prefs;
            SharedPreferences.Editor editor = raw.edit();
            android.content.SharedPreferences.Editor remove = editor.remove(keyString);
            remove.apply();
        }
    }

    /** Removes the draft's logo, so it is not restored with the draft. */
    public final void clearLogo(String draftId)
    {
        // Unlike saveIconUrl, this has no blank check, so an empty draftId removes the bare
        // upload_icon_ key.
        this.prefs.edit().remove("upload_icon_".concat(draftId)).apply();
    }

    /** Removes the whole draft, description and logo. */
    public final void clearDraft(String draftId)
    {
        // Both removals share one editor and one apply(), so they reach memory together.
        this.prefs.edit().remove("upload_desc_".concat(draftId)).remove("upload_icon_".concat(draftId)).apply();
    }
}
