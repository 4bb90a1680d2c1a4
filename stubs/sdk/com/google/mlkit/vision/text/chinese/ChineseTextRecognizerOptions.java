// Stand-in for ML Kit's Chinese text recognition options (com.google.mlkit:text-recognition-chinese),
// which Maven Central does not serve; the rest of ML Kit text recognition is served and used.
// It names the bundled Chinese module, which the app does not ship, so a recognizer made from it
// fails the way an unavailable one does. Only the members the app calls, and those the interface
// requires.
package com.google.mlkit.vision.text.chinese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.concurrent.Executor;

public class ChineseTextRecognizerOptions implements TextRecognizerOptionsInterface {
    private ChineseTextRecognizerOptions() {
    }

    public static class Builder {
        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions();
        }
    }

    @Override
    public int getLoggingEventId() {
        return TextRecognizerOptions.DEFAULT_OPTIONS.getLoggingEventId();
    }

    @Override
    public int getLoggingLanguageOption() {
        return LATIN_AND_CHINESE;
    }

    @Override
    public String getConfigLabel() {
        return TextRecognizerOptions.DEFAULT_OPTIONS.getConfigLabel();
    }

    @Override
    public String getLanguageHint() {
        return "zh";
    }

    @Override
    public String getLoggingLibraryName() {
        return "text-recognition-chinese";
    }

    @Override
    public String getLoggingLibraryNameForOptionalModule() {
        return "optional-module-text-chinese";
    }

    @Override
    public String getModuleId() {
        return "com.google.mlkit.dynamite.text.chinese";
    }

    @Override
    public Executor getExecutor() {
        return null;
    }

    @Override
    public boolean getIsThickClient() {
        return true;
    }
}
