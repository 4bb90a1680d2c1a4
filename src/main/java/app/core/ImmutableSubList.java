/*
 * A fixed-length window onto another ImmutableList: indexes are shifted by offset and checked
 * against length, and reads go to the source's backing array instead of copying it.
 */
package app.core;

import checks.IndexChecks;

public final class ImmutableSubList extends ImmutableList {
    public final transient int length;
    public final ImmutableList source;
    public final transient int offset;

    /**
     * The constructor checks nothing, so callers must pass a range that lies inside the source.
     */
    public ImmutableSubList(ImmutableList list, int startIndex, int length) {
        this.source = list;
        this.offset = startIndex;
        this.length = length;
    }

    @Override
    public final int internalArrayEnd() {
        // Example: a source starting at 5 in its array, with offset 2 and length 3, gives array
        // range 7 to 10, with the end excluded.
        return source.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.offset + source.internalArrayStart();
    }

    @Override
    public final Object[] internalArray() {
        return source.internalArray();
    }

    @Override
    public final Object get(int index) {
        // The index is checked against this view's length, so index 3 fails when length is 3 even
        // if the source is longer.
        IndexChecks.checkElementIndex(index, this.length);
        return source.get(index + this.offset);
    }

    @Override
    public final ImmutableList subList(int startIndex, int endIndex) {
        IndexChecks.checkPositionIndexes(startIndex, endIndex, this.length);
        // The range is moved into source indexes and built by the source, so the result isn't
        // wrapped around this view.
        return source.subList(startIndex + this.offset, endIndex + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
