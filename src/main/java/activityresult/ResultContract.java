package activityresult;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Subclasses build the launch Intent for an input and turn the result code and Intent into a
 * value.
 */
public abstract class ResultContract {
    public abstract Object parseResult(int resultCode, Intent intent);
    public abstract ActivityResultContract.SynchronousResult createLifecycleOwner(Context context, Object input);
    public abstract Intent createIntent(Context context, Object input);
}
