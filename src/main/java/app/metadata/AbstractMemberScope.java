/*
 * Abstract ClassDescriptor that leaves two member-scope lookups for subclasses to supply: one
 * keyed only by a type refiner, and one that also takes a type substitution.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

public abstract class AbstractMemberScope implements ClassDescriptor {
    public abstract MemberScope getFunctionScope(KotlinTypeRefiner key);

    public abstract MemberScope getPropertyScope(TypeSubstitution source, KotlinTypeRefiner key);
}
