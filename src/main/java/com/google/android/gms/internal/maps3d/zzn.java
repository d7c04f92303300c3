package com.google.android.gms.internal.maps3d;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * An unmodifiable list, copied from the collection it is made from.
 */
public final class zzn<E> extends AbstractList<E> implements RandomAccess {

    /**
     * One instance serves every element type because it holds no elements to cast.
     */
    private static final zzn<Object> EMPTY = new zzn<>(new Object[0]);

    private final Object[] elements;

    private zzn(Object[] elements) {
        this.elements = elements;
    }

    /** The empty list. */
    @SuppressWarnings("unchecked")
    public static <E> zzn<E> zzi() {
        return (zzn<E>) EMPTY;
    }

    /** A copy of the collection; a null collection gives the empty list. */
    public static <E> zzn<E> zzj(Collection<? extends E> collection) {
        // A null collection maps to the shared empty list, not a new one.
        return collection == null ? zzi() : new zzn<>(collection.toArray());
    }

    /**
     * AbstractList supplies the rest, so add, set and remove throw UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        // An out-of-range index throws from the array access, which is an
        // IndexOutOfBoundsException subtype.
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
