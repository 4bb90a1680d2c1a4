/*
 * Fits type arguments to their declared parameters. wrapType decides for a single argument, and
 * wrapArguments applies it pair by pair to an IndexedSubstitution or wraps any other substitution
 * as a whole. An argument comes back unchanged when there is no parameter or its own kind is
 * INVARIANT. A parameter of the same kind gives a SimpleProjection of the argument's type, and a
 * different kind gives a CapturedTypeRef.
 */
package app.core;

import app.automation.ProjectionLambda;
import app.automation.TypeParameter;
import base.ValuePair;
import captured.CapturedConstructor;
import captured.CapturedTypeRef;
import captured.WrappedSubstitution;
import collections.IterableSizes;
import java.util.ArrayList;
import storage.LockedStorage;
import storage.Storages;
import types.IndexedSubstitution;
import types.LazyType;
import types.ProjectionKind;
import types.SimpleProjection;
import types.Substitution;
import types.TypeArgument;
import types.TypeAttrs;

public abstract class TypeProjectionUtils {
    public static final TypeArgument wrapType(TypeArgument argument, TypeParameter projection) {
        if (projection == null || argument.projectionKind() == ProjectionKind.INVARIANT) return argument;
        if (projection.projectionKind() == argument.projectionKind()) {
            LockedStorage noLocks = Storages.NO_LOCKS;
            // For a star argument the type isn't read now: it is built later through a LazyType
            // over NO_LOCKS storage and a ProjectionLambda.
            return argument.isStar()
                    ? new SimpleProjection(new LazyType(noLocks, new ProjectionLambda(argument, 12)))
                    : new SimpleProjection(argument.type());
        }
        // Kinds differ here, for example a parameter that is not INVARIANT paired with an argument
        // of another kind, so the argument is captured with its own CapturedConstructor.
        CapturedConstructor owner = new CapturedConstructor(argument);
        return new SimpleProjection(new CapturedTypeRef(argument, owner, false, TypeAttrs.NONE));
    }

    public static Substitution wrapArguments(Substitution substitution) {
        if (substitution instanceof IndexedSubstitution) {
            IndexedSubstitution indexed = (IndexedSubstitution) substitution;
            TypeArgument[] arguments = indexed.arguments;
            TypeParameter[] parameters = indexed.parameters;
            // Pair arguments with their parameters, up to the shorter of the two.
            int min = Math.min(arguments.length, parameters.length);
            ArrayList<ValuePair> pairs = new ArrayList<>(min);
            for (int i = 0; i < min; i++) {
                pairs.add(new ValuePair(arguments[i], parameters[i]));
            }
            ArrayList<TypeArgument> wrapped = new ArrayList<>(IterableSizes.sizeOf(pairs));
            for (ValuePair pair : pairs) {
                wrapped.add(wrapType((TypeArgument) pair.first, (TypeParameter) pair.second));
            }
            TypeArgument[] wrappedArguments = wrapped.toArray(new TypeArgument[0]);
            // The full parameters array is kept even when fewer wrapped arguments are returned.
            return new IndexedSubstitution(parameters, wrappedArguments, true);
        }
        // Substitutions that aren't indexed get no per-argument work and are wrapped whole.
        return new WrappedSubstitution(substitution, 0);
    }
}
