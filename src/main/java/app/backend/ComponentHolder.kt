/*
 * Bundles many unrelated behaviours into one class: the int kind picks which behaviour an instance
 * carries out, and the two untyped slots, primary and secondary, hold whatever state that
 * behaviour needs. Every method casts the slots back to the types its matching constructor stored,
 * so calling it on an instance built for another kind ends in a ClassCastException. Some instances
 * nest further holders: kind 9 holds two kind-8 holders, which recordNode and hasPendingNodes
 * reach through. The SQLite reader loads events and then their metadata in two queries. The
 * backend lookup fills a name-to-class map on first use and caches it in secondary.
 */
package app.backend

import L.h0_2
import L.i0_2
import L.u0_2

import L1.k1_2

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.BaseBundle
import android.util.Log

import androidx.compose.foundation.o0_2
import androidx.compose.material3.s2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.api.Status

import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.WeakHashMap

import kotlin.coroutines.coroutineContext

import app.core.c5
import app.core.j4
import app.core.s5

class ComponentHolder : J3.h_2, O0.b_2, N2.y_2, T0.b_2, S0.f, p3.e_2, t1.d_2 {

    // Selects which of the behaviours held by this class an instance carries out.
    @JvmField
    val kind: Int

    /**
     * First state slot, typed by kind, for example the Context for kind 12, the node collection
     * for kind 8, or the last value produced by applyEditCommands.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second state slot; createBackend also treats it as a cache, where null means the backend map
     * has not been loaded yet.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Stores both slots as given; c() builds kind 17 this way, with the store in primary and the
     * transport context in secondary, which is the pair apply reads back.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same as the three-argument form, with the slots in swapped order; flag is not kept.
     */
    constructor(kind: Int, secondary: Any?, flag: Boolean, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Only kind is set, so both slots stay null; flag is not kept.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 23 keeps the label in secondary and the source in primary; owner is not stored.
     */
    constructor(label: String, source: d1.b_2, owner: q3.d_2) {
        kind = 23
        secondary = label
        primary = source
    }

    /**
     * Fills default slots by kind: kind 9 nests two kind-8 holders, kind 25 uses two synchronized
     * weak-keyed maps whose entries drop once their keys become unreachable, and every kind not
     * listed falls to the else branch, which puts a u0_2 built on comparator h0_2(1) in primary.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                primary = ComponentHolder(8)
                secondary = ComponentHolder(8)
            }
            18 -> {
                primary = Y0.g_2()
                secondary = T.b_2()
            }
            25 -> {
                primary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
            }
            else -> {
                secondary = c5.a(V1.h_2.NONE, L.k_2.c)
                val comparator = h0_2(1)
                primary = u0_2(comparator)
            }
        }
    }

    /**
     * Kind 10 starts secondary as an observable state holding null, which getIntrinsicSize rejects
     * until a size is stored.
     */
    constructor(layoutNode: androidx.compose.ui.node.a_2) {
        kind = 10
        primary = layoutNode
        secondary = mutableStateOf<androidx.compose.ui.layout.D_2?>(null)
    }

    /**
     * Kind 7 accepts v only when both v.b and v.c equal 1; for example v.b = 2 or v.c = 0 throws
     * IllegalArgumentException with v named in the message.
     */
    constructor(kotlinType: l2.k_2, v: K2.h_2) {
        kind = 7
        primary = kotlinType
        secondary = v
        if (v.b != 1 || v.c != 1) {
            val lazyMessage = A2.c_2.k("BooleanFlagDelegate can work only with boolean flags (bitWidth = 1 and value = 1), but ", v as Any, " was passed")
            throw IllegalArgumentException(lazyMessage.toString())
        }
    }

    /**
     * Kind 29 keeps the root coordinates in primary and a fresh i0_2(3) in secondary;
     * applyPointerInput and dispatchPointerEvent use that i0_2 as the root of the tree.
     */
    constructor(rootCoordinates: androidx.compose.ui.layout.m_2) {
        kind = 29
        primary = rootCoordinates
        secondary = i0_2(3)
    }

    /**
     * Kind 1 hands this to A1.c_2 so that primary can refer back to the holder; getDuration,
     * setDuration and getState all read the state kept in secondary.
     */
    constructor(state: B.b_2) {
        kind = 1
        secondary = state
        primary = A1.c_2(this, 1)
    }

    /**
     * Kind 12 leaves secondary null so that the first createBackend call loads the backend map.
     */
    constructor(context: Context) {
        kind = 12
        secondary = null
        primary = context
    }

    /**
     * Kind 21 stores the builder and the metadata; extras is not kept.
     */
    constructor(builder: M0.a_2, metadata: HashMap<*, *>, extras: HashMap<*, *>) {
        kind = 21
        primary = builder
        secondary = metadata
    }

    constructor(states: Map<*, *>) {
        kind = 14
        secondary = states
        primary = s3.k_2("Java nullability annotation states").c(D2.a_2(this, 6))
    }

    /**
     * Kind 19: recordMethodDescriptor prefixes every key it writes with className.
     */
    constructor(nullabilityState: U2.q_2, className: String) {
        kind = 19
        secondary = nullabilityState
        primary = className
    }

    /**
     * Kind 2: toString returns name, and the loop casts each entry, so any entry that is not an
     * L2.k_2 throws ClassCastException here.
     */
    constructor(name: String) {
        kind = 2
        primary = name
        secondary = ArrayList<Any?>(0)
        // Walks the registered entries; nothing is kept from them.
        for (entry in L2.j_2.a()) {
            entry as L2.k_2
        }
    }

    /**
     * Returns null when s5.a finds no match for classId in primary; otherwise the finder in
     * secondary builds the result from the match.
     */
    override fun H(classId: c3.b_2): p3.d_2? {
        val finder = secondary as V2.e_2
        finder.c().c
        val lookupConfig = Z2.f.g
        val found = s5.a(primary as F2.b_2, classId, lookupConfig) ?: return null
        G2.d_2.a(found.a).equals(classId)
        return finder.g(found)
    }

    /**
     * Reads the events for the transport context in secondary, limited to store.d.b rows, then
     * attaches each event's metadata.
     */
    override fun apply(input: Any?): Any? {
        val database = input as SQLiteDatabase
        S0.h_2.e
        val store = primary as S0.h_2
        val events = ArrayList<Any?>()
        val transportContext = secondary as M0.c_2
        // A null id skips the events query and leaves events empty, so the metadata query below is
        // built as "event_id IN ()".
        val contextId = S0.h_2.e(database, transportContext)
        if (contextId != null) {
            S0.h_2.j(
                database.query(
                    "events",
                    arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"),
                    "context_id = ?",
                    arrayOf(contextId.toString()),
                    null,
                    null,
                    null,
                    store.d.b.toString()
                ),
                A2.N_2(store, events, transportContext, 10)
            )
        }
        val metadata = HashMap<Any?, Any?>()
        // Builds one IN clause from the event ids, with commas only between them; for example, ids
        // 4, 7 and 9 give "event_id IN (4,7,9)".
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            builder.append((events[i] as S0.b_2).a)
            if (i < events.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        S0.h_2.j(
            database.query("event_metadata", arrayOf("event_id", "name", "value"), builder.toString(), null, null, null, null),
            A1.c_2(metadata, 14)
        )
        // Rebuilds each event that has metadata by adding every name/value entry through its
        // builder. iterator.set replaces the event in place, so order and count stay the same.
        // Events with no metadata stay as loaded.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as S0.b_2
            if (!metadata.containsKey(event.a)) {
                continue
            }
            val eventBuilder = event.c.c()
            val eventId = event.a
            for (entry in metadata[eventId] as Set<*>) {
                val item = entry as S0.g_2
                eventBuilder.b(item.a, item.b)
            }
            iterator.set(S0.b_2(eventId, event.b, eventBuilder.d()))
        }
        return events
    }

    /**
     * Takes the Context from the wrapper in primary and passes it, together with the value from
     * secondary, to N0.f.
     */
    override fun get(): Any {
        val context = (primary as O0.c_2).a as Context
        val result = (secondary as N0.e_2).get()
        return N0.f(context, result as N0.d_2)
    }

    /**
     * Passes a kind-17 holder for this store and transport context to store.f and returns the
     * result as an Iterable.
     */
    override fun c(): Any? {
        val storage = primary as R0.h_2
        val store = storage.c as S0.h_2
        return store.f(ComponentHolder(17, store, secondary as M0.c_2)) as Iterable<*>
    }

    /**
     * Collects the upstream in primary into collector through a downstream wrapper chosen by kind;
     * kinds 3, 4 and 5 each build their own wrapper, and every other kind uses the s2-based one.
     */
    override suspend fun d(collector: J3.i_2) {
        when (kind) {
            3 -> {
                val ref = l2.o_2()
                val downstream = J3.f(ref, collector, secondary as J3.Q_2, 1)
                (primary as K3.o_2).d(downstream)
                return
            }
            4 -> {
                val downstream = J3.u_2(0, secondary as k2.n_2, collector)
                // Kind 4 is the only branch that catches K3.a_2.
                try {
                    val upstream: J3.h_2 = primary as J3.T_2
                    upstream.d(downstream)
                    return
                } catch (ex: K3.a_2) {
                    // Only an abort raised for this collector ends the flow quietly.
                    if (ex.a !== downstream) {
                        throw ex
                    }
                    G3.y_2.f(coroutineContext)
                    return
                }
            }
            5 -> {
                val downstream = J3.u_2(collector, secondary as o0_2, 2)
                (primary as J3.h_2).d(downstream)
                return
            }
            else -> {
                val downstream = J3.u_2(collector, secondary as s2, 7)
                (primary as J3.h_2).d(downstream)
                return
            }
        }
    }

    /**
     * Removes the listener in primary from the secondary map of the registrations holder; for a
     * kind-25 holder, completeListeners walks that map.
     */
    override fun onComplete(handle: t1.h_2) {
        val registrations = secondary as ComponentHolder
        (registrations.secondary as MutableMap<Any?, Any?>).remove(primary as t1.i_2)
    }

    /**
     * Adds the node only when node.x() is true; otherwise it throws IllegalStateException and the
     * collection is left unchanged.
     */
    fun addNode(node: androidx.compose.ui.node.a_2) {
        if (node.x()) {
            (primary as u0_2).add(node)
            return
        }
        throw IllegalStateException("Check failed.")
    }

    /**
     * Threads the path of nodes into the tree rooted at secondary. While each node matches a child
     * of the current parent, that child is reused. From the first miss on, every remaining node
     * gets a new child, chained under the previous one. For example, the path [A, B, C], where A
     * exists with child B but B has no C, reuses A and B and appends a new C under B.
     */
    fun applyPointerInput(id: Long, pointerInputNodes: List<*>) {
        var parent = secondary as i0_2
        val size = pointerInputNodes.size
        var discarding = true
        for (index in 0 until size) {
            val node = pointerInputNodes[index] as u.p_2
            var reusable: androidx.compose.ui.input.pointer.g_2?
            if (discarding) {
                val arraySize = parent.a.size
                var match: Any? = null
                if (arraySize > 0) {
                    val array = parent.a.content
                    var i = 0
                    while (true) {
                        val candidate = array[i] as androidx.compose.ui.input.pointer.g_2
                        if (candidate.b == node) {
                            match = candidate
                            break
                        }
                        i++
                        if (i >= arraySize) {
                            match = null
                            break
                        }
                    }
                }
                reusable = match as androidx.compose.ui.input.pointer.g_2?
                if (reusable != null) {
                    reusable.h = true
                    val pointerId = androidx.compose.ui.input.pointer.u_2(id)
                    // The id is added only if it is missing, so repeated calls with the same id
                    // leave one copy in c.
                    if (!reusable.c.contains(pointerId)) {
                        reusable.c.add(androidx.compose.ui.input.pointer.u_2(id))
                    }
                    parent = reusable
                    discarding = true
                    continue
                }
                discarding = false
            }
            // Reached after the first miss, and for every node after it, because discarding stays
            // false from then on.
            reusable = androidx.compose.ui.input.pointer.g_2(node)
            val pointerId = androidx.compose.ui.input.pointer.u_2(id)
            reusable.c.add(pointerId)
            parent.a.add(reusable)
            parent = reusable
        }
    }

    /**
     * Applies the commands in order to the buffer in secondary. It then captures the text,
     * selection and composition in a new value, which is stored in primary and returned.
     */
    fun applyEditCommands(editCommands: List<*>): V.D_2 {
        var lastCommand: V.g_2? = null
        try {
            val size = editCommands.size
            lastCommand = null
            var index = 0
            while (index < size) {
                val item = editCommands[index] as V.g_2
                lastCommand = item
                item.a(this.secondary as V.h_2)
                index++
            }
        } catch (ex: Exception) {
            val sb = StringBuilder()
            val length = (this.secondary as V.h_2).a.l()
            val composition = (this.secondary as V.h_2).c().toString()
            val buffer = this.secondary as V.h_2
            sb.append("Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition + ", selection=" + P.A_2.f(j4.a(buffer.b, buffer.c)) + "):")
            sb.append('\n')
            W1.t_2.M(editCommands, sb, "\n", null, null, k1_2(11, lastCommand, this), 60)
            val s = sb.toString()
            throw RuntimeException(s, ex)
        }
        V.D_2.d
        val text = (this.secondary as V.h_2).a.toString()
        val annotatedText = P.e_2(text, null, 6)
        val buffer = this.secondary as V.h_2
        val selection = j4.a(buffer.b, buffer.c)
        val composition = (this.secondary as V.h_2).c()
        val value = V.D_2(annotatedText, selection, composition)
        primary = value
        return value
    }

    /**
     * Returns false at once if the root's a rejects the event. Otherwise every child gets i, then
     * every child gets h, and the root's c runs last. The result is true when any child returned
     * true in either pass. Each call sits on the left of or, so it runs for every child even after
     * an earlier one returned true.
     */
    fun dispatchPointerEvent(eventType: E0.f, flag: Boolean): Boolean {
        val opType = this.secondary as i0_2
        val map = eventType.c as LinkedHashMap<*, *>
        val buffer = this.primary as androidx.compose.ui.layout.m_2
        if (!opType.a(map, buffer, eventType, flag)) return false

        var index = opType.a.size
        var dispatched = false
        if (index > 0) {
            val array = opType.a.content
            var pos = 0
            do {
                val ins = array[pos] as androidx.compose.ui.input.pointer.g_2
                dispatched = ins.i(map, buffer, eventType, flag) or dispatched
                pos++
            } while (pos < index)
        }

        index = opType.a.size
        var canceled = false
        if (index > 0) {
            val array = opType.a.content
            var pos = 0
            do {
                val ins = array[pos] as androidx.compose.ui.input.pointer.g_2
                canceled = ins.h(eventType) or canceled
                pos++
            } while (pos < index)
        }

        opType.c(eventType)
        return canceled || dispatched
    }

    /**
     * Kinds 0, 2 and 8 show their primary; every other kind uses the default Object form.
     */
    override fun toString(): String {
        when (kind) {
            0 -> return (primary as P3.D_2).toString()
            2 -> return primary as String
            8 -> {
                val toString = (primary as u0_2).toString()
                return toString
            }
            else -> return super.toString()
        }
    }

    /**
     * Throws until a non-null size is placed in the state that the kind-10 constructor creates as
     * null.
     */
    fun getIntrinsicSize(): androidx.compose.ui.layout.D_2 {
        return (secondary as MutableState<*>).value as androidx.compose.ui.layout.D_2?
            ?: throw IllegalStateException("Intrinsic size is queried but there is no measure policy in place.")
    }

    /**
     * Same node.x() check as addNode; returns whether the node was present and removed.
     */
    fun removeNode(node: androidx.compose.ui.node.a_2): Boolean {
        if (node.x()) {
            val removed = (primary as u0_2).remove(node)
            return removed
        }
        throw IllegalStateException("Check failed.")
    }

    /**
     * For a kind-9 holder: true when either nested kind-8 holder still has nodes.
     */
    fun hasPendingNodes(): Boolean {
        return !(((secondary as ComponentHolder).primary as u0_2).isEmpty() &&
            ((primary as ComponentHolder).primary as u0_2).isEmpty())
    }

    fun setDuration(v: Long) {
        (secondary as B.b_2).a.d = v
    }

    /**
     * The first call reads the TransportBackendDiscovery service metadata and caches a
     * backend-name to class-name map in secondary. Later calls reuse that map, including an empty
     * map when loading failed. Returns null when name has no mapping, or when the class is missing
     * or its no-argument construction throws one of the caught exceptions; each of these cases
     * logs a warning.
     */
    fun createBackend(name: String): CctBackendFactory? {
        if (this.secondary == null) {
            val context = this.primary as Context
            val metaData: BaseBundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }

            val backends: Map<*, *> = if (metaData == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                Collections.EMPTY_MAP
            } else {
                val mapping = HashMap<String, String>()
                for (key in metaData.keySet()) {
                    val raw = metaData.get(key)
                    // A key such as "backend:p.Q" with the value " cct , ,x" maps both cct and x
                    // to p.Q. substring(8) drops the eight-character "backend:" prefix, and blank
                    // entries are skipped. A name listed under two keys keeps whichever key is
                    // read last.
                    if (raw is String && key.startsWith("backend:")) {
                        for (entry in raw.split(",")) {
                            val backendName = entry.trim()
                            if (backendName.isNotEmpty()) {
                                mapping[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                mapping
            }
            this.secondary = backends
        }

        val className = (this.secondary as Map<*, *>)[name] as String? ?: return null
        return try {
            Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
            null
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
            null
        }
    }

    fun getState(): z.n_2 {
        return (secondary as B.b_2).a.c
    }

    /**
     * Lets block fill a descriptor for methodName, then records its return qualifier and its
     * per-parameter qualifiers in the map in secondary. The key is className, a dot, then
     * name(params)return. A return name longer than one character is wrapped, so java/lang/String
     * becomes Ljava/lang/String;, while a one-character name such as V is used as is. A later call
     * with the same key replaces the earlier entry.
     */
    fun recordMethodDescriptor(methodName: String, paramDesc: String, block: k2.k_2) {
        val signatures = (secondary as U2.q_2).a as MutableMap<Any?, Any?>
        val kJavaType = U2.p_2(this, methodName, paramDesc)
        block.invoke(kJavaType)
        val types = kJavaType.c
        val transformed = ArrayList<String>(W1.u_2.d(types))
        for (type in types) {
            transformed.add((type as V1.i_2).a as String)
        }
        val returnTypeInternalName = kJavaType.d.a as String
        val name = kJavaType.a
        val signature = StringBuilder().append(name).append('(').append(W1.t_2.N(transformed, "", null, null, V2.p_2.a, 30))
            .append(')').append(if (returnTypeInternalName.length > 1) "L$returnTypeInternalName;" else returnTypeInternalName).toString()
        val internalName = primary as String
        val key = internalName + "." + signature
        val returnQualifier = kJavaType.d.b as U2.t_2
        val transformed2 = ArrayList<U2.t_2>(W1.u_2.d(types))
        for (type in types) {
            transformed2.add((type as V1.i_2).b as U2.t_2)
        }
        signatures.put(key, U2.n_2(returnQualifier, transformed2, kJavaType.b))
    }

    /**
     * With isSkipping, the node goes into the first nested holder. Otherwise it goes into the
     * second, unless the first already holds it. Both paths go through addNode, so its node.x()
     * check applies.
     */
    fun recordNode(node: androidx.compose.ui.node.a_2, isSkipping: Boolean) {
        val holder = primary as ComponentHolder
        if (isSkipping) {
            holder.addNode(node)
            return
        }
        if ((holder.primary as u0_2).contains(node)) {
            return
        }
        val skipped = secondary as ComponentHolder
        skipped.addNode(node)
    }

    fun getDuration(): Long {
        return (secondary as B.b_2).a.d
    }

    /**
     * Appends suffix to the string form of name; for example "get" with "Impl" gives "getImpl".
     */
    fun createSyntheticAccessor(name: c3.e_2, suffix: String): A2.G_2 {
        val asString = name.b()
        val accessor = asString + suffix
        return A2.G_2(this, V2.o_2(accessor))
    }

    /**
     * Copies both maps, each under its own lock, and iterates the copies, so changes to the maps
     * while listeners run do not affect the loops.
     */
    fun completeListeners(flag: Boolean, status: Status) {
        val listeners = synchronized(primary as Map<*, *>) { HashMap(primary as Map<*, *>) }

        val pending = synchronized(secondary as Map<*, *>) { HashMap(secondary as Map<*, *>) }

        for (entry in listeners.entries) {
            if (flag || entry.value as Boolean) {
                // No result of a completable type is kept in this map.
                entry.key!!.javaClass
                throw ClassCastException()
            }
        }

        // A pending listener receives the status wrapped by Z0.d_2 when flag is set or its stored
        // value is true; all others are skipped.
        for (entry in pending.entries) {
            val listenerObj = entry.key
            val isComplete = entry.value as Boolean
            if (!flag && !isComplete) {
                continue
            }
            (listenerObj as t1.i_2).c(Z0.d_2(status))
        }
    }
}
