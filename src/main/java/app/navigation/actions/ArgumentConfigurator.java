/*
 * Packs several unrelated one-argument callbacks into one Function1, and the kind given to the
 * constructor chooses the branch on every invoke. Depending on kind, invoke does one of several
 * things: it configures a navigation argument builder, returns an id read from an item, returns
 * the first half of a Pair, formats a Byte as hex, or ignores its argument. Branches that cast
 * throw ClassCastException when the argument has the wrong type.
 */
package app.navigation.actions;

import app.agent.SmartChatMessage;
import app.agent.LogEntry;

import kotlin.Unit;

import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavType;

import com.brinonia.clickpro.common.ScheduledTask;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.ConditionRule;
import com.brinonia.clickpro.data.RunLogEntry;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class ArgumentConfigurator implements Function1 {
    /**
     * Fixed at construction; values outside 0 to 15 take the default branch.
     */
    public final int kind;

    public ArgumentConfigurator(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Sets the type to a string with an empty-string default; the builder marks the default
            // as present.
            case 0:
                NavArgumentBuilder navArgument = (NavArgumentBuilder) obj;
                navArgument.setType(NavType.StringType);
                navArgument.setDefaultValue("");
                Unit unit = Unit.INSTANCE;
                return unit;
            // Configures the builder exactly as kind 0 does.
            case 1:
                NavArgumentBuilder navArgument2 = (NavArgumentBuilder) obj;
                navArgument2.setType(NavType.StringType);
                navArgument2.setDefaultValue("");
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            // Kinds 2, 3, 4, 6, 7 and 11 never cast or read the argument, so any value, null
            // included, returns Unit.
            case 2:
                Unit unit3 = Unit.INSTANCE;
                return unit3;
            case 3:
                Unit unit4 = Unit.INSTANCE;
                return unit4;
            case 4:
                Unit unit5 = Unit.INSTANCE;
                return unit5;
            case 5:
                // Kinds 5, 8, 9 and 10 return the item's getId() result unchanged.
                ConditionRule it = (ConditionRule) obj;
                return it.getId();
            case 6:
                Unit unit6 = Unit.INSTANCE;
                return unit6;
            case 7:
                Unit unit7 = Unit.INSTANCE;
                return unit7;
            case 8:
                RunLogEntry it2 = (RunLogEntry) obj;
                return it2.getId();
            case 9:
                ScheduledTask it3 = (ScheduledTask) obj;
                return it3.getId();
            case 10:
                ScriptItem it4 = (ScriptItem) obj;
                return it4.getId();
            case 11:
                Unit unit8 = Unit.INSTANCE;
                return unit8;
            case 12:
                // Kinds 12 and 13 read a public id field rather than calling a getter.
                SmartChatMessage it5 = (SmartChatMessage) obj;
                return it5.id;
            case 13:
                LogEntry it6 = (LogEntry) obj;
                return it6.id;
            case 14:
                kotlin.Pair it7 = (kotlin.Pair) obj;
                // For a Pair of "a" and 1 this returns "a".
                return it7.getFirst();
            case 15:
                // Two-digit lowercase hex of a byte
                Object[] formatArgs = new Object[1];
                Byte b = (Byte) obj;
                formatArgs[0] = b;
                // A Byte of 10 gives 0a and a Byte of -1 gives ff, because %x treats a negative
                // Byte as unsigned by adding 256.
                return String.format("%02x", Arrays.copyOf(formatArgs, 1));
            default:
                Object[] fallbackFormatArgs = new Object[1];
                Byte b2 = (Byte) obj;
                fallbackFormatArgs[0] = b2;
                return String.format("%02x", Arrays.copyOf(fallbackFormatArgs, 1));
        }
    }
}
