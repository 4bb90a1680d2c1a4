/*
 * Holds the protobuf types of a serialized type table so they can be looked up by position. When
 * the table sets a first-nullable index, the constructor copies the list and rebuilds each entry
 * from that index onward with the nullable flag set; otherwise the table's own list is kept. A
 * second constructor stores a ready list exactly as it is given.
 */
package app.metadata;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TypeTable {

    public final List types;

    public TypeTable(ProtoBuf.TypeTable typeTable) {
        List list;
        // A null table fails here with an exception before any list is read.
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        List typeList = typeTable.getTypeList();
        // This runs only when firstNullable is set. Otherwise the list is used unchanged. With 2
        // and four types, entries 2 and 3 are rebuilt nullable.
        if (typeTable.hasFirstNullable()) {
            int startIndex = typeTable.getFirstNullable();
            Intrinsics.checkNotNullExpressionValue(typeList, "getTypeList(...)");
            // The copy is sized from the source list, or from 10 when that size cannot be known.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(typeList, 10));
            int i = 0;
            for (Object obj : typeList) {
                int next = i + 1;
                // Guards the int counter against wrapping past Integer.MAX_VALUE;
                // throwIndexOverflow throws, so the throw null after it is never reached.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ProtoBuf.Type type = (ProtoBuf.Type) obj;
                // Entries from the table's index onward are rebuilt with the flag set
                if (i >= startIndex) {
                    ProtoBuf.Type.Builder builder = ProtoBuf.Type.newBuilder(type);
                    builder.setNullable(true);
                    // buildPartial skips the required-field check, so the check is done next, and
                    // a type that is missing required fields throws UninitializedMessageException.
                    type = builder.buildPartial();
                    if (!type.isInitialized()) {
                        throw new UninitializedMessageException(type);
                    }
                }
                arrayList.add(type);
                i = next;
            }
            list = arrayList;
        } else {
            list = typeList;
        }
        Intrinsics.checkNotNullExpressionValue(list, "run(...)");
        this.types = list;
    }

    /**
     * The index must fall inside the list; an out-of-range index throws from List.get.
     */
    public ProtoBuf.Type getType(int i) {
        return (ProtoBuf.Type) this.types.get(i);
    }

    public TypeTable(List types) {
        this.types = types;
    }
}
