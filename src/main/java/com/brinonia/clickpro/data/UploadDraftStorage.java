package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Uses its own prefs file. Keys are "upload_desc_" or "upload_icon_" followed by draftId.
 */
public final class UploadDraftStorage
{
    public static final StorageProvider companion;
    public static volatile UploadDraftStorage instance;

    public final SharedPreferences prefs;

    static
    {
        StorageProvider provider = new StorageProvider();
        companion = provider;
    }

    public UploadDraftStorage(Context context)
    {
        this.prefs = context.getSharedPreferences("gs_upload_script_draft", 0);
    }

    public final void saveDescription(String draftId, String description)
    {
        l2.i_2.f(description, "description");
        // A draftId that F3.l_2.x accepts is ignored silently, and nothing is written.
        if (F3.l_2.x(draftId))
        {
            return;
        }

        // The F3.l_2.N result is stored even when it is empty. saveIconUrl removes its key in that
        // case instead.
        String newValue = F3.l_2.N(description).toString();
        String key = "upload_desc_".concat(draftId);

        SharedPreferences raw = this.prefs;
        SharedPreferences.Editor editor = raw.edit();
        android.content.SharedPreferences.Editor putString = editor.putString(key, newValue);
        putString.apply();

    }

    public final void saveIconUrl(String draftId, String iconUrl)
    {
        l2.i_2.f(iconUrl, "iconUrl");
        if (F3.l_2.x(draftId))
        {
            return;
        }

        String keyString = "upload_icon_".concat(draftId);

        String trimmed = F3.l_2.N(iconUrl).toString();
        // An empty result removes the key, so the draft holds no icon entry at all rather than an
        // empty string.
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
}
