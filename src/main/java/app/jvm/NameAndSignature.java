/*
 * Identifies a JVM method by the owning class's internal name, a Name, a parameter descriptor and
 * a return descriptor. It precomputes in e the joined form class.name(parameters)returnType.
 * Equality and hashing use the four parts, and e agrees with them because it is built from them.
 */
package app.jvm;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.jvm.internal.Intrinsics;

public final class NameAndSignature {
    public final String classInternalName;
    public final Name name;
    public final String parameters;
    public final String returnType;
    public final String e;

    public NameAndSignature(String classInternalName, Name name, String parameters, String returnType) {
        // Only classInternalName is checked; name, parameters and returnType are stored without a
        // check.
        Intrinsics.checkNotNullParameter(classInternalName, "classInternalName");
        this.classInternalName = classInternalName;
        this.name = name;
        this.parameters = parameters;
        this.returnType = returnType;
        // For classInternalName "java/lang/String", name charAt, parameters "I" and returnType
        // "C", this gives charAt(I)C, and e becomes java/lang/String.charAt(I)C.
        String jvmDescriptor = name + "(" + parameters + ")" + returnType;
        Intrinsics.checkNotNullParameter(jvmDescriptor, "jvmDescriptor");
        this.e = classInternalName + "." + jvmDescriptor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NameAndSignature)) {
            return false;
        }
        NameAndSignature other = (NameAndSignature) obj;
        return Intrinsics.areEqual(this.classInternalName, other.classInternalName) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.parameters, other.parameters) && Intrinsics.areEqual(this.returnType, other.returnType);
    }

    @Override
    public final int hashCode() {
        int classHash = this.classInternalName.hashCode() * 31;
        // The hash is ((class·31 + name)·31 + parameters)·31 + returnType; e is left out because
        // it follows from these four.
        int parametersHash = (((this.name.hashCode() + classHash) * 31) + this.parameters.hashCode()) * 31;
        return this.returnType.hashCode() + parametersHash;
    }

    @Override
    public final String toString() {
        // The text shows the four parts but not e.
        StringBuilder sb = new StringBuilder("NameAndSignature(classInternalName=");
        sb.append(this.classInternalName);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", parameters=");
        sb.append(this.parameters);
        sb.append(", returnType=");
        sb.append(this.returnType);
        sb.append(')');
        return sb.toString();
    }
}
